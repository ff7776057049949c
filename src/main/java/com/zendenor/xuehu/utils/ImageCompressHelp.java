/*
 * Prepares images for upload. compressBitmap loads a bitmap bounded to 1280 by 1280 through
 * BitmapUtils. It hands that bitmap to saveBitmapToDisk, which writes a quality-80 JPEG into the
 * app cache directory and reports the path through CompressBitmapListener. Separately,
 * compressFileSize re-encodes a bitmap at falling JPEG quality until it fits 100 KB. getImageSize
 * reads dimensions without decoding pixels, and getScaleRate computes a fit factor from them.
 */
package com.zendenor.xuehu.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zendenor.xuehu.App;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传前的图片压缩；压缩在调用线程完成，回调也在调用线程
 */
public class ImageCompressHelp {

    private static final String TAG = "ImageCompressHelp";
    private static final int MAX_SIDE = 1280;
    private static final int MAX_BYTES = 100 * 1024;

    public interface CompressBitmapListener {
        void onComplere(String path);
    }

    public static class ImageSize {
        public float width;
        public float height;
    }

    /** 缩到长边不超过 1280 后存为 jpg，回调新文件路径 */
    public static void compressBitmap(String path, CompressBitmapListener listener) {
        saveBitmapToDisk(BitmapUtils.getBitmap(path, MAX_SIDE, MAX_SIDE), listener);
    }

    /** 存到缓存目录，回调文件路径；bitmap 为空或写入失败时不回调 */
    public static void saveBitmapToDisk(Bitmap bitmap, CompressBitmapListener listener) {
        if (bitmap == null) {
            LogHelp.e(TAG, "no bitmap to save");
            return;
        }
        // The cache directory is the same one DataCleanHelp measures and empties.
        File file = new File(App.getApplication().getCacheDir(), "img_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            LogHelp.e(TAG, e);
            return;
        }
        listener.onComplere(file.getAbsolutePath());
    }

    /** 降低 jpg 质量直到不超过 100KB（最低 10） */
    public static Bitmap compressFileSize(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality drops by 10 on each pass, e.g. a 250 KB encode at 100 is retried at 90, 80 and
        // so on. At 10 the loop stops even if the result is still over 100 KB.
        while (out.size() > MAX_BYTES && quality > 10) {
            quality -= 10;
            // reset drops the previous encoding so that size measures only the new pass.
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] bytes = out.toByteArray();
        // Decoding the JPEG bytes gives a new Bitmap of the same pixel size that carries the
        // compression loss.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static ImageSize getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds fills outWidth and outHeight without allocating pixels; if the file
        // cannot be decoded they come back as -1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        ImageSize size = new ImageSize();
        size.width = options.outWidth;
        size.height = options.outHeight;
        return size;
    }

    /** 保持宽高比放进 maxWidth × maxHeight 的缩放比例 */
    public static float getScaleRate(int width, int height, int maxWidth, int maxHeight) {
        // The smaller ratio keeps both sides inside the bounds, e.g. 2000×1000 into 1280×1280
        // gives min(0.64, 1.28) = 0.64. An image already smaller gives a value above 1, and a zero
        // side gives Infinity.
        return Math.min((float) maxWidth / width, (float) maxHeight / height);
    }
}
