/*
 * Stores just the targetClass passed to its constructor, with no other fields.
 */
package com.zendenor.xuehu.model.event;

public class LoadAllRestMessageEvent extends BaseEvent {
    public LoadAllRestMessageEvent(String targetClass){
        this.targetClass = targetClass;
    }
}
