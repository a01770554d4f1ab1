package com.rallalio.englishstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rallalio.englishstore.bean.TranslateResponse;
import com.rallalio.englishstore.net.ApiService;
import com.rallalio.mylibrary.net.observer.BaseObserver;

import java.net.ServerSocket;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TranslateTest {

    @Before
    public void setUp() {
        Host.server();
    }

    /** Both directions through the server, the empty-field toast, and both copy buttons. */
    @Test
    public void translatesBothWaysAndCopies() {
        TranslateActivity screen = Robolectric.buildActivity(TranslateActivity.class).setup().get();
        EditText origin = screen.findViewById(R.id.originEt);
        TextView result = screen.findViewById(R.id.translateResultTv);
        TextView direction = screen.findViewById(R.id.translateTv);
        View translate = screen.findViewById(R.id.translateButton);
        View progress = screen.findViewById(R.id.progress);

        translate.performClick();
        assertEquals("请输入要翻译的原文", ShadowToast.getTextOfLatestToast());
        assertNotEquals(View.VISIBLE, progress.getVisibility());

        origin.setText("I love my cat");
        translate.performClick();
        Host.await(() -> result.getText().length() > 0);
        assertEquals("我爱我的猫", result.getText().toString());
        assertEquals(View.GONE, progress.getVisibility());

        direction.performClick();
        origin.setText("我喜欢读书");
        translate.performClick();
        Host.await(() -> !result.getText().toString().equals("我爱我的猫"));
        assertEquals("i like read book", result.getText().toString());

        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        screen.findViewById(R.id.copy1).performClick();
        assertEquals("我喜欢读书", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        screen.findViewById(R.id.copy2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("i like read book", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * What BaseObserver hands to onFail for a translate call that fails the way Retrofit, Gson and
     * OkHttp fail: answer (if any) stands in for the server's reply.
     */
    private String failureOf(String baseUrl, Interceptor answer) {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        if (answer != null) {
            client.addInterceptor(answer);
        }
        ApiService api = new Retrofit.Builder().baseUrl(baseUrl).client(client.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(ApiService.class);
        String[] failure = new String[1];
        api.translate(Map.of("text", "hello", "from", "en", "to", "zh"))
                .blockingSubscribe(new BaseObserver<TranslateResponse>() {
                    @Override
                    public void onSuccess(TranslateResponse response) {
                        failure[0] = "success: " + response.getText();
                    }

                    @Override
                    public void onFail(String message) {
                        failure[0] = message;
                    }
                });
        return failure[0];
    }

    private static Interceptor reply(int code, String body) {
        return chain -> new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                .code(code).message("reply")
                .body(ResponseBody.create(MediaType.get("application/json"), body)).build();
    }

    /** BaseObserver: no server, an error status without a message, and three kinds of bad JSON. */
    @Test
    public void failuresMapToTheirMessages() throws Exception {
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        assertEquals("网络连接失败，请检查网络", failureOf("http://127.0.0.1:" + closed, null));
        String host = "http://127.0.0.1:1";
        assertEquals("服务器异常，请稍后重试", failureOf(host, reply(500, "<html>Bad Gateway</html>")));
        assertEquals("数据解析失败", failureOf(host, reply(200, "<html>ok</html>")));
        assertEquals("数据解析失败", failureOf(host, reply(200, "{\"text\":")));
        assertEquals("数据解析失败", failureOf(host, reply(200, "[\"hello\"]")));
    }
}
