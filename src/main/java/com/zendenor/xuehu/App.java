/*
 * Sets up the process and gives static app info. onCreate stores the instance in a static field,
 * then builds Config and initializes the xUtils runtime. The static getters read the version name,
 * the app label and the manifest's channel entry through that stored instance, so they only work
 * after onCreate has run.
 */
package com.zendenor.xuehu;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.zendenor.xuehu.model.Config;

import org.xutils.x;

/**
 * Application：进程级初始化（配置、数据库），并提供版本号、应用名、渠道等静态信息
 */
public class App extends Application {
    private static App application;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        new Config(this);
        x.Ext.init(this);
    }

    public static App getApplication() {
        return application;
    }

    /**
     * If the package lookup fails, this returns an empty string instead of throwing.
     */
    public static String getAppVsersion() {
        try {
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppName() {
        return application.getString(R.string.app_name);
    }

    /**
     * 渠道号（清单中的 UMENG_CHANNEL）
     */
    public static String getAppChannel() {
        try {
            ApplicationInfo info = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
