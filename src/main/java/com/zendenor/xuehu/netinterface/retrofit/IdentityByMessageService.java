/*
 * Declares a client/verify_identity call that sends a message code. IdentityValidateService uses
 * the same path but sends pwd instead.
 */
package com.zendenor.xuehu.netinterface.retrofit;

import com.zendenor.xuehu.model.response.IdentityByMessageResponseEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IdentityByMessageService {

    @GET("client/verify_identity")
    Call<IdentityByMessageResponseEntity> getData(@Query("mcode") String mcode);
}
