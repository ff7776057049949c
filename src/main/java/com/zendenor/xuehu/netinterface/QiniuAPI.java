/*
 * Requests a token through QiniuService on the shared Retrofit instance and delivers it
 * asynchronously to the caller's Callback; no token is kept here.
 */
package com.zendenor.xuehu.netinterface;

import com.zendenor.xuehu.model.response.QiniuTokenResponseEntity;
import com.zendenor.xuehu.netinterface.retrofit.BaseRetrofit;
import com.zendenor.xuehu.netinterface.retrofit.QiniuService;

import retrofit2.Call;
import retrofit2.Callback;

public class QiniuAPI {

    public static void getToken(Callback<QiniuTokenResponseEntity> callback) {

        QiniuService service = BaseRetrofit.getInstance().create(QiniuService.class);
        Call<QiniuTokenResponseEntity> call = service.getToken();
        call.enqueue(callback);
    }

}
