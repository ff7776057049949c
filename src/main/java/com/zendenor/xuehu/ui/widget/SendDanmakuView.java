/*
 * Inflates a bar with clap, flower and comment buttons plus a toggle, and routes all their clicks
 * through one onClick that maps the view id to a listener callback. The toggle's selected state is
 * its on/off value, read through isSelectedView; it flips on each click. The three action buttons
 * sit in one container that setExtendMenuEnabled can hide.
 */
package com.zendenor.xuehu.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zendenor.xuehu.R;

/**
 * 弹幕栏：鼓掌、送花、评论按钮和弹幕开关。开关默认打开，选中状态即是否显示弹幕。
 */
public class SendDanmakuView extends LinearLayout implements View.OnClickListener {
    private View layoutSendDanmaku;
    private View tvDanmakuSwitch;
    private SendDanmakuViewListener listener;

    public interface SendDanmakuViewListener {
        void onClapping();

        void onSendFlower();

        void onComment(View v);

        void onStatuChanged(View v);
    }

    public SendDanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_send_danmaku, this);
        layoutSendDanmaku = findViewById(R.id.layoutSendDanmaku);
        tvDanmakuSwitch = findViewById(R.id.tvDanmakuSwitch);
        // Display is on by default, so anything reading isSelectedView before a click sees true.
        tvDanmakuSwitch.setSelected(true);
        findViewById(R.id.ivClapping).setOnClickListener(this);
        findViewById(R.id.ivFlower).setOnClickListener(this);
        findViewById(R.id.tvDanmakuComment).setOnClickListener(this);
        tvDanmakuSwitch.setOnClickListener(this);
    }

    public void setSendDanmakuListener(SendDanmakuViewListener listener) {
        this.listener = listener;
    }

    public boolean isSelectedView() {
        return tvDanmakuSwitch.isSelected();
    }

    /**
     * 没有发弹幕权限时隐藏鼓掌、送花和评论，只留开关。
     */
    public void setExtendMenuEnabled(boolean enabled) {
        layoutSendDanmaku.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v == tvDanmakuSwitch) {
            // 先切换开关，回调里读 isSelectedView() 得到新状态
            v.setSelected(!v.isSelected());
        }
        // The toggle flips even when no listener is set, so its state always matches what the user
        // sees.
        if (listener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.ivClapping:
                listener.onClapping();
                break;
            case R.id.ivFlower:
                listener.onSendFlower();
                break;
            case R.id.tvDanmakuComment:
                // The comment and toggle callbacks receive the clicked view itself; the clap and
                // flower callbacks receive nothing.
                listener.onComment(v);
                break;
            case R.id.tvDanmakuSwitch:
                listener.onStatuChanged(v);
                break;
        }
    }
}
