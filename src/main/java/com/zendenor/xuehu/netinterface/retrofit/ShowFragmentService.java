/*
 * Retrofit interface with two GET endpoints, each returning its own response entity: index takes
 * an areaId query parameter, and offline_course takes an id.
 */
package com.zendenor.xuehu.netinterface.retrofit;

import com.zendenor.xuehu.model.response.OfflineCourseResponseEntity;
import com.zendenor.xuehu.model.response.ShowFragmentResponseEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ShowFragmentService {
    @GET("index")
    Call<ShowFragmentResponseEntity> getData(@Query("areaId") String areaId);

    @GET("offline_course")
    Call<OfflineCourseResponseEntity> getOfflineCourse(@Query("id") String id);
}
