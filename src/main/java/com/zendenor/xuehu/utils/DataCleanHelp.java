/*
 * Measures and empties two cache locations: the app cache directory and the voice directory from
 * PathUtil. Both methods walk the trees recursively. Measuring adds up file lengths, and cleaning
 * deletes everything beneath each root but keeps the roots.
 */
package com.zendenor.xuehu.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 缓存（缓存目录和语音文件）的大小与清除
 */
public class DataCleanHelp {

    /** 如 "0KB"、"350KB"、"1.2MB" */
    public static String getApplicationDataSize(Context context) {
        long size = getSize(context.getCacheDir()) + getSize(PathUtil.getInstance().getVoicePath());
        // Below 1 MB the result is whole kilobytes rounded down, e.g. 358,400 bytes gives 350KB;
        // otherwise it is megabytes with one decimal, e.g. 1,258,291 bytes gives 1.2MB.
        if (size < 1024 * 1024) {
            return size / 1024 + "KB";
        }
        return String.format(Locale.US, "%.1fMB", size / 1024f / 1024f);
    }

    public static void cleanApplicationData(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(PathUtil.getInstance().getVoicePath());
    }

    private static long getSize(File file) {
        File[] children = file.listFiles();
        // listFiles returns null for a plain file, so that node counts as its own length.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getSize(child);
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children are emptied first because File.delete fails on a non-empty directory.
                deleteContents(child);
                child.delete();
            }
        }
    }
}
