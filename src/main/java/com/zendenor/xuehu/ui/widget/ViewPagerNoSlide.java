/*
 * ViewPager whose touch handlers both return false, so swipes never change the page and the pager
 * consumes no touches; the page changes only through setCurrentItem calls.
 */
package com.zendenor.xuehu.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能滑动切换的 ViewPager，页面只通过 setCurrentItem（标签点击）切换。
 */
public class ViewPagerNoSlide extends ViewPager {

    public ViewPagerNoSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }
}
