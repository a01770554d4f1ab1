/*
 * Shows one web page in an in-app WebView, as asked for by whoever starts it. startH5Activity
 * packs the title and the address into the intent, initData reads both back to fill the title bar
 * and load the page, and the back button closes the screen.
 */
package com.rallalio.englishstore;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.rallalio.englishstore.base.BaseActivity;

/**
 * Shows a web page (agreements, policies) under a title bar with a back button.
 */
public class H5Activity extends BaseActivity {
    private static final String KEY_TITLE = "title";
    private static final String KEY_URL = "url";

    private TextView tvBack;
    private TextView tvTitle;
    private WebView webView;

    /**
     * Takes any Context; the extras use the same keys that initData reads, so a caller only
     * supplies the two strings.
     */
    public static void startH5Activity(Context context, String title, String url) {
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_h5;
    }

    @Override
    protected void initView() {
        tvBack = findViewById(R.id.tvBack);
        tvTitle = findViewById(R.id.tvTitle);
        webView = findViewById(R.id.webView);
        // Links open inside this screen rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        // A missing title extra comes back as null, which leaves the title bar empty.
        tvTitle.setText(getIntent().getStringExtra(KEY_TITLE));
        webView.loadUrl(getIntent().getStringExtra(KEY_URL));
    }

    @Override
    protected void initListener() {
        tvBack.setOnClickListener(v -> finish());
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the superclass teardown, while the screen's views are
        // still in place.
        webView.destroy();
        super.onDestroy();
    }
}
