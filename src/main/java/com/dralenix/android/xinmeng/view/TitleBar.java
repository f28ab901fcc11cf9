/*
 * A title bar that inflates its own layout into itself and keeps references to left, centre and
 * right images and a centre text. The text comes from the android:text attribute in XML, and later
 * calls set text colour, click listeners and images loaded with Glide.
 */
package com.dralenix.android.xinmeng.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dralenix.android.xinmeng.R;

/**
 * 标题栏：左、中、右图标和中间文字（android:text）
 */
public class TitleBar extends RelativeLayout {
    private ImageView mIvLeft;
    private ImageView mIvCenter;
    private ImageView mIvRight;
    private TextView mTvCenter;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot set to true, the inflated layout is added as children of this
        // RelativeLayout, so the findViewById calls that follow can see them.
        LayoutInflater.from(context).inflate(R.layout.view_title_bar, this, true);
        mIvLeft = findViewById(R.id.iv_title_left);
        mIvCenter = findViewById(R.id.iv_title_center);
        mIvRight = findViewById(R.id.iv_title_right);
        mTvCenter = findViewById(R.id.tv_title_center);
        // Only android:text is requested, so index 0 refers to it. When the attribute is absent,
        // getText returns null and the title shows empty.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        mTvCenter.setText(a.getText(0));
        // A TypedArray must be recycled once it has been read.
        a.recycle();
    }

    public void setCenterTextColor(int color) {
        mTvCenter.setTextColor(color);
    }

    public void setOnLeftClickListener(OnClickListener listener) {
        mIvLeft.setOnClickListener(listener);
    }

    public void setOnRightClickListener(OnClickListener listener) {
        mIvRight.setOnClickListener(listener);
    }

    // 地址为空或加载失败时显示本地的搜索、设置图标
    public void setLeftImageUrl(String url) {
        // fallback covers a null url and error covers a failed load; both show the same local
        // icon. Glide.with(this) ties the request to the lifecycle of the view's host.
        Glide.with(this).load(url).fallback(R.mipmap.search_nav_style2).error(R.mipmap.search_nav_style2).into(mIvLeft);
    }

    public void setRightImageUrl(String url) {
        Glide.with(this).load(url).fallback(R.mipmap.setting_nav).error(R.mipmap.setting_nav).into(mIvRight);
    }

    public void setCenterImageUrl(String url) {
        // No fallback or error image is set here, so the centre image shows nothing when the url
        // is null or the load fails.
        Glide.with(this).load(url).into(mIvCenter);
    }
}
