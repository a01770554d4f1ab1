/*
 * Receives WeChat payment results from the OpenSDK and shows a toast for cancel, error or success.
 * On success it posts a WxPaySuccess on EventBus for subscribers, then closes.
 */
package com.rallalio.englishstore.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.rallalio.englishstore.util.Constants;
import com.rallalio.mylibrary.bean.WxPaySuccess;
import com.rallalio.mylibrary.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = WXPayEntryActivity.class.getSimpleName();

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses the two-argument createWXAPI, unlike the login activity's explicit false.
        // handleIntent passes the result to onResp.
        api = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getIntent() matches the one being handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {

        // Only pay-command responses are handled; a response of any other type leaves the activity
        // open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Any code besides ERR_USER_CANCEL, ERR_COMM and ERR_OK shows nothing but still finishes.
            switch (resp.errCode) {
                /**
                 * 用户取消
                 */
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    Log.d(TAG, "onResp: resp.errCode = -2  用户取消");
                    ToastUtils.show("支付取消");
                    break;
                /**
                 * 支付错误
                 */
                case BaseResp.ErrCode.ERR_COMM:
                    Toast.makeText(this, "支付错误", Toast.LENGTH_SHORT).show();
                    Log.d(TAG, "onResp: resp.errCode = -1  支付错误");
                    break;
                /**
                 * 成功
                 */
                case BaseResp.ErrCode.ERR_OK:
                    // Success is the only branch that posts on EventBus.
                    ToastUtils.show("支付成功");
                    Log.d(TAG, "onResp: resp.errCode = 0   支付成功");
                    //发送支付完成
                    EventBus.getDefault().post(new WxPaySuccess());
                    break;

            }
            finish();
        }
    }


}
