/*
 * Lists shows with two layouts chosen by each Show's item type, as BaseMultiItemQuickAdapter
 * requires: type 1 uses the password layout and type 0 the normal one.
 */
package com.zendenor.xuehu.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendenor.xuehu.R;
import com.zendenor.xuehu.model.response.TopicInfoResponseEntity;

import java.util.List;

public class TopicShowAdapter extends BaseMultiItemQuickAdapter<TopicInfoResponseEntity.Show> {


    public TopicShowAdapter(Context context, List<TopicInfoResponseEntity.Show> data) {
        super(data);
        addItemType(1, R.layout.item_topic_show_password);
        addItemType(0, R.layout.item_topic_show_normal);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TopicInfoResponseEntity.Show show) {
        // Both layouts must define tvShowName, since binding ignores the item type.
        baseViewHolder.setText(R.id.tvShowName,show.getName());
    }
}
