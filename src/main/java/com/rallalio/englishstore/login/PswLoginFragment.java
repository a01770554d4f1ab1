package com.rallalio.englishstore.login;

import android.text.TextUtils;

import com.rallalio.englishstore.R;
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
        // The agreement starts unticked; tapping its row ticks and unticks it.
        setAgreed(false);
        binding.userAgreementLayout.setOnClickListener(v -> setAgreed(!binding.agreeCheck.isSelected()));
        binding.yzmLoginTv.setOnClickListener(v -> ((LoginActivity) requireActivity()).showPhoneLogin());
        binding.loginTv.setOnClickListener(v -> login());
    }

    private void setAgreed(boolean agreed) {
        binding.agreeCheck.setSelected(agreed);
        binding.agreeCheck.setImageResource(agreed ? R.mipmap.vip_selected : R.mipmap.vip_unselected);
    }

    private void login() {
        if (!binding.agreeCheck.isSelected()) {
            ToastUtils.show("请先阅读并同意用户协议和隐私政策");
            return;
        }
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
        HttpEngine.passwordLogin(account, password, WalleChannelReader.getChannel(activity.getApplication()),
                activity.loginObserver());
    }
}
