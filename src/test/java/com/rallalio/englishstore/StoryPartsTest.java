/*
 * Tests pieces that no started screen covers. HttpEngine.getVideoDetail is run against the stub
 * server, including a request cancelled by HttpEngine.clear. WholeArticleFragment is checked to
 * join the paragraphs, FloatView to expand and collapse, and HttpEngine's private parseParagraphs,
 * reached by reflection, to follow its rules. The into helper points a BaseObserver at one slot of
 * an Object array, so each request's outcome, the reply or the failure message, can be awaited and
 * compared.
 */
package com.rallalio.englishstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.rallalio.englishstore.bean.VideoDetailResponse;
import com.rallalio.englishstore.net.HttpEngine;
import com.rallalio.englishstore.ui.whole.WholeArticleFragment;
import com.rallalio.englishstore.util.DeviceUtils;
import com.rallalio.englishstore.widget.FloatView;
import com.rallalio.mylibrary.net.observer.BaseObserver;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The parts no screen starts, and HttpEngine's paragraph rules. */
@RunWith(RobolectricTestRunner.class)
public class StoryPartsTest {

    @Before
    public void setUp() {
        // Called so the stub server is running before HttpEngine makes requests; the returned
        // server is not needed here.
        Host.server();
    }

    @Test
    public void getVideoDetailGivesTheParagraphsInOrderForTheWholeArticleOrFails() throws Exception {
        // One slot per request; null means no answer has come yet.
        Object[] got = new Object[2];
        HttpEngine.getVideoDetail(101, into(got, 0));
        // 9999 is an id the server has no story for, so slot 1 receives the failure message.
        HttpEngine.getVideoDetail(9999, into(got, 1));
        Host.await(() -> got[0] != null && got[1] != null);
        assertTrue(String.valueOf(got[0]), got[0] instanceof VideoDetailResponse);
        List<VideoDetailResponse.TxtContentBean.SubsBean> subs = ((VideoDetailResponse) got[0]).getTxt_content().getSubs();
        // Story 101 has 3 paragraphs, checked by their openings and the ending of the last.
        assertEquals(3, subs.size());
        assertTrue(subs.get(0).getText().startsWith("A hare laughed"));
        assertTrue(subs.get(1).getText().startsWith("The hare ran far ahead"));
        assertTrue(subs.get(2).getText().endsWith("Slow and steady wins the race."));
        assertEquals("内容不存在", got[1]);

        Object[] cleared = new Object[2];
        HttpEngine.getVideoDetail(101, into(cleared, 0));
        // The request started before clear is cancelled; the one started after it still runs.
        HttpEngine.clear(); // a screen that closes cancels what is still running
        HttpEngine.getVideoDetail(102, into(cleared, 1));
        Host.await(() -> cleared[1] != null);
        // About 10 × 30 ms of real time, idling the main looper each step, so a callback from the
        // cancelled request would have landed by the check below.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(null, cleared[0]);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WholeArticleFragment fragment = WholeArticleFragment.getInstance(subs);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        String text = ((TextView) fragment.getView().findViewById(R.id.tvEnglish)).getText().toString();
        // The fragment shows the paragraphs in order, joined with no separator.
        assertEquals(subs.get(0).getText() + subs.get(1).getText() + subs.get(2).getText(), text);
    }

    /** Puts the reply, or the failure's message, into got[index]. */
    private static BaseObserver<VideoDetailResponse> into(Object[] got, int index) {
        return new BaseObserver<VideoDetailResponse>() {
            @Override
            public void onSuccess(VideoDetailResponse response) {
                // Each observer writes only its own slot, so the two requests cannot overwrite
                // each other.
                got[index] = response;
            }

            @Override
            public void onFail(String errorMsg) {
                got[index] = errorMsg;
            }
        };
    }

    @Test
    public void floatViewExpandsAndCollapses() {
        // A bare FragmentActivity is enough to host the view and give it a context.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FloatView floatView = new FloatView(host);
        FrameLayout root = new FrameLayout(host);
        root.addView(floatView.getView());
        host.setContentView(root);
        View icon = floatView.getView().findViewById(R.id.fl_float_iconBg);
        View bar = floatView.getView().findViewById(R.id.ll_float);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) floatView.getView().getLayoutParams();
        // Collapsed, the view sits 20 dp past the left edge through a negative left margin.
        assertEquals(-DeviceUtils.dip2px(20), params.leftMargin);

        icon.performClick();
        // 500 ms of scheduler time lets the slide animation finish before its end state is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Expanded, the bar is slid 250 dp right and the margin is 0.
        assertEquals(DeviceUtils.dip2px(250), bar.getTranslationX(), 0.5f);
        assertEquals(0, params.leftMargin);

        icon.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0f, bar.getTranslationX(), 0.5f);
        assertEquals(-DeviceUtils.dip2px(20), params.leftMargin);

        // Expanded, a touch above the icon collapses it and is consumed; collapsed, touches pass.
        icon.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // A DOWN at (10, -1000), far above the icon.
        MotionEvent above = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, -1000, 0);
        // true means the touch was consumed to collapse; once collapsed, the same touch returns
        // false and passes on.
        assertTrue(floatView.click(above));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0f, bar.getTranslationX(), 0.5f);
        assertFalse(floatView.click(above));
    }

    @SuppressWarnings("unchecked")
    private static List<String> parse(String content) throws Exception {
        // parseParagraphs is private and static, so it is called by reflection with a null
        // receiver.
        Method parse = HttpEngine.class.getDeclaredMethod("parseParagraphs", String.class);
        parse.setAccessible(true);
        return (List<String>) parse.invoke(null, content);
    }

    @Test
    public void parseParagraphsRules() throws Exception {
        // Keys are ordered as numbers: 1, 2, 10 gives a, b, c, where string order would give a, c,
        // b.
        assertEquals(Arrays.asList("a", "b", "c"), parse("{\"10\":\"c\",\"2\":\"b\",\"1\":\"a\"}"));
        // Nulls in an array are dropped.
        assertEquals(Arrays.asList("x", "y"), parse("[\"x\",null,\"y\"]"));
        assertEquals(Arrays.asList("a"), parse("{\"1\":\"a\",\"2\":null}"));
        // A non-string value at key 2 drops itself and the string at key 3, so only a remains.
        assertEquals(Arrays.asList("a"), parse("{\"1\":\"a\",\"2\":{\"x\":1},\"3\":\"c\"}"));
        // Null, blank, JSON null, a bare number and a truncated object each give an empty list
        // rather than an exception; String.valueOf names the failing input in the message.
        for (String nothing : new String[] {null, " ", "null", "42", "{\"1\":\"a\""}) {
            assertEquals(String.valueOf(nothing), Arrays.asList(), parse(nothing));
        }
    }
}
