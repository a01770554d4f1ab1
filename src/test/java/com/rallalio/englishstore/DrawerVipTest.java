/*
 * Robolectric tests that drive the drawer of MainActivity, VipCenterActivity, WXPayEntryActivity,
 * OrderPoller and PayLauncher against the single stub server that Host starts for the run. Most
 * tests first log a fresh random mobile in through the server and store the session in SPUtils the
 * way the login screen does. They then open screens, tap views and wait with Host.await, which
 * idles the main looper until a reply has been handled. Server state is set directly with
 * markPaid, so a package counts as bought without any payment screen. RxJava plugin hooks shape
 * the traffic: hold parks io work on a TestScheduler until release, watchOrders copies each
 * created order into created, and tearDown clears both after every test.
 */
package com.rallalio.englishstore;

import static com.rallalio.englishstore.Host.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.rallalio.englishstore.net.HttpEngine;
import com.rallalio.englishstore.pay.OrderPoller;
import com.rallalio.englishstore.pay.PayLauncher;
import com.rallalio.englishstore.wxapi.WXPayEntryActivity;
import com.rallalio.mylibrary.bean.v2.AuthResponse;
import com.rallalio.mylibrary.bean.v2.OrderCreateResponse;
import com.rallalio.mylibrary.bean.v2.OrderQueryResponse;
import com.rallalio.mylibrary.bean.v2.PackageItem;
import com.rallalio.mylibrary.bean.v2.ProfileResponse;
import com.rallalio.mylibrary.net.observer.BaseObserver;
import com.rallalio.mylibrary.util.SPUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The drawer's account and links, the VIP centre, the WeChat pay result, and the pay rules. */
@RunWith(RobolectricTestRunner.class)
public class DrawerVipTest {
    /**
     * The tvVipLevel text for an account that is not VIP; tests compare against it before a
     * package is paid.
     */
    private static final String NOT_VIP = "开通VIP,解锁所有功能与资源，没有自动续费，请放心购买";
    /**
     * Shadow of the main looper; tests move its clock with idleFor so timers such as order polling
     * fire without real waiting.
     */
    private final ShadowLooper main = shadowOf(Looper.getMainLooper());
    /**
     * Orders recorded by the watchOrders hook; copy-on-write so await loops can read it while the
     * hook appends.
     */
    private final List<OrderCreateResponse> created = new CopyOnWriteArrayList<>();
    /**
     * Requests that the fake IWXAPI built in launch received through sendReq, in arrival order.
     */
    private final List<Object> sent = new ArrayList<>();
    /**
     * Set by hold; queued io work waits here until release triggers it.
     */
    private TestScheduler io;
    /**
     * Screen that PayLauncher starts activities from; launch reads its next started intent.
     */
    private Activity payer;

    @Before
    public void setUp() {
        // Starts the stub server on first use and points api.host at it, so this must run before
        // any screen sends a request.
        Host.server();
    }

    @After
    public void tearDown() {
        // Drops the io handler and the subscribe hook so that hold or watchOrders from one test
        // cannot reach the next.
        RxJavaPlugins.reset();
    }

    @Test
    public void drawerShowsProfileAndLogsOut() {
        String mobile = mobile();
        login(mobile);
        // Paying for package 3 on the server makes the profile VIP, which is what shows the expiry
        // line.
        Host.server().markPaid(order(3));
        ProfileResponse profile = call(HttpEngine::getProfile);
        MainActivity home = open(MainActivity.class);
        View expiry = home.findViewById(R.id.mTvExpiredTime);
        // The expiry view becomes visible only once the profile reply has been applied.
        await(() -> expiry.getVisibility() == View.VISIBLE);
        // Masked mobile keeps the first three and last four digits: 17712345678 shows as
        // 177****5678.
        assertEquals(mobile.substring(0, 3) + "****" + mobile.substring(7), text(home, R.id.tv_login_state));
        // vip_due_time is in seconds, so it is scaled to milliseconds before formatting as a
        // yyyy-MM-dd day followed by 到期.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(profile.getVip_due_time() * 1000)) + "到期",
                text(home, R.id.mTvExpiredTime));

