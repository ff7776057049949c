/*
 * Scroll view that stretches an attached header image when the user keeps pulling down at the top.
 * Touches are watched in dispatchTouchEvent before normal scrolling. Down records the natural
 * height, each move changes the height by half the finger movement within one to two times that
 * height, and up or cancel animates back. Without setImageView, touches pass straight through.
 */
package com.zendenor.xuehu.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

/**
 * 阻尼下拉的 ScrollView：在顶部继续下拉时按一半的距离拉高头部图片（最多两倍高），松手后动画恢复原高。
 */
public class DampView extends ScrollView {
    private static final float DAMP = 0.5f;
    private ImageView imageView;
    private int imageHeight;
    /** 当前设置的图片高度（布局完成前 getHeight() 还是旧值） */
    private float currentHeight;
    private float lastY;

    public DampView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (imageView != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The natural height is read once, on the first touch, so the image must
                    // already be laid out by then; later touches reuse that value.
                    if (imageHeight == 0) {
                        currentHeight = imageHeight = imageView.getHeight();
                    }
                    lastY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dy = ev.getY() - lastY;
                    lastY = ev.getY();
                    // This only applies at the very top. A move upward while stretched also
                    // passes, so the user can shrink the image back before the view scrolls.
                    if (getScrollY() == 0 && (dy > 0 || currentHeight > imageHeight)) {
                        // Example: natural height 200, current 200, finger down 40 px gives 220.
                        // The result always stays between 200 and 400.
                        setImageHeight(Math.max(imageHeight, Math.min(imageHeight * 2, currentHeight + dy * DAMP)));
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (currentHeight > imageHeight) {
                        ValueAnimator animator = ValueAnimator.ofFloat(currentHeight, imageHeight).setDuration(300);
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                setImageHeight((Float) animation.getAnimatedValue());
                            }
                        });
                        animator.start();
                    }
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void setImageHeight(float height) {
        currentHeight = height;
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.height = (int) height;
        imageView.setLayoutParams(params);
    }
}
