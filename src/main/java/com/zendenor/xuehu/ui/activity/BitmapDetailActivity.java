/*
 * Full-screen photo viewer. initView reads a BitmapDetailEntity from the launching intent and
 * hands its list of photo entries to BitmapListAdapter. That adapter backs a ViewFlow paged view,
 * which is tied to a circle indicator and opens at the given index. Each page loads an entry's
 * original image into a zoomable PhotoView, and tapping a photo closes the screen. If the intent
 * carries no entity or list, the activity finishes at once. saveHandler hides the save icon when
 * it gets a WHAT_GONE message.
 */
package com.zendenor.xuehu.ui.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.zendenor.xuehu.R;
import com.zendenor.xuehu.adapter.BaseAdapterInject;
import com.zendenor.xuehu.adapter.ViewHolderInject;
import com.zendenor.xuehu.imageloader.ImageLoaderHelp;
import com.zendenor.xuehu.model.BitmapDetailEntity;
import com.zendenor.xuehu.model.IntentKey;
import com.zendenor.xuehu.model.PhotoURLEntity;
import com.zendenor.xuehu.ui.widget.CircleFlowIndicator;
import com.zendenor.xuehu.ui.widget.ViewFlow;
import com.zendenor.xuehu.ui.widget.photoview.PhotoView;
import com.zendenor.xuehu.ui.widget.photoview.PhotoViewAttacher;
import com.zendenor.xuehu.utils.LogHelp;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

//启动该Activity要传BitmapDetailEntity
public class BitmapDetailActivity extends BaseFragmentActivity {

    private List<PhotoURLEntity> gallery_info;
    private int bitmap_location;
    @BindView(R.id.vf_bitmap)
    ViewFlow vf_bitmap;
    @BindView(R.id.cfi_bitmap)
    CircleFlowIndicator cfi_bitmap;
    @BindView(R.id.iv_gallery_save)
    ImageView iv_gallery_save;
    private String TAG = BitmapDetailActivity.class.getSimpleName();
    BitmapListAdapter bitmapListAdapter;
    @Override
    protected Object getCotentView() {
        return R.layout.bitmap_detail_activity;
    }

    @Override
    protected void initView() {
        super.initView();
        // This runs from the base onCreate after binding, so vf_bitmap and cfi_bitmap are already
        // set.
        BitmapDetailEntity bitmapDetailEntity = (BitmapDetailEntity) getIntent().getSerializableExtra(IntentKey.Intent_bitmap_gallery);
        if(bitmapDetailEntity != null&&bitmapDetailEntity.getGallery_info() != null) {
            gallery_info = bitmapDetailEntity.getGallery_info();
            bitmap_location = bitmapDetailEntity.getBitmap_location();
            bitmapListAdapter = new BitmapListAdapter(BitmapDetailActivity.this);
            bitmapListAdapter.setDataList(gallery_info);
            vf_bitmap.setAdapter(bitmapListAdapter);
            // The side buffer is set to the number of photos in the list.
            vf_bitmap.setmSideBuffer(gallery_info.size());
            vf_bitmap.setFlowIndicator(cfi_bitmap);
            // bitmap_location is the index in gallery_info of the photo to show first.
            vf_bitmap.setSelection(bitmap_location);
        }else{
            // Without a gallery there is nothing to page through, so the screen closes.
            finish();
        }
    }

    /**
     * Inner class, so its holders can reach the activity for image loading and finish.
     */
    public class BitmapListAdapter extends BaseAdapterInject<PhotoURLEntity> {

        public BitmapListAdapter(Context context){
            super(context);
        }

        @Override
        public int getConvertViewId(int position)
        {
            return R.layout.bitmap_view_item;
        }
        @Override
        public ViewHolderInject<PhotoURLEntity> getNewHolder(int position)
        {
            return new AppListViewHolder();
        }

        public class AppListViewHolder extends ViewHolderInject<PhotoURLEntity>{
            private PhotoURLEntity data;
            @ViewInject(R.id.iv_bitmap_detail)
            PhotoView iv_bitmap_detail;
            @Override
            public void loadData(PhotoURLEntity data, int position){
                LogHelp.i(TAG,"position = "+position+"  data = "+data);
                this.data = data;
                if(data != null){
                    // The original image URL is loaded into the zoomable view; a null entry leaves
                    // the page blank and with no tap listener.
                    ImageLoaderHelp.getInstance().loadLiveroomPic(BitmapDetailActivity.this,data.getOriginal(),iv_bitmap_detail);
                    // A tap anywhere on the photo closes the viewer.
                    iv_bitmap_detail.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                        @Override
                        public void onViewTap(View view, float x, float y) {
                            finish();
                        }
                    });
                }
            }
        }
    }
    /**
     * Message code that hides the save icon.
     */
    final private int WHAT_GONE = 300;

    Handler saveHandler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if(msg != null) {
                switch (msg.what) {
                    case WHAT_GONE:
                        // The null check covers a message that arrives after the views have been
                        // unbound.
                        if(iv_gallery_save != null){
                            iv_gallery_save.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        }
    };
}
