/*
 * Builds the Retrofit client behind ApiService, parsing JSON with Gson and returning RxJava 2
 * Observables.
 */
package com.braritor.shoppingguide.network;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 接口创建：系统属性 api.base.url 设置时替换传入的地址
 */
public class ApiFactory {
    /**
     * Default base address, passed by every shown caller.
     */
    public static final String HOST = "http://api.shop.example/";

    /**
     * A new Retrofit instance is built on every call; when the system property is set, its value
     * is used in place of the argument.
     */
    public static ApiService create(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("api.base.url", baseUrl))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
