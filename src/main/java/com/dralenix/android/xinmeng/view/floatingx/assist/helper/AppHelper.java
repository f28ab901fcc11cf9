/*
 * Collects the settings of an app-wide floating view through a fluent Builder whose setters write
 * straight into one AppHelper and return the builder for chaining. build() returns that same
 * object rather than a copy, so the builder and the result share state. Fields are public; gravity
 * starts as bottom-centered, enableFx stays false until enableFx() is called, and the black list
 * of activity classes is filled by addInstallBlackClass.
 */
package com.dralenix.android.xinmeng.view.floatingx.assist.helper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.dralenix.android.xinmeng.view.floatingx.assist.FxGravity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 全局悬浮窗的配置，由 FloatingX.install 安装
 */
public class AppHelper {

    public String tag;
    public View layoutView;
    //这些页面上不显示悬浮窗
    public final List<Class<? extends Activity>> blackList = new ArrayList<>();
    public FxGravity gravity = FxGravity.BOTTOM_OR_CENTER;
    public float bottomMargin;
    public FrameLayout.LayoutParams layoutParams;
    public Context context;
    public boolean enableFx;

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        private final AppHelper helper = new AppHelper();

        public Builder setTag(String tag) {
            helper.tag = tag;
            return this;
        }

        public Builder setLayoutView(View view) {
            helper.layoutView = view;
            return this;
        }

        @SafeVarargs
        public final Builder addInstallBlackClass(Class<? extends Activity>... classes) {
            // Appends rather than replaces, so classes from several calls add up and a class given
            // twice is listed twice.
            helper.blackList.addAll(Arrays.asList(classes));
            return this;
        }

        public Builder setGravity(FxGravity gravity) {
            helper.gravity = gravity;
            return this;
        }

        public Builder setBottomBorderMargin(float margin) {
            helper.bottomMargin = margin;
            return this;
        }

        public Builder setManagerParams(FrameLayout.LayoutParams params) {
            helper.layoutParams = params;
            return this;
        }

        public Builder setContext(Context context) {
            helper.context = context;
            return this;
        }

        /**
         * Takes no argument and only sets the flag; nothing in the builder clears it again.
         */
        public Builder enableFx() {
            helper.enableFx = true;
            return this;
        }

        public AppHelper build() {
            return helper;
        }
    }
}
