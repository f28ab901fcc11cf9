/*
 * Exercises NewsListFragment against the test server: paging and load-more, the empty and failure
 * views with retry, label headers, the page index after a failed page, and the cached first page.
 * Each case shows a fragment in a new HostActivity and waits with bounded step loops on row counts
 * or load-more states. The server is turned off by repointing api.base and on again with
 * TestServer.start.
 */
package com.dralenix.android.xinmeng.fragment;

import static com.dralenix.android.xinmeng.fragment.HostActivity.adapter;
import static com.dralenix.android.xinmeng.fragment.HostActivity.rows;
import static com.dralenix.android.xinmeng.fragment.HostActivity.step;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.TestServer;
import com.dralenix.android.xinmeng.activity.NewsListMoreActivity;
import com.dralenix.android.xinmeng.activity.WebViewActivity;
import com.dralenix.android.xinmeng.api.entity.NewsListEntity;
import com.dralenix.android.xinmeng.api.entity.UserColumnEntity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewsListFragmentTest {

    /**
     * Builds a column and shows it in a new host. Only column 101 gets labels: the first opens its
     * own list and the second carries a link.
     */
    private static NewsListFragment show(String id, String name) {
        UserColumnEntity column = new UserColumnEntity();
        column.setId(id);
        column.setName(name);
        if ("101".equals(id)) {
            UserColumnEntity policy = new UserColumnEntity();
            policy.setId("1011");
            policy.setName("政策");
            UserColumnEntity topic = new UserColumnEntity();
            topic.setId("1012");
            topic.setName("专题");
            topic.setLinkUrl("http://news.example/topic");
            column.getLabelList().add(policy);
            column.getLabelList().add(topic);
        }
        NewsListFragment fragment = NewsListFragment.newInstance(column);
        HostActivity.start(fragment);
        return fragment;
    }

    /**
     * Steps up to 500 times until the adapter holds exactly the wanted number of rows, then
     * asserts it. rows() gives -1 while no NewsListAdapter is set, so that state never matches a
     * count of 0 or more.
     */
    private static void awaitRows(NewsListFragment fragment, int rows) {
        for (int i = 0; i < 500 && rows(fragment) != rows; i++) {
            step();
        }
        assertEquals(rows, rows(fragment));
    }

    /**
     * Forces a load-more and waits while the status stays Loading. The status it settles on
     * (Complete, End or Fail) must be the expected one.
     */
    private static void loadMore(NewsListFragment fragment, LoadMoreStatus status) {
        adapter(fragment).getLoadMoreModule().loadMoreToLoading();
        for (int i = 0; i < 500 && adapter(fragment).getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.Loading; i++) {
            step();
        }
        assertEquals(status, adapter(fragment).getLoadMoreModule().getLoadMoreStatus());
    }

    /**
     * The first child of the empty layout carries the text for both the empty state and the
     * failure state.
     */
    private static String emptyText(NewsListFragment fragment) {
        return ((TextView) adapter(fragment).getEmptyLayout().getChildAt(0)).getText().toString();
    }

    private static void closeServer() {
        System.setProperty("api.base", "http://127.0.0.1:1/");
    }

    @Test
    public void columnListPagesEmptyAndErrorViews() {
        TestServer.start();
        HostActivity.style(1);
        // first page: carousel + 20 docs; page 2 has 2 more; page 3 ends
        NewsListFragment news = show("101", "要闻");
        awaitRows(news, 21);
        assertEquals(NewsListEntity.CAROUSE, adapter(news).getData().get(0).getItemType());
        // a new doc at the top pushes the 20th into page 2: it is not appended again
        List<JsonElement> docs = ((JsonObject) ReflectionHelpers.getField(TestServer.server(), "mData")).getAsJsonArray("docs").asList();
        JsonObject fresh = docs.get(0).getAsJsonObject().deepCopy();
        fresh.addProperty("id", "new");
        docs.add(0, fresh);
        loadMore(news, LoadMoreStatus.Complete);
        // Removes the inserted doc again so that later requests see the original data.
        docs.remove(0);
        // 21 + 2 = 23: page 2 now holds three docs, the shifted twentieth plus two new ones, and
        // only the two new ones are appended.
        assertEquals(23, rows(news));
        // A third page brings nothing more, so load-more reports End.
        loadMore(news, LoadMoreStatus.End);

        // a column without docs shows the empty view, and retry asks again
        NewsListFragment empty = show("1012", "专题");
        awaitRows(empty, 0);
        assertEquals("暂无内容，点击重试", emptyText(empty));
        adapter(empty).getEmptyLayout().getChildAt(0).performClick();
        // The retry asks again, and with the column still empty the same text returns.
        awaitRows(empty, 0);
        assertEquals("暂无内容，点击重试", emptyText(empty));

        // server unreachable: error view; retry once it is back shows the rows
        closeServer();
        NewsListFragment tech = show("104", "科技");
        // A failed request leaves no rows and shows the failure text rather than the empty text.
        awaitRows(tech, 0);
        assertEquals("加载失败，点击重试", emptyText(tech));
        TestServer.start();
        adapter(tech).getEmptyLayout().getChildAt(0).performClick();
        // Once the server is back, the retry loads this column's six docs.
        awaitRows(tech, 6);
    }

    @Test
    public void listRulesLabelsPageIndexAndCache() {
        TestServer.start();
        HostActivity.style(1);
        NewsListFragment news = show("101", "要闻");
        awaitRows(news, 21);

        // labels: a header row; a link opens the page, else the label's own list
        ViewGroup labels = adapter(news).getHeaderLayout().findViewById(R.id.linear);
        // One view per label of column 101, in list order: the plain label first, then the linked
        // one.
        assertEquals(2, labels.getChildCount());
        labels.getChildAt(0).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewsListMoreActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1011", intent.getStringExtra("id"));
        assertEquals("政策", intent.getStringExtra("title"));
        labels.getChildAt(1).performClick();
        intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://news.example/topic", intent.getStringExtra("args_url"));

        // a failed page keeps the page index: the next try gets page 2, not 3
        closeServer();
        // The failed page leaves the 21 rows already shown in place.
        loadMore(news, LoadMoreStatus.Fail);
        assertEquals(21, rows(news));
        TestServer.start();
        // 21 + 2 = 23 shows that the retry fetched page 2. Had the index moved on to page 3,
        // nothing would have been added and the status would have been End.
        loadMore(news, LoadMoreStatus.Complete);
        assertEquals(23, rows(news));

        // the cached first page shows even with the server down; once it is back, load more brings page 2
        closeServer();
        NewsListFragment cachedOnly = show("101", "要闻");
        // 21 rows with no server, so they come from the first page stored by the earlier load.
        awaitRows(cachedOnly, 21);
        RefreshLayout refresh = cachedOnly.getView().findViewById(R.id.refreshLayout);
        // Waits for the refresh to begin and then to end, so the failed network refresh is over
        // before the server comes back.
        for (int i = 0; i < 500 && refresh.getState() != RefreshState.Refreshing; i++) {
            step();
        }
        for (int i = 0; i < 500 && refresh.getState() == RefreshState.Refreshing; i++) {
            step();
        }
        TestServer.start();
        loadMore(cachedOnly, LoadMoreStatus.Complete);
        assertEquals(23, rows(cachedOnly));
        // with the server up the cached rows are shown, then replaced by the network's
        TestServer.start();
        NewsListFragment again = show("101", "要闻");
        awaitRows(again, 21);
        List<NewsListEntity> cached = adapter(again).getData();
        // Waits for the adapter's list reference to change, which marks the network rows replacing
        // the cached ones. The count stays 21.
        for (int i = 0; i < 500 && adapter(again).getData() == cached; i++) {
            step();
        }
        assertNotSame(cached, adapter(again).getData());
        assertEquals(21, rows(again));
    }
}
