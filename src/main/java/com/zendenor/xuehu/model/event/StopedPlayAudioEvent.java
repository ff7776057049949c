/*
 * Holds a Message and a targetClass, both set in the constructor. Its fields match
 * StartedPlayAudioEvent exactly, so the class alone separates the two.
 */
package com.zendenor.xuehu.model.event;

import com.zendenor.xuehu.model.Message;


public class StopedPlayAudioEvent extends BaseEvent{
    private Message message;

    public StopedPlayAudioEvent(Message message, String targetClass){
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
