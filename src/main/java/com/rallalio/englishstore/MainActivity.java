/*
 * Shows a paged list of stories, with a left drawer that holds the account, VIP, ad-toggle,
 * agreement and customer-contact entries. initView binds the views and reads the stored ad
 * preference. initData builds the adapter, adds the banner header, and requests page 1 along with
 * the remote settings. Every page load goes through request: pull-to-refresh resets mPageIndex to
 * 1, auto load-more asks for mPageIndex, and each successful response advances mPageIndex from the
 * server's current page. Login state is read from SPUtils in onResume and again after an
 * AuthResponse event on EventBus; logout and account cancellation both end in loginOut.
 */
package com.rallalio.englishstore;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Vibrator;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.rallalio.englishstore.adapter.MainStoryAdapter;
import com.rallalio.englishstore.base.BaseActivity;
import com.rallalio.englishstore.bean.MainStoryResponse;
import com.rallalio.englishstore.bean.UserInfoResponse;
import com.rallalio.englishstore.callback.DialogClickListener;
import com.rallalio.englishstore.dao.EnglishDataBase;
import com.rallalio.englishstore.dialog.CoustermDialog;
import com.rallalio.englishstore.dialog.NoVipTipsDialog;
import com.rallalio.englishstore.net.HttpEngine;
import com.rallalio.englishstore.service.MusicService;
import com.rallalio.englishstore.util.AdView;
import com.rallalio.englishstore.util.AppUtil;
import com.rallalio.englishstore.util.NetWorkUtil;
import com.rallalio.englishstore.util.QqUtils;
import com.rallalio.englishstore.util.SPUtils;
import com.rallalio.englishstore.util.ToastUtils;
import com.rallalio.mylibrary.bean.v2.AuthResponse;
import com.rallalio.mylibrary.bean.v2.SettingsResponse;
import com.rallalio.mylibrary.net.observer.BaseObserver;
import com.rallalio.mylibrary.util.CustomerService;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {
    private RecyclerView recycleView;
    private MainStoryAdapter mainStoryAdapter;
    /**
     * Next page that request should fetch; 1 means the list is rebuilt from the start. Only a
     * successful response that is not the last page moves it forward.
     */
    private int mPageIndex = 1;
    private LinearLayout loginLayout;
    private TextView tv_login_state;
    private TextView tvLoginOut;
    private TextView mTvExpiredTime;
    private ImageView img_user_icon;
    private DrawerLayout drawerLayout;
    private ImageView imgMineIcon, imgGoToVip, imgSlide;
    private TextView tvCustomerQQ,tvVersion;
    private TextView transitionIcon;
    private RelativeLayout vipLayout, collectLayout, vipRemoveAd, customerServiceLayout, vipAgreementLayout, privacyPolicyLayout, contactCustomerLayout,zhuxiaozhanghao;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Starts from the stored ad preference in initView, where it decides whether the dialog ad
     * loads. The slide toggle flips and stores it.
     */
    private boolean adIsShow = true;
    /**
     * Filled by getAgreement, and customerQq also by getUserInfo. While these are empty, the
     * user-agreement and privacy rows open fixed fallback pages and the contact row only shows a
     * loading toast.
     */
    private String customerQq, agreement, privacy;
    /**
     * Time in ms of the last back press that showed the exit hint. Because it starts at 0, the
     * first press is always more than 2000 ms later and shows the hint.
     */
    private long firstTime = 0;
    CoustermDialog coustermDialog;


    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        regToWx();
        // Paired with the unregister in onDestroy; receiveLoginInfo gets login events only while
        // this registration stands.
        EventBus.getDefault().register(this);
        imgMineIcon = findViewById(R.id.imgMineIcon);
        transitionIcon = findViewById(R.id.transitionIcon);
        zhuxiaozhanghao = findViewById(R.id.zhuxiaozhanghao);
        drawerLayout = findViewById(R.id.drawer_layout);
        recycleView = findViewById(R.id.recycleView);
        mSwipeRefreshLayout = findViewById(R.id.swipeLayout);
        tvVersion = findViewById(R.id.tvVersion);
        tvVersion.setText("V26.09.01");
        tvCustomerQQ = findViewById(R.id.tvCustomerQQ);
        customerServiceLayout = findViewById(R.id.customerServiceLayout);
        contactCustomerLayout = findViewById(R.id.contactCustomerLayout);
        privacyPolicyLayout = findViewById(R.id.privacyPolicyLayout);
        vipAgreementLayout = findViewById(R.id.vipAgreementLayout);
        loginLayout = findViewById(R.id.loginLayout);
        vipLayout = findViewById(R.id.vipLayout);
        tv_login_state = findViewById(R.id.tv_login_state);
        tvLoginOut = findViewById(R.id.tvLoginOut);
        img_user_icon = findViewById(R.id.img_user_icon);
        mTvExpiredTime = findViewById(R.id.mTvExpiredTime);
        imgGoToVip = findViewById(R.id.imgGoToVip);
        vipRemoveAd = findViewById(R.id.vipRemoveAd);
        collectLayout = findViewById(R.id.collectLayout);
        imgSlide = findViewById(R.id.imgSlide);
        // Read before loadAd at the end of this method, which skips the dialog ad when the stored
        // value is false.
        adIsShow = SPUtils.isAdShow(this);
        checkShow();
        TextView linkTv = findViewById(R.id.linkTv);
        Linkify.addLinks(linkTv, Linkify.ALL);
        initRefreshLayout();
        // In this class the go-to-VIP icon's visibility is set only here, from the stored VIP
        // flag, so a flag that getUserInfo changes later shows on this icon only after initView
        // runs again.
        if (SPUtils.isVip(this)) {
            imgGoToVip.setVisibility(View.GONE);
        } else {
            imgGoToVip.setVisibility(View.VISIBLE);
        }
        loadAd();
    }

    @Override
    protected void initData() {
        mainStoryAdapter = new MainStoryAdapter();
        mainStoryAdapter.setAnimationEnable(true);
        mainStoryAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInRight);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(mainStoryAdapter);
        // The header is the banner, which opens login when logged out and the VIP center
        // otherwise.
        mainStoryAdapter.addHeaderView(getHeaderView());
        // The spinner is started by hand for the first load; request stops it on success or
        // failure.
        mSwipeRefreshLayout.setRefreshing(true);
        initLoadMore();
        // mPageIndex is still 1 here, so this loads the first page.
        request(mPageIndex);
        getAgreement();
        getCustomerQQ();
    }

    private void initRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    private void getAgreement() {
        // Reads three setting keys. The QQ value passes through CustomerService.qq and is applied
        // only when non-empty, so an earlier value stays in place. A failure is ignored, which
        // leaves the fallback pages in use.
        HttpEngine.getSettings(new BaseObserver<SettingsResponse>() {
            @Override
            public void onSuccess(SettingsResponse response) {
                privacy = response.get("agreement_privacy_url");
                agreement = response.get("agreement_user_url");
                String qq = CustomerService.qq(response.get("customer_service_qq"));
                if (!TextUtils.isEmpty(qq)) {
                    setCustomerQq(qq);
                }
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    /**
     * Called from both the settings and the user-info responses, so whichever arrives last decides
     * the number that is shown and copied.
     */
    private void setCustomerQq(String qq) {
        customerQq = qq;
        tvCustomerQQ.setText("QQ:"+qq);
    }

    private void initLoadMore() {
        // Each load-more asks for mPageIndex, which the previous successful request has already
        // advanced.
        mainStoryAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        //开启自动加载更多
        mainStoryAdapter.getLoadMoreModule().setAutoLoadMore(true);
        // 当自动加载开启，同时数据不满一屏时，继续执行自动加载更多
        mainStoryAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
    }

    private void loadMore() {
        request(mPageIndex);
    }

    private View getHeaderView() {
        // Inflated against recycleView without attaching it, so its layout params resolve for the
        // list while the adapter decides where it is placed.
        View view = getLayoutInflater().inflate(R.layout.main_header_view, recycleView, false);
        view.findViewById(R.id.banner).setOnClickListener(v -> {
            if (!SPUtils.isLogin(this)) {
                login();
            } else {
                startActivity(new Intent(this, VipCenterActivity.class));
            }
        });
        return view;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also handed to the QqUtils singleton.
        QqUtils.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    private void loadAd() {
        if (!adIsShow) {
            return;
        }
        // The window's decor view is passed as the container for the dialog ad.
        AdView.loadDialogAd(this, (ViewGroup) getWindow().getDecorView());
    }

    /**
     * Load-more is switched off so a pending next-page load cannot run alongside page 1. request's
     * onSuccess or onFail switches it back on.
     */
    private void refresh() {
        mainStoryAdapter.getLoadMoreModule().setEnableLoadMore(false);
        // Setting 1 before the call also makes any pending later-page response fail the page check
        // in request and be dropped. Example: page 3 is in flight, refresh sets mPageIndex to 1,
        // and the page-3 response sees 3 != 1 and returns.
        mPageIndex = 1;
        request(mPageIndex);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinds every row each time the screen returns; the collect flags themselves are
        // recomputed only by resetData when a page loads.
        mainStoryAdapter.notifyDataSetChanged();
        if (SPUtils.isLogin(this)) {
            // Shows the stored name at once; getUserInfo then replaces it with the server's
            // username.
            tv_login_state.setText(SPUtils.getUserName(this));
            loginLayout.setClickable(false);
            tvLoginOut.setVisibility(View.VISIBLE);
            getUserInfo();
        } else {
            tv_login_state.setText("未登录");
            loginLayout.setClickable(true);
            tvLoginOut.setVisibility(View.INVISIBLE);
            // When logged out, the launcher icon stands in as the avatar.
            Glide.with(this).load(R.mipmap.ic_launcher).into(img_user_icon);
        }
    }

    private void checkShow() {
        // Same image mapping as the imgSlide click handler: slide_close while ads are shown,
        // slide_open while they are off.
        if (SPUtils.isAdShow(this)) {
            imgSlide.setImageResource(R.mipmap.slide_close);
        } else {
            imgSlide.setImageResource(R.mipmap.slide_open);
        }
    }

    private void getUserInfo() {
        // Saves is_vip through SPUtils, where the imgSlide handler and initView read it. It also
        // updates the name, expiry, avatar and customer QQ. A failure leaves the drawer as
        // onResume set it.
        HttpEngine.getUserInfo(new BaseObserver<UserInfoResponse>() {
            @Override
            public void onSuccess(UserInfoResponse response) {
                tv_login_state.setText(response.getUsername());
                SPUtils.setVip(MainActivity.this, response.getIs_vip());
                // Any non-zero is_vip counts as VIP. The expiry line shows the formatted
                // vip_due_time but only when the due-time text is non-empty; otherwise the view
                // keeps its earlier visibility.
                if (response.getIs_vip() != 0) {
                    if (response.getVip_due_time_text() != null && !TextUtils.isEmpty(response.getVip_due_time_text())) {
                        mTvExpiredTime.setVisibility(View.VISIBLE);
                        mTvExpiredTime.setText(AppUtil.formatTime(response.getVip_due_time()) + "到期");
                    }
                } else {
                    mTvExpiredTime.setVisibility(View.INVISIBLE);
                }
                if (!TextUtils.isEmpty(response.getCustomer_service())) {
                    setCustomerQq(response.getCustomer_service());
                }
                Glide.with(MainActivity.this)
                        .load(response.getAvatar())
                        .into(img_user_icon);
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    private void request(int currentPage) {
        // currentPage is captured per call, which lets onSuccess tell whether this response still
        // matches mPageIndex.
        HttpEngine.getMainStoryList(currentPage, new BaseObserver<MainStoryResponse>() {
            @Override
            public void onSuccess(MainStoryResponse response) {
                // A page asked for before a refresh reset mPageIndex is dropped.
                if (currentPage != mPageIndex) {
                    return;
                }
                mSwipeRefreshLayout.setRefreshing(false);
                mainStoryAdapter.getLoadMoreModule().setEnableLoadMore(true);
                List<MainStoryResponse.InfoBean.DataBean> dataList =
                        resetData(response.getInfo().getData());
                // Page 1 replaces the whole list, so a refresh drops old rows; later pages are
                // appended.
                if (response.getInfo().getCurrent_page() == 1) {
                    mainStoryAdapter.setList(dataList);
                } else {
                    mainStoryAdapter.addData(dataList);
                }
                // Example with last_page 3: current_page 2 calls loadMoreComplete and sets
                // mPageIndex to 3; current_page 3 calls loadMoreEnd and leaves mPageIndex alone,
                // so no page 4 is requested. A one-page result ends at once.
                if (response.getInfo().getCurrent_page() == response.getInfo().getLast_page()) {
                    mainStoryAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    mainStoryAdapter.getLoadMoreModule().loadMoreComplete();
                    mPageIndex = response.getInfo().getCurrent_page() + 1;
                }
            }

            @Override
            public void onFail(String error) {
                // Ends the refresh or the load-more, so that the footer offers to load again.
                mSwipeRefreshLayout.setRefreshing(false);
                mainStoryAdapter.getLoadMoreModule().setEnableLoadMore(true);
                mainStoryAdapter.getLoadMoreModule().loadMoreFail();
            }
        });
    }

    /**
     * Marks each item as collected when its id matches a row in the local collect table, comparing
     * every item against the whole table (items × rows). Before a match the flag is set to false;
     * the break keeps a true flag once it is found. With an empty table the inner loop never runs,
     * and each item keeps the flag it arrived with.
     */
    private List<MainStoryResponse.InfoBean.DataBean> resetData(List<MainStoryResponse.InfoBean.DataBean> dataList) {
        List<MainStoryResponse.InfoBean.DataBean> collectList =
                EnglishDataBase.getInstance(this).getCollectDao().getCollectList();
        for (int i = 0; i < dataList.size(); i++) {
            for (int j = 0; j < collectList.size(); j++) {
                if (dataList.get(i).getId() == collectList.get(j).getId()) {
                    dataList.get(i).setCollect(true);
                    break;
                } else {
                    dataList.get(i).setCollect(false);
                }
            }
        }
        return dataList;
    }

    private void goToStoryListActivity(MainStoryResponse.InfoBean.DataBean dataBean) {
        // StoryListActivity receives the story under the extras "name" and "id".
        Intent intent = new Intent(this, StoryListActivity.class);
        intent.putExtra("name", dataBean.getName());
        intent.putExtra("id", dataBean.getId());
        startActivity(intent);
    }

    @Override
    protected void initListener() {
        imgMineIcon.setOnClickListener(v -> {
            // The mine icon toggles the left drawer.
            if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                drawerLayout.closeDrawer(Gravity.LEFT);
            } else {
                drawerLayout.openDrawer(Gravity.LEFT);
            }
        });
        // zhuxiaozhanghao asks for confirmation, then cancels the account on the server and logs
        // out locally.
        zhuxiaozhanghao.setOnClickListener(v -> {
            showReleaseDialog();
        });
        collectLayout.setOnClickListener(view -> {
            startActivity(new Intent(this, CollectActivity.class));
        });
        transitionIcon.setOnClickListener(view -> {
            startActivity(new Intent(this, TranslateActivity.class));
        });
        mainStoryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                MainStoryResponse.InfoBean.DataBean bean =
                        (MainStoryResponse.InfoBean.DataBean) adapter.getData().get(position);
                goToStoryListActivity(bean);
            }
        });
        contactCustomerLayout.setOnClickListener(view -> {
            // Vibrates for 200 ms before the check, so the tap gives feedback even while the QQ
            // number is still loading.
            Vibrator vibrator =
                    (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null && vibrator.hasVibrator()) { // 判断是否有振动器
                vibrator.vibrate(200); // 振动200ms
            }
            if (TextUtils.isEmpty(customerQq)) {
                ToastUtils.show("客服信息加载中，请稍候");
                return;
            }
            // Copies the customer QQ to the clipboard.
            AppUtil.copyTxt(this, customerQq);
            Toast.makeText(this, "复制成功",Toast.LENGTH_LONG).show();
        });
        customerServiceLayout.setOnClickListener(view -> {
            // Each agreement row checks the connection first and opens nothing when offline.
            if (!NetWorkUtil.currentNetConn(this)) {
                ToastUtils.show("请确认网络连接");
                return;
            }
            // Falls back to a fixed page when the settings did not supply a URL.
            H5Activity.startH5Activity(this, "用户协议", TextUtils.isEmpty(agreement) ?
                    "https://docs.app.example/agreement/user.html" : agreement);
        });
        privacyPolicyLayout.setOnClickListener(view -> {
            if (!NetWorkUtil.currentNetConn(this)) {
                ToastUtils.show("请确认网络连接");
                return;
            }
            H5Activity.startH5Activity(this, "隐私政策", TextUtils.isEmpty(privacy) ?
                    "https://docs.app.example/agreement/privacy.html" : privacy);
        });
        vipAgreementLayout.setOnClickListener(view -> {
            if (!NetWorkUtil.currentNetConn(this)) {
                ToastUtils.show("请确认网络连接");
                return;
            }
            // The VIP agreement has no setting key and always uses a fixed page.
            H5Activity.startH5Activity(this, "会员服务协议", "https://docs.app.example/agreement/vip.html");
        });
        loginLayout.setOnClickListener(view -> {
            login();
        });
        // vipLayout, imgGoToVip and vipRemoveAd share one rule: login when logged out, VIP center
        // otherwise.
        vipLayout.setOnClickListener(view -> {
            if (!SPUtils.isLogin(this)) {
                login();
            } else {
                startActivity(new Intent(this, VipCenterActivity.class));
            }
        });
        imgGoToVip.setOnClickListener(view -> {
            if (!SPUtils.isLogin(this)) {
                login();
            } else {
                startActivity(new Intent(this, VipCenterActivity.class));
            }
        });
        tvLoginOut.setOnClickListener(view -> {
            showLoginOutDialog();
        });
        // Logged-out users are sent to login; VIP users flip adIsShow and store it; other users go
        // to the VIP center. A new value takes effect on ads only when initView calls loadAd
        // again.
        imgSlide.setOnClickListener(view -> {
            if (!SPUtils.isLogin(this)) {
                login();
                return;
            }
            if (SPUtils.isVip(this)) {
                if (adIsShow) {
                    imgSlide.setImageResource(R.mipmap.slide_open);
                    adIsShow = false;
                } else {
                    imgSlide.setImageResource(R.mipmap.slide_close);
                    adIsShow = true;
                }
                SPUtils.setAdShow(this, adIsShow);
            } else {
                startActivity(new Intent(this, VipCenterActivity.class));
            }
        });
        vipRemoveAd.setOnClickListener(view -> {
            if (SPUtils.isLogin(this)) {
                startActivity(new Intent(this, VipCenterActivity.class));
            } else {
                login();
            }
        });
    }

    /**
     * Delivered on the main thread. The event payload is not read; the name and avatar arrive
     * through getUserInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveLoginInfo(AuthResponse authResponse) {
        loginLayout.setClickable(false);
        tvLoginOut.setVisibility(View.VISIBLE);
        getUserInfo();
    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms finish the activity. Example: firstTime 0, press at 10000
        // shows the hint and sets firstTime to 10000; a press at 11500 (gap 1500) finishes; a
        // press at 12500 instead would show the hint again.
        long second = System.currentTimeMillis();
        if (second - firstTime > 2000) {
            Toast.makeText(this, getString(R.string.exit_hint), Toast.LENGTH_SHORT).show();
            firstTime = second;
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stops MusicService so it does not keep running after this activity is destroyed.
        Intent intent = new Intent(this, MusicService.class);
        stopService(intent);
    }

    private void showLoginOutDialog() {
        // The confirmation dialog is added by a fragment transaction with commitAllowingStateLoss,
        // so it can be shown after state is saved. The right button runs loginOut.
        NoVipTipsDialog noVipTipsDialog = new NoVipTipsDialog();
        noVipTipsDialog.setLeftText("取消");
        noVipTipsDialog.setRightText("确定");
        noVipTipsDialog.setDialogType("exit");
        noVipTipsDialog.setContentMsg("确定退出登陆？");
        noVipTipsDialog.setContentGravity(Gravity.CENTER);
        noVipTipsDialog.setDialogClickListener(new DialogClickListener() {
            @Override
            public void onLeftIsClick() {
                noVipTipsDialog.dismissAllowingStateLoss();
            }

            @Override
            public void onRightIsClick() {
                loginOut();
            }
        });
        getSupportFragmentManager().beginTransaction()
                .add(noVipTipsDialog, "dialog")
                .commitAllowingStateLoss();
    }

    private void showReleaseDialog() {
        NoVipTipsDialog noVipTipsDialog = new NoVipTipsDialog();
        noVipTipsDialog.setLeftText("取消");
        noVipTipsDialog.setRightText("确定");
        noVipTipsDialog.setDialogType("exit");
        noVipTipsDialog.setContentMsg("确定注销账号？");
        noVipTipsDialog.setContentGravity(Gravity.CENTER);
        noVipTipsDialog.setDialogClickListener(new DialogClickListener() {
            @Override
            public void onLeftIsClick() {
                noVipTipsDialog.dismissAllowingStateLoss();
            }

            @Override
            public void onRightIsClick() {
                // Account cancellation runs on the server first. Only on success is the user
                // logged out locally; on failure the server's error text is shown.
                HttpEngine.cancelAccount(new BaseObserver<Map<String, Object>>() {
                    @Override
                    public void onSuccess(Map<String, Object> response) {
                        loginOut();
                        ToastUtils.show("注销成功");
                    }

                    @Override
                    public void onFail(String error) {
                        ToastUtils.show(error);
                    }
                });
            }
        });
        getSupportFragmentManager().beginTransaction()
                .add(noVipTipsDialog, "dialog")
                .commitAllowingStateLoss();
    }
    
    private void loginOut(){
        // Clears the stored user and resets the drawer as in the logged-out branch of onResume,
        // and also hides the expiry line.
        SPUtils.clearUser(this);
        tv_login_state.setText("未登录");
        loginLayout.setClickable(true);
        tvLoginOut.setVisibility(View.INVISIBLE);
        mTvExpiredTime.setVisibility(View.INVISIBLE);
        Glide.with(this).load(R.mipmap.ic_launcher).into(img_user_icon);
    }

    private void getCustomerQQ() {
    }
}
