/*
 * Touch handler that drives an ImageView's matrix through three matrices. The base matrix fits the
 * drawable to the view, the supplementary matrix holds the user's zoom and pan, and the draw
 * matrix applies base then supplementary and is set on the view. Every gesture edits the
 * supplementary matrix and then calls checkAndDisplayMatrix, which corrects it so the image stays
 * centred or edge-to-edge. update must run after the image or the view size changes.
 */
package com.zendenor.xuehu.ui.widget.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * PhotoView 的手势处理：双指缩放、双击在 1 倍和 2 倍间切换、放大后拖动，单击回调 OnViewTapListener。
 * 显示矩阵 = 适应视图的基础矩阵 * 用户缩放平移矩阵；图片始终居中或贴边，不会拖出视图。
 */
public class PhotoViewAttacher implements View.OnTouchListener {
    private static final float MID_SCALE = 2f;
    private static final float MAX_SCALE = 3f;

    private final ImageView mImageView;
    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private final float[] mValues = new float[9];
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;
    private OnViewTapListener mViewTapListener;

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        imageView.setOnTouchListener(this);
        // The MATRIX scale type is needed for setImageMatrix to take effect.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(imageView.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        // Example: at scale 2.5 with factor 1.4, the target 3.5 is capped at 3, so
                        // the matrix scales by 1.2 around the fingers' focus point.
                        float scale = getScale();
                        float target = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                        mSuppMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                        checkAndDisplayMatrix();
                        return true;
                    }
                });
        mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!mScaleDetector.isInProgress()) {
                    // The detector reports the distance as previous minus current position, so it
                    // is negated to move the image with the finger; scrolling is ignored during a
                    // pinch.
                    mSuppMatrix.postTranslate(-distanceX, -distanceY);
                    checkAndDisplayMatrix();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // Below 2 the image zooms to 2 around the tap; at 2 or more it returns to 1, so
                // from 3 the factor is 1/3.
                float target = scale < MID_SCALE ? MID_SCALE : 1f;
                mSuppMatrix.postScale(target / scale, target / scale, e.getX(), e.getY());
                checkAndDisplayMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mViewTapListener != null) {
                    mViewTapListener.onViewTap(mImageView, e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        mViewTapListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 放大时由图片自己处理拖动，不让外层（如 ViewFlow）翻页
        if (getScale() > 1f && v.getParent() != null) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
        }
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // Every event is consumed, so both detectors see the full gesture.
        return true;
    }

    /**
     * 换了图片或视图尺寸变化时调用：重置缩放，图片按 fitCenter 显示。
     */
    public void update() {
        Drawable drawable = mImageView.getDrawable();
        // The zoom is reset even when there is nothing to fit yet.
        mSuppMatrix.reset();
        if (drawable == null || mImageView.getWidth() == 0) {
            return;
        }
        mBaseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, mImageView.getWidth(), mImageView.getHeight()), Matrix.ScaleToFit.CENTER);
        checkAndDisplayMatrix();
    }

    private float getScale() {
        mSuppMatrix.getValues(mValues);
        // Reads the horizontal scale of the user matrix alone, so 1 means the fitted size; this
        // holds because that matrix only ever scales and translates.
        return mValues[Matrix.MSCALE_X];
    }

    /**
     * 比视图小的方向居中，比视图大的方向不留空边，然后应用到 ImageView。
     */
    private void checkAndDisplayMatrix() {
        Drawable drawable = mImageView.getDrawable();
        if (drawable == null) {
            return;
        }
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mDrawMatrix.mapRect(rect);
        float dx = offset(rect.left, rect.right, mImageView.getWidth());
        float dy = offset(rect.top, rect.bottom, mImageView.getHeight());
        mSuppMatrix.postTranslate(dx, dy);
        // The correction goes into both matrices, so the next gesture starts from the corrected
        // position.
        mDrawMatrix.postTranslate(dx, dy);
        mImageView.setImageMatrix(mDrawMatrix);
    }

    private static float offset(float start, float end, int viewSize) {
        if (end - start <= viewSize) {
            // When the content fits, it is centred: for view 1000 and content 100..700, the offset
            // is 200 - 100 = 100, moving the content to 200..800.
            return (viewSize - (end - start)) / 2 - start;
        } else if (start > 0) {
            // Content larger than the view with a gap at the start shifts back by that gap; a gap
            // at the end shifts it forward instead.
            return -start;
        } else if (end < viewSize) {
            return viewSize - end;
        }
        return 0;
    }
}
