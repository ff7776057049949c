/*
 * Read-only reply whose Data holds the area's offline courses under the JSON key offLineCourse,
 * capital L included. The list is null when that key is absent.
 */
package com.zendenor.xuehu.model.response;

import com.zendenor.xuehu.model.CourseEntity;

import java.util.List;

/**
 * Response of the offline courses of one area.
 */
public class OfflineCourseResponseEntity extends BaseResponseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<CourseEntity> offLineCourse;

        public List<CourseEntity> getOffLineCourse() {
            return offLineCourse;
        }
    }
}
