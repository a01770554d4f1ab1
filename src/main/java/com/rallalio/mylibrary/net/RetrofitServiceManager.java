/*
 * Builds a single OkHttp client with 15-second connect, read and write timeouts and two
 * interceptors. It wraps that client in Retrofit with Gson conversion and RxJava 2 call adapters,
 * and create hands out service proxies. The Holder idiom builds the instance at the first
 * getInstance call, so the api.host property is read only once, and setting it afterwards changes
 * nothing.
 */
package com.rallalio.mylibrary.net;

import com.rallalio.englishstore.net.intercepter.HeaderInterceptor;
import com.rallalio.englishstore.net.intercepter.LoggingInterceptor;
import com.rallalio.mylibrary.BuildConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit instance of the app. The base URL is BuildConfig.API_HOST unless the system
 * property "api.host" names another server.
 */
public class RetrofitServiceManager {

    private static final int TIMEOUT_SECONDS = 15;

    private final Retrofit retrofit;

    private RetrofitServiceManager() {
        // Application interceptors run in the order they are added, so the logging interceptor
        // sees each request after HeaderInterceptor has added its header.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(new LoggingInterceptor())
                .build();
        // Retrofit rejects a base URL that does not end in "/", so both the api.host property and
        // BuildConfig.API_HOST must keep the trailing slash.
        retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(System.getProperty("api.host", BuildConfig.API_HOST))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Built on first use; the holder class makes that thread-safe.
     */
    private static class Holder {
        private static final RetrofitServiceManager INSTANCE = new RetrofitServiceManager();
    }

    public static RetrofitServiceManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Returns a proxy for the interface. Each call runs through the shared client, so every call
     * gets the same timeouts and headers.
     */
    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
