/*
 * BaseCourseVM subclass that wraps one list of CourseTypeEntity items.
 */
package com.zendenor.xuehu.model;

import com.zendenor.xuehu.viewmodel.BaseCourseVM;

import java.util.List;

/**
 * Course classification item ViewModel
 */

public class  CourseTypeListEntity extends BaseCourseVM{

    /**
     * Package-private, so code in the same package can read or replace it without the accessors.
     */
    List<CourseTypeEntity> list;

    public List<CourseTypeEntity> getList() {
        return list;
    }

    public void setList(List<CourseTypeEntity> list) {
        this.list = list;
    }
}
