/*
 * Confirms payment from the server side. watch records an order number, and start posts the first
 * query one second later on a main-thread handler. Each reply either ends the run with onSettled
 * or posts the next query two seconds later, until ten attempts end it with onUnsettled. stop
 * cancels pending posts but keeps the order, so a later start resumes it.
 */
package com.rallalio.englishstore.pay;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.rallalio.englishstore.net.HttpEngine;
import com.rallalio.mylibrary.bean.v2.OrderQueryResponse;
import com.rallalio.mylibrary.net.exception.ExceptionReason;
import com.rallalio.mylibrary.net.observer.BaseObserver;

/**
 * 支付结果以服务端为准：下单后轮询订单状态，直到服务端确认该订单已结算，
 * 或达到最大次数后放弃。
 */
public class OrderPoller {

    /**
     * A run that ends on its own calls exactly one of these; a run ended by stop calls neither.
     */
    public interface Callback {
        void onSettled(OrderQueryResponse response);

        void onUnsettled();
    }

    private static final long FIRST_DELAY_MS = 1000;
    private static final long INTERVAL_MS = 2000;
    private static final int MAX_ATTEMPTS = 10;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private String orderNo;
    private Callback callback;
    private boolean running;
    private int attempts;
    /**
     * Counts the starts, so that a reply to a query from before a stop and a new start is dropped
     * instead of scheduling a second chain.
     */
    private int generation;

    /**
     * 登记一个待确认的订单。
     */
    public void watch(String orderNo) {
        // Resets the attempt count but not the running state, so watching a new order during
        // polling makes the next query use it.
        this.orderNo = orderNo;
        this.attempts = 0;
    }

    /**
     * 是否存在待确认（已下单但服务端尚未结算）的订单。
     */
    public boolean hasPendingOrder() {
        return !TextUtils.isEmpty(orderNo);
    }

    /**
     * 启动（或恢复）对已登记订单的轮询；已在轮询或没有待确认订单时忽略。
     */
    public void start(Callback callback) {
        // After onSettled the order number is cleared, so start does nothing until watch is called
        // again.
        if (running || TextUtils.isEmpty(orderNo)) {
            return;
        }
        this.callback = callback;
        running = true;
        generation++;
        handler.postDelayed(this::query, FIRST_DELAY_MS);
    }

    public void stop() {
        // attempts is not reset here or in start, so a resumed run keeps the old count: after four
        // attempts, a restart has six left.
        running = false;
        handler.removeCallbacksAndMessages(null);
    }

    private void query() {
        if (!running) {
            return;
        }
        attempts++;
        final int run = generation;
        HttpEngine.queryOrder(orderNo, new BaseObserver<OrderQueryResponse>() {
            @Override
            public void onSuccess(OrderQueryResponse response) {
                // Only running is checked here; for a reply that is not settled, the generation
                // check in scheduleNext drops a stale run.
                if (!running) {
                    return;
                }
                if (response.isSettled()) {
                    finish(response);
                    return;
                }
                scheduleNext(run);
            }

            @Override
            public void onFail(String errorMsg) {
                // A failed or thrown query counts as an attempt and is retried like an unsettled
                // reply.
                scheduleNext(run);
            }

            @Override
            public void onException(ExceptionReason reason) {
                scheduleNext(run);
            }
        });
    }

    private void scheduleNext(int run) {
        if (!running || run != generation) {
            return;
        }
        if (attempts >= MAX_ATTEMPTS) {
            running = false;
            if (callback != null) {
                callback.onUnsettled();
            }
            return;
        }
        handler.postDelayed(this::query, INTERVAL_MS);
    }

    private void finish(OrderQueryResponse response) {
        running = false;
        // 已结算，清除待确认标记，避免之后重复轮询。
        orderNo = null;
        handler.removeCallbacksAndMessages(null);
        if (callback != null) {
            callback.onSettled(response);
        }
    }
}
