/*
 * Lazily created singleton that routes every load to a single provider, fixed to the Picasso
 * implementation. The screen-specific methods are thin aliases. Head-picture variants add the
 * default avatar as placeholder and error image, the sized live-room variant adds a resize, and
 * the rest load the URL plainly.
 */
package com.zendenor.xuehu.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.zendenor.xuehu.R;

/**
 * 图片加载入口：各界面的加载方式（占位图、尺寸）都交给 BaseImageLoaderProvider
 */
public class ImageLoaderHelp {
    private static ImageLoaderHelp instance;
    private BaseImageLoaderProvider provider = new PicassoImageLoaderProvider();

    /**
     * synchronized ensures the instance is created only once, even when several threads call this
     * first.
     */
    public static synchronized ImageLoaderHelp getInstance() {
        if (instance == null) {
            instance = new ImageLoaderHelp();
        }
        return instance;
    }

    public void loadImage(Context context, ImageLoader imageLoader) {
        provider.loadImage(context, imageLoader);
    }

    public void loadImage(Context context, String url, ImageView imageView) {
        loadImage(context, new ImageLoader.Builder().url(url).imgView(imageView).build());
    }

    public void loadTopicInfoBannerPic(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView);
    }

    public void loadTopicInfoGuestHeadPic(Context context, String url, ImageView imageView) {
        loadHeadPic(context, url, imageView);
    }

    public void loadLiveroomPic(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView);
    }

    /**
     * Passing 0 for either size makes the provider skip resizing.
     */
    public void loadLiveroomPic(Context context, String url, int width, int height, ImageView imageView) {
        loadImage(context, new ImageLoader.Builder().url(url).imgView(imageView).size(width, height).build());
    }

    public void loadLiveroomHeadPic(Context context, String url, ImageView imageView) {
        loadHeadPic(context, url, imageView);
    }

    public void loadQuestionHeadPic(Context context, String url, ImageView imageView) {
        loadHeadPic(context, url, imageView);
    }

    private void loadHeadPic(Context context, String url, ImageView imageView) {
        // The provider uses the placeholder as the error image too, so a missing or failed avatar
        // shows bg_touxiang.
        loadImage(context, new ImageLoader.Builder().url(url).imgView(imageView).placeHolder(R.drawable.bg_touxiang).build());
    }
}