        tap(home, R.id.tvLoginOut);
        // tvLeft backs out of the logout dialog, so the login stays.
        assertEquals("确定退出登陆？", tapDialog(home, R.id.tvLeft));
        assertTrue(SPUtils.isLogin(home));
        tap(home, R.id.tvLoginOut);
        // tvRight confirms; the drawer falls back to 未登录 and hides the expiry line.
        tapDialog(home, R.id.tvRight);
        assertFalse(SPUtils.isLogin(home));
        assertEquals("未登录", text(home, R.id.tv_login_state));
        assertEquals(View.INVISIBLE, expiry.getVisibility());
    }

    @Test
    public void cancelAccountRemovesUserOnServerOrKeepsLoginOnFailure() {
        String mobile = mobile();
        AuthResponse user = login(mobile);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = screen.get();
        // First attempt with a valid token: the server deletes the account, so a new login with
        // the same mobile gets a different user id.
        tap(home, R.id.zhuxiaozhanghao);
        assertEquals("确定注销账号？", tapDialog(home, R.id.tvRight));
        await(() -> "注销成功".equals(toast()));
        assertFalse(SPUtils.isLogin(home));
        assertEquals("未登录", text(home, R.id.tv_login_state));
        assertNotEquals(user.getUser_id(), login(mobile).getUser_id());

        save(user); // its token is unknown to the server now
        screen.pause().resume();
        // The second attempt carries the deleted user's token; the server refuses it, so the toast
        // asks to log in while the local login and the logout button remain.
        tap(home, R.id.zhuxiaozhanghao);
        tapDialog(home, R.id.tvRight);
        await(() -> "请先登录".equals(toast()));
        assertTrue(SPUtils.isLogin(home));
        assertEquals(View.VISIBLE, home.findViewById(R.id.tvLoginOut).getVisibility());
    }

    @Test
    public void drawerLinksUseSettingsOrBuiltInUrlsAndOpenScreens() {
        // With requests held, the drawer has only its built-in agreement URLs and no customer
        // service details yet.
        hold();
        MainActivity home = open(MainActivity.class);
        String vip = ", 会员服务协议 https://docs.app.example/agreement/vip.html";
        assertEquals("用户协议 https://docs.app.example/agreement/user.html, "
                + "隐私政策 https://docs.app.example/agreement/privacy.html" + vip, links(home));
        tap(home, R.id.contactCustomerLayout);
        // Tapping customer service before its details arrive only toasts a wait message.
        assertEquals("客服信息加载中，请稍候", toast());

        // Releasing lets the settings reply in: the user and privacy links switch to the server's
        // URLs, while the VIP agreement keeps its built-in one.
        release();
        await(() -> "QQ:800012345".equals(text(home, R.id.tvCustomerQQ)));
        assertEquals("用户协议 https://english.example/agreement/user.html, "
                + "隐私政策 https://english.example/agreement/privacy.html" + vip, links(home));
        tap(home, R.id.contactCustomerLayout);
        // With the QQ number loaded, the tap copies the bare number, without the QQ: prefix, to
        // the clipboard.
        assertEquals("复制成功", toast());
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("800012345", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // collectLayout and transitionIcon each start their own screen.
        tap(home, R.id.collectLayout);
        assertEquals(CollectActivity.class.getName(), next(home));
        tap(home, R.id.transitionIcon);
        assertEquals(TranslateActivity.class.getName(), next(home));
    }

    @Test
    public void adToggleIsForVipsAndOutlivesARestart() {
        login(mobile());
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        // A non-VIP tap on the slide opens the VIP centre and leaves ads on.
        tap(screen.get(), R.id.imgSlide);
        assertEquals(VipCenterActivity.class.getName(), next(screen.get()));
        assertTrue(SPUtils.isAdShow(screen.get()));
        Host.server().markPaid(order(1));
        screen.pause().stop().destroy();

        // A fresh MainActivity loads the profile, which now reports VIP because package 1 was
        // paid.
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = screen.get();
        await(() -> SPUtils.isVip(home));
        // For a VIP the same tap switches ads off.
        tap(home, R.id.imgSlide);
        assertFalse(SPUtils.isAdShow(home));
        screen.pause().stop().destroy();

        // After a restart the choice holds: no dialog ad, and the slide shows its open icon.
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity reopened = screen.get();
        assertNull(Host.dialogAd(reopened));
        ImageView slide = reopened.findViewById(R.id.imgSlide);
        assertEquals(R.mipmap.slide_open, shadowOf(slide.getDrawable()).getCreatedFromResId());
        // Tapping again turns ads back on, so the next MainActivity puts a dialog ad on its
        // window.
        slide.performClick();
        assertTrue(SPUtils.isAdShow(reopened));
        assertEquals(R.mipmap.slide_close, shadowOf(slide.getDrawable()).getCreatedFromResId());
        screen.pause().stop().destroy();
        assertNotNull(Host.dialogAd(open(MainActivity.class)));
    }

    @Test
    public void vipCentrePaysPickedPackageAndPollsUntilPaid() throws Exception {
        login(mobile());
        ActivityController<VipCenterActivity> screen = Robolectric.buildActivity(VipCenterActivity.class).setup();
        VipCenterActivity vip = screen.get();
        RecyclerView grid = vip.findViewById(R.id.recycleView);
        List<PackageItem> packages = packages(vip);
        // The third of the three packages starts selected: the 128.00 yearly card, priced the same
        // on both pay cards.
        assertTrue(packages.get(2).isSelected());
        assertEquals("¥128.00 ¥128.00 充值: 年卡", prices(vip));
        assertEquals("alipay wechat", cards(vip));
        // Runs pending main-looper work so the grid has view holders to click.
        main.idle();
        // Picking the first package moves both the selection and the prices to the 18.00 monthly
        // card.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(packages.get(0).isSelected() && !packages.get(2).isSelected());
        assertEquals("¥18.00 ¥18.00 充值: 月卡", prices(vip));

        // Back asks for confirmation first; tvRight in this dialog keeps the screen open.
        vip.onBackPressed();
        assertEquals("确定要放弃开通会员吗？", tapDialog(vip, R.id.tvRight));
        assertFalse(vip.isFinishing());

        // From here each created order is recorded.
        watchOrders();
        tap(vip, R.id.tvPay);
        // Paying creates an Alipay SDK order for the picked package; its URL-encoded order string
        // names 月卡 as the subject.
        await(() -> !created.isEmpty());
        OrderCreateResponse order = created.get(0);
        assertEquals("alipay_sdk", order.getParams().getLaunch_type());
        assertTrue(URLDecoder.decode(order.getParams().getOrder_string(), "UTF-8").contains("\"subject\":\"月卡\""));
        // The manifest declares the Alipay SDK's cashier activity, so it resolves here.
        Intent cashier = new Intent().setClassName(vip, "com.alipay.sdk.app.H5PayActivity");
        assertNotNull(vip.getPackageManager().resolveActivity(cashier, 0)); // the SDK's own screen

        screen.pause().resume(); // back from the cashier
        // Three polling rounds: each moves the clock one second, sleeps so the real reply can
        // arrive, then idles to deliver it; the unpaid order leaves the account non-VIP.
        for (int i = 0; i < 3; i++) {
            main.idleFor(Duration.ofSeconds(1));
            Thread.sleep(200);
            main.idle();
        }
        assertFalse(SPUtils.isVip(vip));
        assertEquals(NOT_VIP, text(vip, R.id.tvVipLevel));
        // Once the server marks the order paid, a following poll reply makes the screen show
        // 会员有效期内 and store VIP.
        Host.server().markPaid(order.getOrder_no());
        await(() -> {
            main.idleFor(Duration.ofSeconds(1));
            return "会员有效期内".equals(text(vip, R.id.tvVipLevel));
        });
        assertTrue(SPUtils.isVip(vip));
        // As a VIP, back closes the screen without the confirm dialog.
        vip.onBackPressed();
        assertTrue(vip.isFinishing());
    }

    @Test
    public void weChatPayResultRefreshesVipCentreOrSaysCancelled() {
        login(mobile());
        // Requests made while the screen is set up wait until release; packages then waits for the
        // grid to fill.
        hold();
        VipCenterActivity vip = open(VipCenterActivity.class);
        release();
        packages(vip);
        assertEquals(NOT_VIP, text(vip, R.id.tvVipLevel));

        PayResp resp = new PayResp();
        // errCode -2 is the user cancelling in WeChat; it only toasts 支付取消.
        resp.errCode = -2;
        open(WXPayEntryActivity.class).onResp(resp);
        assertEquals("支付取消", toast());

        Host.server().markPaid(order(2)); // WeChat has taken the payment
        // errCode 0 is success: the open VIP centre refreshes and reads the now-paid profile.
        resp.errCode = 0;
        open(WXPayEntryActivity.class).onResp(resp);
        await(() -> "会员有效期内".equals(text(vip, R.id.tvVipLevel)));
    }

    @Test
    public void orderPollerStopsWhenSettledAndGivesUpAfterTenAttempts() {
        login(mobile());
        // An unpaid order and an unknown order take the same course: the poller gives up with
        // onUnsettled at the 19th second and still reports the order pending.
        assertEquals("[unsettled] after 19 s, still pending", poll(order(1)));
        assertEquals("[unsettled] after 19 s, still pending", poll("no-such-order"));
        String paid = order(1);
        Host.server().markPaid(paid);
        // A paid order settles on the first query, one second in.
        assertEquals("[settled] after 1 s", poll(paid));
        // Nothing is left on the main looper, so the poller stopped its timer after settling.
        assertEquals(Duration.ZERO, main.getNextScheduledTaskTime());
    }

    @Test
    public void payLauncherOpensEachLaunchTypeAndReportsMissingFields() {
        payer = open(Activity.class);
        String wxPay = "'launch_type':'wx_app_pay','appid':'A','partnerid':'P','prepayid':'W','package':'Sign=WXPay',"
                + "'noncestr':'R','timestamp':'1'";
        String failed = "下单失败，请重试";
        // Order with no params at all ends in the generic order failure.
        assertEquals(failed, launch(null));
        // An unknown launch_type gets the upgrade message instead.
        assertEquals("不支持的支付方式，请升级到最新版本", launch("'launch_type':'card'"));
        // wx_app_pay without sign fails before any request reaches WeChat.
        assertEquals(failed, launch(wxPay));
        assertTrue(sent.isEmpty());
        // With sign present, every field is copied into a PayReq that is sent to WeChat.
        assertEquals("launched N", launch(wxPay + ",'sign':'S'"));
        PayReq req = (PayReq) sent.get(0);
        assertEquals("A P W Sign=WXPay R 1 S", String.join(" ", req.appId, req.partnerId, req.prepayId,
                req.packageValue, req.nonceStr, req.timeStamp, req.sign));
        // wx_miniprogram sends a mini program request built from mini_program_id and
        // mini_program_path.
        assertEquals("launched N", launch("'launch_type':'wx_miniprogram','mini_program_id':'gh','mini_program_path':'p'"));
        assertEquals("gh p", ((WXLaunchMiniProgram.Req) sent.get(1)).userName + " " + ((WXLaunchMiniProgram.Req) sent.get(1)).path);

        // Each remaining type needs its own field; alipay_sdk with order_string launches without
        // starting any screen from payer.
        assertEquals(failed, launch("'launch_type':'alipay_sdk'"));
        assertEquals("launched N", launch("'launch_type':'alipay_sdk','order_string':'a=1'"));
        String scheme = "'launch_type':'alipay_scheme'";
        assertEquals(failed, launch(scheme));
        // alipay_scheme opens the scheme link when both fields are given, and falls back to
        // alipay_h5_url when the scheme is absent.
        assertEquals("launched N alipays://x", launch(scheme + ",'alipay_scheme':'alipays://x','alipay_h5_url':'https://h5'"));
        assertEquals("launched N https://h5", launch(scheme + ",'alipay_h5_url':'https://h5'"));
        assertEquals(failed, launch("'launch_type':'wx_openlink'"));
        // wx_openlink opens open_link.
        assertEquals("launched N weixin://x", launch("'launch_type':'wx_openlink','open_link':'weixin://x'"));
    }

    @Test
    public void payMethodsShowNamedCardsAndPayWithTheOneLeft() throws Exception {
        login(mobile());
        hold();
        VipCenterActivity vip = open(VipCenterActivity.class);
        release();
        packages(vip);
        watchOrders();
        // applyPayMethods is private, so it is called by reflection with a pay method string.
        Method apply = VipCenterActivity.class.getDeclaredMethod("applyPayMethods", String.class);
        apply.setAccessible(true);

        // "wechat" leaves only the WeChat card; paying still creates a wx_app_pay order before the
        // missing app is reported.
        apply.invoke(vip, "wechat");
        assertEquals("wechat", cards(vip));
        tap(vip, R.id.tvPay); // a WeChat order, and no WeChat here
        await(() -> "请先安装微信".equals(toast()));
        assertEquals("wx_app_pay", created.get(0).getParams().getLaunch_type());

        apply.invoke(vip, "alipay");
        assertEquals("alipay", cards(vip));
        tap(vip, R.id.tvPay);
        await(() -> created.size() == 2);
        assertEquals("alipay_sdk", created.get(1).getParams().getLaunch_type());

        // An unknown method hides both cards, while an empty string shows both.
        apply.invoke(vip, "card");
        assertEquals("", cards(vip));
        apply.invoke(vip, "");
        assertEquals("alipay wechat", cards(vip));
    }

    /** Holds every request until release(), as a slow network would. */
    private void hold() {
        // Every Schedulers.io() lookup now returns this scheduler, so requests queue instead of
        // running.
        io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
    }

    private void release() {
        // Reset comes first so requests made while the queued work runs go to the real io
        // scheduler; it also clears any watchOrders hook, so watchOrders must be set after
        // release.
        RxJavaPlugins.reset();
        // Runs all queued work on the test thread.
        io.triggerActions();
    }

    /** Watches the wire for the orders the server creates, as the payment provider learns of them. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void watchOrders() {
        // Only BaseObserver subscribers are wrapped; all four signals pass through unchanged, and
        // each OrderCreateResponse is also recorded.
        RxJavaPlugins.setOnObservableSubscribe((source, app) -> !(app instanceof BaseObserver) ? app : new Observer() {
            @Override public void onSubscribe(Disposable d) { app.onSubscribe(d); }
            @Override public void onNext(Object value) {
                if (value instanceof OrderCreateResponse) created.add((OrderCreateResponse) value);
                app.onNext(value);
            }
            @Override public void onError(Throwable e) { app.onError(e); }
            @Override public void onComplete() { app.onComplete(); }
        });
    }

    @SuppressWarnings("unchecked")
    private <T> T call(Consumer<BaseObserver<T>> request) {
        Object[] out = new Object[1];
        request.accept(new BaseObserver<T>() {
            @Override public void onSuccess(T t) { out[0] = t; }
            @Override public void onFail(String error) { out[0] = new AssertionError(error); }
        });
        await(() -> out[0] != null);
        if (out[0] instanceof AssertionError) throw (AssertionError) out[0];
        return (T) out[0];
    }

    private static String mobile() {
        // An 11-digit number, 177 plus eight zero-padded digits: nextInt 42 gives 17700000042.
        return String.format("177%08d", new Random().nextInt(100_000_000));
    }

    /** Code login through the server, saved as LoginActivity saves it. */
    private AuthResponse login(String mobile) {
        // The code is read back from the stub server rather than from an SMS.
        Map<String, Object> sms = call(o -> HttpEngine.sendSmsCode(mobile, o));
        AuthResponse user = call(o -> HttpEngine.mobileLogin(mobile, Host.server().smsCode(mobile), "test", o));
        save(user);
        return user;
    }

    /**
     * Writes to the application's SPUtils so every screen in the test sees the session; the user
     * id is cast to int.
     */
    private void save(AuthResponse user) {
        Context app = RuntimeEnvironment.getApplication();
        SPUtils.setHasLogin(app, true);
        SPUtils.setAccessToken(app, user.getToken());
        SPUtils.setUid(app, (int) user.getUser_id());
        SPUtils.setVip(app, user.isVip() ? 1 : 0);
    }

    private String order(long packageId) {
        // Creates an Alipay order on the server for the package and returns its number for
        // markPaid.
        OrderCreateResponse order = call(o -> HttpEngine.createOrder(packageId, "alipay", "test", o));
        return order.getOrder_no();
    }

    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static String cards(VipCenterActivity vip) {
        // Yields "alipay wechat", "alipay", "wechat" or ""; trim drops the space left when only
        // Alipay shows.
        return ((vip.findViewById(R.id.aliLayout).getVisibility() == View.VISIBLE ? "alipay " : "")
                + (vip.findViewById(R.id.wechatLayout).getVisibility() == View.VISIBLE ? "wechat" : "")).trim();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Taps a button of the NoVipTipsDialog the screen shows and returns its message. */
    private String tapDialog(AppCompatActivity activity, int button) {
        // The screens show their dialog under the tag "dialog".
        View dialog = Host.tapInDialog(activity, "dialog", button);
        return ((TextView) dialog.findViewById(R.id.tvContent)).getText().toString();
    }

    /** The title and page H5Activity shows for each agreement link. */
    private String links(MainActivity home) {
        List<String> shown = new ArrayList<>();
        for (int id : new int[] {R.id.customerServiceLayout, R.id.privacyPolicyLayout, R.id.vipAgreementLayout}) {
            tap(home, id);
            // The started intent is replayed into a real H5Activity to read its title and the URL
            // its WebView loaded.
            H5Activity h5 = Robolectric.buildActivity(H5Activity.class, shadowOf(home).getNextStartedActivity()).setup().get();
            shown.add(text(h5, R.id.tvTitle) + " " + shadowOf((WebView) h5.findViewById(R.id.webView)).getLastLoadedUrl());
        }
        return String.join(", ", shown);
    }

    private static List<PackageItem> packages(VipCenterActivity vip) {
        RecyclerView grid = vip.findViewById(R.id.recycleView);
        // Waits for all three packages from the server before reading the adapter's items.
        await(() -> grid.getAdapter().getItemCount() == 3);
        return ((com.rallalio.englishstore.adapter.VipDetailAdapter) grid.getAdapter()).getData();
    }

    private static String prices(VipCenterActivity vip) {
        return ((TextView) vip.findViewById(R.id.aliLayout).findViewById(R.id.tvAliAmount)).getText() + " "
                + ((TextView) vip.findViewById(R.id.wechatLayout).findViewById(R.id.tvWechatAmount)).getText() + " "
                + text(vip, R.id.tvRechargeLevel);
    }

    /** Polls the order, moving the clock on a second at a time and letting each reply in, until an outcome. */
    private String poll(String orderNo) {
        List<String> outcomes = new ArrayList<>();
        OrderPoller poller = new OrderPoller();
        poller.watch(orderNo);
        poller.start(new OrderPoller.Callback() {
            @Override public void onSettled(OrderQueryResponse response) { outcomes.add("settled"); }
            @Override public void onUnsettled() { outcomes.add("unsettled"); }
        });
        // Each second: move the clock, then wait until an outcome arrives or the looper again
        // holds a task due in the future, meaning the query reply was handled and the next timer
        // set.
        for (int second = 1; second <= 40; second++) {
            main.idleFor(Duration.ofSeconds(1));
            await(() -> !outcomes.isEmpty() || main.getNextScheduledTaskTime().toMillis() > SystemClock.uptimeMillis());
            if (!outcomes.isEmpty()) {
                // A further 30 seconds lets any later work run before hasPendingOrder is read; the
                // result looks like "[settled] after 1 s".
                main.idleFor(Duration.ofSeconds(30));
                return outcomes + " after " + second + " s" + (poller.hasPendingOrder() ? ", still pending" : "");
            }
        }
        return "no outcome";
    }

    /** What PayLauncher reports and opens for an order with these params (none when null). */
    private String launch(String params) {
        // Single-quoted JSON, which Gson reads leniently: launch("'launch_type':'card'") builds
        // {'order_no':'N','params':{'launch_type':'card'}}.
        String json = "{'order_no':'N'" + (params == null ? "" : ",'params':{" + params + "}") + "}";
        // A proxy IWXAPI: sendReq records its request, and every other call answers true.
        IWXAPI weChat = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[] {IWXAPI.class},
                (proxy, method, args) -> method.getName().equals("sendReq") ? sent.add(args[0]) : true); // installed
        String[] out = new String[1];
        new PayLauncher(payer, weChat).launch(new Gson().fromJson(json, OrderCreateResponse.class), new PayLauncher.Callback() {
            @Override public void onLaunched(String orderNo) { out[0] = "launched " + orderNo; }
            @Override public void onError(String message) { out[0] = message; }
        });
        await(() -> out[0] != null);
        android.content.Intent opened = shadowOf(payer).getNextStartedActivity();
        return out[0] + (opened == null ? "" : " " + opened.getDataString());
    }
}
