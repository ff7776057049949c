/*
 * Serves a fixed list of prebuilt views as ViewPager pages. Each page is added to the container
 * when instantiated and removed when destroyed, and the view itself is the page key.
 */
package com.zendenor.xuehu.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 每页一个 View 的 ViewPager 适配器（表情网格页；轮播图见 CustomPagerAdapter）。
 */
public class EmojiPagerAdapter extends PagerAdapter {
    private List<? extends View> views;

    public EmojiPagerAdapter(List<? extends View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view can have only one parent, so a page must be destroyed before its view is added
        // again.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
