/*
 * Turns the order returned by the create-order call into a payment launch. It chooses by
 * params.launch_type among WeChat app pay, the Alipay SDK, an Alipay scheme with H5 fallback, a
 * WeChat open link and a WeChat mini program. Each path ends in onError with a user-facing message
 * or in onLaunched with the order number. onLaunched only means the payment app or page was
 * opened, not that anything was paid.
 */
package com.rallalio.englishstore.pay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.rallalio.mylibrary.bean.v2.OrderCreateResponse;

import java.util.Map;

/**
 * 唤起下单接口返回的支付方式，按 launch_type 统一分发。
 * <p>支付结果不在此判定，唤起后只回调订单号。
 */
public class PayLauncher {

    public interface Callback {
        void onLaunched(String orderNo);

        void onError(String message);
    }

    private static final String ALIPAY_RESULT_OK = "9000";

    private final Activity activity;
    private final IWXAPI wxApi;
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * wxApi may be null; the two paths that use it then report that WeChat must be installed.
     */
    public PayLauncher(Activity activity, IWXAPI wxApi) {
        this.activity = activity;
        this.wxApi = wxApi;
    }

    public void launch(OrderCreateResponse order, Callback callback) {
        if (order == null || order.getParams() == null) {
            callback.onError("下单失败，请重试");
            return;
        }
        OrderCreateResponse.Params params = order.getParams();
        String launchType = params.getLaunch_type();
        // An empty launch type gets the same message as an unknown one, and this check also keeps
        // null out of the string switch, which would throw on it.
        if (TextUtils.isEmpty(launchType)) {
            callback.onError("不支持的支付方式，请升级到最新版本");
            return;
        }
        switch (launchType) {
            case "wx_app_pay":
                launchWxAppPay(order, params, callback);
                break;
            case "alipay_sdk":
                launchAlipay(order, params, callback);
                break;
            case "alipay_scheme":
                launchAlipayScheme(order, params, callback);
                break;
            case "wx_openlink":
                launchOpenLink(order, params, callback);
                break;
            case "wx_miniprogram":
                launchMiniProgram(order, params, callback);
                break;
            default:
                callback.onError("不支持的支付方式，请升级到最新版本");
                break;
        }
    }

    private void launchWxAppPay(OrderCreateResponse order, OrderCreateResponse.Params params,
                                Callback callback) {
        if (wxApi == null || !wxApi.isWXAppInstalled()) {
            callback.onError("请先安装微信");
            return;
        }
        PayReq req = new PayReq();
        req.appId = params.getAppid();
        req.partnerId = params.getPartnerid();
        req.prepayId = params.getPrepayid();
        req.packageValue = params.getPackageValue();
        req.nonceStr = params.getNoncestr();
        req.timeStamp = params.getTimestamp();
        req.sign = params.getSign();
        // All seven fields must be non-empty; if any is missing, no request is sent and the user
        // is told to retry.
        if (TextUtils.isEmpty(req.appId) || TextUtils.isEmpty(req.partnerId)
                || TextUtils.isEmpty(req.prepayId) || TextUtils.isEmpty(req.packageValue)
                || TextUtils.isEmpty(req.nonceStr) || TextUtils.isEmpty(req.timeStamp)
                || TextUtils.isEmpty(req.sign)) {
            callback.onError("下单失败，请重试");
            return;
        }
        // sendReq returning false means the request never reached WeChat, so no order number is
        // reported.
        if (!wxApi.sendReq(req)) {
            callback.onError("唤起微信支付失败");
            return;
        }
        callback.onLaunched(order.getOrder_no());
    }

    private void launchMiniProgram(OrderCreateResponse order, OrderCreateResponse.Params params,
                                   Callback callback) {
        if (wxApi == null || !wxApi.isWXAppInstalled()) {
            callback.onError("请先安装微信");
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = params.getMini_program_id();
        // The mini program id and path are passed as received, with no emptiness check.
        req.path = params.getMini_program_path();
        // 正式版小程序
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        if (!wxApi.sendReq(req)) {
            callback.onError("唤起微信失败");
            return;
        }
        callback.onLaunched(order.getOrder_no());
    }

    private void launchAlipay(OrderCreateResponse order, OrderCreateResponse.Params params,
                              Callback callback) {
        String orderString = params.getOrder_string();
        if (TextUtils.isEmpty(orderString)) {
            callback.onError("下单失败，请重试");
            return;
        }
        // payV2 blocks until the Alipay flow returns, so it runs on a new thread and the callback
        // is posted back to the main looper. Any result status, including a null result, leads to
        // onLaunched.
        new Thread(() -> {
            PayTask aliPay = new PayTask(activity);
            Map<String, String> result = aliPay.payV2(orderString, true);
            String resultStatus = result == null ? null : result.get("resultStatus");
            main.post(() -> {
                if (ALIPAY_RESULT_OK.equals(resultStatus)) {
                    callback.onLaunched(order.getOrder_no());
                } else {
                    // 非成功状态码同样按已唤起处理，不预判是否取消。
                    callback.onLaunched(order.getOrder_no());
                }
            });
        }).start();
    }

    private void launchAlipayScheme(OrderCreateResponse order, OrderCreateResponse.Params params,
                                    Callback callback) {
        String scheme = params.getAlipay_scheme();
        String fallback = params.getAlipay_h5_url();
        // Either the scheme or the H5 URL is enough; only when both are empty is the order treated
        // as broken.
        if (TextUtils.isEmpty(scheme) && TextUtils.isEmpty(fallback)) {
            callback.onError("下单失败，请重试");
            return;
        }
        // The scheme is tried first, and the H5 URL only if the scheme is empty or opening it
        // throws, for example when no app handles it. With an empty scheme and a set URL, the URL
        // is opened directly.
        if (!TextUtils.isEmpty(scheme) && openUri(scheme)) {
            callback.onLaunched(order.getOrder_no());
            return;
        }
        if (!TextUtils.isEmpty(fallback) && openUri(fallback)) {
            callback.onLaunched(order.getOrder_no());
            return;
        }
        callback.onError("唤起支付宝失败，请确认已安装支付宝");
    }

    private void launchOpenLink(OrderCreateResponse order, OrderCreateResponse.Params params,
                                Callback callback) {
        String link = params.getOpen_link();
        if (TextUtils.isEmpty(link)) {
            callback.onError("下单失败，请重试");
            return;
        }
        // Unlike the Alipay scheme path, there is no fallback: any exception from startActivity
        // becomes an error mentioning WeChat.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            callback.onLaunched(order.getOrder_no());
        } catch (Exception e) {
            callback.onError("唤起支付失败，请确认已安装微信");
        }
    }

    /**
     * Returns false instead of throwing when the activity cannot be started, which lets the caller
     * try its next option.
     */
    private boolean openUri(String uri) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
