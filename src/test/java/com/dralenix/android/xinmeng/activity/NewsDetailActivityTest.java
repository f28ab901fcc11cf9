/*
 * Checks the news detail screen against the local news server: the article loaded into its web
 * view, pinch steps of the text size and their stored value, reading aloud, the error for an
 * unknown id, collecting and uncollecting, and translation. setUp starts the shared server and
 * sets the global style, text size 1.0, speech on and translation off before every test, so each
 * starts from the same switches. Helpers poll the main looper for a condition, read the HTML last
 * loaded into the detail web view, and build two-finger touch events.
 */
package com.dralenix.android.xinmeng.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.TestServer;
import com.dralenix.android.xinmeng.api.HttpCallback;
import com.dralenix.android.xinmeng.api.entity.AppStyleEntity;
import com.dralenix.android.xinmeng.api.entity.LanguageEntity;
import com.dralenix.android.xinmeng.api.entity.NewsListEntity;
import com.dralenix.android.xinmeng.api.service.CollectionService;
import com.dralenix.android.xinmeng.app.GlobalConfig;
import com.dralenix.android.xinmeng.utils.SPUtils;
import com.dralenix.android.xinmeng.utils.TextSpeechManager;
import com.dralenix.android.xinmeng.view.ShowFinishWebview;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {

    @Before
    public void setUp() {
        TestServer.start();
        GlobalConfig.getAppStyle().setValue(new AppStyleEntity());
        GlobalConfig.getTextSize().setValue(1.0f);
        GlobalConfig.setOpenTextSpeak(true);
        GlobalConfig.setOpenTranslate(false);
    }

    /**
     * Up to 300 rounds of a 20 ms sleep plus a looper idle, about 6 seconds; it stops as soon as
     * the condition holds and fails the test if it still does not.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static ActivityController<NewsDetailActivity> open(String id) {
        // The id travels in the newsId extra, and setup() takes the activity to resumed and
        // visible before returning.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class).putExtra("newsId", id);
        return Robolectric.buildActivity(NewsDetailActivity.class, intent).setup();
    }

    private static String page(NewsDetailActivity a) {
        // The article is shown through loadDataWithBaseURL, so the shadow's last such call holds
        // the HTML; before any load it is null and the helper returns an empty string.
        ShadowWebView.LoadDataWithBaseURL data = shadowOf((ShowFinishWebview) a.findViewById(R.id.wv_detail)).getLastLoadDataWithBaseURL();
        return data == null ? "" : data.data;
    }

    /**
     * Both fingers sit at y=200 with x at 100 and 100 + spread, so their distance equals spread:
     * spread 100 puts them at 100 and 200.
     */
    private static MotionEvent twoFingers(int action, float spread) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 100 + i * spread;
            coords[i].y = 200;
        }
        // Two pointers from the arrays above; the remaining arguments are meta state, button
        // state, x and y precision 1, device, edge flags, source and flags, all 0.
        return MotionEvent.obtain(0, 0, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    // the article at the global text size, a pinch steps it, speak reads it; an unknown id shows the error
    @Test
    public void detailShowsArticleStepsTextSizeAndSpeaks() throws Exception {
        NewsDetailActivity a = open("20001").get();
        waitFor(() -> page(a).contains("晨光日报"));
        String html = page(a);
        assertTrue(html.contains("城市更新计划公布 老旧小区改造提速"));
        assertTrue(html.contains("2024-05-28 08:00:00"));
        assertTrue(html.contains("市民普遍表示"));
        ShowFinishWebview web = a.findViewById(R.id.wv_detail);
        // Text size 1.0 maps to an 80 percent zoom; after the pinch, 1.3 maps to 90.
        assertEquals(80, web.getSettings().getTextZoom());

        // 两指张开：1.0 → 1.3，正文 90%
        web.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100));
        web.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 300));
        web.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 300));
        shadowOf(getMainLooper()).idle();
        assertEquals(1.3f, GlobalConfig.getTextSize().getValue(), 0f);
        assertEquals(90, web.getSettings().getTextZoom());
        // 字号已保存，下次启动时读回
        assertEquals(1.3f, SPUtils.getInstance().getFloat("text_size", 1), 0f);

        TextView speak = a.findViewById(R.id.tv_detail_speak);
        assertEquals(View.VISIBLE, speak.getVisibility());
        speak.performClick();
        // 朗读从这篇开始（替身引擎读得很快，随后会接着读推荐）
        assertEquals("20001", TextSpeechManager.getInstance().getSpeakList().get(0).getId());
        // Waits until the manager publishes what it is reading, then stops speech so it does not
        // run on into the rest of the test.
        waitFor(() -> TextSpeechManager.getInstance().getSpeakData().getValue() != null);
        TextSpeechManager.getInstance().stop();

        NewsDetailActivity unknown = open("no-such-doc").get();
        TextView error = unknown.findViewById(R.id.tv_detail_error);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        // The screen shows the server's error code 200104 followed by its message, and no HTML is
        // loaded.
        assertEquals("200104文档不存在", error.getText().toString());
        assertEquals("", page(unknown));
    }

    // collections from the screen: collect, reopen shows it collected and the list holds it; uncollect
    @Test
    public void collectAndUncollectFromTheScreen() throws Exception {
        ActivityController<NewsDetailActivity> first = open("20002");
        TextView collect = first.get().findViewById(R.id.tv_detail_collect);
        waitFor(() -> !page(first.get()).isEmpty());
        assertFalse(collect.isSelected());
        collect.performClick();
        waitFor(collect::isSelected);
        first.pause().stop().destroy();

        NewsDetailActivity again = open("20002").get();
        TextView collect2 = again.findViewById(R.id.tv_detail_collect);
        // Checked without polling: the reopened screen shows the collected state and text as soon
        // as setup returns.
        assertTrue(collect2.isSelected());
        assertEquals(again.getString(R.string.detail_collected), collect2.getText().toString());
        List<NewsListEntity> listed = new ArrayList<>();
        // Reads page 1 of the collection list through the service; onError throws with the
        // server's message.
        new CollectionService(again).selectData(1, new HttpCallback<List<NewsListEntity>>() {
            @Override
            public void onSuccess(List<NewsListEntity> data) {
                listed.addAll(data);
            }

            @Override
            public void onError(String errMsg) {
                throw new AssertionError(errMsg);
            }
        });
        waitFor(() -> listed.size() == 1);
        assertEquals("20002", listed.get(0).getId());

        waitFor(() -> !page(again).isEmpty());
        // Unlike collecting, the deselected state is asserted right after the tap, and selectOne
        // then reports the article as not collected.
        collect2.performClick();
        assertFalse(collect2.isSelected());
        assertFalse(new CollectionService(again).selectOne("20002"));
    }

    // translate: the config's languages are listed; a chosen one shows the server's translation
    @Test
    public void translateShowsServerTranslation() throws Exception {
        // setUp turns translation off, so it is turned on and two languages are set before the
        // screen opens.
        GlobalConfig.setOpenTranslate(true);
        GlobalConfig.setLanguageList(Arrays.asList(new LanguageEntity("English", "en"), new LanguageEntity("日本語", "ja")));
        NewsDetailActivity a = open("20001").get();
        waitFor(() -> !page(a).isEmpty());
        a.findViewById(R.id.tv_detail_translate).performClick();
        RecyclerView languages = a.findViewById(R.id.rv_language);
        assertEquals(View.VISIBLE, languages.getVisibility());
        shadowOf(getMainLooper()).idle();
        // Row 1 is the second configured language; the idle before it lets the list create its
        // rows.
        RecyclerView.ViewHolder row = languages.findViewHolderForAdapterPosition(1);
        assertEquals("日本語", ((TextView) row.itemView.findViewById(R.id.tv_language_name)).getText().toString());
        row.itemView.performClick();
        // The server's translation prefixes the title with the language code in brackets, and
        // picking a language hides the list.
        waitFor(() -> page(a).contains("[ja] 城市更新计划公布"));
        assertEquals(View.GONE, languages.getVisibility());
    }
}
