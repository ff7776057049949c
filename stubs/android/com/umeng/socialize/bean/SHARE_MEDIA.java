/*
 * Replacement for Umeng social SHARE_MEDIA: the sign-in platforms (only WeChat is used).
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN
}
