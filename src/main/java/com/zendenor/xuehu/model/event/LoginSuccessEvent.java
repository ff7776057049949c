/*
 * An empty class that extends nothing, so an instance carries only its type.
 */
package com.zendenor.xuehu.model.event;


public class LoginSuccessEvent {
}
