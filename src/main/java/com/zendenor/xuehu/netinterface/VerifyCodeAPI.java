/*
 * Requests a verification code for a mobile number through VerifyCodeService and reports the
 * outcome asynchronously to the caller's Callback as a BaseResponseEntity; the number is not
 * validated here.
 */
package com.zendenor.xuehu.netinterface;

import com.zendenor.xuehu.model.response.BaseResponseEntity;
import com.zendenor.xuehu.netinterface.retrofit.BaseRetrofit;
import com.zendenor.xuehu.netinterface.retrofit.VerifyCodeService;

import retrofit2.Call;
import retrofit2.Callback;

public class VerifyCodeAPI {

    /**
     * 获取手机验证码
     */
    public static void getVerifyCode(String mobileNumber, Callback<BaseResponseEntity> callback) {

        VerifyCodeService service = BaseRetrofit.getInstance().create(VerifyCodeService.class);
        Call<BaseResponseEntity> call = service.getVerifyCode(mobileNumber);
        call.enqueue(callback);
    }
}
