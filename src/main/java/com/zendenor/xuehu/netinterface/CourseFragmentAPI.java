/*
 * Fetches CourseFragmentResponseEntity data through CourseFragmentService without parameters and
 * passes the asynchronous result to the callback.
 */
package com.zendenor.xuehu.netinterface;

import com.zendenor.xuehu.model.response.CourseFragmentResponseEntity;
import com.zendenor.xuehu.netinterface.retrofit.BaseCallBack;
import com.zendenor.xuehu.netinterface.retrofit.BaseRetrofit;
import com.zendenor.xuehu.netinterface.retrofit.CourseFragmentService;

import retrofit2.Call;

public class CourseFragmentAPI {  
	 public static void get(
			BaseCallBack<CourseFragmentResponseEntity> callBack) {  
        CourseFragmentService retrofitService = BaseRetrofit.getInstance().create(CourseFragmentService.class);  
        // Each call creates a new service proxy and request, so nothing is cached between calls.
        Call<CourseFragmentResponseEntity> call = retrofitService.getData();
        call.enqueue(callBack);
    }  
}
