/*
 * Read-only reply whose Data holds the course list under data.list. There are no setters, so both
 * stay null when the JSON omits them.
 */
package com.zendenor.xuehu.model.response;

import com.zendenor.xuehu.model.MyCourseEntity;

import java.util.List;

/**
 * Response of the "my courses" list.
 */
public class CourseFragmentResponseEntity extends BaseResponseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<MyCourseEntity> list;

        public List<MyCourseEntity> getList() {
            return list;
        }
    }
}
