/*
 * Routes debug, info and error logging to android.util.Log behind one static switch. The switch
 * starts on and setDEBUG can change it at runtime.
 */
package com.zendenor.xuehu.utils;

import android.util.Log;

/**
 * 日志：DEBUG 为 false 时不输出（Config 按 isDebug 设置）
 */
public class LogHelp {

    private static boolean DEBUG = true;

    public static void setDEBUG(boolean debug) {
        DEBUG = debug;
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (DEBUG) {
            Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (DEBUG) {
            Log.e(tag, msg);
        }
    }

    public static void e(String tag, Throwable e) {
        if (DEBUG) {
            // String.valueOf turns a null exception message into the text "null" instead of
            // passing null on.
            Log.e(tag, String.valueOf(e.getMessage()), e);
        }
    }
}
