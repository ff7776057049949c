/*
 * One course row on the home list. It shares the BaseCourseVM base with group header rows so both
 * kinds can sit in one list. Every field, price and time included, is kept as a string and has a
 * getter only.
 */
package com.zendenor.xuehu.model;

import com.zendenor.xuehu.viewmodel.BaseCourseVM;

/**
 * 首页的一门课程
 */
public class CourseEntity extends BaseCourseVM {
    private String pic;
    private String title;
    private String speaker;
    private String speakerTitle;
    private String attribute;   //free, hot, trinity, newest, recommend
    private String time;
    private String audience;
    private String price;
    private String url;

    public String getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }

    public String getSpeaker() {
        return speaker;
    }

    public String getSpeakerTitle() {
        return speakerTitle;
    }

    public String getAttribute() {
        return attribute;
    }

    public String getTime() {
        return time;
    }

    public String getAudience() {
        return audience;
    }

    public String getPrice() {
        return price;
    }

    public String getUrl() {
        return url;
    }
}
