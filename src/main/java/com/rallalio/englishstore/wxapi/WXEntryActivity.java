/*
 * Completes a WeChat login. The OpenSDK delivers the authorization response here, and a successful
 * code is sent with the app's channel to HttpEngine.wechatLogin. The returned token, user id and
 * VIP flag are then stored in SPUtils before the AuthResponse is posted on EventBus.
 */
package com.rallalio.englishstore.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.rallalio.englishstore.net.HttpEngine;
import com.rallalio.englishstore.util.Constants;
import com.rallalio.mylibrary.bean.v2.AuthResponse;
import com.rallalio.mylibrary.channel.WalleChannelReader;
import com.rallalio.mylibrary.net.observer.BaseObserver;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.mylibrary.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    private static final String TAG = WXEntryActivity.class.getSimpleName();

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The false argument turns off the SDK's signature check. handleIntent calls onReq or
        // onResp on this activity, and any exception it throws is only printed.
        api = WXAPIFactory.createWXAPI(this, Constants.APP_ID, false);
        try {
            Intent intent = getIntent();
            api.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() pointing at the newest intent before it is handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                finish();
                break;
        }
        // Denied and cancelled logins finish above, and any other non-zero code neither finishes
        // nor sends a request. On success the response is read as a SendAuth.Resp to get the code.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            String code = ((SendAuth.Resp) resp).code;
            Log.e(TAG, "登录成功");
            Log.e("devtag", "登录成功");
            getAccessToken(code);
        }
    }

    private void getAccessToken(String code) {
        // A null or empty code returns with no request and without finishing.
        if(TextUtils.isEmpty(code)){
            return;
        }
        HttpEngine.wechatLogin(code, WalleChannelReader.getChannel(getApplication()), new BaseObserver<AuthResponse>() {
            @Override
            public void onSuccess(AuthResponse authResponse) {
                ToastUtils.show("登陆成功");
                // The login is stored before the event is posted, so subscribers that read SPUtils
                // already see it. Every callback finishes the activity.
                saveLoginUser(authResponse);
                EventBus.getDefault().post(authResponse);
                finish();
            }

            @Override
            public void onFail(String message) {
                finish();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                finish();
            }
        });
    }

    private void saveLoginUser(AuthResponse user){
        SPUtils.setHasLogin(this,true);
        SPUtils.setAccessToken(this,user.getToken());
        // The user id is narrowed to int, so ids above Integer.MAX_VALUE wrap. VIP is stored as 1
        // or 0.
        SPUtils.setUid(this,(int) user.getUser_id());
        SPUtils.setVip(this,user.isVip()?1:0);
    }
}
