/*
 * Wraps a platform Dialog around an inflated layout and exposes chainable setters that each return
 * this. The constructor only captures the Display; the views and the Dialog are created in
 * builder(), so builder() must run before any setter or show(). Subclasses reach context and
 * dialog through the protected fields.
 */
package com.zendenor.xuehu.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zendenor.xuehu.R;

/**
 * iOS 风格的提示框：builder() 之后链式设置标题、内容和按钮，再 show()。
 * 未设置的标题和按钮不显示；按钮文字为空时用默认文字，点击先回调监听（可为 null）再关闭。
 * 布局里的单选列表由子类 RadioDialog 使用。
 */
public class AlertDialog {
    protected Context context;
    private Display display;
    protected Dialog dialog;
    private View lLayout_bg;
    private TextView txt_title;
    private TextView txt_msg;
    private Button btn_neg;
    private Button btn_pos;
    private View img_line;

    public AlertDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The Display is kept only to size the dialog width in builder().
        display = windowManager.getDefaultDisplay();
    }

    public AlertDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_alertdialog, null);
        lLayout_bg = view.findViewById(R.id.lLayout_bg);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_msg = (TextView) view.findViewById(R.id.txt_msg);
        btn_neg = (Button) view.findViewById(R.id.btn_neg);
        btn_pos = (Button) view.findViewById(R.id.btn_pos);
        img_line = view.findViewById(R.id.img_line);
        // The style resource sets the window look; the whole inflated view becomes the content.
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        // After the content is set, the background gets its width from the display; for example,
        // 1080 px wide gives (int)(1080 × 0.85) = 918 px.
        dialog.setContentView(view);
        // 宽度为屏幕的 85%
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public AlertDialog setTitle(String title) {
        txt_title.setText(title);
        // The title is shown only once set; setMsg never changes visibility, so the message view
        // keeps its layout default.
        txt_title.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        txt_msg.setText(msg);
        return this;
    }

    public AlertDialog setCancelable(boolean cancel) {
        // Governs back-key and outside dismissal only; the buttons still dismiss through
        // setButton.
        dialog.setCancelable(cancel);
        return this;
    }

    public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        setButton(btn_pos, text, "确定", listener);
        return this;
    }

    public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        setButton(btn_neg, text, "取消", listener);
        return this;
    }

    /**
     * The divider is decided from the button visibilities at the moment of show, so all button
     * setters must come before show().
     */
    public void show() {
        // 两个按钮都显示时才需要中间的分隔线
        img_line.setVisibility(btn_pos.getVisibility() == View.VISIBLE && btn_neg.getVisibility() == View.VISIBLE
                ? View.VISIBLE : View.GONE);
        dialog.show();
    }

    private void setButton(Button button, String text, String defaultText, final View.OnClickListener listener) {
        // Only an empty string selects the default label; null is passed to setText unchanged.
        button.setText("".equals(text) ? defaultText : text);
        // Setting a button reveals it; a button never set keeps the layout's visibility.
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so it can still read the dialog's views; a
                // null listener just closes the dialog.
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
    }
}
