/*
 * Sells VIP packages: it loads the package list and payment settings, lets the user pick a package
 * and a payment method, creates an order and hands it to the payment app. The order number is
 * handed to a shared poller before payment starts, so that when the page is resumed the poller
 * checks the order, and it is stopped again on pause. Each result, a pay-success event, and
 * creation itself end in a profile refresh that rewrites the shown VIP state and the locally
 * cached VIP flag. Leaving before a settled payment goes through a confirm dialog.
 */
package com.rallalio.englishstore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.rallalio.englishstore.adapter.VipDetailAdapter;
import com.rallalio.englishstore.callback.DialogClickListener;
import com.rallalio.englishstore.dialog.NoVipTipsDialog;
import com.rallalio.englishstore.net.HttpEngine;
import com.rallalio.englishstore.pay.OrderPoller;
import com.rallalio.englishstore.pay.PayLauncher;
import com.rallalio.englishstore.util.AppUtil;
import com.rallalio.mylibrary.bean.WxPaySuccess;
import com.rallalio.mylibrary.bean.v2.OrderCreateResponse;
import com.rallalio.mylibrary.bean.v2.OrderQueryResponse;
import com.rallalio.mylibrary.bean.v2.PackageItem;
import com.rallalio.mylibrary.bean.v2.PackageListResponse;
import com.rallalio.mylibrary.bean.v2.ProfileResponse;
import com.rallalio.mylibrary.bean.v2.SettingsResponse;
import com.rallalio.mylibrary.channel.WalleChannelReader;
import com.rallalio.mylibrary.net.observer.BaseObserver;
import com.rallalio.mylibrary.net.observer.MyObserver;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.mylibrary.util.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 会员中心：
 *  - 拉取套餐列表，3 列网格展示
 *  - 支付方式：支付宝 / 微信，可见性由 settings 中的 pay_methods 决定
 *  - 下单后拉起支付；回到页面时轮询订单状态，支付成功后更新 VIP 状态
 */
public class VipCenterActivity extends AppCompatActivity {

    private ImageView imgBack, aliSelected, wechatSelected;
    private RelativeLayout aliLayout, wechatLayout;
    private TextView tvVipLevel, mTvExpiredTime, tvPay, aliPayMoney, wechatPayMoney;
    private TextView tvRechargeLevel;
    private RecyclerView recycleView;

    /**
     * Set up in initView and given the same list as infoBeanList, so the item-click loop that
     * flips selected flags on infoBeanList is what the adapter redraws.
     */
    private VipDetailAdapter vipDetailAdapter;
    private IWXAPI api;
    /**
     * Created in regToWx from the WeChat API object; startPay depends on it being set, which
     * onCreate ensures by calling regToWx before any click listener is attached.
     */
    private PayLauncher payLauncher;
    /**
     * Shared state between startPay, which records the new order, and onResume/onPause, which
     * start and stop checking it.
     */
    private final OrderPoller orderPoller = new OrderPoller();

    private List<PackageItem> infoBeanList;
    /**
     * Index into infoBeanList; it picks the package that showSelectedPrice displays and startPay
     * orders.
     */
    private int selectedIndex; // 当前选中的套餐
    /**
     * Sent as the pay method to createOrder; it is changed only by the two method cards and by
     * applyPayMethods.
     */
    private String payWay = "alipay"; // alipay | wechat
    /**
     * Becomes true only when the poller reports a settled order; while false, both the back button
     * and the back key open the exit dialog instead of closing.
     */
    private boolean isPaySuccess = false;

    private static final String METHOD_ALIPAY = "alipay";
    private static final String METHOD_WECHAT = "wechat";

    /**
     * Tracks whether wxRefreshReceiver was registered, so onDestroy unregisters it only after
     * regToWx has run, and at most once.
     */
    private boolean wxReceiverRegistered = false;

