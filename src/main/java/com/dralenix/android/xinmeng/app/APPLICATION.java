/*
 * Sets up process-wide state when the app starts: a static instance handle, utility
 * initialization, a global RxJava error handler, and lifecycle tracking that keeps a reference to
 * the most recently resumed Activity.
 */
package com.dralenix.android.xinmeng.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.dralenix.android.xinmeng.utils.Utils;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * 应用入口，记下当前显示的 Activity
 */
public class APPLICATION extends Application {

    private static APPLICATION sInstance;
    private Activity mCurrentActivity;

    /**
     * Null until onCreate has run.
     */
    public static APPLICATION getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        Utils.init(this);
        // 没有错误回调的订阅出错时只记日志，不结束进程
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Log.w("APPLICATION", "RxJava error without a consumer", throwable);
            }
        });
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // A paused Activity stays current until another resumes or it is destroyed, so the
                // value can point at one no longer in front.
                mCurrentActivity = activity;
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
                // Clears only when the destroyed Activity is still the current one, so a late
                // destroy of an older screen keeps a newer one; e.g. A resumed, B resumed, A
                // destroyed leaves B.
                if (mCurrentActivity == activity) {
                    mCurrentActivity = null;
                }
            }
        });
    }

    /**
     * 当前处于前台的 Activity
     */
    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }
}
