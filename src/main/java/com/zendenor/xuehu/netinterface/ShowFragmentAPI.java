/*
 * Loads two data sets for an area id through ShowFragmentService on the shared Retrofit instance.
 * get fetches ShowFragmentResponseEntity data and writes a trace log first, and getOfflineCourse
 * fetches OfflineCourseResponseEntity data. Both report asynchronously to a BaseCallBack.
 */
package com.zendenor.xuehu.netinterface;

import android.util.Log;

import com.zendenor.xuehu.model.response.OfflineCourseResponseEntity;
import com.zendenor.xuehu.model.response.ShowFragmentResponseEntity;
import com.zendenor.xuehu.netinterface.retrofit.BaseCallBack;
import com.zendenor.xuehu.netinterface.retrofit.BaseRetrofit;
import com.zendenor.xuehu.netinterface.retrofit.ShowFragmentService;

import retrofit2.Call;

public class ShowFragmentAPI {
    public static void get(String areaId, BaseCallBack<ShowFragmentResponseEntity> callback) {
        // Writes an info-level log line under the tag XueHu on every call, before the request is
        // built.
        Log.i("XueHu","netinterface--ShowFragmentAPI--get()");
        ShowFragmentService service = BaseRetrofit.getInstance().create(ShowFragmentService.class);
        Call<ShowFragmentResponseEntity> call = service.getData(areaId);
        call.enqueue(callback);
    }

    public static void getOfflineCourse(String areaId, BaseCallBack<OfflineCourseResponseEntity> callback) {
        ShowFragmentService service = BaseRetrofit.getInstance().create(ShowFragmentService.class);
        Call<OfflineCourseResponseEntity> call = service.getOfflineCourse(areaId);
        call.enqueue(callback);
    }
}