    /**
     * Registered as not exported in regToWx, so it receives only broadcasts sent from within the
     * app.
     */
    private final BroadcastReceiver wxRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 收到微信刷新广播时重新注册应用
            if (api != null) {
                api.registerApp("WX_APP_ID_PLACEHOLDER");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initView registers for events and builds the adapter that
        // initListener needs, and regToWx creates payLauncher before the pay button can be tapped;
        // the two network calls return later on their own.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_center);
        initView();
        regToWx();
        getVipDetail();
        initListener();
        refreshVipInfo();
    }

    private void initListener() {
        vipDetailAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?,?> adapter, View view, int position) {
                // Exactly one package keeps selected=true: the tapped position is set and every
                // other item is cleared before the adapter redraws.
                selectedIndex = position;
                for (int i = 0; i < infoBeanList.size(); i++) {
                    infoBeanList.get(i).setSelected(i == position);
                }
                showSelectedPrice();
                vipDetailAdapter.notifyDataSetChanged();
            }
        });
        aliLayout.setOnClickListener(view -> {
            payWay = METHOD_ALIPAY;
            wechatSelected.setBackgroundResource(R.mipmap.vip_unselected);
            aliSelected.setBackgroundResource(R.mipmap.vip_selected);
        });
        wechatLayout.setOnClickListener(view -> {
            payWay = METHOD_WECHAT;
            wechatSelected.setBackgroundResource(R.mipmap.vip_selected);
            aliSelected.setBackgroundResource(R.mipmap.vip_unselected);
        });
        tvPay.setOnClickListener(view -> startPay());
        imgBack.setOnClickListener(view -> {
            if (isPaySuccess) finish();
            else showExitTipsDialog();
        });
    }

    @Override
    public void onBackPressed() {
        if (isPaySuccess) super.onBackPressed();
        else showExitTipsDialog();
    }

    private void initView() {
        // Paired with the unregister in onDestroy; needed so wxPaySuccess receives WxPaySuccess
        // events.
        EventBus.getDefault().register(this);
        imgBack = findViewById(R.id.imgBack);
        aliPayMoney = findViewById(R.id.tvAliAmount);
        wechatPayMoney = findViewById(R.id.tvWechatAmount);
        aliLayout = findViewById(R.id.aliLayout);
        wechatLayout = findViewById(R.id.wechatLayout);
        tvRechargeLevel = findViewById(R.id.tvRechargeLevel);
        aliSelected = findViewById(R.id.aliSelected);
        wechatSelected = findViewById(R.id.wechatSelected);
        tvVipLevel = findViewById(R.id.tvVipLevel);
        mTvExpiredTime = findViewById(R.id.mTvExpiredTime);
        tvPay = findViewById(R.id.tvPay);
        recycleView = findViewById(R.id.recycleView);
        vipDetailAdapter = new VipDetailAdapter();
        recycleView.setLayoutManager(new GridLayoutManager(this, 3));
        recycleView.setAdapter(vipDetailAdapter);

        // Alipay is the default mark, matching payWay's initial value.
        aliSelected.setBackgroundResource(R.mipmap.vip_selected);
        wechatSelected.setBackgroundResource(R.mipmap.vip_unselected);

        TextView tvVipAgreement = findViewById(R.id.tvVipAgreement);
        tvVipAgreement.getPaint().setUnderlineText(true);
        tvVipAgreement.setOnClickListener(view -> H5Activity.startH5Activity(VipCenterActivity.this, "会员服务协议", "https://english.example/agreement/vip.html"));

        TextView textView = findViewById(R.id.tvPayAgreement);
        SpannableString spannableString = new SpannableString("点击「立即支付」即表示您已阅读并同意《会员服务协议》");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.app_color));
        // Index 18 is the opening bracket of the agreement title, so colour and underline cover
        // that title through the end of the text.
        spannableString.setSpan(colorSpan, 18, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        spannableString.setSpan(underlineSpan, 18, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
        textView.setOnClickListener(view -> H5Activity.startH5Activity(VipCenterActivity.this, "会员服务协议", "https://english.example/agreement/vip.html"));

        // Uses the cached flag for an immediate state; refreshVipInfo later overwrites it with the
        // server's answer.
        if (!SPUtils.isVip(this)) {
            tvVipLevel.setText("开通VIP,解锁所有功能与资源，没有自动续费，请放心购买");
            mTvExpiredTime.setVisibility(View.INVISIBLE);
        }
    }

    /** 根据 settings 中的 pay_methods 决定哪个支付卡可见可选 */
    private void applyPayMethods(String methodsCsv) {
        // A substring check on the comma list; an empty value enables both methods. For "alipay",
        // wechatOn is false, the WeChat card is hidden and payWay is forced to alipay.
        boolean wechatOn = methodsCsv.isEmpty() || methodsCsv.contains(METHOD_WECHAT);
        boolean alipayOn = methodsCsv.isEmpty() || methodsCsv.contains(METHOD_ALIPAY);
        aliLayout.setVisibility(alipayOn ? View.VISIBLE : View.GONE);
        wechatLayout.setVisibility(wechatOn ? View.VISIBLE : View.GONE);
        // Forcing the selection keeps payWay from pointing at a hidden card; when both are enabled
        // the user's current choice is kept.
        if (!wechatOn) {
            payWay = METHOD_ALIPAY;
            aliSelected.setBackgroundResource(R.mipmap.vip_selected);
            wechatSelected.setBackgroundResource(R.mipmap.vip_unselected);
        } else if (!alipayOn) {
            payWay = METHOD_WECHAT;
            wechatSelected.setBackgroundResource(R.mipmap.vip_selected);
            aliSelected.setBackgroundResource(R.mipmap.vip_unselected);
        }
    }

    /** 拉套餐 + 拉 settings（控制支付方式）*/
    private void getVipDetail() {
        HttpEngine.getPackages(new MyObserver<PackageListResponse>(this) {
            @Override
            public void onFail(String msg) { ToastUtils.show(msg); }
            @Override
            public void onSuccess(PackageListResponse data) {
                infoBeanList = data.getData();
                // With no packages nothing is selected and the list stays empty; startPay then
                // shows a loading toast instead of ordering.
                if (infoBeanList == null || infoBeanList.isEmpty()) return;
                // 默认选中第三个套餐，不足三个时选中最后一个
                selectedIndex = Math.min(2, infoBeanList.size() - 1);
                infoBeanList.get(selectedIndex).setSelected(true);
                infoBeanList.get(selectedIndex).setShow(true);
                applySpanCount(infoBeanList.size());
                showSelectedPrice();
                vipDetailAdapter.setList(infoBeanList);
            }
        });

        HttpEngine.getSettings(new BaseObserver<SettingsResponse>() {
            @Override public void onSuccess(SettingsResponse data) {
                applyPayMethods(data.get("pay_methods"));
            }
            @Override public void onFail(String msg) { /* pay_methods 拉取失败时保持当前支付方式 */ }
        });
    }

    private void applySpanCount(int size) {
        // 固定 3 列
        recycleView.setLayoutManager(new GridLayoutManager(this, 3));
    }

    /**
     * Reads the item at selectedIndex; called only after infoBeanList has been filled, on load and
     * on item tap.
     */
    private void showSelectedPrice() {
        PackageItem item = infoBeanList.get(selectedIndex);
        aliPayMoney.setText("¥" + item.getPrice_alipay());
        wechatPayMoney.setText("¥" + item.getPrice_wechat());
        tvRechargeLevel.setText("充值: " + item.getName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register in initView so the destroyed activity no longer receives events.
        EventBus.getDefault().unregister(this);
        if (wxReceiverRegistered) {
            unregisterReceiver(wxRefreshReceiver);
            wxReceiverRegistered = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxPaySuccess(WxPaySuccess event) {
        // Re-reads the profile so the VIP text reflects the payment that the event reports.
        refreshVipInfo();
    }

    /** 立即支付：createOrder → 拉起支付 → 回到页面后轮询 */
    private void startPay() {
        if (infoBeanList == null || infoBeanList.isEmpty()) {
            ToastUtils.show("套餐加载中，请稍候");
            return;
        }
        // Uses the tapped package and the current payWay; the install channel is sent along with
        // the order.
        long packageId = infoBeanList.get(selectedIndex).getId();
        String channel = WalleChannelReader.getChannel(getApplication());
        HttpEngine.createOrder(packageId, payWay, channel, new MyObserver<OrderCreateResponse>(this) {
            @Override public void onSuccess(OrderCreateResponse data) {
                // The order is recorded before the payment app opens, so the onResume that follows
                // the user's return finds a pending order and polls it.
                orderPoller.watch(data.getOrder_no());
                payLauncher.launch(data, new PayLauncher.Callback() {
                    @Override public void onLaunched(String orderNo) {
                        // 支付已拉起；等待回来 + onResume 轮询
                    }
                    @Override public void onError(String message) {
                        ToastUtils.show(message);
                    }
                });
            }
            @Override public void onFail(String msg) { ToastUtils.show(msg); }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Polling happens only when startPay has recorded an order and only while the page is
        // visible; onPause stops it.
        if (orderPoller.hasPendingOrder()) {
            orderPoller.start(new OrderPoller.Callback() {
                @Override public void onSettled(OrderQueryResponse data) {
                    // Marks the purchase as done so back closes directly, updates the cached flag
                    // at once, then confirms it through the profile.
                    isPaySuccess = true;
                    SPUtils.setVip(VipCenterActivity.this, 1);
                    ToastUtils.show("开通成功");
                    refreshVipInfo();
                }
                // Still refreshes the profile, so the shown state follows the server even when
                // polling ends without a settled order.
                @Override public void onUnsettled() {
                    refreshVipInfo();
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        orderPoller.stop();
    }

    private void refreshVipInfo() {
        HttpEngine.getProfile(new BaseObserver<ProfileResponse>() {
            @Override public void onSuccess(ProfileResponse profile) {
                // The server's answer is written back to the cached flag in both branches, so
                // other screens reading SPUtils.isVip see the same state.
                if (profile.isVip()) {
                    mTvExpiredTime.setVisibility(View.VISIBLE);
                    mTvExpiredTime.setText("到期时间:" + AppUtil.formatTime(profile.getVip_due_time()));
                    tvVipLevel.setText("会员有效期内");
                    SPUtils.setVip(VipCenterActivity.this, 1);
                } else {
                    tvVipLevel.setText("开通VIP,解锁所有功能与资源，没有自动续费，请放心购买");
                    mTvExpiredTime.setVisibility(View.INVISIBLE);
                    SPUtils.setVip(VipCenterActivity.this, 0);
                }
            }
            @Override public void onFail(String msg) { ToastUtils.show(msg); }
        });
    }

    private void regToWx() {
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", true);
        payLauncher = new PayLauncher(this, api);
        // A receiver registered from an activity must be unregistered before it is destroyed; the
        // flag below lets onDestroy do that.
        ContextCompat.registerReceiver(this, wxRefreshReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"), ContextCompat.RECEIVER_NOT_EXPORTED);
        wxReceiverRegistered = true;
    }

    private void showExitTipsDialog() {
        NoVipTipsDialog dialog = new NoVipTipsDialog();
        dialog.setLeftText("残忍离开");
        dialog.setRightText("再想想");
        dialog.setContentMsg("确定要放弃开通会员吗？");
        dialog.setDialogClickListener(new DialogClickListener() {
            // Only the left button leaves the page; the right button takes no action, leaving the
            // user on the purchase screen.
            @Override public void onLeftIsClick() { finish(); }
            @Override public void onRightIsClick() { }
        });
        // Allowing state loss lets the dialog be added even after the activity's state has been
        // saved, instead of throwing.
        getSupportFragmentManager().beginTransaction().add(dialog, "dialog").commitAllowingStateLoss();
    }
}
