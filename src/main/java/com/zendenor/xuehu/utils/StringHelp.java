/*
 * Two text helpers: a sum of character codes, and detection of web links.
 */
package com.zendenor.xuehu.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.util.Linkify;

/**
 * 字符串工具
 */
public class StringHelp {

    /** 各字符编码之和 */
    public static int stringAsciiSum(String s) {
        int sum = 0;
        for (int i = 0; i < s.length(); i++) {
            // Adds UTF-16 code units, so "ab" gives 97 + 98 = 195; very long input can overflow
            // int.
            sum += s.charAt(i);
        }
        return sum;
    }

    /** 文本中的网址变为可点击的链接 */
    public static CharSequence checkAutoLink(String s, Context context) {
        SpannableString span = new SpannableString(s);
        // Only web addresses get URLSpans; phone numbers and emails stay plain text.
        Linkify.addLinks(span, Linkify.WEB_URLS);
        return span;
    }
}
