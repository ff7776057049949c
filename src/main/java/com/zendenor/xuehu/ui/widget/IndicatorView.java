/*
 * Horizontal row of dots built by init, one per page, each using a selector drawable whose enabled
 * state marks the current page. updateIndicator hides trailing dots without removing them, and the
 * selectTo overloads move the highlight.
 */
package com.zendenor.xuehu.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zendenor.xuehu.R;

/**
 * 表情页的圆点指示器：每页一个点，当前页的点高亮（banner_point_bg_selector 的 enabled 状态）。
 */
public class IndicatorView extends LinearLayout {
    private int dotSize;

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Six density-independent pixels: at density 2 each dot is 12 px, with 6 px margins on
        // both sides.
        dotSize = (int) (6 * getResources().getDisplayMetrics().density);
    }

    public void init(int count) {
        // Clearing first lets init be called again when the page count changes; every new dot
        // starts unselected.
        removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setBackgroundResource(R.drawable.banner_point_bg_selector);
            dot.setEnabled(false);
            LayoutParams params = new LayoutParams(dotSize, dotSize);
            params.leftMargin = params.rightMargin = dotSize / 2;
            addView(dot, params);
        }
    }

    /**
     * 只显示前 count 个点。
     */
    public void updateIndicator(int count) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i < count ? View.VISIBLE : View.GONE);
        }
    }

    public void selectTo(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setEnabled(i == position);
        }
    }

    public void selectTo(int startPosition, int targetPosition) {
        // Only these two dots change, so this assumes the start dot was the only enabled one. Both
        // positions must be existing child indexes.
        getChildAt(startPosition).setEnabled(false);
        getChildAt(targetPosition).setEnabled(true);
    }
}
