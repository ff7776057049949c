/*
 * Sends the old and new passwords to ChangePasswordService and passes the asynchronous result to
 * the caller's callback.
 */
package com.zendenor.xuehu.netinterface;

import com.zendenor.xuehu.model.response.ChangePasswordResponseEntity;
import com.zendenor.xuehu.netinterface.retrofit.BaseCallBack;
import com.zendenor.xuehu.netinterface.retrofit.BaseRetrofit;
import com.zendenor.xuehu.netinterface.retrofit.ChangePasswordService;

import retrofit2.Call;

public class ChangePasswordAPI {  
	 public static void get(String old_pwd, String new_pwd,
			BaseCallBack<ChangePasswordResponseEntity> callBack) {  
        ChangePasswordService retrofitService = BaseRetrofit.getInstance().create(ChangePasswordService.class);  
        // Both strings are forwarded unchanged, old first, with no comparison or validation here.
        Call<ChangePasswordResponseEntity> call = retrofitService.getData(old_pwd, new_pwd);
        call.enqueue(callBack);
    }  
}
