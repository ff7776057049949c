/*
 * Retrofit endpoint that asks phone_msg to send a verification code to the given phone number.
 */
package com.zendenor.xuehu.netinterface.retrofit;

import com.zendenor.xuehu.model.response.BaseResponseEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface VerifyCodeService {

    @GET("phone_msg")
    Call<BaseResponseEntity> getVerifyCode(@Query("phone") String phone);

}
