/*
 * Declares a login GET endpoint that sends a mobile number and its message code mcode.
 */
package com.zendenor.xuehu.netinterface.retrofit;

import com.zendenor.xuehu.model.response.LoginResponseEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface LoginByVerifyCodeService {

    @GET("login")
    Call<LoginResponseEntity> login(@Query("mobile") String mobile, @Query("mcode") String messageCode);
}
