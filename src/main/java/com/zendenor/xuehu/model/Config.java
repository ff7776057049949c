/*
 * Holds app-wide settings in static fields that the constructor fills in: it applies the
 * configFormal preset, then lets JVM system properties replace the three URL fields. Every preset
 * writes SERVER_URL, WEB_URL, isDebug, isEncode and Constant.APPId and passes isDebug to LogHelp;
 * configFormal also sets isOpenUmeng. Because the fields are static, each construction re-applies
 * the preset over whatever was set before. UrlCon reads WEB_URL only once, when it is first
 * loaded.
 */
package com.zendenor.xuehu.model;

import android.content.Context;

import com.zendenor.xuehu.utils.LogHelp;

/**
 * config
 */

public class Config {

    public static String SERVER_URL;
    public static String WEB_URL;
    public static String QINIU_SERVER_URL = "http://static.learnhub.example/";
    public static String DATABASE_NAME;
    public static boolean isEncode = false;
    public static boolean isDebug = true;
    public static boolean isOpenUmeng = false;
    public Config(Context mContext) {
        // Runs before the getProperty calls because their fallback is the value this preset has
        // just written; when no property is set, the preset's URLs stand.
        configFormal();
        // 设置项：系统属性可替换服务器地址（运行和测试时指向本机）
        SERVER_URL = System.getProperty("xuehu.serverUrl", SERVER_URL);
        WEB_URL = System.getProperty("xuehu.webUrl", WEB_URL);
        // No preset assigns this field, so its fallback is its initializer or whatever an earlier
        // construction left.
        QINIU_SERVER_URL = System.getProperty("xuehu.qiniuServerUrl", QINIU_SERVER_URL);
    }

    /**
     * configFormal production version.
     */
    private void configFormal(){
        SERVER_URL = "http://app.learnhub.example/";
        WEB_URL = "http://m.app.learnhub.example/";
        isDebug = true;
        LogHelp.setDEBUG(isDebug);
        isEncode = true;
        // Overwrites the shared Constant.APPId, so the initial value of APPId holds only until
        // Config is constructed.
        Constant.APPId = "YOUR_APP_ID";
        isOpenUmeng=true;
    }

    /**
     * test version.
     */
    private void configTest(){
        SERVER_URL = "http://test.app.learnhub.example/";
        WEB_URL = "http://m.test.app.learnhub.example/";
        isDebug = true;
        LogHelp.setDEBUG(isDebug);
        isEncode = true;
        Constant.APPId = "YOUR_APP_ID";
    }

    /**
     * test version and unencode.
     */
    private void configTestUnencode(){
        SERVER_URL = "http://test.app.learnhub.example/";
        WEB_URL = "http://m.test.app.learnhub.example/";
        isDebug = true;
        LogHelp.setDEBUG(isDebug);
        isEncode = false;
        Constant.APPId = "test";
    }

    private void configDev(){
        SERVER_URL = "http://dev.app.learnhub.example/";
        WEB_URL = "http://m.dev.app.learnhub.example/";
        isDebug = true;
        LogHelp.setDEBUG(isDebug);
        isEncode = true;
        Constant.APPId = "YOUR_APP_ID";
    }

    private void configDevUnencode(){
        SERVER_URL = "http://dev.app.learnhub.example/";
        WEB_URL = "http://m.dev.app.learnhub.example/";
        isDebug = true;
        LogHelp.setDEBUG(isDebug);
        isEncode = false;
        Constant.APPId = "test";
    }

    /**
     * config local development environment.
     */
    private void configLocal(){
        SERVER_URL = "http://192.168.1.21:12306";
        WEB_URL = "http://m.dev.app.learnhub.example/";
        isDebug = true;
        LogHelp.setDEBUG(isDebug);
        isEncode = false;
        Constant.APPId = "test";
    }
}
