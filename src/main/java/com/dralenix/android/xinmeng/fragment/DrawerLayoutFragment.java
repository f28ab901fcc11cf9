/*
 * Builds the main screen for styles 1, 2, 5 and 6. It has a right-side drawer with a settings
 * page, a header, and a content container. initArgs restores the style entity, and initView picks
 * headerStyle. Styles 1 and 2 get a TitleBar header, while 5 and 6 get a custom header with a
 * hot-word flipper. initView also fills the content area with tab pages (1, 5) or a Style2Fragment
 * (2, 6). For styles 5 and 6, initData fetches hot words that startHotWordPolling turns into
 * flipper items. onHiddenChanged, onBackPressed and initImmersionBar then act on the views and
 * flags those steps left.
 */
package com.dralenix.android.xinmeng.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gyf.immersionbar.ImmersionBar;
import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.activity.SearchActivity;
import com.dralenix.android.xinmeng.api.HttpCallback;
import com.dralenix.android.xinmeng.api.entity.AppStyleEntity;
import com.dralenix.android.xinmeng.api.entity.UserColumnEntity;
import com.dralenix.android.xinmeng.api.service.SearchNewsService;
import com.dralenix.android.xinmeng.app.GlobalConfig;
import com.dralenix.android.xinmeng.base.BaseFragmentNew;
import com.dralenix.android.xinmeng.utils.ScreenUtils;
import com.dralenix.android.xinmeng.utils.StringUtil;
import com.dralenix.android.xinmeng.view.TitleBar;

import java.util.List;

public class DrawerLayoutFragment extends BaseFragmentNew {
    private DrawerLayout mDrawerLayout;
    private TitleBar mTitleBar;
    private LinearLayout llSearch;
    private ViewFlipper vfSearch;
    private LinearLayout llHeader;
    private ImageView ivAction;
    private ImageView ivMainLogo;
    private AppStyleEntity appStyleEntity;

    /**
     * Stays 1 until initView copies the real style from appStyleEntity. Code that reads it earlier
     * sees style 1.
     */
    private int headerStyle = 1;

