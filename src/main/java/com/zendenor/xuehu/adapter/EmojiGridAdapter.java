/*
 * Grid adapter for one page of emojis. Each cell's inflated root is treated as an ImageView that
 * shows the emoji's icon, or the clear icon for the delete marker.
 */
package com.zendenor.xuehu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.zendenor.xuehu.R;
import com.zendenor.xuehu.model.EmojiEntity;

import java.util.List;

/**
 * 一页表情的网格适配器；文字为 "em_delete_delete_expression" 的格子显示删除图标。
 */
public class EmojiGridAdapter extends ArrayAdapter<EmojiEntity> {

    /**
     * getView inflates its own layout rather than the resource passed to ArrayAdapter.
     */
    public EmojiGridAdapter(Context context, int textViewResourceId, List<EmojiEntity> objects, EmojiEntity.Type type) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_emoji_grid, parent, false);
        }
        EmojiEntity emoji = getItem(position);
        ((ImageView) convertView).setImageResource("em_delete_delete_expression".equals(emoji.getEmojiText())
                ? R.drawable.icon_clear : emoji.getIcon());
        return convertView;
    }
}
