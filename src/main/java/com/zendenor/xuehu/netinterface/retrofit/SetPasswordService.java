/*
 * Retrofit endpoint that sets the password by sending it as the pwd query parameter on a GET to
 * client/set_pwd.
 */
package com.zendenor.xuehu.netinterface.retrofit;

import com.zendenor.xuehu.model.response.SetPasswordResponseEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SetPasswordService {

    @GET("client/set_pwd")
    Call<SetPasswordResponseEntity> getData(@Query("pwd") String password);


}
