package com.zendenor.xuehu.model.event;

import com.zendenor.xuehu.model.Message;

import java.util.List;

/**
 * Event carrying a page of messages loaded from the database for the class named by targetClass.
 */
public class LoadMoreEvent extends BaseEvent {
    private List<Message> list;

    /**
     * The list is stored by reference, not copied. targetClass goes into the field inherited from
     * BaseEvent.
     */
    public LoadMoreEvent(List<Message> list, String targetClass) {
        this.list = list;
        this.targetClass = targetClass;
    }

    public List<Message> getList() {
        return list;
    }
}
