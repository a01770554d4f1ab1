/*
 * Stand-in for the QQ Connect SDK's com.tencent.tauth.Tencent (the SDK is not served and sign-in
 * services are not rebuilt). It signs no one in: login reports through the listener that the QQ
 * client is not installed. onActivityResultData hands over an authorisation result that arrives as
 * a result Intent carrying the JSON in the extra KEY_RESPONSE ("key_response").
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class Tencent {

    /**
     * Extra of the result Intent holding the authorisation JSON, e.g.
     * {"access_token":"...","openid":"...","expires_in":7776000}.
     */
    public static final String KEY_RESPONSE = "key_response";

    public static final int ERROR_QQ_NOT_INSTALLED = -1;

    private static boolean permissionGranted;

    private Tencent() {
    }

    /**
     * Must be called with true (the user accepted the privacy terms) before createInstance.
     */
    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }

    /**
     * The SDK entry for appId, or null while the permission has not been granted.
     */
    public static Tencent createInstance(String appId, Context context, String authority) {
        if (!permissionGranted) {
            return null;
        }
        return new Tencent();
    }

    /**
     * Sign-in goes through the QQ client, which is not on this device: the listener gets onError.
     */
    public void login(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ客户端未安装", null));
    }

    /**
     * Ends the current QQ session. The stand-in never opens one, so there is nothing to end.
     */
    public void logout(Context context) {
    }

    /**
     * Hands the result Intent of a QQ authorisation to listener: onComplete with the JSON in
     * KEY_RESPONSE when resultCode is RESULT_OK and the JSON is there, otherwise onCancel. The
     * request code is not checked. Returns true, as the result was handled.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        String response = data == null ? null : data.getStringExtra(KEY_RESPONSE);
        if (resultCode == Activity.RESULT_OK && response != null) {
            listener.onComplete(response);
        } else {
            listener.onCancel();
        }
        return true;
    }
}
