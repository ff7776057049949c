/*
 * Holds one mutable targetClass string, which the subclasses here set in their constructors.
 */
package com.zendenor.xuehu.model.event;

public class BaseEvent {
    protected String targetClass;

    public String getTargetClass() {
        return targetClass;
    }

    public void setTargetClass(String targetClass) {
        this.targetClass = targetClass;
    }
}
