/*
 * Stand-in for the QQ Connect SDK's com.tencent.tauth.IUiListener (the SDK is not served here):
 * the callbacks of a QQ sign-in.
 */
package com.tencent.tauth;

public interface IUiListener {
    /**
     * The authorisation result, a JSON text with access_token, openid, expires_in.
     */
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
