/*
 * Starts login requests by verification code, by password or by WeChat ids on the shared Retrofit
 * instance, and fetches WeChat user info through a separate Retrofit built on each call. Login
 * state is judged locally from UserData: isLogined checks the stored user and its expiry time, and
 * checkIsLogined opens LoginActivity when that check fails. Nothing here stores a login response.
 */
package com.zendenor.xuehu.netinterface;

import android.content.Context;
import android.content.Intent;

import com.zendenor.xuehu.data.UserData;
import com.zendenor.xuehu.model.response.LoginResponseEntity;
import com.zendenor.xuehu.model.response.WXUserInfoEntity;
import com.zendenor.xuehu.netinterface.retrofit.BaseRetrofit;
import com.zendenor.xuehu.netinterface.retrofit.LoginByPasswordService;
import com.zendenor.xuehu.netinterface.retrofit.LoginByVerifyCodeService;
import com.zendenor.xuehu.netinterface.retrofit.LoginByWechatService;
import com.zendenor.xuehu.ui.activity.LoginActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LoginAPI {

    /**
     * 手机号+验证码登录
     */
    public static void loginByVerifyCode(String mobileNumber, String verifyCode, Callback<LoginResponseEntity> callback) {

        LoginByVerifyCodeService service = BaseRetrofit.getInstance().create(LoginByVerifyCodeService.class);
        Call<LoginResponseEntity> call = service.login(mobileNumber, verifyCode);
        call.enqueue(callback);
    }

    /**
     * 用户名+密码登录
     */
    public static void loginByPassword(String userName, String password, Callback<LoginResponseEntity> callback) {

        LoginByPasswordService service = BaseRetrofit.getInstance().create(LoginByPasswordService.class);
        Call<LoginResponseEntity> call = service.login(userName, password);
        call.enqueue(callback);
    }

    /**
     * 第三方微信登录
     */
    public static void loginByWechat(String openId, String unionId, String name, String icon, Callback<LoginResponseEntity> callback) {

        LoginByWechatService service = BaseRetrofit.getInstance().create(LoginByWechatService.class);
        Call<LoginResponseEntity> call = service.login(openId, unionId, name, icon);
        call.enqueue(callback);
    }

    /**
     * 第三方微信登录
     */
    public static void loginByWechat(String openId, String unionId, Callback<LoginResponseEntity> callback) {

        LoginByWechatService service = BaseRetrofit.getInstance().create(LoginByWechatService.class);
        // This overload posts empty strings for name and icon, for callers that have only the two
        // WeChat ids.
        Call<LoginResponseEntity> call = service.login(openId, unionId, "", "");
        call.enqueue(callback);
    }

    /**
     * 获取微信个人信息
     */
    public static void getWXUserInfo(String accessToken, String openId, Callback<WXUserInfoEntity> callback) {

        // A separate Retrofit with its own base URL and a Gson converter is built on every call.
        // The base URL can be overridden with the xuehu.wxApiUrl system property, and an override
        // must end with '/' as Retrofit requires.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("xuehu.wxApiUrl", "https://api.weixin.qq.com/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        LoginByWechatService service = retrofit.create(LoginByWechatService.class);
        Call<WXUserInfoEntity> call = service.getWXUserInfo(accessToken, openId);
        call.enqueue(callback);
    }

    public static void checkIsLogined(Context context) {

        UserData.getUser();
        // When the check fails, the login screen is started from the given context; the method
        // returns without waiting for the user to log in.
        if (!isLogined(context)) {
            context.startActivity(new Intent(context, LoginActivity.class));
        }
    }

    public static boolean isLogined(Context context) {

        LoginResponseEntity.Data user = UserData.getUser();
        if (user != null) {
            // A positive getMsec() is treated as an expiry time in milliseconds. With msec set
            // 1000 ms before now, the session counts as expired and false is returned. With msec 0
            // or below there is no expiry and the user stays logged in.
            if (user.getMsec() > 0 && user.getMsec() <= System.currentTimeMillis()) {
                return false;
            }
        } else {
            // No stored user means not logged in.
            return false;
        }
        return true;
    }
}
