/*
 * doBlur copies the bitmap unless told it may overwrite the input, reads all pixels into an array,
 * blurs the rows into a temp array and then the columns back into the first array, and writes the
 * result into the bitmap it returns.
 */
package com.zendenor.xuehu.ui.widget;

import android.graphics.Bitmap;

/**
 * Stack blur：每个像素取半径 radius 内的加权平均，权重随距离线性递减（中心 radius+1，边缘 1），
 * 先横向再纵向各做一遍，边缘像素向外延伸。
 */
public class Blur {

    public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        Bitmap bitmap = canReuseInBitmap ? sentBitmap : sentBitmap.copy(sentBitmap.getConfig(), true);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] temp = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // Rows: h lines of length w, consecutive lines w apart and pixels 1 apart.
        blurLines(pixels, temp, h, w, w, 1, radius);
        blurLines(temp, pixels, w, h, 1, w, radius);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * 对 lines 条长度为 length 的线分别模糊；第 l 条线第 i 个像素位于 l * lineStep + i * step。
     */
    private static void blurLines(int[] in, int[] out, int lines, int length, int lineStep, int step, int radius) {
        // The weights sum to (radius+1)²; for example, radius 2 gives 1+2+3+2+1 = 9.
        int divisor = (radius + 1) * (radius + 1);
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0;
                for (int k = -radius; k <= radius; k++) {
                    // Clamping repeats the edge pixel, so at i = 0 with radius 2 both left-hand
                    // samples read pixel 0.
                    int p = in[l * lineStep + Math.max(0, Math.min(length - 1, i + k)) * step];
                    int weight = radius + 1 - Math.abs(k);
                    a += (p >>> 24) * weight;
                    r += ((p >> 16) & 0xff) * weight;
                    g += ((p >> 8) & 0xff) * weight;
                    b += (p & 0xff) * weight;
                }
                // Integer division truncates each channel, so channels can come out slightly below
                // the exact average.
                out[l * lineStep + i * step] = (a / divisor) << 24 | (r / divisor) << 16 | (g / divisor) << 8 | b / divisor;
            }
        }
    }
}
