/*
 * Requests the cities of one province through CityService and passes the asynchronous result to
 * the callback.
 */
package com.zendenor.xuehu.netinterface;

import com.zendenor.xuehu.model.response.CityResponseEntity;
import com.zendenor.xuehu.netinterface.retrofit.BaseCallBack;
import com.zendenor.xuehu.netinterface.retrofit.BaseRetrofit;
import com.zendenor.xuehu.netinterface.retrofit.CityService;

import retrofit2.Call;

/**
 * 按省份查询城市
 */
public class CityAPI {

    public static void queryCity(String provinceId, BaseCallBack<CityResponseEntity> callback) {
        CityService retrofitService = BaseRetrofit.getInstance().create(CityService.class);
        // provinceId is forwarded as given; this method neither checks it nor caches results.
        Call<CityResponseEntity> call= retrofitService.queryCity(provinceId);
        call.enqueue(callback);
    }
}
