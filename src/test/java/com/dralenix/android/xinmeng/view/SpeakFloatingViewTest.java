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
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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

@RunWith(RobolectricTestRunner.class)
public class SpeakFloatingViewTest {

    private final TextSpeechManager mManager = TextSpeechManager.getInstance();
    private ActivityController<Activity> mHost;

    @Before
    public void setUp() {
        TestServer.start();
    }

    @After
    public void tearDown() {
        mManager.stop();
        shadowOf(getMainLooper()).idle();
        mHost.pause().stop().destroy();
    }

    private static int image(View bar, int id) {
        Drawable drawable = ((ImageView) bar.findViewById(id)).getDrawable();
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    // J10: the bar shows on the current activity with the row; its buttons drive the speech; it leaves the control screen alone
    @Test
    public void barShowsOnCurrentActivityAndDrivesTheSpeech() {
        ActivityController<Activity> host = mHost = Robolectric.buildActivity(Activity.class).setup();
        ViewGroup content = host.get().findViewById(android.R.id.content);
        mManager.startListSpeak(rows("a", "b"), 1, "nope");
        final View bar = content.getChildAt(content.getChildCount() - 1);
        assertEquals(SpeakFloatingView.class, bar.getClass());
        final TextView title = bar.findViewById(R.id.tv_title);
        step(() -> title.getText().toString().startsWith("title a") && image(bar, R.id.iv_play) == R.mipmap.speak_pause_small);
        assertEquals(View.VISIBLE, bar.findViewById(R.id.anim_play).getVisibility());

        bar.findViewById(R.id.iv_next).performClick();
        assertEquals("text b", tts().getLastSpokenText());
        bar.findViewById(R.id.iv_play).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(SpeakState.PAUSE, mManager.getCurrentSpeakState().getValue());
        assertEquals(R.mipmap.speak_play_small, image(bar, R.id.iv_play));
        assertEquals(R.mipmap.next_grey, image(bar, R.id.iv_next));
        assertFalse(bar.findViewById(R.id.iv_next).isEnabled());
        int spoken = tts().getSpokenTextList().size();
        bar.findViewById(R.id.iv_play).performClick();
        assertEquals(spoken + 1, tts().getSpokenTextList().size());
        settle();

        bar.findViewById(R.id.fl_header).performClick();
        Intent control = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SpeakControlActivity.class.getName(), control.getComponent().getClassName());
        bar.findViewById(R.id.tv_title).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("b", detail.getStringExtra("newsId"));

        ActivityController<SpeakControlActivity> screen = Robolectric.buildActivity(SpeakControlActivity.class).setup();
        assertNull(bar.getParent());
        screen.pause().stop().destroy();
        host.pause().resume();
        assertSame(content, bar.getParent());

        bar.findViewById(R.id.iv_close).performClick();
        assertNull(bar.getParent());
        assertFalse(FloatingX.isInstalled("float_tag"));
    }
}
