/*
 * Declares one GET endpoint that lists the cities for the provinceId given.
 */
package com.zendenor.xuehu.netinterface.retrofit;

import com.zendenor.xuehu.model.response.CityResponseEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CityService {

    @GET("city")
    Call<CityResponseEntity> queryCity(@Query("provinceId") String provinceId);
}
