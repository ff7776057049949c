/*
 * Declares a client/logoff call with no arguments.
 */
package com.zendenor.xuehu.netinterface.retrofit;

import com.zendenor.xuehu.model.response.BaseResponseEntity;

import retrofit2.Call;
import retrofit2.http.GET;

public interface LogoutService {

    @GET("client/logoff")
    Call<BaseResponseEntity> logout();
}
