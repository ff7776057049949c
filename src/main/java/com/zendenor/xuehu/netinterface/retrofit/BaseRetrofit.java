/*
 * Lazily builds one shared Retrofit client and records the base URL it was built with, so later
 * calls can tell whether it is stale.
 */
package com.zendenor.xuehu.netinterface.retrofit;

import com.zendenor.xuehu.model.Config;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 功能：App 服务器的 Retrofit（Config.SERVER_URL + BaseOkHttpClient + Gson），服务器地址变化时重建
 */
public class BaseRetrofit {
    private static Retrofit retrofit;
    private static String baseUrl;

    /**
     * Synchronized so two threads cannot build instances at the same time.
     */
    public static synchronized Retrofit getInstance() {
        // Rebuilds when Config.SERVER_URL differs from the saved baseUrl; services already created
        // from the old instance keep the old server.
        if (retrofit == null || !Config.SERVER_URL.equals(baseUrl)) {
            baseUrl = Config.SERVER_URL;
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(BaseOkHttpClient.getInstance())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
