/*
 * Runs each network service against the test server started in setUp and checks what reaches an
 * HttpCallback. Result collects one callback and, through ok() or error(), waits for it while
 * idling the main looper. The row-type tests build a "newsType/coverStyle[/v]" key per row and
 * compare the item type with TYPES, swapping left small for right small when the shared
 * AppStyleEntity asks for thumbnail 1. The remaining tests cover search exclusion and hot words,
 * the captcha, SMS code and register flow read back from the server, file download and feedback
 * storage.
 */
package com.dralenix.android.xinmeng.api.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;

import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.TestServer;
import com.dralenix.android.xinmeng.api.HttpCallback;
import com.dralenix.android.xinmeng.api.entity.AppStyleEntity;
import com.dralenix.android.xinmeng.api.entity.FeedbackEntity;
import com.dralenix.android.xinmeng.api.entity.NewsListEntity;
import com.dralenix.android.xinmeng.api.entity.PhoneCodeEntity;
import com.dralenix.android.xinmeng.api.entity.RegisterEntivity;
import com.dralenix.android.xinmeng.api.entity.RegisterVerifyCodeEntivity;
import com.dralenix.android.xinmeng.app.GlobalConfig;
import com.dralenix.android.xinmeng.utils.StringUtil;
import com.dralenix.android.xinmeng.utils.Utils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import newsserver.NewsServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The network services against the news server stand-in (TestServer).
 */
@RunWith(RobolectricTestRunner.class)
public class NetServicesTest {

    /** Item type per "newsType/coverStyle[/v]" (v = has spaddress), thumbnail setting 0. */
    private static final Map<String, Integer> TYPES = new HashMap<>();

    static {
        TYPES.put("zw/", NewsListEntity.TEXT);
        TYPES.put("zw/m0", NewsListEntity.LEFT_SMALL_IMG);
        TYPES.put("zw/m1", NewsListEntity.LARGE_IMG);
        TYPES.put("zw/m1/v", NewsListEntity.VIDEO);
        TYPES.put("zw/m2", NewsListEntity.TWO_IMG);
        TYPES.put("zw/m3", NewsListEntity.THREE_IMG);
        TYPES.put("sp//v", NewsListEntity.TEXT);
        TYPES.put("sp/m0/v", NewsListEntity.LEFT_SMALL_IMG);
        TYPES.put("sp/m1/v", NewsListEntity.VIDEO);
        TYPES.put("ad/m0", NewsListEntity.LEFT_SMALL_IMG);
        TYPES.put("ad/m1", NewsListEntity.LARGE_IMG);
        TYPES.put("ad/m4", NewsListEntity.AD_PIC);
    }

    /**
     * The server behind TestServer, read for the captcha text of a uuid, the last SMS code of a
     * phone and the stored feedback.
     */
    private NewsServer mServer;
    /**
     * The style object placed in GlobalConfig; a test can change its thumbnail setting afterwards,
     * as the search check does.
     */
    private AppStyleEntity mStyle;

