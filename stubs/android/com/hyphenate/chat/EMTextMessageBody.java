// Replacement for the Hyphenate IM SDK: the body of a text message.
package com.hyphenate.chat;

public class EMTextMessageBody {

    private final String message;

    EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
