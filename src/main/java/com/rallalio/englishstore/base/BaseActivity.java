/*
 * Common base for the app's activities. onCreate sets the layout from getLayout, then calls
 * initView, initData and initListener in that order, so later steps can rely on the views
 * existing. It also provides a bottom login sheet with WeChat, phone and QQ options, WeChat login
 * through its SDK, and two VIP prompt dialogs. Those dialogs send a logged-out user to WeChat
 * login and a logged-in user to VipCenterActivity. The WeChat API object is created lazily, and
 * the refresh receiver it registers is unregistered in onDestroy.
 */
package com.rallalio.englishstore.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.liys.dialoglib.LDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.rallalio.englishstore.R;
import com.rallalio.englishstore.VipCenterActivity;
import com.rallalio.englishstore.callback.DialogClickListener;
import com.rallalio.englishstore.dialog.NoVipTipsDialog;
import com.rallalio.englishstore.login.LoginActivity;
import com.rallalio.englishstore.util.QqUtils;
import com.rallalio.englishstore.util.SPUtils;

public abstract class BaseActivity extends AppCompatActivity
{
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    // 初始化布局
    protected abstract int getLayout();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();
    /**
     * Holds the login sheet from the most recent login() call; the click handler dismisses the
     * sheet through this field.
     */
    LDialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // setContentView must come before initView so subclasses can look up views there.
        setContentView(getLayout());
        initView();
        initData();
        initListener();
    }

    public void login(){
        // Each call builds a new sheet and overwrites the field.
        dialog = LDialog.newInstance(this,R.layout.login_dialog)
                .setGravity(Gravity.BOTTOM)
                .setOnClickListener(new LDialog.DialogOnClickListener() {
                    @Override
                    public void onClick(@NonNull View view, @NonNull LDialog dialog) {
                        int viewId = view.getId();
                        if (viewId == R.id.wxLogin){
                            wxLogin();
                            BaseActivity.this.dialog.dismiss();
                        }else if (viewId == R.id.phoneLogin){
                            startActivity(new Intent(BaseActivity.this, LoginActivity.class));
                            BaseActivity.this.dialog.dismiss();
                        }else if (viewId == R.id.qqLogin){
                            QqUtils.getInstance().login(BaseActivity.this);
                            BaseActivity.this.dialog.dismiss();
                        }
                    }
                },R.id.wxLogin,R.id.phoneLogin,R.id.qqLogin);
        dialog.show();
    }

    /**
     * Created on the first wxLogin through regToWx and reused after that.
     */
    private IWXAPI api;
    /**
     * Tracks registration so onDestroy unregisters only when needed. Unregistering a receiver that
     * was never registered throws IllegalArgumentException.
     */
    private boolean wxReceiverRegistered = false;
    /**
     * When the refresh broadcast arrives, re-registers the app id with the existing API object. It
     * does nothing if the API has not been created yet.
     */
    private final BroadcastReceiver wxRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (api != null) {
                api.registerApp(WX_APP_ID);
            }
        }
    };

    public void wxLogin(){
        // Lazy creation: regToWx sets api and registers the receiver. Because api stays non-null
        // afterwards, this happens at most once per activity instance.
        if (api == null){
            regToWx();
        }
        if (!api.isWXAppInstalled()) {
            Toast.makeText(this, "您还未安装微信客户端！", Toast.LENGTH_LONG).show();
        }
        else {
            // An authorization request for the user-info scope. The SDK's response is not handled
            // in this class.
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            api.sendReq(req);
        }
    }
    public void regToWx() {
        // The third argument asks the WeChat SDK to check the app signature.
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        // 微信刷新时重新注册appId
        ContextCompat.registerReceiver(this, wxRefreshReceiver,
                        new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"),
                        ContextCompat.RECEIVER_NOT_EXPORTED);
        // Set only after registration succeeds, so an exception thrown by registerReceiver leaves
        // the flag false.
        wxReceiverRegistered = true;
    }

    @Override
    protected void onDestroy() {
        if (wxReceiverRegistered) {
            unregisterReceiver(wxRefreshReceiver);
            wxReceiverRegistered = false;
        }
        super.onDestroy();
    }

    /**
     * 展示报错信息的dialog --- 会员等级不够
     */
    public void showNoVipDialog(){
        NoVipTipsDialog dialog = new NoVipTipsDialog();
        dialog.setContentMsg("开通VIP才能使用哦");
        dialog.setLeftText("取消");
        dialog.setRightText("开通");
        dialog.setDialogType("dialog");
        dialog.setContentGravity(Gravity.CENTER);
        dialog.setDialogClickListener(new DialogClickListener() {
            @Override
            public void onRightIsClick() {

                // A logged-out user is sent straight to WeChat login, not to the login sheet.
                boolean login = SPUtils.isLogin(BaseActivity.this);
                if (!login){
                    wxLogin();
                }else {
                    startActivity(new Intent(BaseActivity.this, VipCenterActivity.class));
                }
            }

            @Override
            public void onLeftIsClick() {

            }
        });

        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state; in that case the transaction may be lost if the activity is recreated. Both
        // prompt dialogs use the tag "dialog".
        getSupportFragmentManager().beginTransaction().add(dialog,"dialog").commitAllowingStateLoss();
    }

    /**
     * 展示报错信息的dialog --- 次数不够
     */
    public void showUseOnceDialog(String clickType){
        // Uses the same right-button routing as showNoVipDialog, but sets only the dialog type and
        // gravity, with no message or button texts.
        NoVipTipsDialog dialog = new NoVipTipsDialog();
        dialog.setDialogType("useOnce");
        dialog.setContentGravity(Gravity.CENTER);
        dialog.setDialogClickListener(new DialogClickListener() {
            @Override
            public void onRightIsClick() {
                boolean login = SPUtils.isLogin(BaseActivity.this);
                if (!login){
                    wxLogin();
                }else {
                    startActivity(new Intent(BaseActivity.this, VipCenterActivity.class));
                }
            }

            @Override
            public void onLeftIsClick() {

            }
        });

        getSupportFragmentManager().beginTransaction().add(dialog,"dialog").commitAllowingStateLoss();
    }

}
