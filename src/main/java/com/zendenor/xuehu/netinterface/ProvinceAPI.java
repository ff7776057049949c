/*
 * Requests the province list through ProvinceService on the shared Retrofit instance and hands the
 * asynchronous result to the given BaseCallBack, which enqueue accepts as a Retrofit Callback.
 */
package com.zendenor.xuehu.netinterface;

import com.zendenor.xuehu.model.response.ProvinceResponseEntity;
import com.zendenor.xuehu.netinterface.retrofit.BaseCallBack;
import com.zendenor.xuehu.netinterface.retrofit.BaseRetrofit;
import com.zendenor.xuehu.netinterface.retrofit.ProvinceService;

import retrofit2.Call;

public class ProvinceAPI {
    public static void queryProvince(BaseCallBack<ProvinceResponseEntity> callback) {
        ProvinceService service = BaseRetrofit.getInstance().create(ProvinceService.class);
        Call<ProvinceResponseEntity> call = service.queryProvince();
        call.enqueue(callback);
    }
}
