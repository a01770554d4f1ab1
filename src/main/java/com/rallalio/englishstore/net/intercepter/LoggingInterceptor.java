package com.rallalio.englishstore.net.intercepter;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * description： 请求日志拦截器
 */
public class LoggingInterceptor implements Interceptor {
    /**
     * Forwards the request unchanged and returns the response as received.
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        return chain.proceed(request);
    }
}
