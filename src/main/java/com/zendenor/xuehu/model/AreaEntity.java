/*
 * Plain data holder for one area: a numeric id and its display name.
 */
package com.zendenor.xuehu.model;

/**
 * 地区（城市）：id + 名称
 */
public class AreaEntity {
    private int id;
    private String area;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }
}
