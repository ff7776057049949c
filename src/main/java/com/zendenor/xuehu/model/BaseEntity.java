/*
 * Empty Serializable base, so subclasses such as ShowUrlEntity are serializable.
 */
package com.zendenor.xuehu.model;

import java.io.Serializable;

public class BaseEntity implements Serializable{

}
