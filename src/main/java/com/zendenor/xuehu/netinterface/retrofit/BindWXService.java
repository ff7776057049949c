/*
 * Declares the GET endpoints that bind an account by openId and unionId and unbind it.
 */
package com.zendenor.xuehu.netinterface.retrofit;

import com.zendenor.xuehu.model.response.BaseResponseEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface BindWXService {

    @GET("client/bind_weixin")
    Call<BaseResponseEntity> bind(@Query("openId") String openId, @Query("unionId") String unionId);

    /**
     * Takes no arguments; only the common parameters the client may add go with it.
     */
    @GET("client/unbind_weixin")
    Call<BaseResponseEntity> unBind();
}
