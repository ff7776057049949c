/*
 * Two kinds, each with an explicit int code (question 3, answer 4), which getValue returns.
 */
package com.zendenor.xuehu.model;

public enum ForwardMessageType {
    question(3),
    answer(4);
    private int value;
    ForwardMessageType(int value){
        this.value=value;
    }

    public int getValue() {
        return value;
    }
}
