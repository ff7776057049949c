/*
 * Makes short name tokens by encoding the millisecond clock times 1000, plus a random 0 to 999, in
 * base 62.
 */
package com.zendenor.xuehu.utils;

import java.util.Random;

/**
 * 七牛文件名用的短标识
 */
public class ShortTokenHelp {

    private static final String CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final Random random = new Random();

    /** 毫秒时间×1000 加三位随机数，转 62 进制，低位在前 */
    public static String reverse_shorten() {
        long n = System.currentTimeMillis() * 1000 + random.nextInt(1000);
        StringBuilder sb = new StringBuilder();
        while (n > 0) {
            // Digits come out least significant first, e.g. n = 125 gives 125 % 62 = 1 and then 2,
            // so "12".
            sb.append(CHARS.charAt((int) (n % 62)));
            n /= 62;
        }
        return sb.toString();
    }
}
