/*
 * Declares the Retrofit GET endpoints for reading the newest app version and for reporting the
 * device's details. Each method only builds a Call, which sends nothing until it is executed or
 * enqueued.
 */
package com.zendenor.xuehu.netinterface.retrofit;

import com.zendenor.xuehu.model.response.BaseResponseEntity;
import com.zendenor.xuehu.model.response.UpdateVersionResponseEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface APPService {

    @GET("version")
    Call<UpdateVersionResponseEntity> getLatestVersion();

    /**
     * Each argument becomes one query parameter of login_info. Retrofit leaves out a parameter
     * whose value is null, so unknown fields can be passed as null.
     */
    @GET("login_info")
    Call<BaseResponseEntity> pushDeviceInfo(@Query("deviceId") String deviceId,
                                            @Query("channel") String channel,
                                            @Query("deviceType") String deviceType,
                                            @Query("deviceModel") String deviceModel,
                                            @Query("uuid") String uuid,
                                            @Query("connectType") String connectType,
                                            @Query("deviceMac") String deviceMac,
                                            @Query("deviceIp") String deviceIp);
}
