package com.brilavia.newstickersforwhatsap.network;

import com.brilavia.newstickersforwhatsap.constants.AppConstants;

import i.e0.d.Intrinsics;

import j.OkHttpClient;

import java.util.concurrent.TimeUnit;

import m.Retrofit;

/**
 * Singleton. The static block builds one OkHttpClient and one Retrofit.Builder, and every service
 * shares them.
 */
public final class RetrofitClient {
    public static final RetrofitClient instance = new RetrofitClient();
    private static OkHttpClient httpClient;
    private static final Retrofit.Builder retrofitBuilder;

    static {
        OkHttpClient.Builder builder = new OkHttpClient().G();
        // Three 60-second timeouts are set on the shared client and apply to every service from
        // createService.
        builder.c(60L, TimeUnit.SECONDS);
        builder.H(60L, TimeUnit.SECONDS);
        builder.I(60L, TimeUnit.SECONDS);
        RetrofitClient.httpClient = builder.a();
        Retrofit.Builder retrofit = new Retrofit.Builder();
        retrofit.b(AppConstants.getPixabayUrl());
        retrofit.f(httpClient);
        retrofit.a(m.z.a.a.f());
        retrofitBuilder = retrofit;
    }

    private RetrofitClient() {
    }

    public final <S> S createService(Class<S> serviceClass) {
        Intrinsics.e(serviceClass, "serviceClass");
        // Every service is built from the single builder configured above, so they all share its
        // base URL and client.
        return retrofitBuilder.d().create(serviceClass);
    }
}
