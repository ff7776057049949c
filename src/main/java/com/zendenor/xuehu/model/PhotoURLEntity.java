/*
 * Serializable so a gallery of these can travel in an Intent extra. AnswerAdapter, for example,
 * sends one with only the original URL set and msgid left at 0.
 */
package com.zendenor.xuehu.model;

import java.io.Serializable;

/**
 * 聊天图库中的一张图片：消息 id、原图和缩略图地址
 */
public class PhotoURLEntity implements Serializable {
    private long msgid;
    private String original;
    private String thumb;

    public long getMsgid() {
        return msgid;
    }

    public void setMsgid(long msgid) {
        this.msgid = msgid;
    }

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
