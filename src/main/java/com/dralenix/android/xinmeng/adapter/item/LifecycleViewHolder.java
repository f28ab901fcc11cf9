/*
 * Makes a list row holder act as a lifecycle owner driven by window attachment, so LiveData
 * observers bound to it run only while the row is attached. It also carries the news entity last
 * bound to the row.
 */
package com.dralenix.android.xinmeng.adapter.item;

import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralenix.android.xinmeng.api.entity.NewsListEntity;

public class  LifecycleViewHolder extends BaseViewHolder implements LifecycleOwner {
    /**
     * Created by the field initialiser, which runs before the constructor body, so the registry
     * already exists when the constructor calls onCreate.
     */
    private final LifecycleRegistry mRegistry = new LifecycleRegistry(this);
    private NewsListEntity data;
    public LifecycleViewHolder(View view) {
        super(view);
        // Subclasses override this hook to register observers; it runs from the constructor while
        // the state is still INITIALIZED.
        onCreate();
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                onStart();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // The listener stays, so a recycled row that is attached again starts again.
                onStop();
            }
        });
    }

    @Override
    public Lifecycle getLifecycle() {
        return mRegistry;
    }

    public void onDestroyed() {
        // In the DESTROYED state, LiveData removes the observers registered with this owner.
        mRegistry.setCurrentState(Lifecycle.State.DESTROYED);
    }
    public void onCreate(){

    }
    public void onStart(){
        // Moving to STARTED activates observers, and LiveData then delivers its latest value if it
        // has one.
        mRegistry.setCurrentState(Lifecycle.State.STARTED);
    }
    public void onStop() {
        // ON_STOP drops the state back to CREATED, so observers stop receiving changes until the
        // next attach.
        mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    public NewsListEntity getData() {
        return data;
    }

    public void setData(NewsListEntity data) {
        this.data = data;
    }
}
