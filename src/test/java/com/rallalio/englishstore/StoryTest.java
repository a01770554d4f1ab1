/*
 * Tests StoryListActivity and StoryDetailTextActivity together with MusicService, against the stub
 * server and Robolectric's ShadowMediaPlayer. Screens open through open, which records their
 * controllers so tearDown can destroy them. MusicService's static dataBeanList, playIndex and
 * musicPath are the state the list screen writes and the player reads, so the tests check and set
 * them directly. Durations are registered with ShadowMediaPlayer before anything plays. idleFor
 * then advances simulated time so tracks complete and the queue moves on.
 */
package com.rallalio.englishstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.liys.dialoglib.LDialog;
import com.rallalio.englishstore.adapter.StoryListAdapter;
import com.rallalio.englishstore.bean.PlayCompleteEvent;
import com.rallalio.englishstore.bean.VideoListResponse;
import com.rallalio.englishstore.dialog.NoVipTipsDialog;
import com.rallalio.englishstore.service.MusicService;
import com.rallalio.englishstore.ui.text.StoryDetailTextActivity;
import com.rallalio.englishstore.util.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A class's story list and the story detail player. */
@RunWith(RobolectricTestRunner.class)
public class StoryTest {
    /**
     * Controllers of the screens the current test opened, in opening order.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        Host.server();
    }

    /** Destroys the screens, so they leave the process-wide EventBus for the next tests. */
    @After
    public void tearDown() {
        // Reset first, so a test that failed with content down still leaves the server serving for
        // the next.
        Host.server().setContentDown(false);
        for (ActivityController<?> screen : opened) {
            screen.destroy();
        }
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the screen to resumed, so it has already made its first request when it is
        // returned.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private StoryListActivity openClass1() {
        // Class 1 is Aesop's Fables, the id the story list requests by.
        Intent intent = new Intent().putExtra("name", "Aesop's Fables").putExtra("id", 1);
        StoryListActivity list = open(StoryListActivity.class, intent);
        StoryListAdapter adapter = (StoryListAdapter) ((RecyclerView) list.findViewById(R.id.recycleView)).getAdapter();
        Host.await(() -> adapter.getData().size() >= 10);
        return list;
    }

    /**
     * Unlike the main screen's row, this neither scrolls nor idles; callers make sure the position
     * is laid out first.
     */
    private static View row(StoryListActivity list, int position) {
        RecyclerView rv = list.findViewById(R.id.recycleView);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void storyListPagesBadgesLockedItemsAndOpensTheDetail() {
        StoryListActivity list = openClass1();
        RecyclerView rv = list.findViewById(R.id.recycleView);
        StoryListAdapter adapter = (StoryListAdapter) rv.getAdapter();
        assertEquals("The Tortoise and the Hare", adapter.getData().get(0).getTitle());
        Host.server().setContentDown(true);
        rv.scrollToPosition(adapter.getItemCount() - 1);
        // With content down, the load-more request fails, the footer shows Fail and the screen
        // shows a toast.
        Host.await(() -> adapter.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.Fail);
        assertEquals("服务器维护中", ShadowToast.getTextOfLatestToast());
        Host.server().setContentDown(false);
        row(list, adapter.getItemCount() - 1).performClick(); // the footer loads again
        // The retried load brings page two: 12 items.
        Host.await(() -> adapter.getData().size() == 12);
        rv.scrollToPosition(0);
        // Rows 2 and 3 are read only once position 3 is laid out again after scrolling back to the
        // top.
        Host.await(() -> rv.findViewHolderForAdapterPosition(3) != null);
        assertEquals(112, adapter.getData().get(11).getId());

        // Item 2 is shown without the VIP icon and item 3 with it, so item 3 is the locked one.
        assertFalse(row(list, 2).findViewById(R.id.imgVipIcon).isShown());
        assertTrue(row(list, 3).findViewById(R.id.imgVipIcon).isShown());

        // Tapping the locked item while not logged in shows an LDialog sheet holding the phone
        // login.
        row(list, 3).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof LDialog && sheet.isShowing());
        assertNotNull(sheet.findViewById(R.id.phoneLogin));
        sheet.dismiss();

        // Once marked logged in, the same tap shows NoVipTipsDialog under the tag "dialog" and
        // starts nothing.
        SPUtils.setHasLogin(list, true);
        row(list, 3).performClick();
        Host.await(() -> list.getSupportFragmentManager().findFragmentByTag("dialog") instanceof NoVipTipsDialog);
        assertEquals(null, shadowOf(list).getNextStartedActivity());

        // A free item opens the detail: position 1 is id 102, so the url ends in 102.mp3. The list
        // also hands its data and the index 1 to MusicService.
        row(list, 1).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(StoryDetailTextActivity.class.getName(), detail.getComponent().getClassName());
        VideoListResponse.InfoBean.DataBean item = adapter.getData().get(1);
        assertEquals("http://127.0.0.1/media/audio/102.mp3", detail.getStringExtra("url"));
        assertEquals(102, detail.getIntExtra("id", 0));
        assertEquals(item.getTitle(), detail.getStringExtra("title"));
        assertEquals(1, detail.getIntExtra("position", -1));
        assertEquals(adapter.getData(), MusicService.dataBeanList);
        assertEquals(1, MusicService.playIndex);
    }

