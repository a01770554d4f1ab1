/*
 * Shows the splash, then opens MainActivity and finishes itself. The opening happens after the
 * consent gate hands back startMainTask, or after a 3-second delay when no consent is needed.
 */
package com.rallalio.englishstore;

import android.content.Intent;
import android.view.View;

import com.rallalio.englishstore.databinding.ActivitySplashBinding;
import com.rallalio.englishstore.dialog.ConsentGate;
import com.rallalio.mylibrary.base.BaseActivity;

public class SplashActivity extends BaseActivity<ActivitySplashBinding> {

    private static final long SPLASH_DELAY_MS = 3000L;

    /**
     * Kept as a single instance so that removeCallbacks in onDestroy cancels the same Runnable
     * that was posted.
     */
    private final Runnable startMainTask = this::startMain;

    @Override
    protected void initData() {
        findViewById(R.id.logoLayout).setVisibility(View.GONE);
        if (ConsentGate.needed(this)) {
            ConsentGate.show(this, startMainTask);
        } else {
            binding.imgSplash.postDelayed(startMainTask, SPLASH_DELAY_MS);
        }
    }

    private void startMain() {
        // The task can fire after the user has left, so it does nothing once the activity is
        // finishing or destroyed.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        binding.imgSplash.removeCallbacks(startMainTask);
        super.onDestroy();
    }
}
