/*
 * Carries toast text together with a targetClass string.
 */
package com.zendenor.xuehu.model.event;

public class ShowToastEvent extends BaseEvent{
    private String toast;

    /**
     * The parameter order is targetClass first, then toast text, so swapping the two strings
     * compiles but stores them reversed.
     */
    public ShowToastEvent(String targetClass, String toast){
        this.toast = toast;
        this.targetClass = targetClass;
    }

    public String getToast() {
        return toast;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }
}
