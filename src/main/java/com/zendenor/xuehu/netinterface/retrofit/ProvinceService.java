/*
 * Declares one GET endpoint, with no arguments, that lists provinces.
 */
package com.zendenor.xuehu.netinterface.retrofit;

import com.zendenor.xuehu.model.response.ProvinceResponseEntity;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ProvinceService {

    @GET("province")
    Call<ProvinceResponseEntity> queryProvince();
}
