/*
 * Declares one GET endpoint that changes the mobile number, sending it with the message code
 * mcode.
 */
package com.zendenor.xuehu.netinterface.retrofit;

import com.zendenor.xuehu.model.response.ChangePhoneResponseEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ChangePhoneService {

    @GET("client/modify_mobile")
    Call<ChangePhoneResponseEntity> getData(@Query("mobile") String mobile, @Query("mcode") String mcode);
}
