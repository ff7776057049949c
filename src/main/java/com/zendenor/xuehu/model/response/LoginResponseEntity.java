/*
 * Login reply whose Data carries the session tokens, chat credentials and profile of the user.
 * Session fields such as userId, the tokens, expireTime and loginType have only getters. msec and
 * every profile field also have setters, so the locally kept copy can be updated after edits
 * without another login. The profile fields are all strings, including sex and the province and
 * city ids.
 */
package com.zendenor.xuehu.model.response;

/**
 * Login response; data is the logged-in user, cached locally and changed there (icon, name, bind flags...).
 */
public class LoginResponseEntity extends BaseResponseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * An int here, while EnterRoomResponseEntity and WebUserEntity hold user ids as strings,
         * so ids must be converted when passed between them.
         */
        private int userId;
        private String xuehuToken;
        private String userKey;
        /**
         * Minutes must be multiplied by 60 000 to compare with msec; for example, 30 minutes is 1
         * 800 000 ms.
         */
        private int expireTime;    //有效时长（分钟），>0 时会过期
        private long msec;          //本地计算的过期时刻（毫秒）
        /**
         * The same chat name and password pair also appears in the enter-room reply.
         */
        private String hxName;
        private String hxPwd;
        /**
         * Int login code of the same kind as the one WebUserEntity carries for the WebView cookie.
         */
        private int loginType;
        private String mobile;
        private String name;
        private String icon;
        private String sex;
        private String provinceId;
        private String cityId;
        private String company;
        private String department;
        private String duty;
        /**
         * Flags are strings, so test them with "1".equals(...) rather than parsing; they are null
         * when absent.
         */
        private String isBindMobile;  //"1"/"0"
        private String isBindWeixin;  //"1"/"0"

        public int getUserId() {
            return userId;
        }

        public String getXuehuToken() {
            return xuehuToken;
        }

        public String getUserKey() {
            return userKey;
        }

        public int getExpireTime() {
            return expireTime;
        }

        public long getMsec() {
            return msec;
        }

        /**
         * This is the only setter among the session fields; it lets the client store its computed
         * expiry, and nothing checks that value against expireTime.
         */
        public void setMsec(long msec) {
            this.msec = msec;
        }

        public String getHxName() {
            return hxName;
        }

        public String getHxPwd() {
            return hxPwd;
        }

        public int getLoginType() {
            return loginType;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getProvinceId() {
            return provinceId;
        }

        public void setProvinceId(String provinceId) {
            this.provinceId = provinceId;
        }

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getDepartment() {
            return department;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public String getDuty() {
            return duty;
        }

        public void setDuty(String duty) {
            this.duty = duty;
        }

        public String getIsBindMobile() {
            return isBindMobile;
        }

        public void setIsBindMobile(String isBindMobile) {
            this.isBindMobile = isBindMobile;
        }

        public String getIsBindWeixin() {
            return isBindWeixin;
        }

        public void setIsBindWeixin(String isBindWeixin) {
            this.isBindWeixin = isBindWeixin;
        }
    }
}
