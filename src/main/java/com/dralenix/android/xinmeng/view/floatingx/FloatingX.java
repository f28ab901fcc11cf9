/*
 * Registry of floating views keyed by tag, each backed by an FxControl. install creates a control,
 * stores it, and registers the control's lifecycle callbacks on the Application. show() marks the
 * control shown and adds the helper's single layoutView to the given activity's content frame.
 * While it is shown, every activity resume moves that same view to the resumed activity, and
 * destroying the activity that holds it removes it. A view can have only one parent, so every
 * attach first detaches. uninstallAll removes all views, unregisters their callbacks and empties
 * the registry.
 */
package com.dralenix.android.xinmeng.view.floatingx;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dralenix.android.xinmeng.view.floatingx.assist.helper.AppHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 全局悬浮窗：按 tag 安装，显示在当前 Activity 的 content 上，并跟着 Activity 切换（黑名单页面不显示）
 */
public class FloatingX {

    /**
     * Not synchronized; a second install with the same tag replaces the map entry.
     */
    private static final Map<String, FxControl> sControls = new HashMap<>();

    public static FxControl install(AppHelper helper) {
        FxControl control = new FxControl(helper);
        sControls.put(helper.tag, control);
        ((Application) helper.context.getApplicationContext()).registerActivityLifecycleCallbacks(control.mLifecycleCallbacks);
        return control;
    }

    public static boolean isInstalled(String tag) {
        return sControls.containsKey(tag);
    }

    public static FxControl control(String tag) {
        // Returns null for a tag that was never installed.
        return sControls.get(tag);
    }

    public static void uninstallAll() {
        for (FxControl control : sControls.values()) {
            control.cancel();
        }
        sControls.clear();
    }

    public static class FxControl {

        private final AppHelper mHelper;
        private boolean mShow;

        // 页面切换时把悬浮窗移到新的页面上
        private final Application.ActivityLifecycleCallbacks mLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // A control that is not shown ignores resumes, so it only follows activities after
                // show() has been called.
                if (mShow) {
                    attach(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Comparing against this activity's content leaves the view in place when another
                // activity already holds it. For example, after A finishes, B resumes and takes
                // the view before A's onActivityDestroyed runs, so the view stays on B.
                if (mHelper.layoutView.getParent() == activity.findViewById(android.R.id.content)) {
                    detach();
                }
            }
        };

        private FxControl(AppHelper helper) {
            mHelper = helper;
        }

        public boolean isShow() {
            return mShow;
        }

        public void show(Activity activity) {
            // When enableFx is false, show() does nothing and mShow keeps its previous value.
            if (!mHelper.enableFx) return;
            mShow = true;
            attach(activity);
        }

        private void attach(Activity activity) {
            // A blacklisted activity, or a null one, removes the view but keeps mShow true, so the
            // next resume of an allowed activity puts the view back.
            if (activity == null || mHelper.blackList.contains(activity.getClass())) {
                detach();
                return;
            }
            FrameLayout content = activity.findViewById(android.R.id.content);
            // If the view is already on this content frame, the call returns without removing and
            // re-adding it.
            if (mHelper.layoutView.getParent() == content) return;
            // addView throws IllegalStateException for a child that still has a parent, so the
            // view is first taken off the previous activity.
            detach();
            // New params are built from helper.layoutParams on each attach, with gravity and
            // bottom margin applied. The (int) cast drops the fractional part of the margin, so
            // 12.7 becomes 12.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mHelper.layoutParams);
            params.gravity = mHelper.gravity.getGravity();
            params.bottomMargin = (int) mHelper.bottomMargin;
            content.addView(mHelper.layoutView, params);
        }

        private void detach() {
            View view = mHelper.layoutView;
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }

        private void cancel() {
            detach();
            // After cancel the control no longer reacts to activity changes; it is reachable only
            // through uninstallAll.
            mShow = false;
            ((Application) mHelper.context.getApplicationContext()).unregisterActivityLifecycleCallbacks(mLifecycleCallbacks);
        }
    }
}
