package com.dralenix.android.xinmeng.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.adapter.NewsListAdapter;
import com.dralenix.android.xinmeng.api.entity.AppStyleEntity;
import com.dralenix.android.xinmeng.app.GlobalConfig;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * Test host: one fragment in the content view, plus the polling step for Rx work.
 */
public class HostActivity extends RxAppCompatActivity {

    static HostActivity start(Fragment fragment) {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /** GlobalConfig's style is static: every test sets it. */
    public static AppStyleEntity style(int style) {
        AppStyleEntity entity = new AppStyleEntity();
        entity.setStyle(style);
        entity.setSkin("#D81E06");
        entity.setThumbnail(1);
        GlobalConfig.getAppStyle().setValue(entity);
        GlobalConfig.setListViewStyle(0);
        return entity;
    }

    /** Lets io threads work while the main looper (and its clock) moves on. */
    public static void step() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The list's rows, or -1 while the skeleton stands in. */
    public static NewsListAdapter adapter(Fragment listFragment) {
        RecyclerView rv = listFragment.getView().findViewById(R.id.recyclerView);
        return rv.getAdapter() instanceof NewsListAdapter ? (NewsListAdapter) rv.getAdapter() : null;
    }

    public static int rows(Fragment listFragment) {
        NewsListAdapter adapter = adapter(listFragment);
        return adapter == null ? -1 : adapter.getData().size();
    }
}
