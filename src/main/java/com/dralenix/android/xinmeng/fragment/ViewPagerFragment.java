/*
 * Shows one swipeable page per column with a matching tab strip, each page being a
 * NewsListFragment for that column. newInstance stores a copy of the column list in the arguments,
 * and onCreateView reads it back into mColumnList. The pager adapter takes its page count, titles
 * and pages from that list, and the tab strip is tied to the pager and colored with the app skin.
 */
package com.dralenix.android.xinmeng.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.api.entity.UserColumnEntity;
import com.dralenix.android.xinmeng.app.GlobalConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 顶部栏目 Tab，每个栏目一个 NewsListFragment
 */
public class ViewPagerFragment extends Fragment {

    private static final String ARGS_COLUMN_LIST = "args_column_list";
    private List<UserColumnEntity> mColumnList;

    public static ViewPagerFragment newInstance(List<UserColumnEntity> columnList) {
        Bundle args = new Bundle();
        // The list is copied into an ArrayList because putSerializable needs a Serializable, and
        // the copy keeps later changes to the caller's list out of the arguments.
        args.putSerializable(ARGS_COLUMN_LIST, new ArrayList<>(columnList));
        ViewPagerFragment fragment = new ViewPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mColumnList = (List<UserColumnEntity>) getArguments().getSerializable(ARGS_COLUMN_LIST);
        View view = inflater.inflate(R.layout.fragment_view_pager, container, false);
        TabLayout tabLayout = view.findViewById(R.id.tab_layout);
        ViewPager viewPager = view.findViewById(R.id.view_pager);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen is resumed; the other
        // pages the adapter keeps stay at most started.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return NewsListFragment.newInstance(mColumnList.get(position));
            }

            @Override
            public int getCount() {
                return mColumnList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mColumnList.get(position).getName();
            }
        });
        tabLayout.setupWithViewPager(viewPager);
        // 栏目多时可横向滑动
        tabLayout.setTabMode(mColumnList.size() > 4 ? TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);
        // The current app style is read straight from GlobalConfig, so it must already hold a
        // value when this view is created; the skin colors the indicator and the selected tab
        // text, and unselected text is gray.
        int skin = Color.parseColor(GlobalConfig.getAppStyle().getValue().getSkin());
        tabLayout.setSelectedTabIndicatorColor(skin);
        tabLayout.setTabTextColors(Color.parseColor("#333333"), skin);
        return view;
    }
}
