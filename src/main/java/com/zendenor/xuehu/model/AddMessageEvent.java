/*
 * Event that carries one Message and a target class name, the latter stored in the targetClass
 * field inherited from BaseEvent.
 */
package com.zendenor.xuehu.model;

import com.zendenor.xuehu.model.event.BaseEvent;

public class AddMessageEvent extends BaseEvent {
    private Message messageVM;

    /**
     * Neither argument is checked, so a null Message or target class is stored as is.
     */
    public AddMessageEvent(String targetClass, Message messageVM) {
        this.messageVM = messageVM;
        this.targetClass = targetClass;
    }

    public Message getMessageVM() {
        return messageVM;
    }

    public void setMessageVM(Message messageVM) {
        this.messageVM = messageVM;
    }
}
