/*
 * Lists shows by name: each TopicInfoResponseEntity.Show is bound into the fixed item_show_list
 * layout by writing its name into tvShowName, and the context argument is not passed on.
 */
package com.zendenor.xuehu.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendenor.xuehu.R;
import com.zendenor.xuehu.model.response.TopicInfoResponseEntity;

import java.util.List;

public class ShowListAdapter extends BaseQuickAdapter<TopicInfoResponseEntity.Show> {

    public ShowListAdapter(Context context, List<TopicInfoResponseEntity.Show> data) {
        super(R.layout.item_show_list,data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TopicInfoResponseEntity.Show show) {
        baseViewHolder.setText(R.id.tvShowName,show.getName());
    }
}
