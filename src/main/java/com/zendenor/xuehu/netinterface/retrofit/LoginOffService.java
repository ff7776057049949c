/*
 * Declares a client/logoff call that sends a userId. LogoutService hits the same path without it.
 */
package com.zendenor.xuehu.netinterface.retrofit;

import com.zendenor.xuehu.model.response.BaseResponseEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface LoginOffService {

    @GET("client/logoff")
    Call<BaseResponseEntity> loginOff(@Query("userId") String userId);
}
