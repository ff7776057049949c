/*
 * Declares nothing, so the class itself is all an instance conveys.
 */
package com.zendenor.xuehu.model.event;


public class ToShowFragmentEvent {
}
