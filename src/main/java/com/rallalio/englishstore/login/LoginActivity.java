package com.rallalio.englishstore.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rallalio.englishstore.R;
import com.rallalio.englishstore.base.BaseActivity;
import com.rallalio.englishstore.util.ToastUtils;
import com.rallalio.mylibrary.bean.v2.AuthResponse;
import com.rallalio.mylibrary.net.observer.MyObserver;
import com.rallalio.mylibrary.util.SPUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Phone login: code login first; the fragments switch between code and password login.
 */
public class LoginActivity extends BaseActivity {
    private TextView tvBack;

    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        tvBack = findViewById(R.id.tvBack);
    }

    @Override
    protected void initData() {
        showPhoneLogin();
    }

    @Override
    protected void initListener() {
        tvBack.setOnClickListener(v -> finish());
    }

    void showPhoneLogin() {
        show(new PhoneLoginFragment());
    }

    void showPswLogin() {
        show(new PswLoginFragment());
    }

    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.loginContainer, fragment)
                .commit();
    }

    /**
     * The agreement tick of both logins starts unticked; tapping its row ticks and unticks it.
     */
    static void bindAgreement(View row, ImageView check) {
        setAgreed(check, false);
        row.setOnClickListener(v -> setAgreed(check, !check.isSelected()));
    }

    private static void setAgreed(ImageView check, boolean agreed) {
        check.setSelected(agreed);
        check.setImageResource(agreed ? R.mipmap.vip_selected : R.mipmap.vip_unselected);
    }

    /**
     * Whether the agreement is ticked; when it is not, a toast asks for it.
     */
    static boolean checkAgreed(ImageView check) {
        if (!check.isSelected()) {
            ToastUtils.show("请先阅读并同意用户协议和隐私政策");
            return false;
        }
        return true;
    }

    /**
     * The observer of both logins: a success is saved, a failure shows the server's message.
     */
    MyObserver<AuthResponse> loginObserver() {
        return new MyObserver<AuthResponse>(this) {
            @Override
            public void onSuccess(AuthResponse authResponse) {
                onLoginSuccess(authResponse);
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.show(msg);
            }
        };
    }

    /**
     * Saves the login as the WeChat and QQ logins do, then tells the other screens and closes.
     */
    private void onLoginSuccess(AuthResponse user) {
        ToastUtils.show("登陆成功");
        SPUtils.setHasLogin(this, true);
        SPUtils.setAccessToken(this, user.getToken());
        // The user id is narrowed to int, as in the other logins.
        SPUtils.setUid(this, (int) user.getUser_id());
        SPUtils.setVip(this, user.isVip() ? 1 : 0);
        EventBus.getDefault().post(user);
        finish();
    }
}
