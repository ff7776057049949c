/*
 * Inherits everything from BaseResponseEntity and adds no state of its own.
 */
package com.zendenor.xuehu.model.response;

public class IdentityValidateResponseEntity extends BaseResponseEntity {
}
