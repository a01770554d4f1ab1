/*
 * Account-and-password login page of LoginActivity. It checks the agreement tick and both fields,
 * then logs in through the activity's shared observer, and its link switches back to the code
 * login page.
 */
package com.rallalio.englishstore.login;

import android.text.TextUtils;

import com.rallalio.englishstore.base.BaseFragment;
import com.rallalio.englishstore.databinding.FragmentPswLoginBinding;
import com.rallalio.englishstore.net.HttpEngine;
import com.rallalio.englishstore.util.ToastUtils;
import com.rallalio.mylibrary.channel.WalleChannelReader;

/**
 * Login with an account and its password.
 */
public class PswLoginFragment extends BaseFragment<FragmentPswLoginBinding> {

    @Override
    protected void init() {
        LoginActivity.bindAgreement(binding.userAgreementLayout, binding.agreeCheck);
        // The host is cast to LoginActivity, so this fragment works only inside that activity.
        binding.yzmLoginTv.setOnClickListener(v -> ((LoginActivity) requireActivity()).showPhoneLogin());
        binding.loginTv.setOnClickListener(v -> login());
    }

    private void login() {
        if (!LoginActivity.checkAgreed(binding.agreeCheck)) {
            return;
        }
        // The account is read from the field named phoneEdit, the same name the code login uses
        // for its number.
        String account = binding.phoneEdit.getText().toString();
        String password = binding.pswEdit.getText().toString();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.show("请输入账号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show("请输入密码");
            return;
        }
        LoginActivity activity = (LoginActivity) requireActivity();
        // Success and failure are handled by the activity's observer, just as in the code login.
        HttpEngine.passwordLogin(account, password, WalleChannelReader.getChannel(activity.getApplication()),
                activity.loginObserver());
    }
}
