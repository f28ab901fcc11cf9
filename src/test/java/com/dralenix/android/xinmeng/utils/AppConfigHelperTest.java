/*
 * Checks AppConfigHelper.initAppConfig against the test server and the app database. It covers the
 * first start's style and columns and the server data stored afterwards, a second start that keeps
 * stored rows, and how stored server columns are reconciled and grouped for styles 1 to 4. Each
 * start counts as finished once GlobalConfig's column list is replaced by a new list. The column
 * tests rewrite the stored style and column rows through GreenDao sessions before starting again,
 * and scheduler overrides are undone after every test.
 */
package com.dralenix.android.xinmeng.utils;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dralenix.android.xinmeng.TestServer;
import com.dralenix.android.xinmeng.api.entity.AppStyleEntity;
import com.dralenix.android.xinmeng.api.entity.NetColumnEntity;
import com.dralenix.android.xinmeng.api.entity.ReadHistoryEntity;
import com.dralenix.android.xinmeng.api.entity.SplashAdEntity;
import com.dralenix.android.xinmeng.api.entity.UserColumnEntity;
import com.dralenix.android.xinmeng.app.GlobalConfig;
import com.dralenix.android.xinmeng.constant.Constants;
import com.dralenix.android.xinmeng.dao.DaoSession;
import com.dralenix.android.xinmeng.dao.GreenDaoManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class AppConfigHelperTest {

    @After
    public void tearDown() {
        // Removes any scheduler handlers a test installed, so trampoline scheduling does not carry
        // into the next test.
        RxJavaPlugins.reset();
    }

    /**
     * Runs up to 300 rounds of 20 ms, about 6 s, draining the main looper each time, then asserts
     * the condition so that a timeout fails the test.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static DaoSession db() {
        return GreenDaoManager.getInstance().getNewSession();
    }

    private static List<String> names(List<UserColumnEntity> columns) {
        List<String> names = new ArrayList<>();
        for (UserColumnEntity c : columns) {
            names.add(c.getName());
        }
        return names;
    }

    /**
     * Captures the list reference first. A start counts as done once GlobalConfig holds a
     * different list object, even one with equal contents.
     */
    private static List<UserColumnEntity> start() throws InterruptedException {
        final List<UserColumnEntity> before = GlobalConfig.getTabColumnList().getValue();
        AppConfigHelper.getInstance().initAppConfig();
        waitFor(() -> GlobalConfig.getTabColumnList().getValue() != before);
        return GlobalConfig.getTabColumnList().getValue();
    }

    // first start copies the bundled database, applies its style and columns, then stores the server's data
    @Test
    public void firstStartUsesBundledDatabaseAndStoresServerConfig() throws Exception {
        TestServer.start();
        List<UserColumnEntity> tabs = start();

        assertEquals(1, GlobalConfig.getAppStyle().getValue().getStyle());
        assertEquals(0, GlobalConfig.getListViewStyle());
        assertEquals(Arrays.asList("要闻", "国际", "财经", "科技", "视频"), names(tabs));
        assertEquals(Arrays.asList("政策", "专题"), names(tabs.get(0).getLabelList()));
        assertTrue(tabs.get(0).getIsFixed());

        // The server's data is stored in the background, so wait for all four tables together:
        // nine columns, three settings, one share entry and one splash ad.
        waitFor(() -> db().getNetColumnEntityDao().count() == 9 && db().getSettingEntityDao().count() == 3
                && db().getShareInfoEntityDao().count() == 1 && db().getSplashAdEntityDao().count() == 1);
        SplashAdEntity ad = db().getSplashAdEntityDao().loadAll().get(0);
        assertEquals("1", ad.getType());
        // The picture file is named by the last path segment of the ad's image address, so
        // a/b/c.png gives c.png. A non-empty file shows the download finished.
        final File pic = new File(Constants.PIC_DIR_PATH, ad.getAndroidImg().substring(ad.getAndroidImg().lastIndexOf('/') + 1));
        waitFor(() -> pic.length() > 0);

        // a second start keeps what the first stored (no new copy of the bundled database)
        ReadHistoryEntity read = new ReadHistoryEntity();
        read.setId("doc-1");
        ReadHistoryUtils.addRecord(read);
        assertEquals(names(tabs), names(start()));
        assertEquals(9, db().getNetColumnEntityDao().count());
        assertEquals(1, db().getReadHistoryEntityDao().count());
    }

    /**
     * Replaces the stored style row with a copy set to the given style and bottom 4, and the
     * stored columns with serverColumns (none when omitted), then starts again. The extra idle
     * drains work posted during the start.
     */
    private static List<UserColumnEntity> startWithStyle(int style, NetColumnEntity... serverColumns) throws Exception {
        AppStyleEntity row = db().getAppStyleEntityDao().loadAll().get(0);
        row.setStyle(style);
        row.setBottom(4);
        db().getAppStyleEntityDao().deleteAll();
        db().getAppStyleEntityDao().insert(row);
        db().getNetColumnEntityDao().deleteAll();
        db().getNetColumnEntityDao().insertInTx(serverColumns);
        List<UserColumnEntity> tabs = start();
        shadowOf(getMainLooper()).idle();
        return tabs;
    }

    private static NetColumnEntity net(String id, String name, int order, boolean disabled) {
        // Builds a server column with "0" and 0 in the third and fourth places, where the label
        // rows below put their parent column id and 1.
        return new NetColumnEntity(id, name, "0", 0, order, disabled, false, null, null, null);
    }

    // the column rules: reconcile with the server's columns, grouping per style, fixed columns
    @Test
    public void columnRules() throws Exception {
        TestServer.start();
        // everything on the calling thread, so each start has finished (server answer included) before the next
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setSingleSchedulerHandler(s -> Schedulers.trampoline());
        // One plain start first, so that startWithStyle finds a stored style row to copy and
        // rewrite.
        start();

        // reconcile: 101 no longer fixed, 102 now fixed, 103 disabled, 104 renamed, 105 gone, 106 new, labels kept
        List<UserColumnEntity> tabs = startWithStyle(1, net("101", "要闻", 2, false), net("102", "国际", 1, false),
                net("103", "财经", 3, true), net("104", "科学", 4, false), net("106", "体育", 6, false),
                new NetColumnEntity("1011", "政策", "101", 1, 1, false, true, null, null, null),
                new NetColumnEntity("1012", "专题", "101", 1, 2, false, true, "http://news.example/topic", null, null));
        // Server order puts 102 (order 1) before 101 (order 2). 103 is dropped as disabled, 104
        // takes its new name, 105 is absent and 106 is added.
        assertEquals(Arrays.asList("国际", "要闻", "科学", "体育"), names(tabs));
        assertTrue(tabs.get(0).getIsFixed());
        assertFalse(tabs.get(1).getIsFixed());
        // Column 101's user display order follows the server's order of 2.
        assertEquals(2, tabs.get(1).getUserDisplayOrder());
        assertEquals(Arrays.asList("政策", "专题"), names(tabs.get(1).getLabelList()));

        // style 2: the style's numbered columns, each with its labels and its sorted children
        tabs = startWithStyle(2);
        assertEquals(Arrays.asList("要闻", "国际", "财经", "科技"), names(tabs));
        assertEquals(Arrays.asList("政策", "专题"), names(tabs.get(0).getLabelList()));
        assertEquals(Arrays.asList("欧洲", "亚洲"), names(tabs.get(1).getChildrenColumnList()));
        // The children come sorted by display order, and the second child's order is 2.
        assertEquals(2, tabs.get(1).getChildrenColumnList().get(1).getUserDisplayOrder());

        // style 3: one slot less, then a trailing settings tab
        assertEquals(Arrays.asList("要闻", "国际", "财经", "设置"), names(startWithStyle(3)));

        // style 4: the first two level-0 columns
        assertEquals(Arrays.asList("要闻", "国际"), names(startWithStyle(4)));
    }
}
