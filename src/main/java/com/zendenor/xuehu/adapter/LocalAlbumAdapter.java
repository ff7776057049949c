/*
 * Binds a photo-picker grid. Cell 0 is a camera tile; the other cells show square thumbnails a
 * third of the screen wide. A tap toggles the photo's URI in a selection map shared with the
 * caller, capped at chooseSize, then repaints the cell's check mark and notifies the AlbumChoose
 * listener. That listener must be set before the first tap.
 */
package com.zendenor.xuehu.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendenor.xuehu.R;
import com.zendenor.xuehu.imageloader.ImageLoaderHelp;
import com.zendenor.xuehu.model.LocalFileEntity;
import com.zendenor.xuehu.ui.activity.LocalAlbumActivity;
import com.zendenor.xuehu.utils.ScreenDisplayUtils;

import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/**
 * 相册网格：第 0 格是拍照（点击调用 toCamara），其余是图片缩略图，点击选中/取消。
 * 选中的图片以 原图路径 → 原图路径 存入选择表，最多 chooseSize 张，每次变化回调 refreshChoose。
 */
public class LocalAlbumAdapter extends BaseAdapterInject<LocalFileEntity> {
    private Map<String, String> localFileMap;
    private int chooseSize;
    /**
     * One third of the screen width in pixels, used as both thumbnail width and height; e.g. a
     * width of 1080 gives 360.
     */
    private int thumbSize;
    private AlbumChoose albumChoose;

    public interface AlbumChoose {
        void refreshChoose();
    }

    public LocalAlbumAdapter(Context context, Map<String, String> localFileMap, int chooseSize) {
        super(context);
        // LocalAlbumActivity 传入时它的选择表可能还是 null，此时写入它 getLocalFileMap() 返回的那份
        this.localFileMap = localFileMap != null ? localFileMap : ((LocalAlbumActivity) context).getLocalFileMap();
        this.chooseSize = chooseSize;
        thumbSize = ScreenDisplayUtils.getInstance().getScreen_width(context) / 3;
    }

    /**
     * 点击拍照格；由使用者重写，启动相机。
     */
    public void toCamara() {
    }

    public void setAlbumChoose(AlbumChoose albumChoose) {
        this.albumChoose = albumChoose;
    }

    @Override
    public int getConvertViewId(int position) {
        return R.layout.item_local_album_grid;
    }

    @Override
    public ViewHolderInject<LocalFileEntity> getNewHolder(int position) {
        return new AlbumViewHolder();
    }

    public class AlbumViewHolder extends ViewHolderInject<LocalFileEntity> {
        @ViewInject(R.id.iv_album_photo)
        ImageView iv_album_photo;
        @ViewInject(R.id.tv_album_camera)
        TextView tv_album_camera;
        @ViewInject(R.id.tv_album_check)
        TextView tv_album_check;

        @Override
        public void loadData(final LocalFileEntity data, int position) {
            // Position 0 is always the camera tile, so the list's first item is passed in but
            // never displayed.
            boolean isCamera = position == 0;
            tv_album_camera.setVisibility(isCamera ? View.VISIBLE : View.GONE);
            tv_album_check.setVisibility(isCamera ? View.GONE : View.VISIBLE);
            if (isCamera) {
                // 空地址：清空图片，并取消这个复用格子上未完成的加载
                ImageLoaderHelp.getInstance().loadImage(mContext, null, iv_album_photo);
                iv_album_photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toCamara();
                    }
                });
                // Returning here skips the check refresh; the camera click listener set above
                // replaces any photo listener left on a recycled cell.
                return;
            }
            ImageLoaderHelp.getInstance().loadLiveroomPic(mContext, data.getOriginalUri(), thumbSize, thumbSize, iv_album_photo);
            refreshCheck(data);
            iv_album_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String uri = data.getOriginalUri();
                    if (localFileMap.containsKey(uri)) {
                        localFileMap.remove(uri);
                    } else if (localFileMap.size() < chooseSize) {
                        localFileMap.put(uri, uri);
                    }
                    refreshCheck(data);
                    albumChoose.refreshChoose();
                }
            });
        }

        private void refreshCheck(LocalFileEntity data) {
            // The check background switches between two colors depending on whether this URI is
            // selected.
            tv_album_check.setBackgroundColor(localFileMap.containsKey(data.getOriginalUri()) ? 0xFF2181F7 : 0x66000000);
        }
    }
}
