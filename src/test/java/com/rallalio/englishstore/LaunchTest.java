/*
 * Robolectric tests of app start: the launcher intent, the first-run consent dialog on
 * SplashActivity, and whether each screen can be created. Agreeing starts MainActivity, which
 * loads its list from the Host stub server, and the choice is kept, so a second launch shows no
 * dialog and moves on by itself once the clock advances. Declining finishes the splash without
 * starting anything.
 */
package com.rallalio.englishstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.rallalio.englishstore.login.LoginActivity;
import com.rallalio.englishstore.ui.text.StoryDetailTextActivity;
import com.rallalio.englishstore.wxapi.WXEntryActivity;
import com.rallalio.englishstore.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() {
        Host.server();
    }

    /**
     * Builds SplashActivity from the launcher intent after checking that the intent targets it.
     */
    private SplashActivity launch() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.rallalio.englishstore");
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
    }

    @Test
    public void firstStartAsksConsentAndAgreeingGoesOnAndIsRemembered() throws Exception {
        SplashActivity splash = launch();
        AlertDialog gate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(gate.isShowing());
        // The positive button agrees; the splash then starts MainActivity and finishes.
        gate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView list = main.findViewById(R.id.recycleView);
        // More than one item shows the list reply from the stub server has been applied.
        Host.await(() -> list.getAdapter().getItemCount() > 1);

        // Reset so the check below sees only dialogs from the second launch.
        ShadowDialog.reset();
        SplashActivity again = launch();
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        // Three seconds on the clock is enough for the splash to start MainActivity by itself.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void decliningConsentClosesTheApp() throws Exception {
        SplashActivity splash = launch();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Negative button declines; the splash finishes and starts nothing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void everyScreenOpens() {
        // Each screen is built through setup without a login or extras, and must not have
        // destroyed itself.
        Class<?>[] screens = {MainActivity.class, CollectActivity.class, StoryListActivity.class,
                TranslateActivity.class, VipCenterActivity.class, H5Activity.class, LoginActivity.class,
                StoryDetailTextActivity.class, WXEntryActivity.class, WXPayEntryActivity.class};
        for (Class<?> screen : screens) {
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<Activity>) screen).setup().get();
            assertFalse(screen.getSimpleName(), activity.isDestroyed());
        }
    }
}
