/*
 * Declares no fields or methods, so only its type carries meaning.
 */
package com.zendenor.xuehu.model.event;

public class NullEvent {
}
