/*
 * Sends a new password in one request through SetPasswordService and passes the asynchronous
 * result to the given BaseCallBack; the password is not checked or stored here.
 */
package com.zendenor.xuehu.netinterface;

import com.zendenor.xuehu.model.response.SetPasswordResponseEntity;
import com.zendenor.xuehu.netinterface.retrofit.BaseCallBack;
import com.zendenor.xuehu.netinterface.retrofit.BaseRetrofit;
import com.zendenor.xuehu.netinterface.retrofit.SetPasswordService;

import retrofit2.Call;

public class SetPasswordAPI {

    public static void get(String password,BaseCallBack<SetPasswordResponseEntity> callBack) {
        SetPasswordService service = BaseRetrofit.getInstance().create(SetPasswordService.class);
        Call<SetPasswordResponseEntity> call = service.getData(password);
        call.enqueue(callBack);
    }
}
