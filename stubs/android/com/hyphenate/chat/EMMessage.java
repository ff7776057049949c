// Replacement for the Hyphenate IM SDK: a text message (the app stores the ordinals of Status and Direct).
package com.hyphenate.chat;

public class EMMessage {

    public enum Status { SUCCESS, FAIL, INPROGRESS, CREATE }

    public enum Direct { SEND, RECEIVE }

    private final String from;
    private final EMTextMessageBody body;
    private final long msgTime = System.currentTimeMillis();

    EMMessage(String from, String content) {
        this.from = from;
        this.body = new EMTextMessageBody(content);
    }

    public EMTextMessageBody getBody() {
        return body;
    }

    public String getFrom() {
        return from;
    }

    public long getMsgTime() {
        return msgTime;
    }
}
