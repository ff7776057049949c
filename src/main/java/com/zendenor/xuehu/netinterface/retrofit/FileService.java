/*
 * Declares a download call whose full URL is supplied at call time instead of being fixed in an
 * annotation.
 */
package com.zendenor.xuehu.netinterface.retrofit;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface FileService {

    @Streaming
    @GET
    Call<ResponseBody> downloadFileWithDynamicUrlAsync(@Url String fileUrl);
}
