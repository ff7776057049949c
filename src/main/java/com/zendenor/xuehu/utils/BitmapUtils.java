/*
 * Decodes an image file twice: first for its bounds only, then at a power-of-two sample size that
 * fits the requested width and height.
 */
package com.zendenor.xuehu.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片解码
 */
public class BitmapUtils {

    /** 按 2 的幂缩小采样，使宽高不超过 width、height；文件无法解码时返回 null */
    public static Bitmap getBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Example: 4000 x 3000 into 1080 x 1920 tries sample sizes 1 and 2, then stops at 4,
        // giving 1000 x 750.
        while (options.outWidth / sampleSize > width || options.outHeight / sampleSize > height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
