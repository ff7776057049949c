/*
 * Sends an mcode to IdentityByMessageService and passes the asynchronous result to the caller's
 * callback.
 */
package com.zendenor.xuehu.netinterface;

import com.zendenor.xuehu.model.response.IdentityByMessageResponseEntity;
import com.zendenor.xuehu.netinterface.retrofit.BaseCallBack;
import com.zendenor.xuehu.netinterface.retrofit.BaseRetrofit;
import com.zendenor.xuehu.netinterface.retrofit.IdentityByMessageService;

import retrofit2.Call;

public class IdentityByMessageAPI {  
	 public static void get(String mcode,
			BaseCallBack<IdentityByMessageResponseEntity> callBack) {  
        IdentityByMessageService retrofitService = BaseRetrofit.getInstance().create(IdentityByMessageService.class);  
        // The mcode is forwarded unchanged; enqueue returns at once, and the response reaches only
        // callBack.
        Call<IdentityByMessageResponseEntity> call = retrofitService.getData(mcode);
        call.enqueue(callBack);
    }  
}
