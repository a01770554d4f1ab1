/*
 * Builds a floating bar pinned to the bottom of a FrameLayout that slides between a collapsed and
 * an expanded position. Clicks on the icon background or the bar call setShowState, which calls
 * setData and then starts one of two translationX animators. The animators' start listeners also
 * shift the root view's left margin. The host adds getView() to a FrameLayout and may pass touches
 * to click(), which collapses the expanded bar when a touch lands outside the icon row.
 */
package com.rallalio.englishstore.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rallalio.englishstore.R;
import com.rallalio.englishstore.util.DeviceUtils;

public class FloatView {
    private Context context;
    private LinearLayout layout;
    private ImageView icon;
    private TextView name;
    private ImageView play;
    private ImageView next;
    private ProgressBar bar;
    private View view, iconBg;
    private int showState = -1;//-1，未初始化，0,收起，1，展开

    private ObjectAnimator gone, visible;
    private RotateAnimation rotate;
    /**
     * Window position of iconBg, read on the first click() call and reused afterwards, so later
     * moves of the view are not picked up.
     */
    private int[] location;

    /**
     * Distance in pixels that both slide animators travel, 250dp converted once per instance.
     */
    private int layoutWidth = DeviceUtils.dip2px(250);

    public FloatView(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        // Inflated with no parent, so the root's layout params are replaced below: full width,
        // 60dp tall, bottom gravity, 110dp bottom margin, and a left margin of -20dp.
        view = LayoutInflater.from(context).inflate(R.layout.g_float_view, null, false);
        iconBg = view.findViewById(R.id.fl_float_iconBg);
        icon = view.findViewById(R.id.iv_details_yp_icon);
        play = view.findViewById(R.id.iv_details_yp_play);
        next = view.findViewById(R.id.iv_details_yp_next);
        name = view.findViewById(R.id.tv_details_yp_name);
        bar = view.findViewById(R.id.bar_float);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dip2px(60));
        params.gravity = Gravity.BOTTOM;
        params.setMargins(-DeviceUtils.dip2px(20), 0, 0, DeviceUtils.dip2px(110));
        view.setLayoutParams(params);
        play.setSelected(true);

        layout = view.findViewById(R.id.ll_float);
        // Expanded goes to collapsed; collapsed or uninitialized (-1) goes to expanded.
        iconBg.setOnClickListener(view -> {
            if (showState == 1) {
                setShowState(0);
                return;
            }
            setShowState(1);
        });
        play.setOnClickListener(view -> {
            audioState();
        });
        next.setOnClickListener(view -> {
            play.setSelected(true);
            setData();
        });
        layout.setOnClickListener(view -> {
            if (showState == 1) {
                setShowState(0);
                return;
            }
            setShowState(1);
        });
        initAnimation();
    }

    /**
     * A visible bar forces the expanded state first, while any other value only changes the bar
     * and keeps the current state.
     */
    public void setBarShow(int visibility) {
        if (visibility == View.VISIBLE) {
            setShowState(1);
        }
        bar.setVisibility(visibility);
    }

    private void initAnimation() {
        //隐藏，从layoutWidth到0
        gone = ObjectAnimator.ofFloat(layout, "translationX", layoutWidth, 0.0f);
        gone.setDuration(400);
        gone.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The listener casts to FrameLayout.LayoutParams, so the view must sit in a
                // FrameLayout; collapsing restores the -20dp left margin that expanding cleared.
                iconBg.setBackgroundResource(R.drawable.bg_float_yuan_yy);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                params.setMargins(-DeviceUtils.dip2px(20), params.topMargin, params.rightMargin, params.bottomMargin);
                view.setLayoutParams(params);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        //显示，从0到layoutWidth
        visible = ObjectAnimator.ofFloat(layout, "translationX", 0.0f, layoutWidth);
        visible.setDuration(400);
        visible.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                params.setMargins(0, params.topMargin, params.rightMargin, params.bottomMargin);
                view.setLayoutParams(params);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        // One full turn about the view's centre every 10 seconds at constant speed, repeating
        // endlessly from 0 degrees.
        rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(10000);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setRepeatMode(Animation.RESTART);
    }

    public void setShowState(int state) {
        // Repeating the current state returns early, so no animator restarts: from -1,
        // setShowState(1) expands, and a second setShowState(1) does nothing. Any value but 0
        // expands.
        if (showState == state) return;
        showState = state;
        setData();
        if (state == 0) {
            gone.start();
        } else {
            visible.start();
        }
    }

    public View getView() {
        return view;
    }

    public void startRotate() {
    }

    public void setData() {

    }

    private void audioState() {

    }

    /**
     * Acts only while expanded and returns true when it collapses the bar. With location[1] = 800
     * and iconBg 150px tall, y = 700 or 1000 collapses, while y = 900 with x within the bar's
     * width returns false.
     */
    public boolean click(MotionEvent event) {
        if (location == null) {
            location = new int[2];
            iconBg.getLocationInWindow(location);
        }
        if (showState == 1) {
            if (event.getY() < location[1] || event.getX() > layout.getWidth() || event.getY() > location[1] + iconBg.getHeight()) {
                setShowState(0);
                return true;
            }
        }
        return false;
    }
}
