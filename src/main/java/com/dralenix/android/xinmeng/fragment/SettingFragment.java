/*
 * Shows a settings screen with a fixed register entry that opens RegisterActivity and further
 * items taken from GlobalConfig's app setting list. newInstance puts a flag into the arguments,
 * and onCreateView reads it to decide whether to show the title. onViewCreated observes the
 * setting list for the life of the view and rebuilds one clickable row per entry, each opening
 * WebViewActivity with that entry's link.
 */
package com.dralenix.android.xinmeng.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.activity.RegisterActivity;
import com.dralenix.android.xinmeng.activity.WebViewActivity;
import com.dralenix.android.xinmeng.api.entity.SettingEntity;
import com.dralenix.android.xinmeng.app.GlobalConfig;

import java.util.List;

/**
 * 设置页：注册入口和服务端下发的设置项
 */
public class SettingFragment extends Fragment {

    /**
     * Argument key shared by newInstance, which writes the flag, and onCreateView, which reads it.
     */
    private static final String ARGS_SHOW_TITLE = "args_show_title";

    /**
     * @param showTitle true 为底部 Tab 页（显示标题），false 为抽屉
     */
    public static SettingFragment newInstance(boolean showTitle) {
        Bundle args = new Bundle();
        args.putBoolean(ARGS_SHOW_TITLE, showTitle);
        SettingFragment fragment = new SettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        // getArguments() is read without a null check, so the fragment expects to be built through
        // newInstance. When the flag is false, the title keeps whatever visibility the layout
        // gives it.
        if (getArguments().getBoolean(ARGS_SHOW_TITLE)) {
            view.findViewById(R.id.tv_setting_title).setVisibility(View.VISIBLE);
        }
        view.findViewById(R.id.tv_setting_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), RegisterActivity.class));
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final LinearLayout llSettingList = view.findViewById(R.id.ll_setting_list);
        // Observing with getViewLifecycleOwner ties the observer to this view, so it stops when
        // the view is destroyed. A recreated view registers again and receives the latest list.
        GlobalConfig.getAppSettingList().observe(getViewLifecycleOwner(), new Observer<List<SettingEntity>>() {
            @Override
            public void onChanged(List<SettingEntity> settingEntities) {
                // Rows are cleared before the null check, so a null list leaves the section empty
                // and a new list never adds onto the old rows.
                llSettingList.removeAllViews();
                if (settingEntities == null) {
                    return;
                }
                for (final SettingEntity entity : settingEntities) {
                    TextView textView = (TextView) getLayoutInflater().inflate(R.layout.item_setting, llSettingList, false);
                    textView.setText(entity.getName());
                    // Each listener captures its own final entity, so tapping a row opens that
                    // row's link and no other.
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            intent.putExtra("args_url", entity.getLinkUrl());
                            startActivity(intent);
                        }
                    });
                    llSettingList.addView(textView);
                }
            }
        });
    }
}
