/*
 * Only the inherited targetClass string is stored, and the constructor sets it.
 */
package com.zendenor.xuehu.model.event;

public class StartAnswerQuestionEvent extends BaseEvent {
    public StartAnswerQuestionEvent(String targetClass){
        this.targetClass = targetClass;
    }
}
