/*
 * Robolectric tests of the login paths: the choice sheet, code and password login in
 * LoginActivity, WeChat and QQ results, and the request header. Each test calls Host.server()
 * first and registers on the default EventBus, so onLogin collects every AuthResponse posted after
 * a login. Assertions check the user preferences, toasts, dialogs, logs and started activities.
 * Where a step depends on a server reply, the test waits with Host.await on a condition instead of
 * asserting right after the tap.
 */
package com.rallalio.englishstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.rallalio.englishstore.login.LoginActivity;
import com.rallalio.englishstore.util.DeviceUtils;
import com.rallalio.englishstore.wxapi.WXEntryActivity;
import com.rallalio.mylibrary.bean.v2.AuthResponse;
import com.rallalio.mylibrary.util.SPUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.rallalio.englishstore.net.HttpEngine;
import com.rallalio.englishstore.net.intercepter.HeaderInterceptor;
import com.rallalio.mylibrary.channel.WalleChannelReader;
import com.rallalio.mylibrary.net.observer.BaseObserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/** Logins: the sheet, LoginActivity, the WeChat and QQ results. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * JUnit builds a new instance for each test, so this list starts empty every time.
     */
    private final List<AuthResponse> events = new ArrayList<>();
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Runs before each test. Later calls to Host.server() give access to state such as the SMS
        // code a test must type.
        Host.server();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering matters because EventBus.getDefault() outlives the test, and an old
        // instance would otherwise keep receiving the next test's posts.
        EventBus.getDefault().unregister(this);
    }

    /**
     * No thread mode is given, so EventBus uses its default and delivers on whichever thread posts
     * the event.
     */
    @Subscribe
    public void onLogin(AuthResponse user) {
        events.add(user);
    }

    /**
     * Relies on login() showing the sheet as the newest dialog Robolectric has recorded.
     */
    private Dialog openSheet(com.rallalio.englishstore.base.BaseActivity screen) {
        screen.login();
        return ShadowDialog.getLatestDialog();
    }

    private void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Idling the main looper runs the work the click posted, such as toasts, dialogs and
        // activity starts, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the text directly, with no key events.
     */
    private void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The login sheet of a screen other than the main one. */
    @Test
    public void loginSheetOffersWeChatPhoneAndQq() {
        TranslateActivity screen = Robolectric.buildActivity(TranslateActivity.class).setup().get();
        Dialog sheet = openSheet(screen);
        shadowOf(Looper.getMainLooper()).idle();
        // Each choice spans the screen minus 24 dp on each side. At density 2.0, dip2px(24) is
        // (int)(48 + 0.5) = 48, so a 720 px screen expects 720 − 96 = 624 px.
        int width = screen.getResources().getDisplayMetrics().widthPixels - 2 * DeviceUtils.dip2px(24);
        for (int choice : new int[] {R.id.wxLogin, R.id.qqLogin, R.id.phoneLogin}) {
            assertEquals(width, sheet.findViewById(choice).getWidth());
        }
        // The WeChat choice must close the sheet and show the toast for a missing client, since
        // none is installed in the test environment.
        sheet.findViewById(R.id.wxLogin).performClick();
        assertEquals("您还未安装微信客户端！", ShadowToast.getTextOfLatestToast());
        assertFalse(sheet.isShowing());

        // The sheet is opened again for each choice because every choice dismisses it.
        sheet = openSheet(screen);
        sheet.findViewById(R.id.phoneLogin).performClick();
        // getNextStartedActivity takes the oldest intent the shadow recorded, which is the
        // phone-login screen here.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertFalse(sheet.isShowing());

        sheet = openSheet(screen);
        sheet.findViewById(R.id.qqLogin).performClick();
        assertFalse(sheet.isShowing());
        // The QQ path shows no toast, so the test looks for the not-installed message under the
        // QqUtils log tag.
        assertTrue(ShadowLog.getLogsForTag("QqUtils").stream()
                .anyMatch(log -> log.msg.contains("QQ客户端未安装")));
    }

    /** Code login, with the agreement and empty-field checks before it. */
    @Test
    public void codeLoginStoresTheLoginAndPostsTheEvent() {
        String mobile = "13800138000";
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(screen, R.id.phoneEdit, mobile);
        tap(screen, R.id.getCodeTv);
        Host.await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The test cannot receive an SMS, so it asks the server for the code it issued to this
        // number.
        String code = Host.server().smsCode(mobile);

        // Clears the recorded dialogs. The null check below then proves that neither rejected tap
        // opened any dialog, such as a loading dialog.
        ShadowDialog.reset();
        tap(screen, R.id.loginTv);
        // The agreement check comes before field validation: the code is still empty, yet the
        // agreement message wins.
        assertEquals("请先阅读并同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        tap(screen, R.id.userAgreementLayout);
        tap(screen, R.id.loginTv);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // With the agreement ticked and the code filled in, the tap reaches the server. A
        // successful login ends by finishing the screen.
        type(screen, R.id.codeEdit, code);
        tap(screen, R.id.loginTv);
        Host.await(screen::isFinishing);
        assertTrue(SPUtils.isLogin(app));
        assertEquals(1, events.size());
        // Reads the "user" file directly, which pins the key name under which the posted token is
        // stored.
        assertEquals(events.get(0).getToken(),
                app.getSharedPreferences("user", Context.MODE_PRIVATE).getString("access_token", null));
        // A null code afterwards shows that the successful login used the code up.
        assertNull(Host.server().smsCode(mobile));
    }

    /** Password login with the test account. */
    @Test
    public void passwordLoginStoresTheLoginAndPostsTheEvent() {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Switches the form to account and password, reusing the same phone field for the account
        // name.
        tap(screen, R.id.accountLoginTv);
        type(screen, R.id.phoneEdit, "demo");
        tap(screen, R.id.userAgreementLayout);
        tap(screen, R.id.loginTv);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.pswEdit, "demo1234");
        tap(screen, R.id.loginTv);
        Host.await(screen::isFinishing);
        assertTrue(SPUtils.isLogin(app));
        assertEquals(1, events.size());
    }

    /** The server's failure text is shown and nothing is stored. */
    @Test
    public void wrongCodeOrPasswordShowsTheFailureAndStaysLoggedOut() {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(screen, R.id.phoneEdit, "13900139000");
        type(screen, R.id.codeEdit, "123456");
        tap(screen, R.id.userAgreementLayout);
        tap(screen, R.id.loginTv);
        // These texts come from the server. BaseObserver passes an error body's message field to
        // onFail.
        Host.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        tap(screen, R.id.accountLoginTv);
        type(screen, R.id.phoneEdit, "demo");
        type(screen, R.id.pswEdit, "wrong");
        tap(screen, R.id.userAgreementLayout);
        tap(screen, R.id.loginTv);
        Host.await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After both failures nothing is stored, no event is posted and the screen stays open.
        assertFalse(SPUtils.isLogin(app));
        assertFalse(screen.isFinishing());
        assertTrue(events.isEmpty());
    }

    /** A cancelled WeChat result only closes; an OK one logs in and the open drawer shows the user. */
    @Test
    public void weChatResultLogsInAndTheDrawerShowsTheUser() {
        // The controller is kept so the test can destroy MainActivity at the end.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TextView name = main.get().findViewById(R.id.tv_login_state);
        assertEquals("未登录", name.getText().toString());

        // Each result gets its own WXEntryActivity because handling one finishes the activity.
        WXEntryActivity cancelled = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // onResp is called directly with a built response, standing in for what the WeChat client
        // would deliver.
        cancelled.onResp(resp);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cancelled.isFinishing());
        assertFalse(SPUtils.isLogin(app));

        WXEntryActivity ok = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wx-code-1";
        ok.onResp(resp);
        // Waits on the label of the still-open MainActivity, which changes only after the code has
        // been exchanged for a login.
        Host.await(() -> name.getText().toString().startsWith("微信用户"));
        assertTrue(SPUtils.isLogin(app));
        assertTrue(ok.isFinishing());
        main.destroy();
    }

    /** QQ picked on the main screen's sheet, its result handed back to MainActivity. */
    @Test
    public void qqResultLogsInThroughMainActivity() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TextView name = main.get().findViewById(R.id.tv_login_state);
        // QQ is chosen from the main screen's own sheet, so MainActivity is the activity that
        // receives the result.
        openSheet(main.get()).findViewById(R.id.qqLogin).performClick();

        Intent result = new Intent().putExtra(Tencent.KEY_RESPONSE, "{\"access_token\":\"qq-token-1\"}");
        // Delivers the QQ result straight to MainActivity's onActivityResult, as the system would
        // when the QQ activity returns.
        main.get().onActivityResult(11101, Activity.RESULT_OK, result);
        Host.await(() -> SPUtils.isLogin(app));
        assertEquals(1, events.size());
        Host.await(() -> name.getText().toString().startsWith("QQ用户"));
        main.destroy();
    }

    /** HeaderInterceptor: the header a logged-out and then a logged-in user's request carries. */
    @Test
    public void headerCarriesTheStoredLogin() throws Exception {
        // A lambda cannot assign a local variable, so a one-element array carries the captured
        // header out of it.
        String[] header = new String[1];
        // The capturing interceptor is added after HeaderInterceptor, so it sees the header that
        // HeaderInterceptor added.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new HeaderInterceptor())
                .addInterceptor(chain -> {
                    header[0] = chain.request().header("authentication");
                    return chain.proceed(chain.request());
                }).build();
        // Uses the same api.host property that RetrofitServiceManager prefers for its base URL.
        Request profile = new Request.Builder().url(System.getProperty("api.host") + "/api/user/profile").build();
        // The expected decoded header for a logged-out user, with the channel read from the
        // installed APK.
        String prefix = "40-" + WalleChannelReader.getChannel(app) + "-english";
        try (Response response = client.newCall(profile).execute()) {
            assertEquals(401, response.code());
        }
        assertEquals(prefix, decode(header[0]));

        AuthResponse[] user = new AuthResponse[1];
        // A plain BaseObserver shows no loading dialog, and onFail throws, so a failed login fails
        // the test.
        HttpEngine.passwordLogin("demo", "demo1234", null, new BaseObserver<AuthResponse>() {
            @Override
            public void onSuccess(AuthResponse response) {
                user[0] = response;
            }

            @Override
            public void onFail(String message) {
                throw new AssertionError(message);
            }
        });
        Host.await(() -> user[0] != null);
        // Only the request is made here, not the screen, so the test stores the login the way the
        // app does. setUid takes an int, hence the cast.
        SPUtils.setHasLogin(app, true);
        SPUtils.setAccessToken(app, user[0].getToken());
        SPUtils.setUid(app, (int) user[0].getUser_id());
        try (Response response = client.newCall(profile).execute()) {
            assertTrue(response.body().string().contains("Demo Reader"));
        }
        // A logged-in header appends the uid and token. For uid 7 and token "t" it decodes to
        // prefix + "-7-t".
        assertEquals(prefix + "-" + user[0].getUser_id() + "-" + user[0].getToken(), decode(header[0]));
    }

    /**
     * The header is "user " followed by standard Base64 of UTF-8 text. substring(5) drops that
     * five-character prefix before decoding.
     */
    private static String decode(String header) {
        assertTrue(header, header.startsWith("user "));
        return new String(Base64.getDecoder().decode(header.substring(5)), StandardCharsets.UTF_8);
    }
}
