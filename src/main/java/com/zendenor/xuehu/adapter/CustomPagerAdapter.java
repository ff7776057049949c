/*
 * Reuses EmojiPagerAdapter's one-view-per-page paging for a list of ImageViews.
 */
package com.zendenor.xuehu.adapter;

import android.widget.ImageView;

import java.util.List;

/**
 * 轮播图 ViewPager 的适配器，每页一张图片，页数即图片数。
 */
public class CustomPagerAdapter extends EmojiPagerAdapter {

    public CustomPagerAdapter(List<ImageView> list) {
        super(list);
    }
}
