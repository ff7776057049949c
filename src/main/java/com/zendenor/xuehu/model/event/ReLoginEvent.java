/*
 * An empty type without targetClass, because it does not extend BaseEvent.
 */
package com.zendenor.xuehu.model.event;


public class ReLoginEvent {
}
