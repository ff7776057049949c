/*
 * Declares two calls: one reads WX user info with an access token and openid, and one logs in with
 * openId, unionId, name and icon.
 */
package com.zendenor.xuehu.netinterface.retrofit;

import com.zendenor.xuehu.model.response.LoginResponseEntity;
import com.zendenor.xuehu.model.response.WXUserInfoEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface LoginByWechatService {

    /**
     * Both paths resolve against the base URL of whichever Retrofit instance creates this service.
     */
    @GET("sns/userinfo")
    Call<WXUserInfoEntity> getWXUserInfo(@Query("access_token") String access_token, @Query("openid") String openid);

    /**
     * Shares the login path with the password and verify-code logins; only the query keys differ.
     */
    @GET("login")
    Call<LoginResponseEntity> login(@Query("openId") String openId,
                                    @Query("unionId") String unionId,
                                    @Query("name") String name,
                                    @Query("icon") String icon);
}
