/*
 * Pairs an int kept in the field postion with the targetClass string. The value has no range
 * check, so negatives are stored as given.
 */
package com.zendenor.xuehu.model.event;


public class ScrollToPosition extends BaseEvent{
    private int postion;

    public ScrollToPosition(int postion, String targetClass){
        this.postion = postion;
        this.targetClass = targetClass;
    }

    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }
}
