/*
 * Shows a mini player for text-to-speech playback, with artwork, a scrolling title, a progress
 * view, a bar animation and play, next and close buttons. It observes four values from the
 * TextSpeechManager singleton and redraws on each change. Its buttons call back into the same
 * manager or open other screens. The view acts as its own LifecycleOwner: it moves to resumed when
 * attached to a window and to stopped when detached, so those observations deliver updates only
 * while it is on screen.
 */
package com.dralenix.android.xinmeng.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.activity.NewsDetailActivity;
import com.dralenix.android.xinmeng.activity.SpeakControlActivity;
import com.dralenix.android.xinmeng.api.entity.SpeakContentEntity;
import com.dralenix.android.xinmeng.api.entity.SpeakState;
import com.dralenix.android.xinmeng.utils.TextSpeechManager;

public class SpeakFloatingView extends FrameLayout implements LifecycleOwner, View.OnClickListener {

    /**
     * Starts in INITIALIZED, so observers added in init receive nothing until the view is
     * attached.
     */
    private final LifecycleRegistry mRegistry = new LifecycleRegistry(this);
    private FrameLayout flHeader;
    private CircleImageView mIvLogo;
    private BarChartView mAnimPlay;
    private TasksCompletedView mProgressBar;
    private ConstraintLayout clContainer;
    private MarqueeTextView mTvTitle;
    private ImageView mIvPlay,mIvNext,mIvClose;
    private SpeakContentEntity mEntity;
    /**
     * Shared by every Glide load here, so a missing or failed picture shows the default speech
     * artwork.
     */
    private RequestOptions requestOptions = new RequestOptions()
            .placeholder(R.mipmap.default_bg_speech)
            .error(R.mipmap.default_bg_speech);

    public SpeakFloatingView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public SpeakFloatingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SpeakFloatingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public SpeakFloatingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Runs only from the one- and four-argument constructors. Child lookups must follow the
     * inflate call. The observers registered afterwards are tied to this view's own lifecycle, so
     * they stay registered while it is detached and resume delivery on the next attach.
     */
    private void init(Context context) {
        inflate(context, R.layout.fragment_quick_controls, this);
        // Sets params that make the control span the parent's width and wrap its own height.
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        flHeader = findViewById(R.id.fl_header);
        mIvLogo = findViewById(R.id.iv_logo);
        mAnimPlay = findViewById(R.id.anim_play);
        mProgressBar = findViewById(R.id.pb);
        clContainer = findViewById(R.id.cl_container);
        mTvTitle = findViewById(R.id.tv_title);
        mIvPlay = findViewById(R.id.iv_play);
        mIvNext = findViewById(R.id.iv_next);
        mIvClose = findViewById(R.id.iv_close);


        flHeader.setOnClickListener(this);
        mTvTitle.setOnClickListener(this);
        mIvPlay.setOnClickListener(this);
        mIvNext.setOnClickListener(this);
        mIvClose.setOnClickListener(this);

        TextSpeechManager.getInstance().getSpeakData().observe(this, new Observer<SpeakContentEntity>() {
            @Override
            public void onChanged(SpeakContentEntity speakContentEntity) {
                // Null content is ignored, which leaves the last entity and its display in place.
                if (speakContentEntity != null) {
                    mEntity = speakContentEntity;
                    changeContent(speakContentEntity);
                }
            }
        });
        TextSpeechManager.getInstance().getCurrentSpeakState().observe(this, new Observer<SpeakState>() {
            @Override
            public void onChanged(SpeakState speakState) {
                changeState(speakState);
            }
        });
        TextSpeechManager.getInstance().getCurrentProgress().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer progress) {
                mProgressBar.setPercent(progress);
            }
        });
        TextSpeechManager.getInstance().getNextState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean hasNext) {
                // The button's enabled state and its icon follow hasNext together.
                mIvNext.setEnabled(hasNext);
                mIvNext.setImageResource(hasNext ? R.mipmap.next : R.mipmap.next_grey);
            }
        });

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public Lifecycle getLifecycle() {
        return mRegistry;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Sending ON_RESUME lifts the registry through its intermediate states to RESUMED, which
        // makes the LiveData observers active.
        mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // ON_STOP drops the registry to CREATED: observers go inactive but stay registered,
        // because DESTROYED is never reached.
        mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    private void changeState(SpeakState speakState) {
        // END resets the whole control. ERROR and PAUSE only stop the bar animation and show the
        // play icon. SPEAKING shows the pause icon and starts the animation.
        switch (speakState) {
            case END:
                Glide.with(getContext()).load("").apply(requestOptions).into(mIvLogo);
                mTvTitle.setTextMarquee("");
                mProgressBar.setPercent(0);
                mIvNext.setImageResource(R.mipmap.next_grey);
                mIvNext.setEnabled(false);
                mAnimPlay.setVisibility(GONE);
                mAnimPlay.stop();
                mIvPlay.setImageResource(R.mipmap.speak_play_small);
                break;
            case ERROR:
                mAnimPlay.setVisibility(GONE);
                mAnimPlay.stop();
                mIvPlay.setImageResource(R.mipmap.speak_play_small);
                break;
            case PAUSE:
                mIvPlay.setImageResource(R.mipmap.speak_play_small);
                mAnimPlay.setVisibility(GONE);
                mAnimPlay.stop();
                break;
            case SPEAKING:
                mIvPlay.setImageResource(R.mipmap.speak_pause_small);
                mAnimPlay.setVisibility(VISIBLE);
                mAnimPlay.start();
                break;
            default:
                break;
        }
    }

    private void changeContent(SpeakContentEntity speakContentEntity) {
        Glide.with(getContext()).load(speakContentEntity.getPicture()).apply(requestOptions).into(mIvLogo);
        mTvTitle.setTextMarquee(speakContentEntity.getTitle());
        // New content restarts the progress view at 0 until the next progress update arrives.
        mProgressBar.setPercent(0);
    }

    public void setSimple(boolean status){
        if (clContainer != null) {
            // True hides the container with INVISIBLE, so it still takes up its space in the
            // layout.
            clContainer.setVisibility(status ? INVISIBLE : VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_header:
                Intent intent = new Intent(getContext(), SpeakControlActivity.class);
                // The context may not be an Activity, and starting an activity from a non-Activity
                // context needs FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
                break;
            case R.id.tv_title:
                // mEntity is set only by the speak-data observer; before content arrives nothing
                // opens.
                if (mEntity == null) break;
                Intent detailIntent = new Intent(getContext(), NewsDetailActivity.class);
                // The detail screen gets the entity's id under the newsId extra.
                detailIntent.putExtra("newsId", mEntity.getId());
                detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(detailIntent);
                break;
            case R.id.iv_play:
                // Any state other than SPEAKING, including no value yet, leads to resume.
                if (SpeakState.SPEAKING.equals(TextSpeechManager.getInstance().getCurrentSpeakState().getValue())) {
                    TextSpeechManager.getInstance().pause();
                }else {
                    TextSpeechManager.getInstance().resume();
                }
                break;
            case R.id.iv_next:
                // A tap does nothing when the manager reports no next item, whatever the button
                // currently shows.
                if (TextSpeechManager.getInstance().hasNext()){
                    TextSpeechManager.getInstance().playNext();
                }
                break;
            case R.id.iv_close:
                // Only asks the manager to stop; the control itself is not hidden or detached
                // here.
                TextSpeechManager.getInstance().stop();
                break;
            default:
                break;
        }
    }
}
