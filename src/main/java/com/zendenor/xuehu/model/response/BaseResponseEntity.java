package com.zendenor.xuehu.model.response;

/**
 * Common JSON envelope of every server response: result ("0" = success) and msg; subclasses add data.
 */
public class BaseResponseEntity {
    /**
     * Both fields are filled only by Gson; the class has no setters.
     */
    private String result;
    private String msg;

    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}
