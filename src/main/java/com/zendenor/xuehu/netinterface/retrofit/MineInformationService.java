/*
 * Declares one GET endpoint that saves the editable profile fields as query parameters.
 */
package com.zendenor.xuehu.netinterface.retrofit;

import com.zendenor.xuehu.model.response.BaseResponseEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MineInformationService {
    /**
     * The Java name nickName maps to the key nickname. Retrofit omits any field passed as null, so
     * a caller can send only the fields it sets.
     */
    @GET("client/personal_info_edit")
    Call<BaseResponseEntity> saveInformation(@Query("headUrl") String headUrl,
                                             @Query("nickname") String nickName,
                                             @Query("sex") String sex,
                                             @Query("provinceId") String provinceId,
                                             @Query("cityId") String cityId,
                                             @Query("company") String company,
                                             @Query("department") String department,
                                             @Query("duty") String duty);
}
