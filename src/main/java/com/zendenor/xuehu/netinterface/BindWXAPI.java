/*
 * Binds or unbinds a WeChat account through BindWXService; each method enqueues one request whose
 * outcome reaches only the given callback.
 */
package com.zendenor.xuehu.netinterface;

import com.zendenor.xuehu.model.response.BaseResponseEntity;
import com.zendenor.xuehu.netinterface.retrofit.BaseCallBack;
import com.zendenor.xuehu.netinterface.retrofit.BaseRetrofit;
import com.zendenor.xuehu.netinterface.retrofit.BindWXService;

import retrofit2.Call;

/**
 * 绑定微信号
 */
public class BindWXAPI {

    /**
     * openId and unionId are passed on as received, with no check for empty values.
     */
    public static void bindWechat(String openId, String unionId, BaseCallBack<BaseResponseEntity> callback) {
        BindWXService retrofitService = BaseRetrofit.getInstance().create(BindWXService.class);
        Call<BaseResponseEntity> call= retrofitService.bind(openId,unionId);
        call.enqueue(callback);
    }

    /**
     * Takes no account identifiers, so the request carries none from this method.
     */
    public static void unBindWechat(BaseCallBack<BaseResponseEntity> callback) {
        BindWXService retrofitService = BaseRetrofit.getInstance().create(BindWXService.class);
        Call<BaseResponseEntity> call= retrofitService.unBind();
        call.enqueue(callback);
    }
}
