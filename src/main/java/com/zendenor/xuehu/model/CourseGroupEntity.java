/*
 * Header row naming a course group; it sits in the same BaseCourseVM list as the course rows.
 */
package com.zendenor.xuehu.model;

import com.zendenor.xuehu.viewmodel.BaseCourseVM;

/**
 * 课程分组的标题行
 */
public class CourseGroupEntity extends BaseCourseVM {
    private String groupName;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
