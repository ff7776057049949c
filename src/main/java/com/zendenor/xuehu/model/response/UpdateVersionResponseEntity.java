package com.zendenor.xuehu.model.response;

/**
 * Response of the version check: latest version, change log, force flag (1 = forced) and APK url.
 */
public class UpdateVersionResponseEntity extends BaseResponseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * A plain string; comparing it with the installed version is left to the caller.
         */
        private String latestVersion;
        private String content;
        /**
         * An int flag; a missing field reads as 0, the same as not forced.
         */
        private int force;
        private String url;

        public String getLatestVersion() {
            return latestVersion;
        }

        public String getContent() {
            return content;
        }

        public int getForce() {
            return force;
        }

        public String getUrl() {
            return url;
        }
    }
}
