/*
 * One emoji, pairing a drawable resource id with the text code it stands for. The no-argument
 * constructor leaves the icon at 0 and the text null.
 */
package com.zendenor.xuehu.model;

/**
 * 表情：图标资源 id + 文字编码（如 "[微笑]"）
 */
public class EmojiEntity {
    public enum Type {
        NORMAL
    }

    private int icon;
    private String emojiText;
    private Type type;

    public EmojiEntity() {
    }

    public EmojiEntity(int icon, String emojiText, Type type) {
        this.icon = icon;
        this.emojiText = emojiText;
        this.type = type;
    }

    public int getIcon() {
        return icon;
    }

    public String getEmojiText() {
        return emojiText;
    }

    public void setEmojiText(String emojiText) {
        this.emojiText = emojiText;
    }
}
