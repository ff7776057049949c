/*
 * A generic ListView adapter. A new row inflates the layout, builds a holder, fills the holder's
 * @ViewInject fields by reflection and caches the holder in the row's tag. Recycled rows reuse the
 * tagged holder. Every call ends with holder.loadData for the current item and position.
 * Subclasses supply the layout id and the holder per position.
 */
package com.zendenor.xuehu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import org.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 列表适配器基类：子类给出每行的布局和 ViewHolderInject，holder 中 @ViewInject(id) 的字段在创建行时
 * 按 id 注入，然后由 holder.loadData 填充数据。
 */
public abstract class BaseAdapterInject<T> extends BaseAdapter {
    protected Context mContext;
    private List<T> mDataList;

    public BaseAdapterInject(Context context) {
        mContext = context;
    }

    public void setDataList(List<T> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    public abstract int getConvertViewId(int position);

    public abstract ViewHolderInject<T> getNewHolder(int position);

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public T getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderInject<T> holder;
        // A recycled row keeps the holder from its first inflation, so every position must yield
        // the same layout and holder type.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(getConvertViewId(position), parent, false);
            holder = getNewHolder(position);
            injectViews(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderInject<T>) convertView.getTag();
        }
        holder.loadData(getItem(position), position);
        return convertView;
    }

    private void injectViews(Object holder, View view) {
        // Only fields declared on the holder's own class are scanned, not inherited ones; an id
        // missing from the layout leaves its field null.
        for (Field field : holder.getClass().getDeclaredFields()) {
            ViewInject viewInject = field.getAnnotation(ViewInject.class);
            if (viewInject != null) {
                field.setAccessible(true);
                try {
                    field.set(holder, view.findViewById(viewInject.value()));
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
