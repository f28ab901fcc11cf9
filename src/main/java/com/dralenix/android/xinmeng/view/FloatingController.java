/*
 * Keeps one floating playback panel on top of whichever activity is in the foreground. show
 * registers application-wide lifecycle callbacks on first use, creates the panel with the
 * application context and adds it to the activity's content FrameLayout. After that, each resumed
 * activity pulls the panel into its own content root and each stopped activity drops it, so the
 * single view moves between screens. The current container is held only through a weak reference.
 * hide only detaches the panel, release also unregisters the callbacks, and remove discards the
 * view itself on the main thread.
 */
package com.dralenix.android.xinmeng.view;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.activity.NewsDetailActivity;
import com.dralenix.android.xinmeng.activity.SpeakControlActivity;
import com.dralenix.android.xinmeng.api.entity.SpeakContentEntity;
import com.dralenix.android.xinmeng.api.entity.SpeakState;
import com.dralenix.android.xinmeng.app.APPLICATION;
import com.dralenix.android.xinmeng.utils.TextSpeechManager;

import java.lang.ref.WeakReference;

/**
 * Description: 播报浮窗管理器
 */
public class FloatingController {
    /**
     * Volatile so that the double-checked creation in get publishes a fully constructed instance
     * to other threads.
     */
    private volatile static FloatingController mInstance;
    private FloatingController() {
    }
    // 生命周期回调
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            // There is no panel before show or after remove, so resumed screens add nothing.
            if (null == mFloatingView) {
                return;
            }
            // 回到前台，添加view（从上一个页面剥离）
            attach(getActivityRoot(activity));
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // When one screen opens another, the new one resumes before the old one stops. The
            // panel has then already moved, and removeView on the old root finds no child to
            // remove. This matters mainly when the app goes to the background. mContainer is not
            // cleared here.
            ViewGroup root = getActivityRoot(activity);
            if (null == root || null == mFloatingView) {
                return;
            }
            root.removeView(mFloatingView);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };
    private WeakReference<FrameLayout> mContainer;
    private SpeakFloatingView mFloatingView;
    private boolean mInstalled;

    public static FloatingController get() {
        if (null == mInstance) {
            synchronized (FloatingController.class) {
                if (null == mInstance) {
                    mInstance = new FloatingController();
                }
            }
        }
        return mInstance;
    }

    public FloatingController remove() {
        // Posted to the main looper so that it can be called from any thread. The view is dropped
        // only later, so isShow can still return true right after this returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (null == mFloatingView) {
                    return;
                }
                if (ViewCompat.isAttachedToWindow(mFloatingView)){
                    if(getContainer()!=null){
                        getContainer().removeView(mFloatingView);
                    }
                }
                // Cleared even when no container is known, so the next show builds a new panel.
                mFloatingView = null;
            }
        });
        return this;
    }
    /**
     * 安装浮窗功能
     */
    public FloatingController install() {
        // 注册Activity生命周期回调
        APPLICATION.getInstance().registerActivityLifecycleCallbacks(lifecycleCallbacks);
        // show checks this flag so that it does not register the callbacks again; release clears
        // it.
        mInstalled = true;
        return this;
    }

    public FloatingController show(Activity activity) {
        // 如果浮窗功能没有进行初始化，则初始化
        if (!checkIfInstall()) {
            install();
        }
        // 如果浮窗已经显示，则直接返回
        if (isShow()) {
            return this;
        }
        if (null == mFloatingView) {
            // Built with the application context so that the panel can move between activities
            // without holding on to any one of them.
            mFloatingView = new SpeakFloatingView(APPLICATION.getInstance());
        }
        FrameLayout root = getActivityRoot(activity);
        // 将浮窗添加到指定容器内
        attach(root);
        return this;
    }
    /**
     * 检查浮窗功能是否初始化
     */
    private boolean checkIfInstall() {
        return mInstalled;
    }

    /**
     * 检查浮窗是否显示
     */
    public boolean isShow() {
        // All three conditions are required: a panel taken out of its root by onActivityStopped is
        // no longer attached to a window, so it counts as hidden.
        return (mFloatingView != null && ViewCompat.isAttachedToWindow(mFloatingView))&&mFloatingView.getVisibility() == View.VISIBLE;
    }
    /**
     * 隐藏浮窗
     */
    public FloatingController hide() {
        if (!isShow()) {
            return this;
        }
        return detach();
    }

    /**
     * 销毁浮窗占用的资源
     */
    public FloatingController release() {
        // 注销Activity生命周期回调
        if (mInstalled) {
            APPLICATION.getInstance().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            mInstalled = false;
        }
        // mFloatingView is kept, so a later show registers the callbacks again and reuses the same
        // panel.
        if (getContainer() != null) {
            detach(getContainer());
            mContainer = null;
        }
        return this;
    }

    /**
     * 将浮窗添加到指定的容器中
     * 手动指定浮窗的容器，注意：本方法不容易控制哪些界面添加浮窗哪些界面不添加浮窗
     */
    public FloatingController attach(FrameLayout container) {
        if (container != null&&mFloatingView != null) {
            // 如果浮窗已经添加到容器，则直接返回
            if (mFloatingView.getParent() == container) {
                // The container is already recorded from the earlier attach, so it is not stored
                // again.
                return this;
            }
            // 如果从另一个容器中剥离
            if (mFloatingView.getParent() != null) {
                ((ViewGroup) mFloatingView.getParent()).removeView(mFloatingView);
            }
            mContainer = new WeakReference<FrameLayout>(container);
            container.addView(mFloatingView);
            return this;
        }
        // Reached when the container or the panel is null; the container, possibly null, is still
        // recorded.
        mContainer = new WeakReference<FrameLayout>(container);
        return this;
    }

    public FloatingController detach() {
        if (getContainer() != null) {
            detach(getContainer());
        }
        return this;
    }

    /**
     * 指定容器隐藏浮窗
     *
     * @param container 容器ViewGroup
     */
    public FloatingController detach(FrameLayout container) {
        // The panel is removed only if it is attached to a window. The reference is cleared only
        // when this container is the recorded one, so detaching from another root leaves
        // mContainer as it was.
        if (mFloatingView != null && container != null && ViewCompat.isAttachedToWindow(mFloatingView)) {
            container.removeView(mFloatingView);
        }
        // 释放容器的引用
        if (getContainer() == container) {
            mContainer = null;
        }
        return this;
    }

    /**
     * 获取浮窗view对象
     *
     * @return 浮窗view对象
     */
    public SpeakFloatingView getView() {
        return mFloatingView;
    }

    /**
     * 添加view到Container里面
     *
     * @param view
     */
    private void addViewToWindow(final View view) {
        if (getContainer() == null) return;
        getContainer().addView(view);
    }

    /**
     * 获取Container
     *
     * @return
     */
    private FrameLayout getContainer() {
        return mContainer == null ? null : mContainer.get();
    }

    /**
     * Returns the FrameLayout with id android.R.id.content, which holds the activity's content
     * layout. It returns null for a null activity or for any exception thrown during the lookup.
     */
    private FrameLayout getActivityRoot(Activity activity) {
        if (null == activity) {
            return null;
        }
        try {
            return activity.getWindow().getDecorView()
                    .findViewById(android.R.id.content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    public void setOnClickListener(View.OnClickListener onClickListener){
        // Has an effect only when the panel exists, so it must be called after show. The installed
        // listener branches on the id of the clicked view.
        if(mFloatingView!=null)
            mFloatingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (view.getId()){
                        case R.id.iv_play://播放暂停
                            // Toggles on the current state: SPEAKING pauses, and any other state,
                            // including null, resumes.
                            SpeakState state=TextSpeechManager.getInstance().getCurrentSpeakState().getValue();
                            if(SpeakState.SPEAKING.equals(state))
                                TextSpeechManager.getInstance().pause();
                            else TextSpeechManager.getInstance().resume();
                            break;
                        case R.id.iv_next://播放下一个
                            TextSpeechManager.getInstance().playNext();
                            break;
                        case R.id.iv_close://停止播放
                            TextSpeechManager.getInstance().stop();
                            break;
                        case R.id.fl_header://跳转到播报控制界面
                            Intent intent=new Intent(APPLICATION.getInstance(), SpeakControlActivity.class);
                            // NEW_TASK is required because the activity is started from the
                            // application context rather than from an activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            APPLICATION.getInstance().startActivity(intent);
                            break;
                        case R.id.tv_title:
                            //跳转到文章详情
                            SpeakContentEntity speakContentEntity = TextSpeechManager.getInstance().getSpeakData().getValue();
                            // Without current content there is no id to pass, so the tap does
                            // nothing.
                            if(null!=speakContentEntity) {
                                Intent toNewsDetail = new Intent(APPLICATION.getInstance(), NewsDetailActivity.class);
                                toNewsDetail.putExtra("newsId", speakContentEntity.getId());
                                toNewsDetail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                APPLICATION.getInstance().startActivity(toNewsDetail);
                            }
                            break;
                    }
                }
            });
    }
}
