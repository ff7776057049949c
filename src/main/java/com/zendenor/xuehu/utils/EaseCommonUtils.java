/*
 * Reports whether external storage is mounted with read and write access, by comparing its state
 * with MEDIA_MOUNTED.
 */
package com.zendenor.xuehu.utils;

import android.os.Environment;

public class EaseCommonUtils {

    /** 外部存储是否可用 */
    public static boolean isExitsSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
