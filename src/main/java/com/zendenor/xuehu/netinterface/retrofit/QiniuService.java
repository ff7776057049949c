/*
 * Declares one GET endpoint, with no arguments, that returns an upload token as
 * QiniuTokenResponseEntity.
 */
package com.zendenor.xuehu.netinterface.retrofit;

import com.zendenor.xuehu.model.response.QiniuTokenResponseEntity;

import retrofit2.Call;
import retrofit2.http.GET;

public interface QiniuService {

    @GET("thirdpart/qiniu/uptoken")
    Call<QiniuTokenResponseEntity> getToken();

}
