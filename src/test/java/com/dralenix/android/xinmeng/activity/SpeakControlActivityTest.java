/*
 * Checks the speech control screen, which follows and drives the shared TextSpeechManager: the
 * current row's title and page, play/pause, previous and next, appended pages, swiping, the play
 * list dialog, voice settings, sharing, going to the article, fling to close and close. Rows, the
 * speech engine's shadow and the settle and step helpers come from TextSpeechManagerTest. setUp
 * makes both the RxJava IO scheduler and the Android main scheduler trampoline, so Rx work runs at
 * once on the calling thread; tearDown destroys every screen opened, stops speech, drains the
 * looper and resets the Rx plugins so the next test starts fresh.
 */
package com.dralenix.android.xinmeng.activity;

import static android.os.Looper.getMainLooper;
import static com.dralenix.android.xinmeng.utils.TextSpeechManagerTest.rows;
import static com.dralenix.android.xinmeng.utils.TextSpeechManagerTest.settle;
import static com.dralenix.android.xinmeng.utils.TextSpeechManagerTest.step;
import static com.dralenix.android.xinmeng.utils.TextSpeechManagerTest.tts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calbedor.bj.zxs.view.SpeakPlaySettingDialog;
import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.TestServer;
import com.dralenix.android.xinmeng.api.entity.SpeakState;
import com.dralenix.android.xinmeng.utils.TextSpeechManager;
import com.dralenix.android.xinmeng.view.RangeBar;
import com.dralenix.android.xinmeng.view.ShareDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class SpeakControlActivityTest {

    /**
     * A singleton shared by every test, which is why tearDown stops it.
     */
    private final TextSpeechManager mManager = TextSpeechManager.getInstance();
    /**
     * Each screen made by open() is recorded so tearDown can pause, stop and destroy it.
     */
    private final List<ActivityController<SpeakControlActivity>> mOpened = new ArrayList<>();

    @Before
    public void setUp() {
        TestServer.start();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        for (ActivityController<SpeakControlActivity> c : mOpened) {
            c.pause().stop().destroy();
        }
        mManager.stop();
        // Drains callbacks from stop and destroy before the schedulers go back to normal.
        shadowOf(getMainLooper()).idle();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private SpeakControlActivity open() {
        mOpened.add(Robolectric.buildActivity(SpeakControlActivity.class).setup());
        return mOpened.get(mOpened.size() - 1).get();
    }

    private static int background(SpeakControlActivity a, int id) {
        // The shadow reports the drawable resource the background came from, so the play and pause
        // icons compare by resource id.
        return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
    }

    // the screen shows the current row; play/pause, previous, next act on the speech; the pages follow the
    // list while the next page is appended; a swiped page is read
    @Test
    public void controlScreenFollowsAndDrivesTheSpeech() {
        // The list and position are set before the screen opens, so it must show the current row,
        // b at index 1, when created.
        mManager.startListSpeak(rows("a", "b", "c", "d"), 1, "1021");
        mManager.playNext();
        settle();
        final SpeakControlActivity a = open();
        TextView title = a.findViewById(com.cns.greekreporter.R.id.tvTitle);
        ViewPager pager = a.findViewById(R.id.vpContent);
        assertEquals("title b", title.getText().toString());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(R.mipmap.speak_play, background(a, R.id.ibPlay));

        a.findViewById(R.id.ibPlay).performClick();
        // step polls until the icon switches to pause; the engine then holds row b's text.
        step(() -> background(a, R.id.ibPlay) == R.mipmap.speak_pause);
        assertEquals("text b", tts().getLastSpokenText());
        a.findViewById(R.id.ibPlay).performClick();
        step(() -> SpeakState.PAUSE == mManager.getCurrentSpeakState().getValue());

        // Previous from row 1 reads row 0, and at the start of the list the previous button is
        // disabled.
        a.findViewById(R.id.ibLast).performClick();
        assertEquals("text a", tts().getLastSpokenText());
        settle();
        assertEquals("title a", title.getText().toString());
        assertEquals(0, pager.getCurrentItem());
        assertFalse(a.findViewById(R.id.ibLast).isEnabled());

        // Two taps on next move from 0 to 2, after which the pager has 7 pages, the original 4
        // rows plus 3 appended.
        a.findViewById(R.id.ibNext).performClick();
        a.findViewById(R.id.ibNext).performClick();
        settle();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(7, pager.getAdapter().getCount());

        // Jumping to the last page without animation reads that row at once and disables next.
        pager.setCurrentItem(6, false);
        // Row 6 is an appended one, so its text is taken from the manager's list.
        assertEquals(mManager.getSpeakList().get(6).getContent(), tts().getLastSpokenText());
        settle();
        assertEquals(mManager.getSpeakList().get(6).getTitle(), title.getText().toString());
        assertFalse(a.findViewById(R.id.ibNext).isEnabled());
    }

    // play list (current row marked, a tap reads another), settings stored and shown again, share, go to text, fling, close
    @Test
    public void playListSettingsShareTextFlingAndClose() {
        mManager.startListSpeak(rows("a", "b", "c"), 1, "nope");
        settle();
        SpeakControlActivity a = open();

        a.findViewById(R.id.tvPlayList).performClick();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.rvPlayList);
        // Measuring and laying out at 480×800 creates the row views that getChildAt reaches.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.animPlay).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.ivStop).getVisibility());
        // Tapping row 2 reads it and moves the pager to page 2.
        list.getChildAt(2).performClick();
        assertEquals("text c", tts().getLastSpokenText());
        settle();
        assertEquals(2, ((ViewPager) a.findViewById(R.id.vpContent)).getCurrentItem());
        ShadowDialog.getLatestDialog().dismiss();

        a.findViewById(R.id.tvSetting).performClick();
        Dialog setting = ShadowDialog.getLatestDialog();
        setting.findViewById(R.id.rbMale).performClick();
        ((Switch) setting.findViewById(R.id.switchBack)).setChecked(true);
        RangeBar speed = setting.findViewById(R.id.rangeBar);
        speed.layout(0, 0, 400, 40);
        // An ACTION_UP at x=400, the right end of the 400 px bar, sets speed 4.
        speed.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 400, 20, 0));
        assertEquals(4, mManager.getSpeakSpeed());
        // A new settings dialog reads the stored choices back, so the male voice and the switch
        // show checked.
        SpeakPlaySettingDialog again = new SpeakPlaySettingDialog(a);
        assertTrue(((RadioButton) again.findViewById(R.id.rbMale)).isChecked());
        assertTrue(((Switch) again.findViewById(R.id.switchBack)).isChecked());

        a.findViewById(R.id.tvShare).performClick();
        // Runs the pending transaction so the share dialog can be found by its tag.
        a.getSupportFragmentManager().executePendingTransactions();
        ShareDialog share = (ShareDialog) a.getSupportFragmentManager().findFragmentByTag("ShareDialog");
        share.requireView().findViewById(R.id.tvShareSystem).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT; its text is the title, a newline,
        // then a link ending in the row id c.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("title c\n") && text.endsWith("/site/doc/643cb8e50569f11b42327d51/c"));

        a.findViewById(R.id.btnGoToText).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Row c's id goes in the newsId extra, and the control screen finishes.
        assertEquals("c", detail.getStringExtra("newsId"));
        assertTrue(a.isFinishing());

        // a downward fling closes the screen and leaves the speech on; close stops it
        SpeakControlActivity b = open();
        // Over 40 ms the finger moves from y=100 to 700, 600 px down with x fixed.
        b.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        b.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 100, 400, 0));
        b.onTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, 100, 700, 0));
        assertTrue(b.isFinishing());
        assertEquals(SpeakState.PAUSE, mManager.getCurrentSpeakState().getValue());
        SpeakControlActivity c = open();
        c.findViewById(R.id.tvClose).performClick();
        // Drains the looper before the END state is read.
        shadowOf(getMainLooper()).idle();
        assertEquals(SpeakState.END, mManager.getCurrentSpeakState().getValue());
        assertTrue(c.isFinishing());

        // nothing loaded: go to text opens nothing and the screen stays
        SpeakControlActivity d = open();
        d.findViewById(R.id.btnGoToText).performClick();
        assertFalse(d.isFinishing());
    }
}
