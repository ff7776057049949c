/*
 * Holds a voice message's source URL and its length in seconds; it has getters only.
 */
package com.zendenor.xuehu.model;

/**
 * 语音消息 msg 字段中的 JSON：音频地址和时长（秒）
 */
public class AudioMessage {
    private String srcurl;
    private int duration;

    public String getSrcurl() {
        return srcurl;
    }

    public int getDuration() {
        return duration;
    }
}
