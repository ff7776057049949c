/*
 * Sends one log-off request for the given user id through LoginOffService on the shared Retrofit
 * instance, and delivers the result asynchronously to the caller's Callback.
 */
package com.zendenor.xuehu.netinterface;

import com.zendenor.xuehu.model.response.BaseResponseEntity;
import com.zendenor.xuehu.netinterface.retrofit.BaseRetrofit;
import com.zendenor.xuehu.netinterface.retrofit.LoginOffService;

import retrofit2.Call;
import retrofit2.Callback;

public class LogOffAPI {


    public static void loginOff(String userId, Callback<BaseResponseEntity> callback){
        LoginOffService service = BaseRetrofit.getInstance().create(LoginOffService.class);
        Call<BaseResponseEntity> call = service.loginOff(userId);
call.enqueue(callback);
    }
}
