/*
 * Converts dp to pixels for a context through the ScreenDisplayUtils singleton.
 */
package com.zendenor.xuehu.utils;

import android.content.Context;

/**
 * dp 转 px
 */
public class DensityHelp {

    public static int dip2px(Context context, int dp) {
        return ScreenDisplayUtils.getInstance().dp2Px(context, dp);
    }
}
