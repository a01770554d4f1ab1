/*
 * Runs the app's launch path once and saves what the main screen shows. The launcher intent starts
 * SplashActivity, and the consent dialog is accepted if one is shown. Three seconds of main-looper
 * time then let the splash start its next screen, and that intent is built into MainActivity. The
 * run waits for the story list, prints each story and the drawer's login text, and waits for the
 * dialog ad's picture when an AdView exists. It then draws the window into target/main-screen.png,
 * which NATIVE graphics mode renders as real pixels.
 */
package com.rallalio.englishstore;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.rallalio.englishstore.adapter.MainStoryAdapter;
import com.rallalio.englishstore.bean.MainStoryResponse;
import com.rallalio.englishstore.util.AdView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README): starts the app the way Android does, in Robolectric as its host,
 * against the stub server, agrees to the consent gate and shows what the main screen holds. Its
 * name keeps it out of the test run; run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("stub server: http://127.0.0.1:" + Host.server().port());
        // getLaunchIntentForPackage gives the intent a launcher would send, so the splash starts
        // with the same action and category as on a device.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.rallalio.englishstore");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The gate is looked for rather than assumed; when the latest dialog is not an
        // AlertDialog, the flow goes straight on.
        if (ShadowDialog.getLatestDialog() instanceof AlertDialog) {
            AlertDialog gate = (AlertDialog) ShadowDialog.getLatestDialog();
            System.out.println("consent gate: " + gate.getButton(AlertDialog.BUTTON_POSITIVE).getText());
            gate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        // Advances the scheduler clock by 3 s so the splash's delayed work runs; the activity it
        // starts is only recorded, so it is read back from the shadow.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView list = main.findViewById(R.id.recycleView);
        MainStoryAdapter adapter = (MainStoryAdapter) list.getAdapter();
        // The first page of stories arrives asynchronously from the stub server.
        Host.await(() -> !adapter.getData().isEmpty());

        System.out.println("main screen: " + main.getClass().getSimpleName());
        for (MainStoryResponse.InfoBean.DataBean story : adapter.getData()) {
            System.out.println("  story " + story.getId() + ": " + story.getName() + " (" + story.getCount() + ")");
        }
        System.out.println("drawer: " + ((TextView) main.findViewById(R.id.tv_login_state)).getText());
        AdView ad = Host.dialogAd(main);
        // Without an AdView there is no picture to wait for.
        if (ad != null) {
            ImageView adPicture = (ImageView) ad.getChildAt(0);
            Host.await(() -> adPicture.getDrawable() != null);
            System.out.println("dialog ad: picture loaded");
        }

        View screen = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so the whole window, including any
        // dialog drawn into it, is captured.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the process's working directory.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: target/main-screen.png");
    }
}
