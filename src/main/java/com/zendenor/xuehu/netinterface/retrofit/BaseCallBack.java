/*
 * Turns Retrofit callbacks into an outcome based on the body's result code. A result of "0" goes
 * to onSuccess. A LoginExpired or Tologin code clears the stored app and web users and posts a
 * ReLoginEvent, without calling either subclass hook. Any other code, or a missing body or result,
 * ends in onFailure with a StateException carrying the HTTP status. Transport errors also reach
 * onFailure, tagged with the NetError code.
 */
package com.zendenor.xuehu.netinterface.retrofit;

import android.text.TextUtils;
import android.util.Log;

import com.zendenor.xuehu.model.Constant;
import com.zendenor.xuehu.model.StateException;
import com.zendenor.xuehu.model.event.ReLoginEvent;
import com.zendenor.xuehu.model.response.BaseResponseEntity;
import com.zendenor.xuehu.utils.SPHelp;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseCallBack<T extends BaseResponseEntity> implements Callback<T> {
    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        Log.i("XueHu", "netinterface.retrofit--BaseCallBack--onResponse()");
        BaseResponseEntity responseEntity = response.body();
        // A null body or an empty result is handled as an HTTP-level failure in the outer else
        // branch.
        if (responseEntity != null && !TextUtils.isEmpty(responseEntity.getResult())) {
            if ("0".equals(responseEntity.getResult())) {
                onSuccess(response);
            } else if (String.valueOf(Constant.Code.LoginExpired).equals(responseEntity.getResult()) ||
                    String.valueOf(Constant.Code.Tologin).equals(responseEntity.getResult())) {
                // Neither onSuccess nor onFailure runs on this path, so the posted ReLoginEvent is
                // the only signal a caller gets.
                SPHelp.getInstance().remove(Constant.SP.appUser);
                SPHelp.getInstance().remove(Constant.SP.webUser);
                EventBus.getDefault().post(new ReLoginEvent());
            } else {
                // The hook runs before onFailure, so a subclass sees the raw response first. The
                // StateException pairs the HTTP status (for example 200) with the server's msg
                // text.
                onHandleException(response);
                onFailure(new StateException(response.code(), responseEntity.getMsg()));
            }
        } else {
            String errorMessage = response.message();
            // Falls back to a fixed message when the HTTP status message is null or empty, so
            // onFailure always gets some text.
            if (errorMessage == null || errorMessage.isEmpty()) {
                errorMessage = "HTTP 返回实体为空";
            }
            onFailure(new StateException(response.code(), errorMessage));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // The throwable's message may be null, and the StateException then carries null as its
        // text.
        onFailure(new StateException(Constant.Code.NetError, t.getMessage()));
    }

    /**
     * Does nothing by default; subclasses override it to act on a non-zero, non-relogin result
     * code.
     */
    public void onHandleException(Response<T> response) {
    }

    public abstract void onSuccess(Response<T> response);

    /**
     * Receives failures from three paths: error result codes, empty bodies and transport errors.
     * The relogin path never reaches it.
     */
    public abstract void onFailure(StateException exception);
}
