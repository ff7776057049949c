/*
 * Pages a ViewPager through a fixed list of fragments; getItem hands out the list's own instances
 * instead of creating new ones.
 */
package com.zendenor.xuehu.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 以 Fragment 列表为页面的 PagerAdapter。
 */
public class FragmentPagerListAdapter extends FragmentPagerAdapter {
    private List<Fragment> list;

    public FragmentPagerListAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * 按实例区分页面：LiveRoomActivity.onNewIntent 重建列表后显示新的 fragment，而不是按位置复用旧的。
     */
    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter tags fragments by this id, so two distinct instances at the same
        // position get different ids.
        return System.identityHashCode(list.get(position));
    }
}
