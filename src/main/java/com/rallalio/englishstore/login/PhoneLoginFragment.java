/*
 * Phone-and-code login page of LoginActivity. The code button asks the server for an SMS code for
 * the typed number, and the login button checks the agreement tick and both fields, then logs in
 * through the activity's shared observer, which saves the session and closes the screen. The link
 * switches the activity to the password page.
 */
package com.rallalio.englishstore.login;

import android.text.TextUtils;

import com.rallalio.englishstore.base.BaseFragment;
import com.rallalio.englishstore.databinding.FragmentPhoneLoginBinding;
import com.rallalio.englishstore.net.HttpEngine;
import com.rallalio.englishstore.util.ToastUtils;
import com.rallalio.mylibrary.channel.WalleChannelReader;
import com.rallalio.mylibrary.net.observer.BaseObserver;

import java.util.Map;

/**
 * Login with the phone number and a code sent by SMS.
 */
public class PhoneLoginFragment extends BaseFragment<FragmentPhoneLoginBinding> {

    @Override
    protected void init() {
        LoginActivity.bindAgreement(binding.userAgreementLayout, binding.agreeCheck);
        // The host is cast to LoginActivity, so this fragment works only inside that activity.
        binding.accountLoginTv.setOnClickListener(v -> ((LoginActivity) requireActivity()).showPswLogin());
        binding.getCodeTv.setOnClickListener(v -> sendCode());
        binding.loginTv.setOnClickListener(v -> login());
    }

    private void sendCode() {
        String phone = binding.phoneEdit.getText().toString();
        // Only emptiness is checked here; the number's format is left to the server, whose failure
        // message is shown as is.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("请输入手机号");
            return;
        }
        // Sending a code does not require the agreement tick; only login checks it.
        HttpEngine.sendSmsCode(phone, new BaseObserver<Map<String, Object>>() {
            @Override
            public void onSuccess(Map<String, Object> response) {
                ToastUtils.show("验证码已发送");
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    private void login() {
        // The tick is checked before the fields, so an unticked form shows the agreement toast
        // first, even with empty fields.
        if (!LoginActivity.checkAgreed(binding.agreeCheck)) {
            return;
        }
        String phone = binding.phoneEdit.getText().toString();
        String code = binding.codeEdit.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show("请输入验证码");
            return;
        }
        LoginActivity activity = (LoginActivity) requireActivity();
        // Sends the install channel with the login, and uses the activity's observer, so a
        // successful login saves the session and closes the whole activity.
        HttpEngine.mobileLogin(phone, code, WalleChannelReader.getChannel(activity.getApplication()),
                activity.loginObserver());
    }
}
