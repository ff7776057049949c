/*
 * Read-only entry in the user's course list: an image URL, a text and a link URL.
 */
package com.zendenor.xuehu.model;

/**
 * “我的课程”列表项
 */
public class MyCourseEntity {
    private String imgUrl;
    private String content;
    private String url;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
