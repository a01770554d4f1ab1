/*
 * Shows one server-supplied advertisement image with a small close button in its corner.
 * Construction takes the placement from the layout attribute, or keeps "dialog", then builds both
 * child views, starts the request and hides the view. When the request succeeds, its callback
 * stores the first returned ad in entity, loads its image, shows the view and reports an
 * impression. Tapping the image opens the ad's web or store link and reports a click only if an
 * activity was started, and loadDialogAd creates an instance in code and attaches it to a
 * container.
 */
package com.rallalio.englishstore.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.rallalio.englishstore.App;
import com.rallalio.englishstore.R;
import com.rallalio.englishstore.net.ApiService;
import com.rallalio.englishstore.net.HttpEngine;
import com.rallalio.mylibrary.bean.v2.AdItem;
import com.rallalio.mylibrary.channel.WalleChannelReader;
import com.rallalio.mylibrary.net.observer.BaseObserver;

import java.util.List;

/**
 * 后台广告
 */
public class AdView extends FrameLayout {

    /**
     * Placement key sent with the ad request; views created in code without attributes keep
     * "dialog".
     */
    private String position = "dialog";

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AdView);
            // The attribute value is mapped through toPosition, so the default of 2 ends up as
            // "dialog".
            position = toPosition(array.getInt(R.styleable.AdView_type, 2));
            array.recycle();
        }
        init();
        // The view stays hidden until an ad arrives, so an empty or failed response leaves it
        // gone.
        setVisibility(GONE);
    }

    private ImageView icon;
    private ImageView close;

    /**
     * Maps 1 to "splash" and 3 to "banner"; every other value, including 2, becomes "dialog".
     */
    private static String toPosition(int position){
        switch (position){
            case 1:
                return "splash";
            case 3:
                return "banner";
            default:
                return "dialog";
        }
    }

    private void init() {
        icon = new ImageView(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        icon.setLayoutParams(params);
        addView(icon);

        close = new ImageView(getContext());
        // The close button is a fixed 20dp square; gravity END with no vertical gravity pins it to
        // the top end corner over the image.
        params = new FrameLayout.LayoutParams(DeviceUtils.dip2px(20), DeviceUtils.dip2px(20));
        params.gravity = Gravity.END;
        close.setImageResource(R.mipmap.ad_close);
        close.setLayoutParams(params);
        addView(close);

        icon.setOnClickListener(v -> {
            // Taps before an ad has loaded are ignored.
            if (entity == null) {
                return;
            }
            if (openAction(entity)) {
                report(entity,"click");
            }
        });
        close.setOnClickListener(v -> {
            // Closing only hides this view; it sends no report and does not reload the ad.
            setVisibility(GONE);
        });
        loadAd();
    }

    private AdItem entity;

    private boolean openAction(AdItem ad) {
        if (TextUtils.isEmpty(ad.getUrl())) {
            return false;
        }

        Uri uri;
        if ("web".equals(ad.getAction())) {
            uri = Uri.parse(ad.getUrl());
        } else if ("market".equals(ad.getAction())) {
            uri = Uri.parse("market://details?id=" + ad.getUrl());
        } else {
            //do nothing
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK lets startActivity work even when the view's context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
            return true;
        } catch (Exception e) {
            // If no app can handle the URI, or the start fails in any other way, the exception is
            // swallowed and the ad counts as not opened.
            return false;
        }
    }

    private void loadAd() {
        HttpEngine.getAds(position, new BaseObserver<ApiService.AdsResponse>() {
            @Override
            public void onSuccess(ApiService.AdsResponse response) {
                List<AdItem> list = response == null ? null : response.getData();
                if (list == null || list.isEmpty()) {
                    return;
                }
                // Only the first ad in the list is used; any others are ignored.
                entity = list.get(0);
                // Glide is bound to the application context, so the image load follows the
                // application lifecycle rather than this view's.
                Glide.with(App.getInstance())
                        .load(entity.getImage())
                        .into(icon);
                setVisibility(VISIBLE);
                report(entity, "impression");
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    /**
     * 上报数据
     */
    private void report(AdItem ad, String event) {
        // Sends the ad id, the event name ("impression" or "click"), the ad's own position and the
        // install channel; both the success and the failure outcome are ignored.
        HttpEngine.reportAd(ad.getId(), event, ad.getPosition(), WalleChannelReader.getChannel(App.getInstance()),
                new BaseObserver<Void>() {
                    @Override
                    public void onSuccess(Void response) {

                    }

                    @Override
                    public void onFail(String msg) {

                    }
                });
    }

    /**
     * Uses an 80dp square placed 180dp above the bottom edge.
     */
    public static void loadDialogAd(Context context, ViewGroup container) {
        loadDialogAd(context, container, 80, 180);
    }

    public static void loadDialogAd(Context context, ViewGroup container,
                                    int size, int marginBottom) {
        AdView adView = new AdView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                DeviceUtils.dip2px(size), DeviceUtils.dip2px(size));
        params.bottomMargin = DeviceUtils.dip2px(marginBottom);
        // The params are FrameLayout ones, so the gravity and bottom margin take effect only in a
        // parent that honours them.
        params.gravity = Gravity.END | Gravity.BOTTOM;
        adView.setLayoutParams(params);
        container.addView(adView);
    }
}
