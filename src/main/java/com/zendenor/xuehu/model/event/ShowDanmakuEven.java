package com.zendenor.xuehu.model.event;

/**
 * Event asking the class named by targetClass to show one danmaku; msgId lets it skip repeats.
 */
public class ShowDanmakuEven extends BaseEvent {
    private String content;
    private long msgId;

    /**
     * Argument order is content, msgId, targetClass. targetClass is stored in the inherited
     * BaseEvent field.
     */
    public ShowDanmakuEven(String content, long msgId, String targetClass) {
        this.content = content;
        this.msgId = msgId;
        this.targetClass = targetClass;
    }

    public String getContent() {
        return content;
    }

    public long getMsgId() {
        return msgId;
    }
}
