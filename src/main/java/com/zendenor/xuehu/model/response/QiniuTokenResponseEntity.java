/*
 * Read-only reply whose nested Data holds only the upload token string; it is null when no data is
 * sent.
 */
package com.zendenor.xuehu.model.response;

/**
 * Response carrying a Qiniu upload token.
 */
public class QiniuTokenResponseEntity extends BaseResponseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
