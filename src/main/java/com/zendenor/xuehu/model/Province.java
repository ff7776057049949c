/*
 * Mutable province record: a string id, unlike AreaEntity's int id, and a display name, each with
 * a getter and a setter.
 */
package com.zendenor.xuehu.model;

/**
 * 省份（由 ProvinceHandler 从 assets/Provinces.xml 解析）
 */
public class Province {
    private String provinceId;
    private String name;

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
