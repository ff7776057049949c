/*
 * Sends mobile and mcode to ChangePhoneService and passes the asynchronous result to the caller's
 * callback.
 */
package com.zendenor.xuehu.netinterface;

import com.zendenor.xuehu.model.response.ChangePhoneResponseEntity;
import com.zendenor.xuehu.netinterface.retrofit.BaseCallBack;
import com.zendenor.xuehu.netinterface.retrofit.BaseRetrofit;
import com.zendenor.xuehu.netinterface.retrofit.ChangePhoneService;

import retrofit2.Call;

public class ChangePhoneAPI {  
	 public static void get(String mobile, String mcode,
			BaseCallBack<ChangePhoneResponseEntity> callBack) {  
        ChangePhoneService retrofitService = BaseRetrofit.getInstance().create(ChangePhoneService.class);  
        // Enqueueing means this returns at once; success and failure arrive only through callBack.
        Call<ChangePhoneResponseEntity> call = retrofitService.getData(mobile, mcode);
        call.enqueue(callBack);
    }  
}
