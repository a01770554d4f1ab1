/*
 * Adds an "authentication" header to each request passing through this OkHttp interceptor. The
 * header is built from the app id and the install channel, plus the stored uid and access token
 * when the "user" preferences mark the user as logged in, all Base64-encoded behind a "user "
 * prefix.
 */
package com.rallalio.englishstore.net.intercepter;

import com.rallalio.englishstore.App;
import com.rallalio.englishstore.BuildConfig;
import com.rallalio.mylibrary.channel.WalleChannelReader;
import com.rallalio.englishstore.util.Base64Utils;
import com.rallalio.englishstore.util.SPUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * description： 请求头信息拦截器
 */
public class HeaderInterceptor implements Interceptor {

    private SPUtils spUtils = new SPUtils(App.getInstance(), "user");

    @Override
    public Response intercept(Chain chain) throws IOException {

        String channelName = WalleChannelReader.getChannel(App.getInstance());

        Request request;

        // The login flag is read on every call, so logging in or out changes the header from the
        // next request on. With uid 42 and token t, the encoded text is
        // APP_ID-channel-english-42-t.
        if (spUtils.getBoolean("isLogin", false)) {
            String token = spUtils.getString("access_token", "");
            int uid = spUtils.getInt("uid", 0);
            request = chain.request().newBuilder()
                    .addHeader("authentication", "user " + Base64Utils.encodeToString(BuildConfig.APP_ID + "-" + channelName + "-english-" + uid + "-" + token).trim())
                    .build();
        } else {
            // Without login the uid and token are left out, leaving APP_ID-channel-english.
            request = chain.request().newBuilder()
                    .addHeader("authentication", "user " + Base64Utils.encodeToString(BuildConfig.APP_ID + "-" + channelName + "-english").trim())
                    .build();
        }

        return chain.proceed(request);
    }
}
