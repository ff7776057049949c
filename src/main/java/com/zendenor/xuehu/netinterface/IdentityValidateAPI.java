/*
 * Sends the login password to IdentityValidateService and passes the asynchronous result to the
 * caller's callback.
 */
package com.zendenor.xuehu.netinterface;

import com.zendenor.xuehu.model.response.IdentityValidateResponseEntity;
import com.zendenor.xuehu.netinterface.retrofit.BaseCallBack;
import com.zendenor.xuehu.netinterface.retrofit.BaseRetrofit;
import com.zendenor.xuehu.netinterface.retrofit.IdentityValidateService;

import retrofit2.Call;

public class IdentityValidateAPI {  
	 public static void get(String Login_password,
			BaseCallBack<IdentityValidateResponseEntity> callBack) {  
        IdentityValidateService retrofitService = BaseRetrofit.getInstance().create(IdentityValidateService.class);  
        // The password is forwarded unchanged with no local validation; because the call is
        // enqueued, this returns before any response.
        Call<IdentityValidateResponseEntity> call = retrofitService.getData(Login_password);
        call.enqueue(callBack);
    }  
}
