/*
 * Checks the floating speak bar that the shared TextSpeechManager puts on the current activity
 * while it reads, using the row builder, looper stepping, pause-and-settle and TextToSpeech shadow
 * helpers from TextSpeechManagerTest. The first test drives the speech through the bar's buttons
 * and follows the bar as screens come and go. The second does the same through FloatingController
 * alone. The third checks the title marquee. Every test must assign mHost, because tearDown stops
 * the shared manager, drains the main looper and then destroys that activity.
 */
package com.dralenix.android.xinmeng.view;

import static android.os.Looper.getMainLooper;
import static com.dralenix.android.xinmeng.utils.TextSpeechManagerTest.rows;
import static com.dralenix.android.xinmeng.utils.TextSpeechManagerTest.settle;
import static com.dralenix.android.xinmeng.utils.TextSpeechManagerTest.step;
import static com.dralenix.android.xinmeng.utils.TextSpeechManagerTest.tts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.TestServer;
import com.dralenix.android.xinmeng.activity.NewsDetailActivity;
import com.dralenix.android.xinmeng.activity.SpeakControlActivity;
import com.dralenix.android.xinmeng.api.entity.SpeakState;
import com.dralenix.android.xinmeng.utils.TextSpeechManager;
import com.dralenix.android.xinmeng.view.floatingx.FloatingX;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SpeakFloatingViewTest {

    /**
     * The process-wide singleton, shared with TextSpeechManagerTest, so tearDown stops it to keep
     * speech from one test out of the next.
     */
    private final TextSpeechManager mManager = TextSpeechManager.getInstance();
    /**
     * Assigned by every test; tearDown calls pause, stop and destroy on it, so a test that left it
     * null would fail there.
     */
    private ActivityController<Activity> mHost;

    @Before
    public void setUp() {
        TestServer.start();
    }

    @After
    public void tearDown() {
        mManager.stop();
        // Runs the main-thread tasks still queued after the stop, so none of them land in the next
        // test.
        shadowOf(getMainLooper()).idle();
        mHost.pause().stop().destroy();
    }

    /**
     * Gives the resource id the icon's drawable was built from, or 0 when the view has no
     * drawable, so icons can be compared with mipmap ids.
     */
    private static int image(View bar, int id) {
        Drawable drawable = ((ImageView) bar.findViewById(id)).getDrawable();
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    // the bar shows on the current activity with the row; its buttons drive the speech; it leaves the control screen alone
    @Test
    public void barShowsOnCurrentActivityAndDrivesTheSpeech() {
        ActivityController<Activity> host = mHost = Robolectric.buildActivity(Activity.class).setup();
        ViewGroup content = host.get().findViewById(android.R.id.content);
        // The column id "nope" is used, as in nextAndPreviousStopAtTheEnds, so that the list stays
        // at these two rows.
        mManager.startListSpeak(rows("a", "b"), 1, "nope");
        // The bar is expected as the last child of the content frame, added above the activity's
        // own views.
        final View bar = content.getChildAt(content.getChildCount() - 1);
        assertEquals(SpeakFloatingView.class, bar.getClass());
        final TextView title = bar.findViewById(R.id.tv_title);
        // The title and the pause icon change through main-thread tasks, so the looper is stepped
        // until both show for row a.
        step(() -> title.getText().toString().startsWith("title a") && image(bar, R.id.iv_play) == R.mipmap.speak_pause_small);
        assertEquals(View.VISIBLE, bar.findViewById(R.id.anim_play).getVisibility());

        // The next button speaks row b at once, without running the looper.
        bar.findViewById(R.id.iv_next).performClick();
        assertEquals("text b", tts().getLastSpokenText());
        // Play while reading pauses; the idle lets the state and the icons update, and while
        // paused the next button turns grey and is disabled.
        bar.findViewById(R.id.iv_play).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(SpeakState.PAUSE, mManager.getCurrentSpeakState().getValue());
        assertEquals(R.mipmap.speak_play_small, image(bar, R.id.iv_play));
        assertEquals(R.mipmap.next_grey, image(bar, R.id.iv_next));
        assertFalse(bar.findViewById(R.id.iv_next).isEnabled());
        // A second play resumes, and the synthesizer speaks the rest of the text again, adding
        // exactly one entry to the spoken list.
        int spoken = tts().getSpokenTextList().size();
        bar.findViewById(R.id.iv_play).performClick();
        assertEquals(spoken + 1, tts().getSpokenTextList().size());
        // Pausing before idling keeps the shadow from finishing the utterance and moving on to
        // another row.
        settle();

        bar.findViewById(R.id.fl_header).performClick();
        Intent control = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SpeakControlActivity.class.getName(), control.getComponent().getClassName());
        bar.findViewById(R.id.tv_title).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The title opens the detail screen of the row being read, here b.
        assertEquals("b", detail.getStringExtra("newsId"));

        // While the control screen is up the bar is detached; once that screen is gone and the
        // host resumes, the bar is back in the same content frame.
        ActivityController<SpeakControlActivity> screen = Robolectric.buildActivity(SpeakControlActivity.class).setup();
        assertNull(bar.getParent());
        screen.pause().stop().destroy();
        host.pause().resume();
        assertSame(content, bar.getParent());

        // Close removes the bar and uninstalls its FloatingX entry.
        bar.findViewById(R.id.iv_close).performClick();
        assertNull(bar.getParent());
        assertFalse(FloatingX.isInstalled("float_tag"));
    }

    // the controller: one bar made on the first show, moved to the screen that resumes, let go on release
    @Test
    public void controllerShowsOneBarThatFollowsTheResumedScreen() {
        ActivityController<Activity> host = mHost = Robolectric.buildActivity(Activity.class).setup();
        // Calling show twice on the same activity must still leave a single bar.
        FloatingController controller = FloatingController.get().show(host.get()).show(host.get());
        SpeakFloatingView bar = controller.getView();
        assertSame(host.get().findViewById(android.R.id.content), bar.getParent());
        // nothing is spoken yet: the title opens nothing
        bar.findViewById(R.id.tv_title).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Setting up a second activity resumes it, so the bar moves to that activity's content
        // frame.
        ActivityController<Activity> other = Robolectric.buildActivity(Activity.class).setup();
        assertSame(other.get().findViewById(android.R.id.content), bar.getParent());
        // After release the bar is detached and stays off, even when the first host resumes again.
        controller.release();
        assertNull(bar.getParent());
        host.pause().resume();
        assertNull(bar.getParent());
        other.pause().stop().destroy();
    }

    // the title marquee: a text set early scrolls as one copy, a new text starts at the left, off the window it stops
    @Test
    public void marqueeScrollsOneCopyAndStopsOffTheWindow() {
        ActivityController<Activity> host = mHost = Robolectric.buildActivity(Activity.class).setup();
        MarqueeTextView marquee = new MarqueeTextView(host.get());
        // Ten pixels wide, far narrower than the 36-character text, so the text has to scroll.
        host.get().setContentView(marquee, new ViewGroup.LayoutParams(10, 50));
        String text = "0123456789abcdefghijklmnopqrstuvwxyz";
        marquee.setTextMarquee(text);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3000));
        // Splitting with limit -1 keeps empty ends, so 3 pieces means the text occurs exactly
        // twice; for example "T  T" splits into "", "  " and "".
        assertEquals(3, marquee.getText().toString().split(text, -1).length);
        marquee.computeScroll();
        assertTrue(marquee.getScrollX() > 0);

        // A new text resets the scroll to the left edge.
        marquee.setTextMarquee("b");
        assertEquals(0, marquee.getScrollX());
        // Replacing the content view detaches the marquee, after which its handler must hold no
        // pending messages or callbacks; the hidden Handler method is called by reflection.
        host.get().setContentView(new View(host.get()));
        Handler handler = ReflectionHelpers.getField(marquee, "myHandler");
        assertFalse(ReflectionHelpers.<Boolean>callInstanceMethod(handler, "hasMessagesOrCallbacks"));
    }
}
