/*
 * Shows a row of banner images in a ViewPager with one indicator dot per banner, and can advance
 * the page every two seconds. setData stores the banner list, rebuilds the pages and dots in
 * initData, and starts auto-play if asked. onAttachedToWindow restarts auto-play and
 * onDetachedFromWindow stops it, both through the one handler that queues the startPlay runnable.
 * MyPageChangeListener moves the enabled dot by remembering the last selected position in
 * lastPosition, which initData resets to 0. findView runs in the constructor before any of this,
 * since every other method uses viewPager and pointGroup.
 */
package com.zendenor.xuehu.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zendenor.xuehu.R;
import com.zendenor.xuehu.adapter.CustomPagerAdapter;
import com.zendenor.xuehu.business.URLBus;
import com.zendenor.xuehu.imageloader.ImageLoader;
import com.zendenor.xuehu.imageloader.ImageLoaderHelp;
import com.zendenor.xuehu.model.response.ShowFragmentResponseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 顶部广告自定义控件
 */

public class CustomViewPager extends FrameLayout {


    /**
     * Child i is the dot for page i; onPageSelected relies on this when it indexes children by
     * page position.
     */
    private LinearLayout pointGroup;

    /**
     * Page views built by initData, one per banner in newsList order; its size is also the
     * wrap-around bound for auto-play.
     */
    private List<ImageView> imageViewsList;

    //上一个位置
    private int lastPosition = 0;
    private List<ShowFragmentResponseEntity.Data.BannerEntity> newsList;
    private ViewPager viewPager;
    /**
     * Seconds between pages; multiplied by 1000 for postDelayed, so pages advance every 2000 ms.
     */
    private static final int TIME_INTERVAL = 2;
    /**
     * Remembered from setData so a later re-attach to the window can resume auto-play.
     */
    private boolean isAutoPlay;
    /**
     * Serves only as a queue for the auto-play runnable; its handleMessage adds nothing to the
     * base class.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };


    /**
     * Every constructor ends here, so the layout is inflated and viewPager and pointGroup are
     * found before setData can be called.
     */
    public CustomViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        findView();
    }

    public CustomViewPager(Context context) {
        this(context, null);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 设置数据源
     */
    public void setData(List<ShowFragmentResponseEntity.Data.BannerEntity> newList, boolean isAutoPlay) {
        // Kept by reference because each page's click listener reads newsList.get(index) at click
        // time, not at build time.
        this.newsList = newList;
        this.isAutoPlay = isAutoPlay;
        initData();
        if (isAutoPlay) {
            startPlay();
        }
    }

    /**
     * Clearing the queue first keeps repeated calls, such as setData followed by an attach, from
     * running two loops that would each advance the page.
     */
    private void startPlay() {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // With 3 pages, current item 2 gives 3, which is not below 3, so the pager wraps
                // back to page 0.
                int newCurrentItem = viewPager.getCurrentItem() + 1;
                if (newCurrentItem >= imageViewsList.size()) {
                    newCurrentItem = 0;
                }
                viewPager.setCurrentItem(newCurrentItem);
                // Re-posts itself, so the loop ends only when the handler's callbacks are removed
                // (stopPlay, on detach; a new attach starts it again).
                handler.postDelayed(this, TIME_INTERVAL * 1000);
            }
        }, TIME_INTERVAL * 1000);
    }

    private void stopPlay() {
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isAutoPlay) {
            startPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopPlay();
    }

    /**
     * Rebuilds all pages and dots from newsList, which must already be set and non-null since its
     * size is read directly.
     */
    private void initData() {
        //初始化Viewpager中的条目内容；
        imageViewsList = new ArrayList<>();
        //初始化底部小圆点
        pointGroup.removeAllViews();
        // Reset together with the dots, since an old lastPosition could point past the end of a
        // new, shorter dot row.
        lastPosition = 0;
        for (int i = 0; i < newsList.size(); i++) {
            ImageView view = new ImageView(getContext());
            ShowFragmentResponseEntity.Data.BannerEntity bean = newsList.get(i);
            // Each page's picture is requested through ImageLoaderHelp with the banner's pic URL
            // as source and this ImageView as target.
            ImageLoader imageLoader = new ImageLoader.Builder().url(bean.getPic()).imgView(view).build();
            ImageLoaderHelp.getInstance().loadImage(getContext(), imageLoader);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Copied to a final local so each click listener captures its own iteration's index
            // and opens that banner's url through URLBus.
            final int index = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    URLBus.doURL(newsList.get(index).getUrl(), "", getContext());
                }
            });

            imageViewsList.add(view);

            ImageView point = new ImageView(getContext());
            point.setBackgroundResource(R.drawable.banner_point_bg_selector);
            // The second dot starts enabled to match setCurrentItem(1) below; every other dot
            // starts disabled.
            if (i == 1) {
                point.setEnabled(true);
            } else {
                point.setEnabled(false);
            }
            // Dots are 10 by 10 with a 10 left margin, all in raw pixels as LayoutParams takes
            // them.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(10, 10);
            layoutParams.leftMargin = 10;
            pointGroup.addView(point, layoutParams);
        }
        viewPager.setFocusable(true);
        viewPager.setAdapter(new CustomPagerAdapter(imageViewsList));

        //实现ViewPager的滑动监听，更新上一个点的变色问题
        viewPager.setOnPageChangeListener(new MyPageChangeListener());
        // The listener is installed first so that selecting page 1 can pass through
        // onPageSelected, which turns off dot 0 (lastPosition) and turns on dot 1.
        viewPager.setCurrentItem(1);
    }


    private void findView() {
        // attachToRoot is true, so the inflated layout becomes a child of this FrameLayout and
        // findViewById can find its views.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_custom_viewpager, this, true);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        pointGroup = (LinearLayout) findViewById(R.id.ll_point_container);

    }


    private class SlideShowTask implements Runnable {
        @Override
        public void run() {
            synchronized (viewPager) {

                //发送消息
                handler.obtainMessage().sendToTarget();
            }
        }
    }

    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int pos) {
        }

        /**
         * With lastPosition 2 and pos 3, dot 2 is turned off, dot 3 on, and 3 is stored for the
         * next change.
         */
        @Override
        public void onPageSelected(int pos) {
            final int newPosition = pos;
            //把上一个点置为灰色
            pointGroup.getChildAt(lastPosition).setEnabled(false);
            pointGroup.getChildAt(newPosition).setEnabled(true);

            //记录之前的点的位置
            lastPosition = newPosition;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
    }

    /**
     * Pages whose ImageView has no drawable are skipped.
     */
    private void destoryBitmaps() {
        for (int i = 0; i < imageViewsList.size(); i++) {
            ImageView imageView = imageViewsList.get(i);
            Drawable drawable = imageView.getDrawable();
            if (drawable != null) {
                //解除drawable对view的引用
                drawable.setCallback(null);
            }
        }
    }
}
