/*
 * Shows a list of courses in a RecyclerView, one row per entry with an image, a title and a
 * clickable layout. Each row is inflated from one layout, and its views are bound through
 * ButterKnife. Binding a row loads the entry's image URL and sets a click that passes the entry's
 * URL to URLBus. The list given to the constructor is kept as the same object, so changes to it
 * show once the adapter is notified.
 */
package com.zendenor.xuehu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendenor.xuehu.R;
import com.zendenor.xuehu.business.URLBus;
import com.zendenor.xuehu.imageloader.ImageLoader;
import com.zendenor.xuehu.imageloader.ImageLoaderHelp;
import com.zendenor.xuehu.model.MyCourseEntity;
import com.zendenor.xuehu.utils.LogHelp;

import java.util.List;

public class MyCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<MyCourseEntity> myCourseVMList;

    public MyCourseAdapter(Context context, List<MyCourseEntity> myCourseVMs) {
        this.context = context;
        this.myCourseVMList = myCourseVMs;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = inflater.inflate(R.layout.item_mycourse, parent, false);
        return new MyCourseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The entry is captured as final, so the click opens the URL of the course bound at this
        // time. A later rebind replaces the listener.
        final MyCourseEntity myCourseEntity = myCourseVMList.get(position);
        final MyCourseViewHolder myCourseViewHolder = (MyCourseViewHolder) holder;

        // 加载图片
        ImageLoader imageLoader = new ImageLoader.Builder().url(myCourseEntity.getImgUrl()).imgView(myCourseViewHolder.myCourseImage).build();
        ImageLoaderHelp.getInstance().loadImage(context, imageLoader);

        myCourseViewHolder.myCourseTitle.setText(myCourseEntity.getContent());
        myCourseViewHolder.item_mycourse_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	LogHelp.i("Debug", "url:" + myCourseEntity.getUrl());
                URLBus.doURL(myCourseEntity.getUrl(), "" , context);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown instead of throwing.
        return myCourseVMList == null ? 0 : myCourseVMList.size();
    }

    class MyCourseViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_mycourse_layout)
        LinearLayout item_mycourse_layout;
        @BindView(R.id.mycourse_image)
        ImageView myCourseImage;
        @BindView(R.id.mycourse_title)
        TextView myCourseTitle;

        public MyCourseViewHolder(View view) {
            super(view);
            // Binding in the constructor fills the annotated fields once per holder, before any
            // onBindViewHolder call reads them.
            ButterKnife.bind(this, view);
        }
    }
}
