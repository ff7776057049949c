/*
 * Holds only the targetClass string, which its single constructor sets through BaseEvent.
 */
package com.zendenor.xuehu.model.event;

public class RefreshMessageEvent extends BaseEvent {
    public RefreshMessageEvent(String targetClass){
        this.targetClass = targetClass;
    }
}
