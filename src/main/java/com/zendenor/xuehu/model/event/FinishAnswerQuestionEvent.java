/*
 * Carries only the inherited targetClass string, which the one constructor sets.
 */
package com.zendenor.xuehu.model.event;

public class FinishAnswerQuestionEvent extends BaseEvent {
    public FinishAnswerQuestionEvent(String targetClass){
        this.targetClass = targetClass;
    }
}
