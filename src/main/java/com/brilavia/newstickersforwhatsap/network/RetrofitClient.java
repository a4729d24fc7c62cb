/*
 * Builds one OkHttpClient and one Retrofit.Builder when the class loads, then turns service
 * interfaces into Retrofit implementations on request. Every service shares that client, the base
 * URL from AppConstants and the Gson converter.
 */
package com.brilavia.newstickersforwhatsap.network;

import com.brilavia.newstickersforwhatsap.constants.AppConstants;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitClient {
    public static final RetrofitClient instance = new RetrofitClient();
    private static OkHttpClient httpClient;
    private static final Retrofit.Builder retrofitBuilder;

    static {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        // Connect, read and write each get 60 seconds, so a slow network waits up to a minute per
        // phase before the call fails.
        builder.connectTimeout(60L, TimeUnit.SECONDS);
        builder.readTimeout(60L, TimeUnit.SECONDS);
        builder.writeTimeout(60L, TimeUnit.SECONDS);
        RetrofitClient.httpClient = builder.build();
        Retrofit.Builder retrofit = new Retrofit.Builder();
        retrofit.baseUrl(AppConstants.getPixabayUrl());
        retrofit.client(httpClient);
        retrofit.addConverterFactory(GsonConverterFactory.create());
        retrofitBuilder = retrofit;
    }

    private RetrofitClient() {
    }

    public final <S> S createService(Class<S> serviceClass) {
        Intrinsics.checkNotNullParameter(serviceClass, "serviceClass");
        // A new Retrofit is built from the shared builder on each call, but every result still
        // uses httpClient.
        return retrofitBuilder.build().create(serviceClass);
    }
}
