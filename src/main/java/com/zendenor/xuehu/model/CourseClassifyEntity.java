/*
 * BaseCourseVM subclass holding one flat CourseTypeEntity list; unlike CourseCategoryEntity, it
 * has no inner grouping level.
 */
package com.zendenor.xuehu.model;

import com.zendenor.xuehu.viewmodel.BaseCourseVM;

import java.util.List;

/**
 * Course classification  list item ViewModel
 */

public class CourseClassifyEntity extends BaseCourseVM{

    private List<CourseTypeEntity> type;

    public List<CourseTypeEntity> getType() {
        return type;
    }

    public void setType(List<CourseTypeEntity> type) {
        this.type = type;
    }

}
