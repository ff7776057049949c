/*
 * Immutable request for one image load, built through the nested Builder and read by the image
 * loader providers. Fields left unset on the Builder keep Java defaults: null URL and view, and 0
 * for placeholder, width and height. PicassoImageLoaderProvider reads those zeros as no
 * placeholder and no resizing.
 */
package com.zendenor.xuehu.imageloader;

import android.widget.ImageView;

/**
 * 一次图片加载的参数：地址（网址或本地路径）、目标 ImageView、占位图、目标尺寸（0 表示不缩放）
 */
public class ImageLoader {
    private String url;
    private ImageView imgView;
    private int placeHolder;
    private int width;
    private int height;

    private ImageLoader(Builder builder) {
        this.url = builder.url;
        this.imgView = builder.imgView;
        this.placeHolder = builder.placeHolder;
        this.width = builder.width;
        this.height = builder.height;
    }

    public String getUrl() {
        return url;
    }

    public ImageView getImgView() {
        return imgView;
    }

    public int getPlaceHolder() {
        return placeHolder;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public static class Builder {
        private String url;
        private ImageView imgView;
        private int placeHolder;
        private int width;
        private int height;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder imgView(ImageView imgView) {
            this.imgView = imgView;
            return this;
        }

        public Builder placeHolder(int placeHolder) {
            this.placeHolder = placeHolder;
            return this;
        }

        /**
         * Width and height are set together. The Picasso provider resizes only when both are above
         * 0, so size(360, 0) loads at full size.
         */
        public Builder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public ImageLoader build() {
            return new ImageLoader(this);
        }
    }
}
