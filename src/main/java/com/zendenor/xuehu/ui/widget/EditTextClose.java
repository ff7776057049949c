/*
 * Shows a clear icon on the right of the text field only while it holds text, and empties the
 * field when that right edge is tapped. After every text change, a text watcher calls
 * refreshEditClose, which either puts the stored right drawable back or removes all compound
 * drawables. Before clearing, the touch listener checks whether that drawable is currently shown.
 */
package com.zendenor.xuehu.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 小叉叉 EditText
 * 
 */
public class EditTextClose extends EditText {

    /**
     * Icon used as the clear button. It comes from the XML right drawable at construction or from
     * setRightIconId, and is kept here because refreshEditClose strips the compound drawables
     * whenever the text is empty.
     */
    private Drawable drawableRight;

    public EditTextClose(Context context) {
        super(context);
        initView();
    }

    public EditTextClose(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EditTextClose(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * 给清除按钮赋值
     * 
     * @param rightIconId
     */
    public void setRightIconId(int rightIconId) {
        // Only stores the drawable; it appears on the next refresh, which happens when the text
        // changes.
        drawableRight = ContextCompat.getDrawable(getContext(), rightIconId);
    }

    /**
     * 初始化数据，监听输入文本，通过判断是否有值来决定是否显示清除按钮
     * 
     */
    private void initView() {
        addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshEditClose();
            }
        });

        setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean isTouchClear = false;
                switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    // Any release within the rightmost 80 pixels counts as a tap on the icon,
                    // whatever the icon's real width; on a 600-pixel-wide field that means x above
                    // 520.
                    if (event.getX() > (v.getWidth() - 80)) {
                        Drawable[] ds = getCompoundDrawables();
                        // Clears only while the icon is showing, which means the text is
                        // non-empty. The release is consumed either way, so the EditText does not
                        // handle it.
                        if (ds != null && ds.length > 3 && ds[2] != null) {
                            setText("");
                        }
                        isTouchClear = true;
                    } else
                        v.requestFocus();
                    break;
                // Other actions return false, so the EditText still handles down and move events
                // itself.
                default:
                    isTouchClear = false;
                }

                return isTouchClear;
            }
        });


        // Captures a right drawable set in XML before the first refresh, because that refresh
        // removes it when the initial text is empty.
        Drawable[] ds = getCompoundDrawables();
        if (ds != null && ds.length > 3 && ds[2] != null) {
            drawableRight = ds[2];
        }

        refreshEditClose();

    }


    /**
     * 发生变化时刷新
     * 
     */
    private void refreshEditClose() {
        String edit = getText().toString();
        // Empty text removes all four drawables, including any left, top or bottom ones set in
        // XML.
        if (TextUtils.isEmpty(edit)) {
            setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight,
                    null);
        }
    }
}