    @Override
    protected void initListener() {
        // The left title-bar icon and the plain search bar both open SearchActivity with no search
        // word. The right icon and ivAction both open the right-hand drawer.
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, SearchActivity.class));
            }
        });
        mTitleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(Gravity.RIGHT);
            }
        });

        ivAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(Gravity.RIGHT);
            }
        });
        llSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, SearchActivity.class));
            }
        });
    }

    @Override
    protected void initView(View view) {
        mDrawerLayout = view.findViewById(R.id.drawer_layout);
        llSearch = view.findViewById(R.id.ll_search);
        vfSearch = view.findViewById(R.id.vf_search);
        llHeader = view.findViewById(R.id.ll_header);
        ivAction = view.findViewById(R.id.ivAction);
        ivMainLogo = view.findViewById(R.id.main_logo);
        // appStyleEntity must already have been set by initArgs; otherwise this line throws
        // NullPointerException.
        headerStyle = appStyleEntity.getStyle();
        mTitleBar =  view.findViewById(R.id.title_bar);
        // A style outside 1, 2, 5 and 6 matches no case, so the title bar and header keep the
        // visibility given by the layout.
        switch (headerStyle) {
            case 2:
            case 1:
                mTitleBar.setVisibility(View.VISIBLE);
                mTitleBar.setLeftImageUrl(appStyleEntity.getSearchIcon());
                mTitleBar.setRightImageUrl(appStyleEntity.getSettingIcon());
                mTitleBar.setBackgroundColor(getResources().getColor(R.color.transparent));
                // The centre logo is a fixed address passed through StringUtil.getHttpStr and is
                // not read from appStyleEntity. Only the search and setting icons come from the
                // entity.
                String logo = "//img.news.example/hmcp/2023/06-15/03e8ecc6-e2aa-4332-a300-6cfb601069ac.png";
                logo = StringUtil.getHttpStr(logo);
                mTitleBar.setCenterImageUrl(logo);
                llHeader.setVisibility(View.GONE);
                break;
            case 6:
            case 5:
                mTitleBar.setVisibility(View.GONE);
                llHeader.setVisibility(View.VISIBLE);
                // This reuses the logo variable declared in the case 1/2 branch. A switch body is
                // one scope, so the name is visible here but must be assigned again before use.
                logo = "//img.news.example/hmcp/2023/06-15/03e8ecc6-e2aa-4332-a300-6cfb601069ac.png";
                logo = StringUtil.getHttpStr(logo);
                // The logo is loaded as a Bitmap and set on ivMainLogo only when Glide delivers
                // it, so the view keeps its layout content until then.
                Glide.with(this)
                        .asBitmap()
                        .load(logo)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady( Bitmap resource, Transition<? super Bitmap> transition) {
                                // 将获取到的Bitmap设置给ImageView
                                ivMainLogo.setImageBitmap(resource);
                            }
                        });
                Glide.with(this).load(appStyleEntity.getSettingIcon())
                        .into(ivAction);
                String color = appStyleEntity.getSearchColor();
                ImageView searchIcon = view.findViewById(R.id.iv_search);
                // A null or malformed search colour makes parseColor throw. The exception is
                // swallowed, leaving the icon and text in their layout colours, while the icon
                // image below is still set.
                try {
                    int searchColor = Color.parseColor(color);
                    searchIcon.setColorFilter(searchColor, PorterDuff.Mode.SRC_IN);
                    TextView cetSearch = view.findViewById(R.id.cet_search);
                    cetSearch.setTextColor(searchColor);
                } catch (Exception ignored) {
                }
                searchIcon.setImageResource(R.mipmap.search_nav_style2);
                break;
        }

        View topBg = view.findViewById(R.id.top_bg);
        // getSkin must hold a colour string Color.parseColor accepts, such as "#RRGGBB". Otherwise
        // it throws IllegalArgumentException, which this method does not catch.
        topBg.setBackgroundColor(Color.parseColor(appStyleEntity.getSkin()));
        ImageView ivTopBg = view.findViewById(R.id.iv_top_bg);
        Glide.with(ivTopBg).load(StringUtil.getHttpStr(appStyleEntity.getTopBackground()))
                .into(ivTopBg);
        switch (headerStyle) {
            case 1:
            case 5:
                // Styles 1 and 5 show the tab columns in a ViewPagerFragment, built on each
                // emission while this fragment's view is active. Styles 2 and 6 embed
                // Style2Fragment instead.
                GlobalConfig.getTabColumnList().observe(getViewLifecycleOwner(), new Observer<List<UserColumnEntity>>() {
                    @Override
                    public void onChanged(List<UserColumnEntity> userColumnEntities) {

        ViewPagerFragment viewPagerFragment = ViewPagerFragment.newInstance(userColumnEntities);

        // Both content branches put their fragment in fragment_container_view, the same container
        // onBackPressed consults to forward back presses.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container_view, viewPagerFragment)
                .commit();
                    }
                });

                break;
            case 2:
            case 6:
                // The embedded Style2Fragment receives this fragment's own appStyleEntity, so it
                // sees the same style number.
                Style2Fragment style2Fragment = Style2Fragment.newInstance(appStyleEntity);

                getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.fragment_container_view, style2Fragment)
                        .commit();
                break;

        }
        // 设置抽屉的宽度为屏幕宽度的3/4
        FragmentContainerView drawerContainer = view.findViewById(R.id.fragment_container_drawer);
        ViewGroup.LayoutParams layoutParams = drawerContainer.getLayoutParams();
        // Dividing before multiplying keeps the result an integer. A 1080 px screen gives 1080 / 4
        // = 270, then 270 * 3 = 810. A 1081 px screen also gives 810.
        layoutParams.width = ScreenUtils.getScreenWidth() / 4 * 3;

        // 显示设置页面
        SettingFragment settingFragment = SettingFragment.newInstance(false);
        // newInstance(false) builds the settings page for the drawer; each time the view is
        // created it replaces the one the child fragment manager kept.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container_drawer, settingFragment)
                .commit();
    }

    @Override
    protected void initData(Context mContext) {
        // 获取热词

        switch (headerStyle) {
            // Hot words are requested only for styles 5 and 6, the styles whose header holds
            // vfSearch. This relies on initView having set headerStyle first; before that it holds
            // 1, and no request is made.
            case 5:
            case 6:
                SearchNewsService searchNewsService = new SearchNewsService(context);
                searchNewsService.getHotSearch(new HttpCallback<List<String>>() {
                    @Override
                    public void onSuccess(List<String> data) {
                        // Old flipper items are removed before new ones are added, so repeated
                        // loads do not stack words.
                        vfSearch.removeAllViews();
                        // With at least one word the flipper replaces the plain search bar. With a
                        // null or empty list, or on error, the plain bar is shown instead.
                        if (data != null && data.size() > 0) {
                            llSearch.setVisibility(View.GONE);
                            vfSearch.setVisibility(View.VISIBLE);
                            startHotWordPolling(data);
                        } else {
                            vfSearch.setVisibility(View.GONE);
                            llSearch.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void onError(String errMsg) {
                        vfSearch.setVisibility(View.GONE);
                        llSearch.setVisibility(View.VISIBLE);
                        vfSearch.removeAllViews();
                    }
                });

                break;
        }
    }

    /**
     * Set by startHotWordPolling and read by onHiddenChanged. It is true only when more than one
     * hot word was loaded.
     */
    private boolean isVfCanLoop = false;

    private void startHotWordPolling(List<String> hotWordList) {
        // 当词组数量大于1时，启动轮询轮播功能
        isVfCanLoop = hotWordList.size() > 1;
        if (isVfCanLoop) {
            vfSearch.startFlipping();
        } else {
            vfSearch.stopFlipping();
        }

        for (String word : hotWordList) {
            // The item is inflated with no parent, so the layout's root layout_* attributes are
            // not applied. addView then gives it default parameters.
            LinearLayout customView = (LinearLayout) LayoutInflater.from(context)
                    .inflate(R.layout.item_search_word_flipper, null);
            String color = appStyleEntity.getSearchColor();
            ImageView searchIcon = customView.findViewById(R.id.iv_search);
            TextView cetSearch = customView.findViewById(R.id.cet_search);
            // Each item takes the style's search colour. A colour parseColor cannot read is
            // skipped, as in initView.
            try {
                int searchColor = Color.parseColor(color);
                searchIcon.setColorFilter(searchColor, PorterDuff.Mode.SRC_IN);
                cetSearch.setTextColor(searchColor);
            } catch (Exception e) {

            }
            searchIcon.setImageResource(R.mipmap.search_nav_style2);
            cetSearch.setText(word);
            // The lambda captures this item's word, so tapping it opens SearchActivity with that
            // word in the "searchword" extra.
            customView.setOnClickListener(v -> {
                Intent intent = new Intent(getLifecycleActivity(), SearchActivity.class);
                intent.putExtra("searchword", word);
                getLifecycleActivity().startActivity(intent);
            });
            vfSearch.addView(customView);
        }
    }


    @Override
    protected void initArgs(Bundle bundle) {
        // The "style" key must match the one newInstance writes. A Bundle without it leaves
        // appStyleEntity null, which initView then dereferences.
        appStyleEntity = (AppStyleEntity) bundle.get("style");
    }

    // 在hide/show 时控制vfSearch的轮播状态
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Flipping resumes only when the fragment becomes visible and more than one word is
        // loaded. Hiding it, or a one-word list, stops the flipper.
        if (!hidden && isVfCanLoop) {
            vfSearch.startFlipping();
        } else {
            vfSearch.stopFlipping();
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_drawerlayout;
    }

    public static DrawerLayoutFragment newInstance(AppStyleEntity appStyleEntity) {
        Bundle args = new Bundle();
        // AppStyleEntity is stored as Serializable under "style", which initArgs reads back.
        args.putSerializable("style", appStyleEntity);
        DrawerLayoutFragment fragment = new DrawerLayoutFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean onBackPressed() {
        // 如果抽屉被开启了，则关闭抽屉
        if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            mDrawerLayout.closeDrawer(Gravity.RIGHT);
            return true;
        }
        Fragment currentFragment = getChildFragmentManager().findFragmentById(R.id.fragment_container_view);
        if (currentFragment instanceof BaseFragmentNew) {
            return ((BaseFragmentNew) currentFragment).onBackPressed();
        } else {
            return false;
        }
    }

    @Override
    public void initImmersionBar() {
        // The view padded for the status bar matches the header shown in initView: mTitleBar for
        // styles 1 and 2, llHeader for 5 and 6. Other styles skip ImmersionBar setup.
        switch (headerStyle) {
            case 1:
            case 2:
                ImmersionBar.with(this)
                        .titleBar(mTitleBar)
                        .init();
                break;
            case 5:
            case 6:
                ImmersionBar.with(this)
                        .titleBar(llHeader)
                        .init();
                break;
        }
    }

    @Override
    public boolean immersionBarEnabled() {
        // Returning true tells BaseFragmentNew that this fragment sets up the status bar itself
        // through initImmersionBar.
        return true;
    }
}
