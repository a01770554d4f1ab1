package com.rallalio.mylibrary.net.observer;

import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;
import com.rallalio.mylibrary.net.exception.ExceptionReason;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;
import retrofit2.HttpException;

/**
 * onNext goes to onSuccess. An error status whose body has a "message" goes to onFail with that
 * message; any other error goes to onException with its reason. onFinish follows onComplete or
 * the error handling, once per call.
 */
public abstract class BaseObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        String message = e instanceof HttpException ? serverMessage((HttpException) e) : null;
        if (!TextUtils.isEmpty(message)) {
            onFail(message);
        } else {
            onException(reasonOf(e));
        }
        onFinish();
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    public abstract void onSuccess(T t);

    public abstract void onFail(String errorMsg);

    /**
     * By default reports a short message for the reason through onFail.
     */
    public void onException(ExceptionReason reason) {
        switch (reason) {
            case CONNECT_ERROR:
                onFail("网络连接失败，请检查网络");
                break;
            case CONNECT_TIMEOUT:
                onFail("网络连接超时，请稍后重试");
                break;
            case BAD_NETWORK:
                onFail("服务器异常，请稍后重试");
                break;
            case PARSE_ERROR:
                onFail("数据解析失败");
                break;
            default:
                onFail("未知错误");
                break;
        }
    }

    /**
     * Called when the call has ended, after success or failure.
     */
    public void onFinish() {
    }

    /**
     * The "message" of the error body, e.g. {"message":"验证码错误"}, or null when there is none.
     * Retrofit has already buffered the error body, so reading it does no network I/O.
     */
    private static String serverMessage(HttpException e) {
        try {
            ResponseBody body = e.response() == null ? null : e.response().errorBody();
            if (body == null) {
                return null;
            }
            return new JSONObject(body.string()).optString("message", null);
        } catch (Exception ignored) {
            return null;
        }
    }

    private static ExceptionReason reasonOf(Throwable e) {
        if (e instanceof HttpException) {
            return ExceptionReason.BAD_NETWORK;
        }
        // MalformedJsonException is an IOException, so parse errors are matched before the
        // network ones. Gson's reader throws EOFException for a body that ends mid-JSON.
        if (e instanceof JsonParseException || e instanceof JSONException
                || e instanceof MalformedJsonException || e instanceof EOFException) {
            return ExceptionReason.PARSE_ERROR;
        }
        // SocketTimeoutException and OkHttp's call timeout are both InterruptedIOExceptions.
        if (e instanceof InterruptedIOException) {
            return ExceptionReason.CONNECT_TIMEOUT;
        }
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return ExceptionReason.CONNECT_ERROR;
        }
        return ExceptionReason.UNKNOWN_ERROR;
    }
}
