/*
 * Declares one GET endpoint, with no arguments, that returns the courses/my_order_list data.
 */
package com.zendenor.xuehu.netinterface.retrofit;

import com.zendenor.xuehu.model.response.CourseFragmentResponseEntity;

import retrofit2.Call;
import retrofit2.http.GET;

public interface CourseFragmentService {

    @GET("courses/my_order_list")
    Call<CourseFragmentResponseEntity> getData();
}
