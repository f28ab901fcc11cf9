package com.dralenix.android.xinmeng.utils;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;

import com.dralenix.android.xinmeng.TestServer;
import com.dralenix.android.xinmeng.api.entity.AppStyleEntity;
import com.dralenix.android.xinmeng.api.entity.NewsDetailEntity;
import com.dralenix.android.xinmeng.api.entity.NewsListEntity;
import com.dralenix.android.xinmeng.api.entity.SpeakState;
import com.dralenix.android.xinmeng.app.GlobalConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class TextSpeechManagerTest {

    private TextSpeechManager mManager;

    @Before
    public void setUp() {
        TestServer.start();
        // 男声、第 3 档：第一个测试创建合成对象时读到这两项
        SPUtils.getInstance().put("text_speak_name", true);
        SPUtils.getInstance().put("text_speak_speed", 3);
        mManager = TextSpeechManager.getInstance();
        // 推荐列表（单篇正文）按样式定行类型
        if (GlobalConfig.getAppStyle().getValue() == null) {
            GlobalConfig.getAppStyle().setValue(new AppStyleEntity());
        }
        // 下一页的请求在调用处同步完成
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        mManager.stop();
        shadowOf(getMainLooper()).idle();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /** Rows with title "title X" and text "text X"; an empty id gives a row without text. */
    public static List<NewsListEntity> rows(String... ids) {
        List<NewsListEntity> list = new ArrayList<>();
        for (String id : ids) {
            NewsListEntity row = new NewsListEntity();
            row.setId(id);
            row.setTitle("title " + id);
            row.setContentNoTag(id.isEmpty() ? "" : "text " + id);
            list.add(row);
        }
        return list;
    }

    /** The TextToSpeech behind the shared synthesizer (Robolectric's shadow finishes each utterance when the looper runs). */
    public static ShadowTextToSpeech tts() {
        Object synthesizer = ReflectionHelpers.getStaticField(TextSpeechManager.class, "mTts");
        return shadowOf((TextToSpeech) ReflectionHelpers.getField(synthesizer, "mTts"));
    }

    /** Runs main-thread tasks one at a time until done (a finished row starts the next one at once). */
    public static void step(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).runOneTask();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Pauses the speech (nothing finishes while paused) and lets the main thread run. */
    public static void settle() {
        TextSpeechManager.getInstance().pause();
        shadowOf(getMainLooper()).idle();
    }

    private List<String> ids() {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < mManager.getSpeakList().size(); i++) {
            ids.add(mManager.getSpeakList().get(i).getId());
        }
        return ids;
    }

    // the stored voice and speed reach the synthesizer at its creation; with nothing stored the speed is tick 2
    @Test
    public void storedSettingsAreAppliedAtCreation() {
        Object synthesizer = ReflectionHelpers.getStaticField(TextSpeechManager.class, "mTts");
        Bundle params = ReflectionHelpers.getField(ReflectionHelpers.getField(synthesizer, "mTts"), "mParams");
        assertEquals(125, ((Number) params.get(TextToSpeech.Engine.KEY_PARAM_RATE)).intValue());
        assertEquals(80, ((Number) params.get(TextToSpeech.Engine.KEY_PARAM_PITCH)).intValue());
        assertEquals(3, mManager.getSpeakSpeed());
        SPUtils.getInstance().remove("text_speak_speed");
        assertEquals(2, mManager.getSpeakSpeed());
    }

    // rows are read one after another; the column's next page, fetched before the end, is read on
    @Test
    public void readsListRowByRowAndOnIntoTheNextPage() {
        int before = tts().getSpokenTextList().size();
        mManager.startListSpeak(rows("a", "", "b", "c"), 1, "1021");
        step(() -> SpeakState.ERROR == mManager.getCurrentSpeakState().getValue());

        assertEquals(Arrays.asList("a", "b", "c", "20025", "20026", "20027"), ids());
        List<String> spoken = tts().getSpokenTextList().subList(before, tts().getSpokenTextList().size());
        assertEquals(6, spoken.size());
        assertEquals(Arrays.asList("text a", "text b", "text c"), spoken.subList(0, 3));
        assertEquals(mManager.getSpeakList().get(5).getContent(), spoken.get(5));
        assertEquals(5, mManager.getCurrentPlayIndex());
        assertFalse(mManager.getNextState().getValue());
    }

    // the next page is asked for when the second-to-last row starts, not earlier
    @Test
    public void nextPageIsFetchedAtTheSecondToLastRow() {
        mManager.startListSpeak(rows("a", "b", "c"), 1, "1021");
        assertEquals(3, mManager.getSpeakList().size());
        mManager.playNext();
        assertEquals(6, mManager.getSpeakList().size());
    }

    // next and previous stop at the ends with their toasts
    @Test
    public void nextAndPreviousStopAtTheEnds() {
        mManager.startListSpeak(rows("a", "b"), 1, "nope");
        mManager.playPrevious();
        assertEquals("已经是第一篇文章了", ShadowToast.getTextOfLatestToast());
        assertEquals(0, mManager.getCurrentPlayIndex());
        mManager.playNext();
        mManager.playNext();
        assertEquals("已经是最后一篇文章了", ShadowToast.getTextOfLatestToast());
        assertEquals(1, mManager.getCurrentPlayIndex());
        assertEquals("text b", tts().getLastSpokenText());
        mManager.playPrevious();
        assertEquals("text a", tts().getLastSpokenText());
    }

    // after the end (ERROR) resume reads the last row again; after stop (END) it starts from the first
    @Test
    public void resumeAfterErrorOrEnd() {
        mManager.startListSpeak(rows("a", "b"), 1, "nope");
        step(() -> SpeakState.ERROR == mManager.getCurrentSpeakState().getValue());
        mManager.resume();
        assertEquals(1, mManager.getCurrentPlayIndex());
        assertEquals("text b", tts().getLastSpokenText());

        mManager.stop();
        step(() -> SpeakState.END == mManager.getCurrentSpeakState().getValue());
        mManager.resume();
        assertEquals(0, mManager.getCurrentPlayIndex());
        assertEquals("text a", tts().getLastSpokenText());
    }

    // one article: read once, then the recommendations follow instead of the article again
    @Test
    public void oneArticleIsFollowedByItsRecommendations() {
        NewsDetailEntity.Doc doc = new NewsDetailEntity.Doc();
        doc.setId("20001");
        doc.setTitle("title 20001");
        doc.setContentNoTag("text 20001");
        mManager.startZwSpeak(doc);
        assertEquals(0, mManager.getCurrentPlayIndex());
        assertNotEquals("20001", mManager.getSpeakList().get(1).getId());

        int before = tts().getSpokenTextList().size();
        step(() -> mManager.getCurrentPlayIndex() == 1);
        assertNotEquals("text 20001", tts().getSpokenTextList().get(before));
    }
}
