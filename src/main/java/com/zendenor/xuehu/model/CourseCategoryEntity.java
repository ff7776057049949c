/*
 * BaseCourseVM subclass holding CourseTypeListEntity items, each of which holds its own
 * CourseTypeEntity list, giving two levels of nesting.
 */
package com.zendenor.xuehu.model;

import com.zendenor.xuehu.viewmodel.BaseCourseVM;

import java.util.List;

/**
 * Course classification list item ViewModel
 */

public class CourseCategoryEntity extends BaseCourseVM{
    private List<CourseTypeListEntity> typeList;

    public List<CourseTypeListEntity> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<CourseTypeListEntity> typeList) {
        this.typeList = typeList;
    }
}
