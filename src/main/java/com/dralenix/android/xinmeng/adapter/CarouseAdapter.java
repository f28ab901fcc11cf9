/*
 * Banner adapter that builds each carousel page in code instead of from a layout: a full-size
 * image with a translucent title strip along the bottom. onCreateHolder creates the views and
 * hands the image and text views to the holder, so onBindView fills them without lookups, loading
 * the image with Glide and parsing the title as HTML.
 */
package com.dralenix.android.xinmeng.adapter;

import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.api.entity.CarouselEntity;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * 轮播图adapter：图片 + 底部标题
 */
public class CarouseAdapter extends BannerAdapter<CarouselEntity, CarouseAdapter.CarouseHolder> {

    public CarouseAdapter(List<CarouselEntity> data) {
        super(data);
    }

    @Override
    public CarouseHolder onCreateHolder(ViewGroup parent, int viewType) {
        FrameLayout layout = new FrameLayout(parent.getContext());
        // ViewPager2 要求页面铺满
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView imageView = new ImageView(parent.getContext());
        // Center crop fills the page without distortion and cuts off the edges of images whose
        // aspect ratio differs.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        layout.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView titleView = new TextView(parent.getContext());
        titleView.setTextColor(Color.WHITE);
        // Translucent black behind white text keeps the title readable over light images.
        titleView.setBackgroundColor(Color.parseColor("#66000000"));
        // Single line, so a long title is cut off instead of growing the strip over the image.
        titleView.setSingleLine(true);
        // Values are raw pixels, not dp, so the padding looks smaller on denser screens.
        titleView.setPadding(20, 10, 20, 30);
        layout.addView(titleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return new CarouseHolder(layout, imageView, titleView);
    }

    @Override
    public void onBindView(CarouseHolder holder, CarouselEntity data, int position, int size) {
        // The request is tied to the holder's view, and the default image shows while loading and
        // when loading fails.
        Glide.with(holder.itemView)
                .load(data.getImgUrl())
                .placeholder(R.mipmap.news_list_right_img_default)
                .error(R.mipmap.news_list_right_img_default)
                .into(holder.mImageView);
        // Titles may carry HTML markup, which fromHtml renders; a null title gives an empty strip.
        holder.mTitleView.setText(data.getTitle() == null ? "" : Html.fromHtml(data.getTitle()));
    }

    /**
     * Keeps direct references to the two child views so binding needs no findViewById.
     */
    public static class CarouseHolder extends RecyclerView.ViewHolder {
        public ImageView mImageView;
        public TextView mTitleView;

        public CarouseHolder(@NonNull FrameLayout view, ImageView imageView, TextView titleView) {
            super(view);
            mImageView = imageView;
            mTitleView = titleView;
        }
    }
}
