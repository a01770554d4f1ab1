package com.rallalio.mylibrary.net.observer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.rallalio.mylibrary.R;

import io.reactivex.disposables.Disposable;

/**
 * A BaseObserver that shows the loading view as a dialog from subscription until the call ends.
 * The context must be an Activity, and the observer is built and subscribed on the main thread.
 */
public abstract class MyObserver<T> extends BaseObserver<T> {

    private final Dialog loadingDialog;

    public MyObserver(Context context) {
        loadingDialog = new Dialog(context);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(R.layout.loding_view);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        loadingDialog.show();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
