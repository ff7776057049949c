/*
 * Shows chat text as danmaku on a DanmakuView, with emoji codes turned into image spans by
 * EmojiHelp; initDanmakuView keeps the context and view and starts the display.
 */
package com.zendenor.xuehu.utils;

import android.content.Context;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * 弹幕：文字中的表情编码显示为图片
 */
public class DanmakuFlameHelp {

    private Context context;
    private DanmakuView danmakuView;

    public void initDanmakuView(Context context, DanmakuView danmakuView) {
        this.context = context;
        this.danmakuView = danmakuView;
        danmakuView.show();
    }

    /**
     * initDanmakuView must run first, because both fields start null.
     */
    public void addDanmaKuShowTextAndImage(String content, boolean isSelf) {
        danmakuView.addDanmaku(EmojiHelp.getSmiledText(context, content));
    }
}
