/*
 * Declares a client/verify_identity call that sends a pwd. IdentityByMessageService uses the same
 * path but sends mcode instead.
 */
package com.zendenor.xuehu.netinterface.retrofit;

import com.zendenor.xuehu.model.response.IdentityValidateResponseEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IdentityValidateService {

    @GET("client/verify_identity")
    Call<IdentityValidateResponseEntity> getData(@Query("pwd") String pwd);
}