    /**
     * Activity handed to GetNewsListService; setTheme runs before super.onCreate so the app theme
     * is in place when the activity is created.
     */
    public static class HostActivity extends RxAppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }
    }

    /** Records the callback; waits running the main looper while the io threads work. */
    static class Result<T> implements HttpCallback<T> {
        /**
         * Written by whichever callback fires and read by the waiting loop, hence volatile; mData
         * or mError is set before it.
         */
        volatile boolean mDone;
        T mData;
        String mError;

        @Override
        public void onSuccess(T data) {
            mData = data;
            mDone = true;
        }

        @Override
        public void onError(String errMsg) {
            mError = errMsg;
            mDone = true;
        }

        /**
         * Waits at most 15 seconds, idling the main looper every 5 ms so results posted there are
         * delivered; if neither callback has run by then, the test fails with "no callback".
         */
        private void await() {
            long end = System.currentTimeMillis() + 15000;
            while (!mDone && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
            assertTrue("no callback", mDone);
        }

        T ok() {
            await();
            // The error text doubles as the assertion message, so a failed call shows the server's
            // code and message.
            assertNull(mError, mError);
            return mData;
        }

        String error() {
            await();
            assertNotNull("expected an error", mError);
            return mError;
        }
    }

    @Before
    public void setUp() {
        // Every test starts from a fresh AppStyleEntity in GlobalConfig, so a thumbnail change in
        // one test does not reach the next.
        TestServer.start();
        mServer = TestServer.server();
        mStyle = new AppStyleEntity();
        GlobalConfig.getAppStyle().setValue(mStyle);
    }

    /**
     * Builds the TYPES key. For example, newsType "sp", coverStyle "m1" and a non-empty spaddress
     * give "sp/m1/v", while an empty spaddress leaves off "/v".
     */
    private static String key(NewsListEntity e) {
        return e.getNewsType() + "/" + e.getCoverStyle() + (StringUtil.isNull(e.getSpaddress()) ? "" : "/v");
    }

    /** Checks every doc row against TYPES; returns the keys seen. */
    private static Set<String> checkTypes(List<NewsListEntity> rows, int thumbnail) {
        Set<String> seen = new HashSet<>();
        for (NewsListEntity e : rows) {
            if (e.getItemType() == NewsListEntity.CAROUSE) {
                continue;
            }
            // A key missing from TYPES yields null here, and the unboxing then throws, so an
            // unexpected newsType or cover style fails the test.
            int expected = TYPES.get(key(e));
            // With thumbnail 1, an expected LEFT_SMALL_IMG becomes RIGHT_SMALL_IMG, so "ad/m0"
            // must then come back as a right small image.
            if (expected == NewsListEntity.LEFT_SMALL_IMG && thumbnail == 1) {
                expected = NewsListEntity.RIGHT_SMALL_IMG;
            }
            assertEquals(e.getId() + " " + key(e), expected, e.getItemType());
            // Video rows keyed "sp/m1/v" must carry empty text content.
            if (key(e).equals("sp/m1/v")) {
                assertEquals("", e.getContentNoTag());
            }
            seen.add(key(e));
        }
        return seen;
    }

    /**
     * Loads one page of column 101 through a newly built host activity and waits for its rows.
     */
    private List<NewsListEntity> columnPage(int page) {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        Result<List<NewsListEntity>> r = new Result<>();
        new GetNewsListService(activity).getNewsList(page, "101", null, r);
        return r.ok();
    }

    private List<NewsListEntity> speak(String id, String columnId, String title, int type) {
        Result<List<NewsListEntity>> r = new Result<>();
        new GetSpeakListService().getSpeakList(1, id, columnId, title, type, r);
        return r.ok();
    }

    private List<NewsListEntity> search(String keyword, List<NewsListEntity> loaded) {
        Result<List<NewsListEntity>> r = new Result<>();
        new SearchNewsService(RuntimeEnvironment.getApplication()).getSearchList(keyword, 1, loaded, r);
        return r.ok();
    }

    @Test
    public void columnPageHasCarouselFirstThenDocsAndPagesOn() {
        List<NewsListEntity> rows = columnPage(1);
        // column 101 and its label 1011 hold 22 docs: carousel + 20, then 2 on page 2
        assertEquals(21, rows.size());
        NewsListEntity carousel = rows.get(0);
        assertEquals(NewsListEntity.CAROUSE, carousel.getItemType());
        // The carousel's third item keeps its type "广告", and markup is stripped from the carousel
        // titles.
        assertEquals("广告", carousel.getCarouselList().get(2).getType());
        assertFalse(carousel.getCarouselList().get(0).getTitle().contains("<b>"));
        assertTrue(rows.get(2).getCoverImages().get(0).endsWith(".png"));
        assertEquals(2, columnPage(2).size());
    }

    @Test
    public void rowTypesAgreeOnColumnSpeakAndSearchPaths() {
        // the column page holds every type except "sp//v"
        Set<String> seen = checkTypes(columnPage(1), 0);
        Set<String> all = new HashSet<>(TYPES.keySet());
        all.remove("sp//v");
        assertEquals(all, seen);
        // The speak list of column 105 (type 2) supplies the "sp//v" key the column page lacks,
        // and the "航天" search (type 3) supplies a "zw/m1/v" video row.
        assertTrue(checkTypes(speak(null, "105", null, 2), 0).contains("sp//v"));
        assertTrue(checkTypes(speak(null, null, "航天", 3), 0).contains("zw/m1/v"));
        // Thumbnail is set to 1 only here, so the search rows must show right small images in
        // place of left ones.
        mStyle.setThumbnail(1);
        assertTrue(checkTypes(search("视频", null), 1).contains("sp/m0/v"));
    }

    @Test
    public void speakListTypesRecommendColumnAndSearch() {
        // 1: recommendations of 20001 (column 101): not the doc itself, and m1 is always large here
        List<NewsListEntity> rec = speak("20001", null, null, 1);
        assertEquals(10, rec.size());
        for (NewsListEntity e : rec) {
            assertFalse("20001".equals(e.getId()));
            if (e.getId().equals("20004")) {
                assertEquals(NewsListEntity.LARGE_IMG, e.getItemType());
            }
        }
        // 2: column 102 with its child columns, carousel first
        List<NewsListEntity> col = speak(null, "102", null, 2);
        assertEquals(NewsListEntity.CAROUSE, col.get(0).getItemType());
        assertEquals(9, col.size());
        // 3: search
        List<NewsListEntity> found = speak(null, null, "芯片", 3);
        assertEquals(3, found.size());
        // an unknown id comes back as the error message
        Result<List<NewsListEntity>> r = new Result<>();
        new GetSpeakListService().getSpeakList(1, "nope", null, null, 1, r);
        // The error string is the six-digit code followed by the server message, the same shape
        // ResultFilter builds.
        assertEquals("200104文档不存在", r.error());
    }

    @Test
    public void searchLeavesOutLoadedRowsAndGivesHotWords() {
        List<NewsListEntity> first = search("人工智能", null);
        assertEquals(3, first.size());
        // Passing the first two results as already loaded leaves only the third, so the service
        // leaves out rows the list already holds.
        List<NewsListEntity> rest = search("人工智能", first.subList(0, 2));
        assertEquals(1, rest.size());
        assertEquals(first.get(2).getId(), rest.get(0).getId());
        Result<List<String>> hot = new Result<>();
        new SearchNewsService(RuntimeEnvironment.getApplication()).getHotSearch(hot);
        assertTrue(hot.ok().contains("人工智能"));
    }

    @Test
    public void registerWithCaptchaSmsCodeAndPhoneCodes() {
        UserService service = new UserService(RuntimeEnvironment.getApplication());
        String uuid = UUID.randomUUID().toString();
        // The number is derived from the clock, so it varies between runs.
        String phone = "138" + (System.nanoTime() % 100000000L);
        // the captcha picture, as RegisterActivity asks for it
        Result<Bitmap> pic = new Result<>();
        // Fetches the captcha picture for this uuid; the server keeps its text, which
        // mServer.captchaText reads back below.
        new DownloadService().downloadBitmap("https://www.app-host.example//getKaptcha/app/" + uuid, pic);
        assertTrue(pic.ok().getWidth() > 0);
        // the secret as RegisterActivity makes it
        String secret = "YOUR_SECRET_SALT" + uuid + "YOUR_SECRET_SALT";
        // Five rounds, each taking the MD5 of the previous round's value and upper-casing it.
        for (int i = 0; i < 5; i++) {
            secret = Utils.md5(secret).toUpperCase();
        }
        RegisterVerifyCodeEntivity req = new RegisterVerifyCodeEntivity();
        req.setPostCode("86");
        req.setPhone(phone);
        req.setUuid(uuid);
        req.setSecret(secret);
        // A wrong captcha must fail with code 200111; the server's text for the same uuid must
        // then pass.
        req.setKaptcha("wrong");
        Result<RegisterVerifyCodeEntivity> bad = new Result<>();
        service.getRegisterVeriCode(req, bad);
        assertTrue(bad.error(), bad.error().startsWith("200111"));
        req.setKaptcha(mServer.captchaText(uuid));
        Result<RegisterVerifyCodeEntivity> sent = new Result<>();
        service.getRegisterVeriCode(req, sent);
        assertNotNull(sent.ok());

        RegisterEntivity reg = new RegisterEntivity();
        reg.setPostCode("86");
        reg.setPhone(phone);
        reg.setPassword("secret1");
        // Picks a code sure to differ from the last SMS code: "111111" if that code is "000000",
        // else "000000". This code must fail with 200114.
        reg.setVerifyCode("000000".equals(mServer.lastSmsCode(phone)) ? "111111" : "000000");
        Result<String> wrong = new Result<>();
        service.sendRegis(reg, wrong);
        assertTrue(wrong.error(), wrong.error().startsWith("200114"));
        // The last SMS code sent to this phone completes the registration, and the returned data
        // is the success text.
        reg.setVerifyCode(mServer.lastSmsCode(phone));
        Result<String> done = new Result<>();
        service.sendRegis(reg, done);
        assertEquals("注册成功", done.ok());

        Result<List<PhoneCodeEntity>> codes = new Result<>();
        service.getPhoneCode(codes);
        assertEquals("86", codes.ok().get(0).getCode());
    }

    @Test
    public void downloadFileSavesTheImage() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic");
        // Writes the downloaded image into cache/pic/a.png; bytes 1 to 3 of a PNG file spell "PNG"
        // in ASCII, which the check below reads.
        new DownloadService().downloadFile("https://api.newsapp.example/img/splash_listen.png", dir.getPath(), "a.png");
        byte[] bytes = Files.readAllBytes(new File(dir, "a.png").toPath());
        assertEquals("PNG", new String(Arrays.copyOfRange(bytes, 1, 4), "US-ASCII"));
    }

    @Test
    public void feedbackIsStoredAndBlankIsRefused() {
        FeedbackEntity entity = new FeedbackEntity();
        entity.setContent("字体可以再大一点");
        entity.setContact("reader@example.com");
        Result<FeedbackEntity> r = new Result<>();
        new FeedbackService(null).sendAbout(entity, r);
        assertNotNull(r.ok().getId());
        // The newest stored feedback must hold the content just sent.
        assertEquals("字体可以再大一点", mServer.feedbacks().get(mServer.feedbacks().size() - 1).get("content").getAsString());
        // Content of a single space is refused with code 200100.
        entity.setContent(" ");
        Result<FeedbackEntity> blank = new Result<>();
        new FeedbackService(null).sendAbout(entity, blank);
        assertTrue(blank.error().startsWith("200100"));
    }
}
