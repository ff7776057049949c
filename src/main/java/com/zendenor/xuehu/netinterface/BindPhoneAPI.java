/*
 * Sends phone_number and mcode to BindPhoneService and passes the asynchronous result to the given
 * callback.
 */
package com.zendenor.xuehu.netinterface;

import com.zendenor.xuehu.model.response.BindPhoneResponseEntity;
import com.zendenor.xuehu.netinterface.retrofit.BaseCallBack;
import com.zendenor.xuehu.netinterface.retrofit.BaseRetrofit;
import com.zendenor.xuehu.netinterface.retrofit.BindPhoneService;

import retrofit2.Call;

public class BindPhoneAPI {
	 public static void get(String phone_number, String mcode,
			BaseCallBack<BindPhoneResponseEntity> callBack) {  
        BindPhoneService retrofitService = BaseRetrofit.getInstance().create(BindPhoneService.class);  
        // Both strings go to getData in the order received; because the call is enqueued, this
        // method returns before any response.
        Call<BindPhoneResponseEntity> call = retrofitService.getData(phone_number, mcode);
        call.enqueue(callBack);
    }  
}
