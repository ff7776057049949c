/*
 * Declares one GET endpoint that binds a mobile number, sending it with the message code mcode.
 */
package com.zendenor.xuehu.netinterface.retrofit;

import com.zendenor.xuehu.model.response.BindPhoneResponseEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface BindPhoneService {

    @GET("client/bind_mobile")
    Call<BindPhoneResponseEntity> getData(@Query("mobile") String mobile, @Query("mcode") String mcode);
}
