package com.zendenor.xuehu.model.response;

/**
 * Response of a sent message or answer: the msgId the server gave it.
 */
public class SendMessageResponseEntity extends BaseResponseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * A primitive, so it stays 0 when data carries no msgId.
         */
        private long msgId;

        public long getMsgId() {
            return msgId;
        }
    }
}
