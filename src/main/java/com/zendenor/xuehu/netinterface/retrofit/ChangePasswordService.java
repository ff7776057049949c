/*
 * Declares one GET endpoint that changes the password, sending the old and new values as query
 * parameters.
 */
package com.zendenor.xuehu.netinterface.retrofit;

import com.zendenor.xuehu.model.response.ChangePasswordResponseEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ChangePasswordService {

    @GET("client/modify_pwd")
    Call<ChangePasswordResponseEntity> getData(@Query("oldPwd") String oldPwd, @Query("newPwd") String newPwd);
}
