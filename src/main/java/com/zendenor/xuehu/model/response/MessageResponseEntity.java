package com.zendenor.xuehu.model.response;

import com.zendenor.xuehu.model.Message;

import java.util.List;

/**
 * Response of the broadcast and chatting message pages; msgList is in ascending msgId order.
 */
public class MessageResponseEntity extends BaseResponseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Null when the server omits it. The ascending msgId order is not checked here.
         */
        private List<Message> msgList;

        public List<Message> getMsgList() {
            return msgList;
        }
    }
}
