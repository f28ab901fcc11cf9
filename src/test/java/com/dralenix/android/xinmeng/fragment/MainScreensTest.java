/*
 * Drives the main screens under Robolectric against the test server: the style 1 drawer screen
 * with its tabs, icons, settings drawer and back handling; recreation while another style sits in
 * memory; start-up with the server unreachable; a drawer fragment whose view is destroyed and
 * rebuilt; and the style 3 and style 4 screens. Private helpers read tab titles, find the visible
 * child fragment and count children by type. Background work is advanced with HostActivity.step in
 * loops capped at 500 rounds. Each test sets GlobalConfig's static style and column values before
 * the screen reads them.
 */
package com.dralenix.android.xinmeng.fragment;

import static com.dralenix.android.xinmeng.fragment.HostActivity.step;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.TestServer;
import com.dralenix.android.xinmeng.activity.RegisterActivity;
import com.dralenix.android.xinmeng.activity.WebViewActivity;
import com.dralenix.android.xinmeng.api.entity.AppStyleEntity;
import com.dralenix.android.xinmeng.api.entity.UserColumnEntity;
import com.dralenix.android.xinmeng.app.GlobalConfig;
import com.dralenix.android.xinmeng.app.MainActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {

    /**
     * Joins every tab's text in order with single spaces, so tabs A and B give "A B". The trim
     * drops the trailing space, and no tabs give an empty string.
     */
    private static String tabs(Fragment viewPagerFragment) {
        TabLayout tabLayout = viewPagerFragment.getView().findViewById(R.id.tab_layout);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            sb.append(tabLayout.getTabAt(i).getText()).append(' ');
        }
        return sb.toString().trim();
    }

    /**
     * Returns the first child fragment that is not hidden, in the child manager's list order, or
     * null when there are none. The tests read it as the tab currently on screen.
     */
    private static Fragment shown(Fragment parent) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    /**
     * Builds a column with only an id and a name set. A null id is accepted and is used for the
     * trailing settings tab.
     */
    private static UserColumnEntity column(String id, String name) {
        UserColumnEntity column = new UserColumnEntity();
        column.setId(id);
        column.setName(name);
        return column;
    }

    @Test
    public void style1DrawerScreenFromTheStart() {
        TestServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment main = null;
        Fragment pager = null;
        // Both lookups repeat each round because either container may still be empty. The loop
        // ends only once the inner fragment is a ViewPagerFragment.
        for (int i = 0; i < 500 && !(pager instanceof ViewPagerFragment); i++) {
            step();
            main = activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
            pager = main == null ? null : main.getChildFragmentManager().findFragmentById(R.id.fragment_container_view);
        }
        // The bundled style 1 gives a drawer screen with the title bar shown and the header
        // hidden.
        assertTrue(main instanceof DrawerLayoutFragment);
        View view = main.getView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.title_bar).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.ll_header).getVisibility());
        assertEquals("要闻 国际 财经 科技 视频", tabs(pager));
        // the bundled style has no icon addresses: the local search and settings icons show
        assertNotNull(((ImageView) view.findViewById(R.id.iv_title_left)).getDrawable());
        assertNotNull(((ImageView) view.findViewById(R.id.iv_title_right)).getDrawable());

        // the drawer holds the settings page with the server's entries
        Fragment setting = main.getChildFragmentManager().findFragmentById(R.id.fragment_container_drawer);
        assertTrue(setting instanceof SettingFragment);
        LinearLayout list = setting.getView().findViewById(R.id.ll_setting_list);
        // The settings entries arrive from the server after the view exists, so poll until the
        // first row is added.
        for (int i = 0; i < 500 && list.getChildCount() == 0; i++) {
            step();
        }
        assertEquals("关于我们", ((TextView) list.getChildAt(0)).getText().toString());
        list.getChildAt(0).performClick();
        // getNextStartedActivity consumes the recorded intent, so the register click below is
        // checked against its own intent, not this one.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://news.example/about", intent.getStringExtra("args_url"));
        setting.getView().findViewById(R.id.tv_setting_register).performClick();
        assertEquals(RegisterActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // back closes the open drawer first, then leaves
        DrawerLayout drawer = view.findViewById(R.id.drawer_layout);
        // Passing false opens the drawer without animation, so it counts as open at once.
        drawer.openDrawer(Gravity.RIGHT, false);
        activity.onBackPressed();
        // The loop has no exit check: all twenty rounds of stepping and computeScroll run, giving
        // the closing drawer time to finish moving.
        for (int i = 0; i < 20; i++) {
            step();
            drawer.computeScroll(); // the frames that settle the closing drawer
        }
        assertFalse(drawer.isDrawerOpen(Gravity.RIGHT));
        // The first back press only closed the drawer. The second, with nothing open, finishes the
        // activity.
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * Collects the ViewPagerFragments among the drawer screen's direct children. The list is empty
     * while the main fragment is missing or is not a DrawerLayoutFragment.
     */
    private static List<Fragment> pagers(MainActivity activity) {
        List<Fragment> pagers = new ArrayList<>();
        Fragment main = activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
        if (main instanceof DrawerLayoutFragment) {
            for (Fragment f : main.getChildFragmentManager().getFragments()) {
                if (f instanceof ViewPagerFragment) {
                    pagers.add(f);
                }
            }
        }
        return pagers;
    }

    // recreated with another style left in memory: this start's style, and one pager of its columns
    @Test
    public void recreateShowsThisStartsStyleWithOnePager() {
        TestServer.start();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        for (int i = 0; i < 500 && pagers(controller.get()).isEmpty(); i++) {
            step();
        }
        // Keeps the current list instance. A new list reference, not changed contents, marks that
        // the recreated activity published its own columns.
        List<UserColumnEntity> columns = GlobalConfig.getTabColumnList().getValue();
        // Puts style 4 into memory before recreating. The single pager asserted below can only
        // come from a drawer screen, so the stale style 4 must not win.
        HostActivity.style(4);
        controller.recreate();
        for (int i = 0; i < 500 && GlobalConfig.getTabColumnList().getValue() == columns; i++) {
            step();
        }
        // One extra step lets the screen built from the new columns settle before the pagers are
        // counted.
        step();
        assertEquals(1, pagers(controller.get()).size());
    }

    // the server cannot be reached: the stored screen shows and each failed request is handled where it is made
    @Test
    public void startWithoutTheServerShowsTheStoredScreen() {
        // Records anything reaching the default handler, so a request failure handled nowhere
        // shows up in the count below.
        List<Throwable> uncaught = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        // Set before the activity is built, so every request made during start-up goes to an
        // address the test treats as unreachable.
        System.setProperty("api.base", "http://127.0.0.1:1/");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 500 && pagers(activity).isEmpty(); i++) {
            step();
        }
        // the requests run in turn on the single thread: once it is free, each has failed
        Completable.complete().subscribeOn(Schedulers.single()).blockingAwait();
        // Ten more steps let the failure callbacks posted to the main looper run before the
        // checks.
        for (int i = 0; i < 10; i++) {
            step();
        }
        // The tabs still come from stored configuration: the same five names as a start with the
        // server up.
        assertEquals("要闻 国际 财经 科技 视频", tabs(pagers(activity).get(0)));
        // each failure went to its own request's handler, none to the global one
        assertTrue(ShadowLog.getLogsForTag("APPLICATION").isEmpty());
        assertEquals(0, uncaught.size());
    }

    /**
     * Counts the direct child fragments that are instances of type, subclasses included.
     */
    private static int count(Fragment parent, Class<?> type) {
        int n = 0;
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            n += type.isInstance(f) ? 1 : 0;
        }
        return n;
    }

    // the drawer screen's view made again (detached and attached): one settings page, one pager, one column observer
    @Test
    public void drawerViewMadeAgainKeepsOneOfEach() {
        TestServer.start();
        DrawerLayoutFragment drawer = DrawerLayoutFragment.newInstance(HostActivity.style(1));
        GlobalConfig.getTabColumnList().setValue(new ArrayList<>(Arrays.asList(column("101", "要闻"))));
        // Reads the column holder's observer collection by reflection and records its size before
        // the screen exists.
        Object observers = ReflectionHelpers.getField(GlobalConfig.getTabColumnList(), "mObservers");
        int before = ReflectionHelpers.callInstanceMethod(observers, "size");
        HostActivity host = HostActivity.start(drawer);
        step();
        // Detaching and re-attaching destroys and rebuilds the fragment's view while the fragment
        // instance stays. Each commitNow applies at once.
        host.getSupportFragmentManager().beginTransaction().detach(drawer).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(drawer).commitNow();
        step();
        // Rebuilding the view must not add a second settings page or pager beside the first.
        assertEquals(1, count(drawer, SettingFragment.class));
        assertEquals(1, count(drawer, ViewPagerFragment.class));
        // Only one observer more than before, after two views: the destroyed view's observer no
        // longer counts.
        assertEquals(before + 1, (int) ReflectionHelpers.callInstanceMethod(observers, "size"));
    }

    @Test
    public void style3BottomTabsAndStyle4Columns() {
        TestServer.start();
        AppStyleEntity style = HostActivity.style(3);
        UserColumnEntity world = column("102", "国际");
        world.getChildrenColumnList().addAll(Arrays.asList(column("1021", "欧洲"), column("1022", "亚洲")));
        UserColumnEntity topic = column("1012", "专题");
        topic.setLinkUrl("http://news.example/topic");
        // The four tabs are a plain column, one with two child columns, one with a link, and a
        // trailing entry with a null id.
        List<UserColumnEntity> tabs = new ArrayList<>(Arrays.asList(column("101", "要闻"), world, topic, column(null, "设置")));
        GlobalConfig.getTabColumnList().setValue(tabs);
        Style2Fragment style2 = Style2Fragment.newInstance(style);
        HostActivity.start(style2);
        step();

        ViewGroup bar = style2.getView().findViewById(R.id.ll_bottom_tab);
        // Style 3 gives one bottom tab per column, four in all, and the first tab starts as a news
        // list.
        assertEquals(4, bar.getChildCount());
        assertEquals("设置", ((TextView) bar.getChildAt(3).findViewById(R.id.tv_tab_name)).getText().toString());
        assertTrue(shown(style2) instanceof NewsListFragment);
        bar.getChildAt(1).performClick();
        step();
        // A column with children shows them as the top tabs of the fragment now visible.
        assertEquals("欧洲 亚洲", tabs(shown(style2)));
        bar.getChildAt(2).performClick();
        step();
        // The linked column's visible fragment has a WebView as its root view, and it last loaded
        // the column's link.
        assertEquals("http://news.example/topic", shadowOf((WebView) shown(style2).getView()).getLastLoadedUrl());
        bar.getChildAt(3).performClick();
        step();
        assertTrue(shown(style2) instanceof SettingFragment);
        assertEquals(View.VISIBLE, shown(style2).getView().findViewById(R.id.tv_setting_title).getVisibility());

        // style 4: the two level-0 columns as tabs
        style = HostActivity.style(4);
        // A second host is started for the style 4 screen, and its tabs are read from the child
        // placed in fl_style4_content.
        GlobalConfig.getTabColumnList().setValue(Arrays.asList(column("101", "要闻"), column("102", "国际")));
        Style4Fragment style4 = Style4Fragment.newInstance(style);
        HostActivity.start(style4);
        step();
        assertEquals("要闻 国际", tabs(style4.getChildFragmentManager().findFragmentById(R.id.fl_style4_content)));
    }
}
