/*
 * Runs QQ sign-in through the Tencent SDK and turns the result into an app login. login stores the
 * activity and starts the SDK flow with this object as the listener. The host activity must
 * forward its onActivityResult here so the SDK can deliver the outcome to onComplete, which takes
 * out the access token and exchanges it with the server. On success the returned token, user id
 * and VIP flag are saved to preferences, and the response is posted on EventBus so the UI can
 * update.
 */
package com.rallalio.englishstore.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.rallalio.englishstore.App;
import com.rallalio.englishstore.R;
import com.rallalio.englishstore.net.HttpEngine;
import com.rallalio.mylibrary.bean.v2.AuthResponse;
import com.rallalio.mylibrary.channel.WalleChannelReader;
import com.rallalio.mylibrary.net.observer.MyObserver;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class QqUtils implements IUiListener {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile QqUtils qqUtils;
    private final Tencent tencent;
    /**
     * Set by login and used later for the server request and for saving preferences, so login must
     * run before any callback arrives.
     */
    private Activity mActivity;

    private QqUtils() {
        // Tells the SDK that permission has been granted before the instance is created.
        Tencent.setIsPermissionGranted(true);
        tencent = Tencent.createInstance(App.getInstance().getString(R.string.qq_id), App.getInstance(), "com.rallalio.englishstore.FileProvider");
    }

    public static QqUtils getInstance() {
        if (qqUtils == null) {
            synchronized (QqUtils.class) {
                if (qqUtils == null) {
                    qqUtils = new QqUtils();
                }
            }
        }
        return qqUtils;
    }

    /**
     * QQ 登录回调
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are dropped once a user is already logged in, so a callback arriving after a
        // completed login is not processed.
        if (tencent != null && !com.rallalio.mylibrary.util.SPUtils.isLogin(App.getInstance())) {
            Tencent.onActivityResultData(requestCode, resultCode, data, this);
        }
    }


    public void login(Activity activity) {
        mActivity = activity;
        // Logging out first clears any cached SDK session, so each call starts a fresh
        // authorization.
        tencent.logout(activity);
        //QQ登录
        tencent.login(activity, "all", this);
    }

    @Override
    public void onComplete(Object o) {
        if (o == null) {
            return;
        }
        try {
            // The SDK result's string form is parsed as JSON; a missing token and a parse error
            // both show the same retry toast.
            JSONObject jsonObject = new JSONObject(o.toString());
            String accessToken = jsonObject.optString("access_token");
            if (TextUtils.isEmpty(accessToken)) {
                com.rallalio.mylibrary.util.ToastUtils.show("QQ 授权失败，请重试");
                return;
            }
            loginServer(accessToken);
        } catch (Exception e) {
            Log.e("QqUtils", "解析 QQ 授权结果失败", e);
            com.rallalio.mylibrary.util.ToastUtils.show("QQ 授权失败，请重试");
        }

    }

    private void loginServer(String accessToken) {
        // The install channel is sent along with the token.
        HttpEngine.qqLogin(accessToken, WalleChannelReader.getChannel(App.getInstance()), new MyObserver<AuthResponse>(mActivity) {
            @Override
            public void onSuccess(AuthResponse authResponse) {
                com.rallalio.mylibrary.util.ToastUtils.show("登陆成功");
                //更新需要的用户信息
                saveLoginUser(authResponse);
                //通知更新UI
                EventBus.getDefault().post(authResponse);
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    private void saveLoginUser(AuthResponse authResponse) {
        com.rallalio.mylibrary.util.SPUtils.setHasLogin(mActivity, true);
        com.rallalio.mylibrary.util.SPUtils.setAccessToken(mActivity, authResponse.getToken());
        // The user id is cast to int before it is saved, so an id outside the int range is not
        // kept intact.
        com.rallalio.mylibrary.util.SPUtils.setUid(mActivity, (int) authResponse.getUser_id());
        // VIP state is stored as 1 or 0.
        com.rallalio.mylibrary.util.SPUtils.setVip(mActivity, authResponse.isVip() ? 1 : 0);
    }

    /**
     * Errors, cancellation and warnings are only logged and show no toast.
     */
    @Override
    public void onError(UiError uiError) {
        Log.i("QqUtils", "QQ 登录出错: " + uiError.errorMessage);
    }

    @Override
    public void onCancel() {
        Log.i("QqUtils", "用户取消 QQ 登录");
    }

    @Override
    public void onWarning(int i) {
        Log.i("QqUtils", "QQ 登录警告: " + i);
    }
}
