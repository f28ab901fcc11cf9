/*
 * PagerAdapter base that reuses removed pages and keeps ViewPager's page count in step with the
 * data. Subclasses supply getView and getCount. destroyItem puts removed views in a scrap list,
 * and instantiateItem hands the most recent one back as convertView. mCount records the count
 * after each update or notify, and startUpdate compares it with getCount to call
 * notifyDataSetChanged when the size changed in between.
 */
package com.dralenix.android.xinmeng.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 复用页面的 PagerAdapter：移除的页面放回缓存，下次作为 convertView 交给 getView
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    private final List<View> mScrapViews = new ArrayList<>();
    //ViewPager 上次拿到的页数，-1 为还没布局过
    private int mCount = -1;

    public abstract View getView(int position, View convertView, ViewGroup container);

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Takes from the end, so removing from the list is cheap; convertView is null until some
        // page has been removed, and getView must then create a view.
        View convertView = mScrapViews.isEmpty() ? null : mScrapViews.remove(mScrapViews.size() - 1);
        View view = getView(position, convertView, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        container.removeView(view);
        mScrapViews.add(view);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        // 列表可能在别处变长（朗读时追加了下一页），ViewPager 布局前先通知它，否则它会因页数不符抛异常
        if (mCount >= 0 && mCount != getCount()) {
            notifyDataSetChanged();
        }
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        // Recorded after each update so the next startUpdate can detect a change in size.
        mCount = getCount();
    }

    @Override
    public void notifyDataSetChanged() {
        mCount = getCount();
        super.notifyDataSetChanged();
    }
}
