/*
 * Image view that hands gestures and matrix handling to a PhotoViewAttacher created in the
 * constructor. It asks the attacher to recompute the fit whenever the image or the view size
 * changes.
 */
package com.zendenor.xuehu.ui.widget.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 可缩放的 ImageView（手势见 PhotoViewAttacher），每次设置新图片都恢复原始大小。
 */
public class PhotoView extends ImageView {
    private PhotoViewAttacher mAttacher;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAttacher = new PhotoViewAttacher(this);
    }

    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        mAttacher.setOnViewTapListener(listener);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // 父类构造时可能已设置图片，此时 mAttacher 还未创建
        if (mAttacher != null) {
            mAttacher.update();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        mAttacher.update();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fitted base matrix depends on the view size. While the width is still 0, update only
        // resets the zoom.
        mAttacher.update();
    }
}
