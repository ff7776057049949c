/*
 * Encrypts a string with XXTEA and returns Base64 text. encode turns the text and the key into
 * little-endian int arrays, encrypt scrambles the data words in place with mx as the round
 * function, and toByteArray turns the result back into bytes. The data array always carries one
 * extra word holding the byte length, so even empty input gives one word.
 */
package com.zendenor.xuehu;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * XXTEA加密：UTF-8数据按小端转为uint32数组并在末尾追加字节长度，
 * 密钥取前16字节（不足补0），结果用Base64(DEFAULT)编码
 */
public class XXTEA {
    private static final int DELTA = 0x9E3779B9;

    public static String encode(String data, String key) {
        Charset utf8 = Charset.forName("UTF-8");
        byte[] bytes = data.getBytes(utf8);
        int[] v = encrypt(toIntArray(bytes, true), toIntArray(fixKey(key.getBytes(utf8)), false));
        return Base64.encodeToString(toByteArray(v), Base64.DEFAULT);
    }

    private static int[] encrypt(int[] v, int[] k) {
        int n = v.length - 1;
        int z = v[n], y, sum = 0, e, p;
        // The number of passes falls as the array grows. With 3 words (n = 2), q = 6 + 52/3 = 23
        // passes; with a single word (n = 0), q = 58.
        int q = 6 + 52 / (n + 1);
        while (q-- > 0) {
            sum += DELTA;
            e = sum >>> 2 & 3;
            for (p = 0; p < n; p++) {
                y = v[p + 1];
                z = v[p] += mx(sum, y, z, p, e, k);
            }
            y = v[0];
            z = v[n] += mx(sum, y, z, p, e, k);
        }
        return v;
    }

    private static int mx(int sum, int y, int z, int p, int e, int[] k) {
        return (z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4) ^ (sum ^ y) + (k[p & 3 ^ e] ^ z);
    }

    private static byte[] fixKey(byte[] key) {
        byte[] fixed = new byte[16];
        System.arraycopy(key, 0, fixed, 0, Math.min(key.length, 16));
        return fixed;
    }

    private static int[] toIntArray(byte[] data, boolean includeLength) {
        int n = (data.length + 3) >>> 2;
        int[] result = new int[includeLength ? n + 1 : n];
        if (includeLength) {
            result[n] = data.length;
        }
        for (int i = 0; i < data.length; i++) {
            // Byte i goes into word i/4 at bit offset 8*(i%4). For example, byte 5 lands in word
            // 1, bits 8–15.
            result[i >>> 2] |= (0xff & data[i]) << ((i & 3) << 3);
        }
        return result;
    }

    private static byte[] toByteArray(int[] data) {
        byte[] result = new byte[data.length << 2];
        for (int i = 0; i < result.length; i++) {
            result[i] = (byte) (data[i >>> 2] >>> ((i & 3) << 3));
        }
        return result;
    }
}
