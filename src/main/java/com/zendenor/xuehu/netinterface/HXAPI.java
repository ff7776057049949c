/*
 * Logs in to the Hyphenate chat server with the given account, shows a loading indicator while the
 * login runs, and passes the result to an optional HXLoginListener.
 */
package com.zendenor.xuehu.netinterface;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.zendenor.xuehu.ui.widget.LoadProgressView;
import com.zendenor.xuehu.utils.LogHelp;

/**
 * 环信相关
 */
public class HXAPI {
    public interface HXLoginListener {
        /**
         * 登录成功
         */
        public void onSuccess();

        public void onError(int code, String message);
    }

    /**
     * An empty name or password is only logged, and the method returns without showing the loader
     * or calling the listener, so the caller gets no callback.
     */
    public static void loginHX(final String hxName, String hxPwd, final Activity activity, final HXLoginListener listener){
        if(TextUtils.isEmpty(hxName)){
            LogHelp.e("lyg", "环信Name为空");
            return;
        }
        if(TextUtils.isEmpty(hxPwd)){
            LogHelp.e("lyg","环信password为空");
            return;
        }

        // The loader shown here is cancelled in both onSuccess and onError, but not in onProgress.
        LoadProgressView.getInstance().showLoad(activity);

        LogHelp.d("lyg", "登录环信：" + hxName);
        EMClient.getInstance().login(hxName, hxPwd, new EMCallBack() {
            @Override
            public void onSuccess() {
                LogHelp.d("lyg", "登录聊天服务器成功！");
                LoadProgressView.getInstance().cancelLoad();

                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onProgress(int i, String s) {
                LogHelp.d("lyg", "登录聊天服务器...");
            }

            @Override
            public void onError(int i, final String s) {
                LogHelp.d("lyg", "登录聊天服务器失败！");
                LoadProgressView.getInstance().cancelLoad();

                if (listener != null) {
                    // The listener receives the SDK's error code and message unchanged.
                    listener.onError(i, s);
                }
            }
        });
    }

    protected static void showToastLong(Activity activity, final String content){
        Toast.makeText(activity, content, Toast.LENGTH_LONG).show();
    }
}
