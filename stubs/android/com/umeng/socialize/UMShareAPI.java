/*
 * Replacement for Umeng social UMShareAPI: a plain stand-in for WeChat sign-in. doOauthVerify
 * answers onComplete on the main thread with a local test identity (openid, unionid, nickname,
 * headimgurl, access_token); tests choose it with setIdentity.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final int ACTION_AUTH = 0;
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private static Map<String, String> identity = defaultIdentity();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public static void setIdentity(Map<String, String> data) {
        identity = data == null ? defaultIdentity() : data;
    }

    private static Map<String, String> defaultIdentity() {
        Map<String, String> data = new HashMap<>();
        data.put("openid", "wx-openid-1");
        data.put("unionid", "wx-unionid-1");
        data.put("nickname", "wx-user-1");
        data.put("headimgurl", "");
        data.put("access_token", "wx-token-1");
        return data;
    }

    public void doOauthVerify(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> data = new HashMap<>(identity);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, ACTION_AUTH, data);
            }
        });
    }

    /** No WeChat activity is started, so there is no result to take. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
