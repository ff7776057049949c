/*
 * A LinearLayoutManager whose layout pass catches IndexOutOfBoundsException and logs it instead of
 * crashing.
 */
package com.zendenor.xuehu.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zendenor.xuehu.utils.LogHelp;

/**
 * 列表数据先改、通知后发时，RecyclerView 布局会抛 IndexOutOfBoundsException（Inconsistency detected），
 * 这里吞掉异常，等随后的通知重新布局。
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // The exception is swallowed, so this layout pass is abandoned rather than retried
            // here.
            LogHelp.e("lyg", e);
        }
    }
}
