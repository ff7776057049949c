/*
 * Declares one GET endpoint that unbinds the account's mobile number, sending the argument as the
 * unbind query parameter.
 */
package com.zendenor.xuehu.netinterface.retrofit;

import com.zendenor.xuehu.model.response.BaseResponseEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AccountUnbindService {
    @GET("client/unbind_mobile")
    Call<BaseResponseEntity> getData(@Query("unbind") String type);
}
