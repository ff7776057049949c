/*
 * Adds constructors only, and the no-argument one leaves targetClass null.
 */
package com.zendenor.xuehu.model.event;

public class StopPlayVoiceEvent extends BaseEvent {

    public StopPlayVoiceEvent(){}

    public StopPlayVoiceEvent(String targetClass){
        this.targetClass = targetClass;
    }
}
