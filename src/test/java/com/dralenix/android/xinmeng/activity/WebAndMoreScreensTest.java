/*
 * Drives two screens under Robolectric in one test. The web view activity must load the URL passed
 * in its "args_url" extra. The label list activity, started against the test server with an id and
 * a title, must show that title in its bar and end up with four rows in the fragment under
 * fl_more_content.
 */
package com.dralenix.android.xinmeng.activity;

import static com.dralenix.android.xinmeng.fragment.HostActivity.rows;
import static com.dralenix.android.xinmeng.fragment.HostActivity.step;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.TestServer;
import com.dralenix.android.xinmeng.fragment.HostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebAndMoreScreensTest {

    @Test
    public void webPageAndLabelList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("args_url", "http://news.example/about");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("http://news.example/about", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());

        // the label's own list, from the server, under its title
        TestServer.start();
        HostActivity.style(1);
        intent = new Intent(RuntimeEnvironment.getApplication(), NewsListMoreActivity.class);
        intent.putExtra("id", "1011");
        intent.putExtra("title", "政策");
        NewsListMoreActivity more = Robolectric.buildActivity(NewsListMoreActivity.class, intent).setup().get();
        assertEquals("政策", ((TextView) more.findViewById(R.id.tv_bar_title)).getText().toString());
        Fragment list = more.getSupportFragmentManager().findFragmentById(R.id.fl_more_content);
        // Steps the host until the fragment shows four rows, giving up after 500 steps so that a
        // list that never fills fails at the assertion below instead of hanging.
        for (int i = 0; i < 500 && rows(list) != 4; i++) {
            step();
        }
        assertEquals(4, rows(list));
    }
}
