/*
 * Binds NewsListAdapter in a tall RecyclerView inside a plain activity and checks each row type,
 * list style and click path. setUp fixes a skin colour and turns text speaking on before the
 * activity is built. rows() gives one entity per item type in ORDER, and bind() runs the main
 * looper so the RecyclerView lays out before a holder is looked up. The tests then read views,
 * colours, backgrounds and holder classes off the bound rows, and read the intents started by
 * clicks from the activity's shadow.
 */
package com.dralenix.android.xinmeng.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.activity.NewsDetailActivity;
import com.dralenix.android.xinmeng.activity.WebViewActivity;
import com.dralenix.android.xinmeng.adapter.item.LifecycleViewHolder;
import com.dralenix.android.xinmeng.api.entity.AppStyleEntity;
import com.dralenix.android.xinmeng.api.entity.CarouselEntity;
import com.dralenix.android.xinmeng.api.entity.NewsListEntity;
import com.dralenix.android.xinmeng.app.GlobalConfig;
import com.dralenix.android.xinmeng.utils.ReadHistoryUtils;
import com.google.gson.Gson;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewsListAdapterTest {

    // 行类型 -> 该类型布局独有的 view id
    private static final int[] TYPE_VIEW = {R.id.tv_text_title, R.id.iv_smallImgRight_icon, R.id.image, R.id.iv_twoimg_left,
            R.id.iv_threeimg_left, R.id.videoplayer, R.id.banner, R.id.iv_content, R.id.iv_smallImgleft_icon};
    // 大图排第一，卡片样式下检查第一项背景
    private static final int[] ORDER = {2, 0, 1, 3, 4, 5, 6, 7, 8};

    private AppCompatActivity mActivity;
    private RecyclerView mRecyclerView;

    @Before
    public void setUp() {
        AppStyleEntity style = new AppStyleEntity();
        style.setSkin("#0099FF");
        GlobalConfig.getAppStyle().setValue(style);
        GlobalConfig.setOpenTextSpeak(true);
        mActivity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        mRecyclerView = new RecyclerView(mActivity);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // 足够高，所有行都会绑定
        mActivity.setContentView(mRecyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40000));
    }

    /**
     * Position i holds type ORDER[i] with id "n" plus that type, so position 0 is the large image
     * "n2" and position 1 the text row "n0". The setters then give position 0 a link URL, position
     * 1 a corner name, position 2 (type 1) the read flag, and position 6 (type 6) a one-item
     * carousel whose title carries markup and whose type is "广告".
     */
    private List<NewsListEntity> rows() {
        List<NewsListEntity> list = new ArrayList<>();
        for (int type : ORDER) {
            NewsListEntity entity = new NewsListEntity("2020-01-01 10:00:00", 0, null, null, null, "n" + type, "来源",
                    "标题" + type, null, "tw", null, "正文" + type, new ArrayList<String>());
            entity.setItemType(type);
            list.add(entity);
        }
        list.get(0).setLinkCornerUrl("http://news.example/a");
        list.get(1).setLinkCornerName("专题");
        list.get(2).setRead(true);
        list.get(6).setCarouselList(Arrays.asList(new Gson().fromJson(
                "{\"id\":\"c1\",\"title\":\"<b>图</b>\",\"type\":\"广告\",\"h5\":\"http://news.example/ad\"}", CarouselEntity.class)));
        return list;
    }

    /**
     * Idles the main looper so pending layout and binding run, then returns the view of the holder
     * at that adapter position; a position that never got a holder fails with its number.
     */
    private View bind(NewsListAdapter adapter, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    @Test
    public void everyStyleBindsEachRowTypeWithItsProvider() {
        // Styles 0, 2 and 3 each get a fresh adapter on the same RecyclerView. TYPE_VIEW[ORDER[i]]
        // is the view only row i's layout has; for example, row 2 is type 1 and must hold
        // iv_smallImgRight_icon.
        for (int listStyle : new int[]{0, 2, 3}) {
            NewsListAdapter adapter = new NewsListAdapter(mActivity, listStyle);
            adapter.setList(rows());
            mRecyclerView.setAdapter(adapter);
            for (int i = 0; i < ORDER.length; i++) {
                View row = bind(adapter, i);
                assertNotNull("style " + listStyle + " type " + ORDER[i], row.findViewById(TYPE_VIEW[ORDER[i]]));
                // 视频和轮播用普通 holder，其余随朗读状态刷新
                assertEquals(ORDER[i] != 5 && ORDER[i] != 6,
                        mRecyclerView.getChildViewHolder(row) instanceof LifecycleViewHolder);
            }
            if (listStyle == 2) {
                // 卡片样式：只有第一项(大图)是 shape_bg_news_list，其余透明
                GradientDrawable first = (GradientDrawable) bind(adapter, 0).getBackground();
                assertEquals(Color.WHITE, first.getColor().getDefaultColor());
                assertEquals(0, ((ColorDrawable) bind(adapter, 1).getBackground()).getColor());
            }
        }
    }

    @Test
    public void rowsShowReadStateCornerAndSpeakIconAndTapOpensArticle() {
        NewsListAdapter adapter = new NewsListAdapter(mActivity, 0);
        adapter.setList(rows());
        mRecyclerView.setAdapter(adapter);

        View text = bind(adapter, 1);
        TextView title = text.findViewById(R.id.tv_text_title);
        // Row 1 is unread, so its title is black, while row 2 was built with the read flag and
        // shows its title in grey #878787.
        assertEquals(Color.BLACK, title.getCurrentTextColor());
        assertEquals(Color.parseColor("#878787"),
                ((TextView) bind(adapter, 2).findViewById(R.id.tv_smallImgRight_title)).getCurrentTextColor());
        TextView corner = text.findViewById(R.id.tv_type);
        assertEquals(View.VISIBLE, corner.getVisibility());
        assertEquals("专题", corner.getText().toString());
        // Row 0 has a link URL but no corner name, so its corner label stays hidden. On row 1 the
        // speak icon shows because setUp turned text speaking on, while the speaking animation
        // stays hidden.
        assertEquals(View.GONE, bind(adapter, 0).findViewById(R.id.tv_type).getVisibility());
        assertEquals(View.VISIBLE, text.findViewById(R.id.iv_logo_speak).getVisibility());
        assertEquals(View.GONE, text.findViewById(R.id.speak_anim).getVisibility());

        // 点击：记录已读、标题变灰、打开详情
        assertFalse(ReadHistoryUtils.isRead("n0"));
        // The clicked row is position 1, whose id is "n0", which is why both the read check and
        // the newsId extra use n0.
        text.performClick();
        assertTrue(ReadHistoryUtils.isRead("n0"));
        Intent intent = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("n0", intent.getStringExtra("newsId"));
        assertEquals(Color.parseColor("#878787"),
                ((TextView) bind(adapter, 1).findViewById(R.id.tv_text_title)).getCurrentTextColor());

        // 带链接的行打开网页
        bind(adapter, 0).performClick();
        // Row 0 carries linkCornerUrl, so its click goes to WebViewActivity with that URL in
        // args_url rather than to the detail screen.
        intent = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://news.example/a", intent.getStringExtra("args_url"));

        // 轮播图：类型“广告”打开 h5
        ViewPager2 pager = ((Banner) bind(adapter, 6).findViewById(R.id.banner)).getViewPager2();
        // Banner pages live in the RecyclerView that ViewPager2 keeps as its first child; clicking
        // that view's first child taps the one carousel item, whose h5 address becomes args_url.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        pages.getChildAt(0).performClick();
        intent = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://news.example/ad", intent.getStringExtra("args_url"));
    }

    // a row's holder stops when its view leaves the window and starts again when it comes back
    @Test
    public void rowHolderFollowsItsWindow() {
        NewsListAdapter adapter = new NewsListAdapter(mActivity, 0);
        adapter.setList(rows());
        mRecyclerView.setAdapter(adapter);
        // Row 1 is type 0, so its holder is a LifecycleViewHolder, which reports STARTED once
        // attached.
        Lifecycle lifecycle = ((LifecycleViewHolder) mRecyclerView.getChildViewHolder(bind(adapter, 1))).getLifecycle();
        assertEquals(Lifecycle.State.STARTED, lifecycle.getCurrentState());
        // Swapping in an empty view takes the RecyclerView off the window. The holder steps back
        // only to CREATED, so the same lifecycle object can return to STARTED when the list is set
        // again.
        mActivity.setContentView(new View(mActivity));
        assertEquals(Lifecycle.State.CREATED, lifecycle.getCurrentState());
        mActivity.setContentView(mRecyclerView);
        assertEquals(Lifecycle.State.STARTED, lifecycle.getCurrentState());
    }
}
