/*
 * Sends a logout request and, as a separate step, clears the locally stored app and web user
 * records. logout does not clear local data itself, so callers must call clearLocalUserInfo on
 * their own.
 */
package com.zendenor.xuehu.netinterface;

import com.zendenor.xuehu.model.Constant;
import com.zendenor.xuehu.model.response.BaseResponseEntity;
import com.zendenor.xuehu.netinterface.retrofit.BaseRetrofit;
import com.zendenor.xuehu.netinterface.retrofit.LogoutService;
import com.zendenor.xuehu.utils.SPHelp;

import retrofit2.Call;
import retrofit2.Callback;

public class LogoutAPI {

    public static void logout(Callback<BaseResponseEntity> callback) {

        LogoutService service = BaseRetrofit.getInstance().create(LogoutService.class);
        Call<BaseResponseEntity> call = service.logout();
        call.enqueue(callback);
    }

    public static void clearLocalUserInfo() {

        // Both keys are removed locally, and no request is sent.
        SPHelp.getInstance().remove(Constant.SP.appUser);
        SPHelp.getInstance().remove(Constant.SP.webUser);
    }
}
