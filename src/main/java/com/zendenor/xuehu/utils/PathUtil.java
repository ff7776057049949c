/*
 * Supplies the voice directory and creates it on demand; one eagerly built instance serves all
 * callers.
 */
package com.zendenor.xuehu.utils;

import android.content.Context;

import com.zendenor.xuehu.App;

import java.io.File;

/**
 * 应用文件目录
 */
public class PathUtil {

    private static final PathUtil instance = new PathUtil();

    public static PathUtil getInstance() {
        return instance;
    }

    /** 语音文件目录（外部存储的应用目录，不可用时用内部目录），不存在时创建 */
    public File getVoicePath() {
        Context context = App.getApplication();
        // getExternalFilesDir returns null when shared storage is unavailable, which triggers the
        // internal fallback.
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, "voice");
        if (!dir.exists()) {
            // The File is returned whether or not mkdirs succeeded.
            dir.mkdirs();
        }
        return dir;
    }
}
