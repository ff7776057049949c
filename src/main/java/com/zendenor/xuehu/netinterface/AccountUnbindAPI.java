/*
 * Sends the account-unbind request through the shared Retrofit instance and passes the
 * asynchronous result to the caller's callback.
 */
package com.zendenor.xuehu.netinterface;

import com.zendenor.xuehu.model.response.BaseResponseEntity;
import com.zendenor.xuehu.netinterface.retrofit.AccountUnbindService;
import com.zendenor.xuehu.netinterface.retrofit.BaseCallBack;
import com.zendenor.xuehu.netinterface.retrofit.BaseRetrofit;

import retrofit2.Call;

public class AccountUnbindAPI {
    public static void unbind(BaseCallBack<BaseResponseEntity> callBack) {
        AccountUnbindService retrofitService = BaseRetrofit.getInstance().create(AccountUnbindService.class);
        // The literal "unbind" is the only argument passed to getData.
        Call<BaseResponseEntity> call = retrofitService.getData("unbind");
        call.enqueue(callBack);
    }
}
