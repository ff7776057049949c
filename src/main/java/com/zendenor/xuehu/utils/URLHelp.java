/*
 * Parses query-string parameters out of a URL string by hand, without building a Uri.
 */
package com.zendenor.xuehu.utils;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * URL 工具
 */
public class URLHelp {

    /** 查询串参数，如 "http://a/b?tid=3&x=1" 得到 {tid=3, x=1} */
    public static Map<String, String> getRequestParam(String url) {
        Map<String, String> params = new HashMap<>();
        int start = url.indexOf('?');
        if (start < 0) {
            return params;
        }
        String query = url.substring(start + 1);
        // A fragment after # is dropped, e.g. "?a=1#top" yields a=1.
        int end = query.indexOf('#');
        if (end >= 0) {
            query = query.substring(0, end);
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            // Pairs without "=" or with an empty name are skipped, a repeated name keeps its last
            // value, and names and values are percent-decoded.
            if (eq > 0) {
                params.put(Uri.decode(pair.substring(0, eq)), Uri.decode(pair.substring(eq + 1)));
            }
        }
        return params;
    }
}
