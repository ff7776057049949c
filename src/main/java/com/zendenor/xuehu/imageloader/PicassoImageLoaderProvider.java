/*
 * Turns an ImageLoader request into one Picasso call chain. It picks the source by URL form, adds
 * a placeholder and error image when one is set, center-crops when both sizes are positive, and
 * loads into the view.
 */
package com.zendenor.xuehu.imageloader;

import android.content.Context;
import android.text.TextUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

/**
 * 用 Picasso 加载图片；以 "/" 开头的地址按本地文件加载，空地址只显示占位图
 */
public class PicassoImageLoaderProvider extends BaseImageLoaderProvider {

    @Override
    public void loadImage(Context context, ImageLoader imageLoader) {
        Picasso picasso = Picasso.with(context);
        String url = imageLoader.getUrl();
        RequestCreator request;
        if (TextUtils.isEmpty(url)) {
            // A null path still reaches into(), which cancels any earlier request on a recycled
            // view and shows the placeholder.
            request = picasso.load((String) null);
        } else if (url.startsWith("/")) {
            request = picasso.load(new File(url));
        } else {
            request = picasso.load(url);
        }
        if (imageLoader.getPlaceHolder() != 0) {
            request.placeholder(imageLoader.getPlaceHolder()).error(imageLoader.getPlaceHolder());
        }
        if (imageLoader.getWidth() > 0 && imageLoader.getHeight() > 0) {
            request.resize(imageLoader.getWidth(), imageLoader.getHeight()).centerCrop();
        }
        request.into(imageLoader.getImgView());
    }
}
