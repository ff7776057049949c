/*
 * Read-only course category: a display name, a picture URL and a link URL, each exposed only
 * through a getter.
 */
package com.zendenor.xuehu.model;

/**
 * 课程类别：名称、图片、链接
 */
public class CourseTypeEntity {
    private String courseTypeName;
    private String pic;
    private String url;

    public String getCourseTypeName() {
        return courseTypeName;
    }

    public String getPic() {
        return pic;
    }

    public String getUrl() {
        return url;
    }
}
