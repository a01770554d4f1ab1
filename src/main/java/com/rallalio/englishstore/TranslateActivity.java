/*
 * Translates user-entered text between English and Chinese through HttpEngine.translate. The
 * direction is read from translateTv's label, and clicking the label swaps it between its two
 * values. Two copy buttons put the source text or the result on the clipboard and refuse to copy
 * empty text. A ProgressBar is visible while a request is pending.
 */
package com.rallalio.englishstore;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rallalio.englishstore.base.BaseActivity;
import com.rallalio.englishstore.bean.TranslateResponse;
import com.rallalio.englishstore.net.HttpEngine;
import com.rallalio.englishstore.util.AppUtil;
import com.rallalio.englishstore.util.ToastUtils;
import com.rallalio.mylibrary.net.observer.BaseObserver;

public class TranslateActivity extends BaseActivity {
    private ImageView copy1;
    private ImageView copy2;
    private EditText originEt;
    private TextView translateButton;
    private TextView translateTv;
    private TextView translateResultTv;
    /**
     * These defaults are overwritten from the label on every translate click before any request is
     * sent.
     */
    private String fromLanguage="en";
    private String toLanguage="zh";
    private ProgressBar progress;

    @Override
    protected int getLayout() {
        return R.layout.activity_translate;
    }

    @Override
    protected void initView() {
        copy1 = findViewById(R.id.copy1);
        copy2 = findViewById(R.id.copy2);
        originEt = findViewById(R.id.originEt);
        translateButton = findViewById(R.id.translateButton);
        translateTv = findViewById(R.id.translateTv);
        translateResultTv = findViewById(R.id.translateResultTv);
        progress = findViewById(R.id.progress);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        copy1.setOnClickListener(v -> {
            // Empty input only shows a toast and copies nothing; copy2 below does the same for the
            // result.
            if (TextUtils.isEmpty(originEt.getText().toString())) {
                ToastUtils.show("暂无内容可复制");
                return;
            }
            AppUtil.copyTxt(this,originEt.getText().toString());
            ToastUtils.show("复制成功");
        });
        copy2.setOnClickListener(v -> {
            if (TextUtils.isEmpty(translateResultTv.getText().toString())) {
                ToastUtils.show("暂无内容可复制");
                return;
            }
            AppUtil.copyTxt(this,translateResultTv.getText().toString());
            ToastUtils.show("复制成功");
        });
        translateButton.setOnClickListener(v -> {
            // Empty input stops here, so translation is never called with an empty string.
            if (TextUtils.isEmpty(originEt.getText())) {
                ToastUtils.show("请输入要翻译的原文");
                return;
            }
            // If the label equals its first value the direction is en to zh; any other label text
            // gives zh to en.
            fromLanguage= TextUtils.equals(translateTv.getText(),"英译中")?"en":"zh";
            toLanguage= TextUtils.equals(translateTv.getText(),"英译中")?"zh":"en";
            translation(originEt.getText().toString());
        });
        // Only the label changes here; the language codes are taken from it at the next translate
        // click.
        translateTv.setOnClickListener(v -> {
            if (TextUtils.equals(translateTv.getText(),"英译中")) {
                translateTv.setText("中译英");
            } else {
                translateTv.setText("英译中");
            }
        });
    }

    private void translation(String input) {
        // Both callbacks hide the progress bar again, on success and on failure alike.
        progress.setVisibility(View.VISIBLE);
        HttpEngine.translate(input, fromLanguage, toLanguage, new BaseObserver<TranslateResponse>() {
            @Override
            public void onFail(String message) {
                progress.setVisibility(View.GONE);
                // On failure the fixed message replaces any earlier result, so the second copy
                // button would copy that message.
                translateResultTv.setText("翻译失败");
            }

            @Override
            public void onSuccess(TranslateResponse data) {
                progress.setVisibility(View.GONE);
                translateResultTv.setText(data.getText());
            }
        });
    }

}
