/*
 * Plain mutable holder for a user id, account and login type, filled through setters and read back
 * through getters, with no logic or checks of its own.
 */
package com.zendenor.xuehu.model;

/**
 * WebView Cookie 所用的登录用户信息；loginType：1 验证码，2 密码，3 微信
 */
public class WebUserEntity {
    private String userId;
    private String account;
    /**
     * Stored as given; nothing here keeps the value within the listed codes.
     */
    private int loginType;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }
}
