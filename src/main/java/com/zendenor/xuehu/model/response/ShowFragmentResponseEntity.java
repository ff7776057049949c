/*
 * Models a response whose Data object, itself a BaseEntity, groups several CourseEntity lists,
 * several CourseTypeEntity lists, an AreaEntity list, banners, tips and a lastUpdateTime string.
 * Every getter returns its field as stored and every setter replaces it without checks, so an
 * unassigned list is null and callers must test before iterating. Only getLiveCourseAdv has a side
 * effect: it writes one info line to the Android log each time it is called.
 */
package com.zendenor.xuehu.model.response;

import android.util.Log;

import com.zendenor.xuehu.model.AreaEntity;
import com.zendenor.xuehu.model.BaseEntity;
import com.zendenor.xuehu.model.CourseEntity;
import com.zendenor.xuehu.model.CourseTypeEntity;

import java.util.List;

public class ShowFragmentResponseEntity extends BaseResponseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Extends BaseEntity, unlike the Data classes in AnswerResponseEntity and
     * QuestionResponseEntity, so it also carries whatever BaseEntity declares.
     */
    public static class Data extends BaseEntity{
        /**
         * Kept as raw text, with no parsing or format check here.
         */
        private String lastUpdateTime;
        /**
         * This list, offLineCourse, learnSchoolList, financeSchoolList and liveCourseAdv share the
         * CourseEntity element type, so only the field says which list an item came from.
         */
        private List<CourseEntity> onLineCourse;
        private List<CourseEntity> offLineCourse;
        private List<CourseEntity> learnSchoolList;
        private List<CourseEntity> financeSchoolList;
        /**
         * courseClassifyList, courseTypeList, financeSchoolTypeList and learnSchoolTypeList all
         * hold CourseTypeEntity, each with its own accessor pair.
         */
        private List<CourseTypeEntity> courseClassifyList;
        private List<CourseEntity> liveCourseAdv;
        private List<CourseTypeEntity> courseTypeList;
        private List<CourseTypeEntity> financeSchoolTypeList;
        private List<CourseTypeEntity> learnSchoolTypeList;
        /**
         * Holds AreaEntity items, the same element type that CourseLoactionEntity keeps in
         * locations.
         */
        private List<AreaEntity> offLineArea;
        /**
         * rollBanner and tips use BannerEntity and TipEntity, which are nested at the end of Data.
         */
        private List<BannerEntity> rollBanner;
        private List<TipEntity> tips;

        public String getLastUpdateTime() {
            return lastUpdateTime;
        }

        public void setLastUpdateTime(String lastUpdateTime) {
            this.lastUpdateTime = lastUpdateTime;
        }

        /**
         * The accessors follow a different order from the field declarations. Each getter returns
         * the list instance held in its field, so edits made through it change Data itself.
         */
        public List<CourseTypeEntity> getFinanceSchoolTypeList() {
            return financeSchoolTypeList;
        }

        public void setFinanceSchoolTypeList(List<CourseTypeEntity> financeSchoolTypeList) {
            this.financeSchoolTypeList = financeSchoolTypeList;
        }

        public List<CourseTypeEntity> getCourseClassifyList() {
            return courseClassifyList;
        }

        public void setCourseClassifyList(List<CourseTypeEntity> courseClassifyList) {
            this.courseClassifyList = courseClassifyList;
        }

        public List<CourseTypeEntity> getCourseTypeList() {
            return courseTypeList;
        }

        public void setCourseTypeList(List<CourseTypeEntity> courseTypeList) {
            this.courseTypeList = courseTypeList;
        }

        public List<CourseEntity> getLearnSchoolList() {
            return learnSchoolList;
        }

        public void setLearnSchoolList(List<CourseEntity> learnSchoolList) {
            this.learnSchoolList = learnSchoolList;
        }

        public List<CourseEntity> getFinanceSchoolList() {
            return financeSchoolList;
        }

        public void setFinanceSchoolList(List<CourseEntity> financeSchoolList) {
            this.financeSchoolList = financeSchoolList;
        }

        public List<CourseEntity> getOnLineCourse() {
            return onLineCourse;
        }

        public void setOnLineCourse(List<CourseEntity> onLineCourse) {
            this.onLineCourse = onLineCourse;
        }

        public List<CourseEntity> getOffLineCourse() {
            return offLineCourse;
        }

        public void setOffLineCourse(List<CourseEntity> offLineCourse) {
            this.offLineCourse = offLineCourse;
        }

        /**
         * This is the only accessor here that logs. Each call adds one info line under the tag
         * XueHu before returning the list, even when the list is null.
         */
        public List<CourseEntity> getLiveCourseAdv() {
            Log.i("XueHu", "model.response--ShowFragmentResponseEntity--getLiveCourseAdv()");
            return liveCourseAdv;
        }

        /**
         * Setting the list does not log; only the getter does.
         */
        public void setLiveCourseAdv(List<CourseEntity> liveCourseAdv) {
            this.liveCourseAdv = liveCourseAdv;
        }

        public List<CourseTypeEntity> getLearnSchoolTypeList() {
            return learnSchoolTypeList;
        }

        public void setLearnSchoolTypeList(List<CourseTypeEntity> learnSchoolTypeList) {
            this.learnSchoolTypeList = learnSchoolTypeList;
        }

        public List<BannerEntity> getRollBanner() {
            return rollBanner;
        }

        public void setRollBanner(List<BannerEntity> rollBanner) {
            this.rollBanner = rollBanner;
        }

        public List<AreaEntity> getOffLineArea() {
            return offLineArea;
        }

        public void setOffLineArea(List<AreaEntity> offLineArea) {
            this.offLineArea = offLineArea;
        }

        public List<TipEntity> getTips() {
            return tips;
        }

        public void setTips(List<TipEntity> tips) {
            this.tips = tips;
        }

        /**
         * Holds a content string and a url string, and neither is validated, so url may be any
         * text or null.
         */
        public static class TipEntity{
            private String content;
            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }

        /**
         * Holds a pic string and a url string with plain accessors. Like TipEntity it is a static
         * nested class, so it can be built without a Data instance.
         */
        public static class BannerEntity{
            private String pic;
            private String url;

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
