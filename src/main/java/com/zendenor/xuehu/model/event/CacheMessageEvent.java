/*
 * An event whose only state is the targetClass string inherited from BaseEvent.
 */
package com.zendenor.xuehu.model.event;

public class CacheMessageEvent extends BaseEvent {
    public CacheMessageEvent(String targetClass){
        this.targetClass = targetClass;
    }
}
