/*
 * Pairs a Message with the targetClass string. It has the same shape as StopedPlayAudioEvent and
 * ResendMessage, so only the class tells them apart.
 */
package com.zendenor.xuehu.model.event;

import com.zendenor.xuehu.model.Message;


public class StartedPlayAudioEvent extends BaseEvent {
    private Message message;

    public StartedPlayAudioEvent(Message message, String targetClass){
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
