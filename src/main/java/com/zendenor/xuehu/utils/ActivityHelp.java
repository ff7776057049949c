/*
 * Launch helpers that build an Intent and start it through one shared method. That method adds the
 * new-task flag when the context is not an Activity, which Android requires for such starts.
 */
package com.zendenor.xuehu.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zendenor.xuehu.model.Constant;
import com.zendenor.xuehu.model.ShowUrlEntity;
import com.zendenor.xuehu.ui.activity.CommonWebActivity;

/**
 * 页面跳转
 */
public class ActivityHelp {

    /** 目标页已在栈顶时不再新建（SINGLE_TOP），非 Activity 的 Context 用新任务启动 */
    public static void toActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        start(context, intent);
    }

    /** 在 CommonWebActivity 中打开网页 */
    public static void showWebActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, CommonWebActivity.class);
        // The URL and title travel together as one ShowUrlEntity extra under the
        // Constant.SP.urlToShow key.
        intent.putExtra(Constant.SP.urlToShow, new ShowUrlEntity().setUrl_show(url).setTitle(title));
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
