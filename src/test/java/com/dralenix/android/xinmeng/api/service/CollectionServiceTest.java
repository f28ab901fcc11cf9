/*
 * Fills the local collection store through CollectionService and checks lookup, newest-first
 * paging with row types, and deletion. Inserts and page reads report through an HttpCallback that
 * writes into mResult, and await polls that field while running the main looper. Each call must
 * therefore be followed by its own await before the next callback() clears the field.
 */
package com.dralenix.android.xinmeng.api.service;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dralenix.android.xinmeng.api.HttpCallback;
import com.dralenix.android.xinmeng.api.entity.AppStyleEntity;
import com.dralenix.android.xinmeng.api.entity.NewsDetailEntity;
import com.dralenix.android.xinmeng.api.entity.NewsListEntity;
import com.dralenix.android.xinmeng.app.GlobalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class CollectionServiceTest {

    private final AtomicReference<Object> mResult = new AtomicReference<>();

    // insert completes with a null result, so any success leaves something non-null
    private <T> HttpCallback<T> callback() {
        mResult.set(null);
        return new HttpCallback<T>() {
            @Override
            public void onSuccess(T data) {
                mResult.set(data == null ? "done" : data);
            }

            @Override
            public void onError(String errMsg) {
                throw new AssertionError(errMsg);
            }
        };
    }

    /**
     * Polls up to 300 times at 10 ms, about three seconds, idling the main looper each round so
     * that callbacks posted there can run; a result still null after that fails the test.
     */
    private Object await() throws InterruptedException {
        for (int i = 0; i < 300 && mResult.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertNotNull(mResult.get());
        return mResult.get();
    }

    @SuppressWarnings("unchecked")
    private List<NewsListEntity> page(CollectionService service, int pageIndex) throws InterruptedException {
        service.selectData(pageIndex, this.<List<NewsListEntity>>callback());
        return (List<NewsListEntity>) await();
    }

    // collect docs, check, page newest first (20 a page) with row types, delete one, delete all
    @Test
    public void collectListAndDelete() throws Exception {
        AppStyleEntity style = new AppStyleEntity();
        // Thumbnail 1 turns the m0 cover of doc24 into a right small image row, while the m9 rows
        // come back as plain text.
        style.setThumbnail(1);
        GlobalConfig.getAppStyle().setValue(style);
        CollectionService service = new CollectionService(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 25; i++) {
            NewsDetailEntity.Doc doc = new NewsDetailEntity.Doc();
            doc.setId("doc" + i);
            doc.setTitle("标题" + i);
            doc.setNewsType("zw");
            doc.setCoverStyle(i == 24 ? "m0" : "m9");
            service.insertData(doc, this.<List<NewsListEntity>>callback());
            await();
            // Spaces the inserts a little apart in time; the paging below expects doc24 first and
            // doc0 last.
            Thread.sleep(2);
        }
        assertTrue(service.selectOne("doc3"));
        assertFalse(service.selectOne("doc99"));

        // With 25 docs at 20 a page, page 1 holds doc24 down to doc5 and page 2 the last five,
        // doc4 down to doc0.
        List<NewsListEntity> first = page(service, 1);
        assertEquals(20, first.size());
        assertEquals("doc24", first.get(0).getId());
        assertEquals(NewsListEntity.RIGHT_SMALL_IMG, first.get(0).getItemType());
        assertEquals(NewsListEntity.TEXT, first.get(1).getItemType());
        List<NewsListEntity> second = page(service, 2);
        assertEquals(5, second.size());
        assertEquals("doc0", second.get(4).getId());

        service.deleteData("doc3");
        assertFalse(service.selectOne("doc3"));
        // Dropping doc3 leaves four rows on page 2. After deleting all, page 1 comes back as an
        // empty list, which is non-null, so await still returns.
        assertEquals(4, page(service, 2).size());
        service.deleteAllCollect();
        assertEquals(0, page(service, 1).size());
    }
}
