/*
 * Launches the main activity against the test server, checks that it is registered as the
 * application's current activity, and waits for a fragment to appear in the main container.
 */
package com.dralenix.android.xinmeng.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherStartsAndShowsTheMainViewOfTheStyle() throws Exception {
        TestServer.start();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertSame(activity, APPLICATION.getInstance().getCurrentActivity());
        // Runs at most 50 rounds of 100 ms, about 5 s, and drains the main looper each round so
        // work posted from other threads can run. After that, the assertion below decides.
        for (int i = 0; i < 50 && activity.getSupportFragmentManager().findFragmentById(R.id.main_container) == null; i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
        }
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.main_container));
        controller.destroy();
    }
}