    @Test
    public void storyDetailShowsTextPlaysSeeksAndGoesOnUntilALockedItem() {
        StoryListActivity list = openClass1();
        // Registers 65 000 ms for tracks 102 and 103 so ShadowMediaPlayer can prepare them; 65 s
        // shows as 00:01:05.
        for (int id = 102; id <= 103; id++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1/media/audio/" + id + ".mp3"),
                    new ShadowMediaPlayer.MediaInfo(65_000, 0));
        }
        // The test creates the service and registers its binder for bindService, so the detail
        // screen binds to this same instance.
        ServiceController<MusicService> service = Robolectric.buildService(MusicService.class).create();
        MusicService.MyBinder player = (MusicService.MyBinder) service.get().onBind(null);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(list, MusicService.class), player);
        row(list, 1).performClick();
        StoryDetailTextActivity detail = open(StoryDetailTextActivity.class, shadowOf(list).getNextStartedActivity());

        Host.await(() -> detail.findViewById(R.id.tvEnglish) != null && player.isPlaying());
        String text = ((TextView) detail.findViewById(R.id.tvEnglish)).getText().toString();
        assertTrue(text, text.startsWith("A hungry fox saw") && text.contains("Those grapes are sour"));
        assertEquals("00:01:05", ((TextView) detail.findViewById(R.id.tvEndTime)).getText().toString());

        ImageView play = detail.findViewById(R.id.imgPlay);
        // While playing, the button shows the pause picture.
        assertEquals(R.mipmap.story_pause_main, shadowOf(play.getDrawable()).getCreatedFromResId());
        play.performClick();
        assertFalse(player.isPlaying());
        play.performClick();
        assertTrue(player.isPlaying());

        SeekBar bar = detail.findViewById(R.id.musicSeekBar);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        // Replays a drag: start tracking, move to 60 000 ms, stop; the stop is what seeks the
        // player.
        drag.onStartTrackingTouch(bar);
        bar.setProgress(60_000);
        drag.onStopTrackingTouch(bar);
        shadowOf(Looper.getMainLooper()).idle();
        int at = player.getCurrentPosition();
        // The seek lands within the first second after 60 s, shown as 00:01:00.
        assertTrue(String.valueOf(at), at >= 60_000 && at < 61_000);
        TextView now = detail.findViewById(R.id.tvCurrentTime);
        Host.await(() -> now.getText().toString().equals("00:01:00"));

        // From 60 s of 65 s, 5 s remain, so 6 s of time completes track 102 and the service moves
        // to index 2, track 103, updating the title.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(2, MusicService.playIndex);
        assertEquals("http://127.0.0.1/media/audio/103.mp3", MusicService.musicPath);
        TextView title = detail.findViewById(R.id.titleName);
        assertEquals(MusicService.dataBeanList.get(2).getTitle(), title.getText().toString());
        Host.await(player::isPlaying);

        // 66 s more completes track 103; the next item, index 3, is locked, so playback stops on
        // index 2 and the list screen shows NoVipTipsDialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(66));
        assertEquals(2, MusicService.playIndex);
        assertFalse(player.isPlaying());
        assertEquals("http://127.0.0.1/media/audio/103.mp3", MusicService.musicPath);
        assertTrue(list.getSupportFragmentManager().findFragmentByTag("dialog") instanceof NoVipTipsDialog);
        // The service is not in opened, so it is destroyed here.
        service.destroy();
    }

    @Test
    public void aDetailUrlThatIsNotAudioGivesItsToast() {
        Intent intent = new Intent().putExtra("url", "http://127.0.0.1/media/story.txt").putExtra("id", 101);
        open(StoryDetailTextActivity.class, intent);
        assertEquals("音频格式不对", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Collects the play index of each PlayCompleteEvent posted on the default EventBus.
     */
    public static class Completions {
        final List<Integer> indexes = new ArrayList<>();

        @Subscribe
        public void on(PlayCompleteEvent event) {
            indexes.add(event.getPlayIndex());
        }
    }

    @Test
    public void playNextAtTheEndOfTheQueueStaysOnTheLastItem() {
        // A queue of two free items with playIndex 1, so the 1 000 ms track is the last item.
        String last = "http://127.0.0.1/media/audio/902.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(last), new ShadowMediaPlayer.MediaInfo(1_000, 0));
        MusicService.dataBeanList.clear();
        for (String url : new String[] {"http://127.0.0.1/media/audio/901.mp3", last}) {
            VideoListResponse.InfoBean.DataBean item = new VideoListResponse.InfoBean.DataBean();
            item.setUrl(url);
            item.setFree(true);
            MusicService.dataBeanList.add(item);
        }
        MusicService.playIndex = 1;
        ServiceController<MusicService> service = Robolectric.buildService(MusicService.class).create();
        MusicService.MyBinder player = (MusicService.MyBinder) service.get().onBind(null);
        Completions completions = new Completions();
        EventBus.getDefault().register(completions);
        try {
            service.get().setUrl(last);
            // Idling after setUrl lets preparation finish before play is called.
            shadowOf(Looper.getMainLooper()).idle();
            player.play();
            // 2 s of time covers the 1 s track and anything posted after it ends.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        } finally {
            // Unregistered and destroyed even if a step throws, so neither stays on the shared
            // EventBus.
            EventBus.getDefault().unregister(completions);
            service.destroy();
        }
        // Exactly one completion, for index 1, and the index and path stay on the last item rather
        // than moving past it.
        assertEquals(List.of(1), completions.indexes);
        assertEquals(1, MusicService.playIndex);
        assertEquals(last, MusicService.musicPath);
    }
}
