// Replacement for the Hyphenate IM SDK: a text message (the app stores the ordinals of Status and Direct).
package com.hyphenate.chat;

public class EMMessage {

    public enum Status { SUCCESS, FAIL, INPROGRESS, CREATE }

    public enum Direct { SEND, RECEIVE }

    private final String from;
    private final String to;
    private final EMTextMessageBody body;
    private final Direct direct;
    private final long msgTime = System.currentTimeMillis();

    EMMessage(String from, String to, String content, Direct direct) {
        this.from = from;
        this.to = to;
        this.body = new EMTextMessageBody(content);
        this.direct = direct;
    }

    /** From the logged-in user. */
    public static EMMessage createTxtSendMessage(String content, String to) {
        return new EMMessage(EMClient.getInstance().currentUser, to, content, Direct.SEND);
    }

    public EMTextMessageBody getBody() {
        return body;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public Direct direct() {
        return direct;
    }
}
