/*
 * Checked exception that carries an int status code next to the message, so callers can branch on
 * getCode.
 */
package com.zendenor.xuehu.model;

/**
 * 请求失败：code 为 HTTP 状态码（网络或解析错误时为 Constant.Code.NetError），message 为错误信息
 */
public class StateException extends Exception {
    private int code;

    public StateException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
