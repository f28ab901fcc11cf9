/*
 * Supplies list rows whose holders follow the text-to-speech state. Each holder, once created,
 * observes the speech manager's current state with itself as lifecycle owner, so changes arrive
 * only while the row is attached to a window. On each change it compares the state with the entity
 * last bound to the row and asks the adapter for a PAYLOAD_SPEAK_STATE partial update that redraws
 * only the speech icon. Subclasses must store the entity with setData in their bind, or the
 * observer has nothing to act on.
 */
package com.dralenix.android.xinmeng.adapter.item;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dralenix.android.xinmeng.adapter.NewsListAdapter;
import com.dralenix.android.xinmeng.api.entity.NewsListEntity;
import com.dralenix.android.xinmeng.api.entity.SpeakState;
import com.dralenix.android.xinmeng.utils.TextSpeechManager;

/**
 * 列表项随朗读状态变化刷新
 */
public abstract class LifecycleItemProvider<T> extends BaseItemProvider<T> {

    @Override
    public LifecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated from the subclass's layout without being attached to the parent.
        // The holder's constructor calls onCreate, so the observer below is registered before the
        // row is ever shown.
        return new LifecycleViewHolder(LayoutInflater.from(context).inflate(getLayoutId(), parent, false)) {

            @Override
            public void onCreate() {
                super.onCreate();
                // LiveData keeps this observer active only while the holder's lifecycle is at
                // least STARTED, which LifecycleViewHolder sets when the row attaches.
                TextSpeechManager.getInstance().getCurrentSpeakState().observe(this, new Observer<SpeakState>() {
                    @Override
                    public void onChanged(SpeakState speakState) {
                        // Posting to the main looper defers the work to a later message, so the
                        // entity and adapter are updated after the current dispatch has returned.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                NewsListEntity newsEntity = getData();
                                // A holder that has not been bound yet has no entity, so the
                                // change is skipped.
                                if (newsEntity == null) {
                                    return;
                                }

                                // The flag is set, and a refresh sent, only when this row's item
                                // is the one being read and is not already flagged. Any other
                                // state clears the flag and always sends a refresh, even if the
                                // flag was already clear.
                                if (speakState == SpeakState.SPEAKING && TextSpeechManager.getInstance().isSpeaking(newsEntity.getId())) {
                                    if (!newsEntity.isSpeaking()) {
                                        newsEntity.setSpeaking(true);
                                        if (LifecycleItemProvider.this.getAdapter() != null) {
                                            LifecycleItemProvider.this.getAdapter().notifyItemChanged(getAbsoluteAdapterPosition(), NewsListAdapter.PAYLOAD_SPEAK_STATE);
                                        }
                                    }
                                } else {
                                    newsEntity.setSpeaking(false);
                                    if (LifecycleItemProvider.this.getAdapter() != null) {
                                        LifecycleItemProvider.this.getAdapter().notifyItemChanged(getAbsoluteAdapterPosition(), NewsListAdapter.PAYLOAD_SPEAK_STATE);
                                    }
                                }
                            }
                        });
                    }
                });
            }
        };
    }

}
