/*
 * Drives MainActivity in Robolectric against the stub server. Each list test opens the screen
 * through openMain, which waits for the first page of stories, then works on laid-out rows through
 * row. The tests check the adapter, the collect database, the intents the screen starts, toasts
 * and the ad reports the server has recorded. setUp empties the collect table so collect checks
 * start from nothing. tearDown switches the server's ads and content back on. Between tests the
 * server and the database are shared, and these two methods reset them.
 */
package com.rallalio.englishstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.rallalio.englishstore.bean.MainStoryResponse;
import com.rallalio.englishstore.dao.CollectDao;
import com.rallalio.englishstore.dao.EnglishDataBase;
import com.rallalio.englishstore.net.HttpEngine;
import com.rallalio.englishstore.util.AdView;
import com.rallalio.mylibrary.net.observer.BaseObserver;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The main screen's list, collecting, the collect screen, the server ad and the back key. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private StubServer server;
    /**
     * The app's own collect DAO on the database singleton, so the test reads and clears the same
     * rows the screens write.
     */
    private CollectDao collects;

    @Before
    public void setUp() {
        server = Host.server();
        collects = EnglishDataBase.getInstance(RuntimeEnvironment.getApplication()).getCollectDao();
        // Removes every stored collect row by id, because a row left over from an earlier test
        // would make a first tap un-collect instead of collect.
        for (MainStoryResponse.InfoBean.DataBean row : collects.getCollectList()) {
            collects.unCollectByUid(row.getId());
        }
    }

    @After
    public void tearDown() {
        // Reset after each test rather than before, so a test that fails partway still leaves the
        // shared server serving ads and content.
        server.setAdsOff(false);
        server.setContentDown(false);
    }

    /**
     * Set by openMain; the back-key test assigns main itself and leaves list and adapter unset.
     */
    private MainActivity main;
    private RecyclerView list;
    private BaseQuickAdapter<?, ?> adapter;

    private void openMain() {
        // setup() takes the activity through create, start and resume, which is when it asks the
        // server for its first page.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = main.findViewById(R.id.recycleView);
        adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The first page arrives asynchronously from the stub server, so nothing about rows can be
        // checked before the list is non-empty.
        Host.await(() -> adapter.getData().size() > 0);
    }

    private List<String> names() {
        // The adapter is held with wildcard types, so each item is cast to DataBean to read its
        // name.
        return adapter.getData().stream()
                .map(o -> ((MainStoryResponse.InfoBean.DataBean) o).getName()).collect(Collectors.toList());
    }

    /** The view of a list row, laid out as the screen shows it. */
    private static View row(RecyclerView list, int position) {
        // RecyclerView only binds holders near the visible range, and idling the main looper runs
        // the layout pass; without both, findViewHolderForAdapterPosition would return null.
        // Scrolling to the last position is also what reaches the load-more footer.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * A finger pulling the top of the list down. Robolectric draws no frames, so the frame that
     * ends the spinner's animation (View.onAnimationEnd on the spinner) is the host's part here.
     */
    private static void pullDown(SwipeRefreshLayout swipe) throws Exception {
        long t = SystemClock.uptimeMillis();
        // Six samples 20 ms apart, travelling 380 px down from y 20 to 400; the last point repeats
        // the previous one so the lift happens where the finger stopped.
        float[] ys = {20, 40, 80, 200, 400, 400};
        for (int i = 0; i < ys.length; i++) {
            // For six samples: index 0 is DOWN, index 5 is UP, and indexes 1 to 4 are MOVE.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // All events share downTime t, and event times rise by 20 ms per sample, keeping the
            // gesture in time order.
            MotionEvent e = MotionEvent.obtain(t, t + i * 20L, action, 100, ys[i], 0);
            swipe.dispatchTouchEvent(e);
            e.recycle();
        }
        assertTrue(swipe.isRefreshing());
        // The spinner is whichever of the first two children is not the RecyclerView, so the
        // lookup does not depend on the order the layout added them in.
        View spinner = swipe.getChildAt(0) instanceof RecyclerView ? swipe.getChildAt(1) : swipe.getChildAt(0);
        // onAnimationEnd is protected on View, so it is reached through getDeclaredMethod and
        // setAccessible.
        java.lang.reflect.Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        end.invoke(spinner);
    }

    @Test
    public void listPagesOnAndPullingRefreshesToPageOne() throws Exception {
        openMain();
        // One header sits before the stories, so an item position is the data index plus one;
        // row(list, 1) in the collect tests is the first story.
        assertEquals(1, adapter.getHeaderLayoutCount());
        assertEquals(10, adapter.getData().size());
        assertEquals("Aesop's Fables", names().get(0));
        // Complete after page one means more pages may follow; End after page two means the server
        // has no more.
        assertEquals(LoadMoreStatus.Complete, adapter.getLoadMoreModule().getLoadMoreStatus());

        // Scrolling to the last item brings the footer into view, which requests the next page.
        row(list, adapter.getItemCount() - 1);
        Host.await(() -> adapter.getData().size() > 10);
        // Page two adds 2 stories: 10 + 2 = 12, and the 12th, at index 11, is the last.
        assertEquals(12, adapter.getData().size());
        assertEquals("Aesop's Fables", names().get(0));
        assertEquals("Easy News", names().get(11));
        assertEquals(LoadMoreStatus.End, adapter.getLoadMoreModule().getLoadMoreStatus());

        SwipeRefreshLayout swipe = main.findViewById(R.id.swipeLayout);
        // The list is scrolled to the top first, because SwipeRefreshLayout only takes a pull when
        // its child cannot scroll further up.
        row(list, 0);
        pullDown(swipe);
        Host.await(() -> !swipe.isRefreshing());
        // A refresh replaces the data with page one, so the count falls back from 12 to 10 and the
        // status to Complete.
        assertEquals(10, adapter.getData().size());
        assertEquals("Aesop's Fables", names().get(0));
        assertEquals(LoadMoreStatus.Complete, adapter.getLoadMoreModule().getLoadMoreStatus());
    }

    @Test
    public void aFailedLoadOrRefreshEndsAndTheFooterLoadsAgain() throws Exception {
        openMain();
        // With content down the server fails content requests, so reaching the footer ends the
        // load in Fail.
        server.setContentDown(true);
        row(list, adapter.getItemCount() - 1);
        Host.await(() -> adapter.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.Fail);

        SwipeRefreshLayout swipe = main.findViewById(R.id.swipeLayout);
        row(list, 0);
        pullDown(swipe);
        Host.await(() -> !swipe.isRefreshing());
        // A refresh that fails still stops the spinner and leaves load-more enabled in Fail, so
        // the footer stays tappable.
        assertTrue(adapter.getLoadMoreModule().isEnableLoadMore());
        assertEquals(LoadMoreStatus.Fail, adapter.getLoadMoreModule().getLoadMoreStatus());

        server.setContentDown(false);
        // Tapping the footer while it shows Fail retries the load; with content back up it fetches
        // page two, giving 12 rows and End.
        row(list, adapter.getItemCount() - 1).performClick();
        Host.await(() -> adapter.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End);
        assertEquals(12, adapter.getData().size());
    }

    @Test
    public void collectIconStoresTheStoryAndTappingAgainRemovesIt() {
        openMain();
        // Position 1 is the first story, id 1, because of the header.
        row(list, 1).findViewById(R.id.collectImg).performClick();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals("Aesop's Fables", collects.getCollectByUid(1).getName());
        // The row is fetched again after the tap, and its icon's selected state is expected to
        // follow the stored collect.
        assertTrue(row(list, 1).findViewById(R.id.collectImg).isSelected());

        row(list, 1).findViewById(R.id.collectImg).performClick();
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertNull(collects.getCollectByUid(1));
        assertFalse(row(list, 1).findViewById(R.id.collectImg).isSelected());
    }

    @Test
    public void collectScreenListsOpensAndRemovesAfterConfirming() {
        openMain();
        // Position 2 is the second story, id 2, the one the collect screen then lists.
        row(list, 2).findViewById(R.id.collectImg).performClick();
        main.findViewById(R.id.collectLayout).performClick();
        // Robolectric records started activities without launching them, so the collect screen is
        // built from the intent MainActivity asked to start.
        CollectActivity screen = Robolectric.buildActivity(CollectActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView rows = screen.findViewById(R.id.recycleView);
        BaseQuickAdapter<?, ?> shown = (BaseQuickAdapter<?, ?>) rows.getAdapter();
        View empty = screen.findViewById(R.id.emptyView);
        assertEquals(1, shown.getData().size());
        // One stored row, so the empty view stays hidden.
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals("Bedtime Stories",
                ((android.widget.TextView) row(rows, 0).findViewById(R.id.tvStoryName)).getText().toString());

        // Tapping a collected row opens StoryListActivity with that story's name and id.
        row(rows, 0).performClick();
        Intent story = shadowOf(screen).getNextStartedActivity();
        assertEquals(StoryListActivity.class.getName(), story.getComponent().getClassName());
        assertEquals("Bedtime Stories", story.getStringExtra("name"));
        assertEquals(2, story.getIntExtra("id", 0));

        row(rows, 0).findViewById(R.id.collectImg).performClick();
        // Removing from this screen goes through a dialog; cancelling leaves both the stored row
        // and the list unchanged.
        Host.tapInDialog(screen, "aa", R.id.tvCancel);
        assertNotNull(collects.getCollectByUid(2));
        assertEquals(1, shown.getData().size());

        row(rows, 0).findViewById(R.id.collectImg).performClick();
        // Confirming removes the row from the database and the list; with 0 rows left the empty
        // view shows.
        Host.tapInDialog(screen, "aa", R.id.tvSure);
        assertNull(collects.getCollectByUid(2));
        assertEquals(0, shown.getData().size());
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    private AdView adView() {
        // Fails with a message when the main screen has no AdView.
        AdView ad = Host.dialogAd(main);
        assertNotNull("no AdView on the main screen", ad);
        return ad;
    }

    /** The ad reports that arrived since the given count, as "event:ad_id:position". */
    private List<String> reportsSince(int before) {
        // Reports pile up on the shared server across tests, so callers note the size first and
        // read only the tail from that index.
        List<Map<String, Object>> all = server.adReports();
        return all.subList(before, all.size()).stream()
                .map(r -> r.get("event") + ":" + ((Number) r.get("ad_id")).intValue() + ":" + r.get("position"))
                .collect(Collectors.toList());
    }

    @Test
    public void dialogAdShowsIsReportedOpensOnTapAndCloses() {
        // Counted before opening, so the impression the screen sends while opening falls in the
        // tail.
        int before = server.adReports().size();
        openMain();
        AdView ad = adView();
        Host.await(() -> ad.getVisibility() == View.VISIBLE && reportsSince(before).contains("impression:1:dialog"));
        Host.await(() -> ((ImageView) ad.getChildAt(0)).getDrawable() != null); // its picture has arrived

        // Child 0 is the picture: tapping it starts a VIEW intent for the ad's link and sends a
        // click report.
        ad.getChildAt(0).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(Uri.parse("https://english.example/promo/reading-club.html"), web.getData());
        Host.await(() -> reportsSince(before).contains("click:1:dialog"));

        // Child 1 closes the ad.
        ad.getChildAt(1).performClick();
        assertEquals(View.GONE, ad.getVisibility());

        String[] ended = new String[1]; // how the report call ended
        // Calls the report endpoint directly, with null as the fourth argument, to check that the
        // call ends through onFinish without onFail storing a message.
        HttpEngine.reportAd(1, "click", "dialog", null, new BaseObserver<Void>() {
            @Override
            public void onSuccess(Void none) {
            }

            @Override
            public void onFail(String errorMsg) {
                ended[0] = errorMsg;
            }

            @Override
            public void onFinish() {
                // If onFail already stored a message, it is kept, so a failure reaches the
                // assertion as its own text.
                if (ended[0] == null) ended[0] = "completed";
            }
        });
        Host.await(() -> ended[0] != null);
        assertEquals("completed", ended[0]);
    }

    @Test
    public void noAdLeavesNothingShown() throws Exception {
        // Ads are switched off before the screen opens, so its ad request gets none.
        server.setAdsOff(true);
        int before = server.adReports().size();
        openMain();
        // There is no event to wait for when nothing should happen, so the screen gets 25 × 20 ms
        // = 500 ms of real time, with the main looper idled each step so that any reply would be
        // handled.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, adView().getVisibility());
        assertFalse(reportsSince(before).stream().anyMatch(r -> r.startsWith("impression")));
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesOnceOnlyHints() throws Exception {
        // Opened directly rather than through openMain, since this test needs no list.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String hint = main.getString(R.string.exit_hint);
        main.onBackPressed();
        assertEquals(hint, ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        Thread.sleep(2100); // the screen times presses by the wall clock
        // 2.1 s is past the two-second window, so this press counts as a new first press: a second
        // hint, for a count of 2, and no finish.
        main.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());

        // A third press inside the window finishes the screen.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
