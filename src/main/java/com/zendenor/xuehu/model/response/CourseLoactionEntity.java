/*
 * Extends BaseCourseVM, not BaseResponseEntity, and adds an AreaEntity list in locations. The
 * getter returns that same list instance, or null if none was set.
 */
package com.zendenor.xuehu.model.response;

import com.zendenor.xuehu.model.AreaEntity;
import com.zendenor.xuehu.viewmodel.BaseCourseVM;

import java.util.List;


public class CourseLoactionEntity extends BaseCourseVM{
    private List<AreaEntity> locations;

    public List<AreaEntity> getLocations() {
        return locations;
    }

    public void setLocations(List<AreaEntity> locations) {
        this.locations = locations;
    }
}
