/*
 * Pairs a Message with the inherited targetClass string. The constructor sets both, and setMessage
 * can later swap the message.
 */
package com.zendenor.xuehu.model.event;

import com.zendenor.xuehu.model.Message;

public class ResendMessage extends BaseEvent{
    private Message message;

    public ResendMessage(Message message, String targetClass){
        this.message = message;
        this.targetClass = targetClass;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }
}
