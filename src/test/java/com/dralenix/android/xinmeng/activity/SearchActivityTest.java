/*
 * Checks the search screen against the local news server: hot words, searches from the keyboard
 * and from a query, paging, the empty state, a word passed in the intent, and the history chips.
 * waitFor, also used by RegisterActivityTest, polls the main looper up to 300 times at 20 ms; the
 * results adapter is read from the mAdapter field by reflection.
 */
package com.dralenix.android.xinmeng.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.TestServer;
import com.dralenix.android.xinmeng.adapter.NewsListAdapter;
import com.dralenix.android.xinmeng.api.entity.AppStyleEntity;
import com.dralenix.android.xinmeng.app.GlobalConfig;
import com.google.android.flexbox.FlexboxLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Before
    public void setUp() {
        TestServer.start();
        AppStyleEntity style = new AppStyleEntity();
        style.setSkin("#D8413A");
        GlobalConfig.getAppStyle().setValue(style);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static SearchActivity open(Intent intent) {
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    private static NewsListAdapter results(SearchActivity a) {
        return ReflectionHelpers.getField(a, "mAdapter");
    }

    @Test
    public void searchShowsServerPagesThenEmptyViewAndSearchesTheExtraWord() throws Exception {
        SearchActivity a = open(null);
        RecyclerView hot = a.findViewById(R.id.rv_item);
        waitFor(() -> hot.getAdapter() != null);
        assertEquals(6, hot.getAdapter().getItemCount());

        // IME search: a blank word gives the toast, a word gives the server's first page
        TextView field = a.findViewById(R.id.search_src_text);
        // Spaces only count as blank and give the empty-word toast.
        field.setText("  ");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("搜索词不能为空", ShadowToast.getTextOfLatestToast());
        field.setText("展");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        NewsListAdapter adapter = results(a);
        RecyclerView rv = a.findViewById(R.id.recyclerView_news);
        // The first page holds 20 rows, and the adapter must also be attached to the results list.
        waitFor(() -> adapter.getData().size() == 20 && rv.getAdapter() == adapter);
        assertEquals(View.GONE, a.findViewById(R.id.ll_default).getVisibility());

        // load more appends page 2, then page 3 (45 matches)
        adapter.getLoadMoreModule().loadMoreToLoading();
        waitFor(() -> adapter.getData().size() == 40);
        // Row 20 opens page two and must differ from row 0, so a repeated first page fails.
        assertTrue(!adapter.getData().get(20).getId().equals(adapter.getData().get(0).getId()));

        ((SearchView) a.findViewById(R.id.search_view)).setQuery("没有这个词", true);
        waitFor(() -> adapter.getData().isEmpty() && adapter.hasEmptyView());

        // The searchword extra is searched on open without typing; that word has 3 matches.
        SearchActivity b = open(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("searchword", "芯片"));
        waitFor(() -> results(b).getData().size() == 3);
    }

    private static List<String> chips(SearchActivity a) {
        FlexboxLayout flex = a.findViewById(R.id.flexbox);
        List<String> words = new ArrayList<>();
        for (int i = 0; i < flex.getChildCount(); i++) {
            words.add(((TextView) flex.getChildAt(i)).getText().toString());
        }
        return words;
    }

    @Test
    public void historyPutsARepeatFirstKeepsSevenSurvivesRestartAndIsCleared() {
        SearchActivity a = open(null);
        SearchView sv = a.findViewById(R.id.search_view);
        // Nine searches with w5 repeated: the repeat moves to the front instead of being added
        // again, and seven are kept, so w1 drops out, giving w5, w8, w7, w6, w4, w3, w2.
        for (String w : new String[]{"w1", "w2", "w3", "w4", "w5", "w6", "w7", "w8", "w5"}) {
            sv.setQuery(w, true);
        }
        List<String> expected = Arrays.asList("w5", "w8", "w7", "w6", "w4", "w3", "w2");
        assertEquals(expected, chips(a));

        // A second activity shows the same chips, so the history outlives the first screen.
        SearchActivity b = open(null);
        assertEquals(expected, chips(b));
        ((FlexboxLayout) b.findViewById(R.id.flexbox)).getChildAt(1).performClick();
        assertEquals("w8", chips(b).get(0));
        // Delete clears every chip and hides the history block; a fresh screen shows none, so the
        // stored list is cleared too.
        b.findViewById(R.id.icon_del).performClick();
        assertEquals(0, chips(b).size());
        assertEquals(View.GONE, b.findViewById(R.id.history_view).getVisibility());
        assertEquals(0, chips(open(null)).size());
    }
}
