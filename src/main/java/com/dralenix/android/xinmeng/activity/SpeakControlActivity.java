/*
 * Full-screen player controls for text-to-speech playback, driven by the shared TextSpeechManager
 * singleton. initView binds the views and gives the pager its adapter. initListener sends button
 * presses and page swipes to the manager as commands. initData observes the manager's LiveData to
 * refresh the title, source, previous/next buttons, play icon and seek bar. Swiping the pager
 * starts the selected playlist item, and content changes move the pager back with its listener
 * detached so the move does not restart playback. Leaving always goes through onBackPressed,
 * reached from return, close (which also stops speech) or a downward fling.
 */
package com.dralenix.android.xinmeng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.calbedor.bj.zxs.adapter.SpeakControlAdapter;
import com.calbedor.bj.zxs.view.SpeakPlayListDialog;
import com.calbedor.bj.zxs.view.SpeakPlaySettingDialog;
import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.api.entity.SpeakContentEntity;
import com.dralenix.android.xinmeng.api.entity.SpeakState;
import com.dralenix.android.xinmeng.base.BaseActivityNew;
import com.dralenix.android.xinmeng.utils.TextSpeechManager;
import com.dralenix.android.xinmeng.view.ShareDialog;

/**
 * Holds no playback state of its own; every control reads from or writes to
 * TextSpeechManager.getInstance().
 */
public class SpeakControlActivity extends BaseActivityNew {

    private ImageView mIvReturn;
    private TextView mTvClose;
    private TextView mTvTitle;
    private TextView mTvResource;
    private View mDivider;
    private TextView mTvTime;
    private ViewPager mVpContent;
    private SeekBar mSeekBar;
    private ImageButton mIbPlay;
    private ImageButton mIbLast;
    private ImageButton mIbNext;
    private TextView mTvPlayList;
    private TextView mTvSetting;
    private TextView mTvCollection;
    private TextView mTvShare;
    private Button mBtnGoToText;

    /**
     * Fed only by onTouchEvent, so it sees only touches that no child view consumed.
     */
    private GestureDetector mGesture;
    /**
     * Both dialogs are created on first use and then reused for the life of the activity.
     */
    private SpeakPlayListDialog playListDialog;
    private SpeakPlaySettingDialog settingDialog;
    /**
     * Rebuilt on every share tap; the previous instance is dismissed first so at most one is held.
     */
    private ShareDialog mShareDialog;


    @Override
    protected void initArgs(Bundle bundle) {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_speak_control;
    }

    @Override
    protected void initView() {
        // Resets any earlier immersion settings and uses the status_bar view as the status bar
        // placeholder, the same view initStatusBarView returns.
        ImmersionBar.with(this).reset().statusBarView(R.id.status_bar).init();
        mIvReturn = findViewById(R.id.ivReturn);
        mTvClose = findViewById(R.id.tvClose);
        mTvTitle = findViewById(com.cns.greekreporter.R.id.tvTitle);
        mTvResource = findViewById(R.id.tvResource);
        mDivider = findViewById(R.id.divider);
        mTvTime = findViewById(R.id.tvTime);
        mVpContent = findViewById(R.id.vpContent);
        mBtnGoToText = findViewById(R.id.btnGoToText);
        mSeekBar = findViewById(R.id.seekBar);
        mIbPlay = findViewById(R.id.ibPlay);
        mIbLast = findViewById(R.id.ibLast);
        mIbNext = findViewById(R.id.ibNext);
        mTvPlayList = findViewById(R.id.tvPlayList);
        mTvSetting = findViewById(R.id.tvSetting);
        mTvCollection = findViewById(R.id.tvCollection);
        mTvShare = findViewById(R.id.tvShare);
        mGesture = new GestureDetector(this, new MyGestureListener());
        // Pages map one-to-one to playlist positions, since onPageSelected passes the page index
        // straight to startSpeakInPlayList.
        mVpContent.setAdapter(new SpeakControlAdapter(this));
    }

    @Override
    protected void initListener() {
        // Added before any observer runs, which is why initData must detach it around its own
        // setCurrentItem call.
        mVpContent.addOnPageChangeListener(onPageChangeListener);
        mIvReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike close, this does not call stop, so leaving this way does not itself halt
                // speech.
                SpeakControlActivity.this.onBackPressed();
            }
        });
        mTvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Speech is stopped before the screen closes, so close ends playback and return
                // does not.
                TextSpeechManager.getInstance().stop();
                SpeakControlActivity.this.onBackPressed();
            }
        });
        mTvPlayList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPlayListDialog();
            }
        });
        mTvSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSettingDialog();
            }
        });
        mTvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks guard against sharing before any content has been loaded; the tap is
                // simply ignored.
                if (TextSpeechManager.getInstance().getSpeakData() == null)
                    return;
                if (TextSpeechManager.getInstance().getSpeakData().getValue() == null)
                    return;
                SpeakContentEntity value = TextSpeechManager.getInstance().getSpeakData().getValue();

                final String title = value.getTitle();
                String coverPath = value.getPicture();
                // Share caption is built from the app_name string resource, so it follows the
                // app's localisation.
                String shareWord = "来自" + getString(R.string.app_name) + "客户端";
                String shareBaseUrl = "https://app.sample.example";
                String subChannelId = "643cb8e50569f11b42327d51";
                // The link joins base URL, sub-channel and content id with slashes; for an id of
                // 42 it ends in "/site/doc/" + subChannelId + "/42".
                String shareUrl = String.format("%s/site/doc/%s/%s", shareBaseUrl, subChannelId, value.getId());
                int type = 1;
                if (mShareDialog != null) {
                    mShareDialog.dismiss();
                    mShareDialog = null;
                }
                // All four callbacks are empty, so share results are not reported back to this
                // screen.
                mShareDialog = ShareDialog.newInstance(title, coverPath, shareWord, shareUrl, type)
                        .setShareCallback(new ShareDialog.ShareCallback() {
                            @Override
                            public void onShareStart(String platName) {
                            }

                            @Override
                            public void onShareSuccess(String platName) {
                            }

                            @Override
                            public void onShareCancel(String platName) {
                            }

                            @Override
                            public void onShareError(String platName) {
                            }
                        });
                mShareDialog.show(getSupportFragmentManager());

            }
        });
        mIbPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any state other than SPEAKING, including a null value before the first update,
                // is treated as paused and resumes.
                if (SpeakState.SPEAKING.equals(TextSpeechManager.getInstance().getCurrentSpeakState().getValue())) {
                    TextSpeechManager.getInstance().pause();
                } else {
                    TextSpeechManager.getInstance().resume();
                }
            }
        });
        mIbNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextSpeechManager.getInstance().playNext();
            }
        });
        mIbLast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextSpeechManager.getInstance().playPrevious();
            }
        });
        mBtnGoToText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As with share, nothing opens when no content is loaded.
                if (TextSpeechManager.getInstance().getSpeakData().getValue() == null)
                    return;
                // finish runs before the detail screen starts, so pressing back there does not
                // return to these controls.
                finish();
                Intent intent = new Intent(SpeakControlActivity.this, NewsDetailActivity.class);
                intent.putExtra("newsId", TextSpeechManager.getInstance().getSpeakData().getValue().getId());
                startActivity(intent);
                // Overrides the transition for the startActivity call just made.
                overridePendingTransition(R.anim.slide_in_right, R.anim.anim_activity_down);
            }
        });
    }

    @Override
    protected void initData() {
        // Observing with this activity as owner means updates arrive only while it is started and
        // stop on destroy.
        TextSpeechManager.getInstance().getSpeakData().observe(this, new Observer<SpeakContentEntity>() {
            @Override
            public void onChanged(SpeakContentEntity speakContentEntity) {
                if (speakContentEntity != null) {
                    // Move to the current item without triggering a new playback
                    mVpContent.removeOnPageChangeListener(onPageChangeListener);
                    // The false argument jumps without a scroll animation.
                    mVpContent.setCurrentItem(TextSpeechManager.getInstance().getCurrentPlayIndex(), false);
                    mVpContent.addOnPageChangeListener(onPageChangeListener);
                    mTvTitle.setText(speakContentEntity.getTitle());
                    mTvResource.setText(speakContentEntity.getSource());
                    // Previous is refreshed on each content change, while next has its own
                    // LiveData below.
                    mIbLast.setEnabled(TextSpeechManager.getInstance().hasPrevious());
                    mIbLast.setImageResource(TextSpeechManager.getInstance().hasPrevious() ? R.mipmap.speak_last : R.mipmap.speak_last_null);
                }
            }
        });
        // The play button shows pause while speaking and play otherwise, mirroring the toggle in
        // its click handler.
        TextSpeechManager.getInstance().getCurrentSpeakState().observe(this, new Observer<SpeakState>() {
            @Override
            public void onChanged(SpeakState speakState) {
                if (SpeakState.SPEAKING.equals(speakState)) {
                    mIbPlay.setBackgroundResource(R.mipmap.speak_pause);
                } else {
                    mIbPlay.setBackgroundResource(R.mipmap.speak_play);
                }
            }
        });
        TextSpeechManager.getInstance().getNextState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean hasNext) {
                mIbNext.setEnabled(hasNext);
                // The _null image variants mark the disabled look when no further item exists.
                mIbNext.setImageResource(hasNext ? R.mipmap.speak_next : R.mipmap.speak_next_null);
            }
        });
        TextSpeechManager.getInstance().getCurrentProgress().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer progress) {
                // Progress flows only from the manager to the bar; this class attaches no listener
                // to the seek bar.
                mSeekBar.setProgress(progress);
            }
        });
    }


    @Override
    public View initStatusBarView() {
        // Returns the same placeholder that initView passes to ImmersionBar.
        return findViewById(R.id.status_bar);
    }

    @Override
    public void onBackPressed() {
        // The exit animation is applied after the default back handling so every way out of the
        // screen slides down.
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_activity_silent, R.anim.anim_activity_down);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns the detector's result, so only a handled fling reports the event as consumed.
        return mGesture.onTouchEvent(event);
    }

    private void showPlayListDialog() {
        // Lazily created once and shown again on later taps.
        if (playListDialog == null) {
            playListDialog = new SpeakPlayListDialog(this);
        }
        playListDialog.show();
    }

    private void showSettingDialog() {
        // Lazily created once and shown again on later taps.
        if (settingDialog == null) {
            settingDialog = new SpeakPlaySettingDialog(this);
        }
        settingDialog.show();
    }

    /**
     * Initialised with the instance, so it already exists when initListener and initData use it.
     */
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Each page selection, whether by swipe or by a setCurrentItem call while attached,
            // starts speaking that playlist position.
            TextSpeechManager.getInstance().startSpeakInPlayList(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    // Closes the screen on a mostly vertical downward fling
    private final class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // The start event can be null, so the fling is ignored unless both ends are known.
            if (e1 != null && e2 != null) {
                // Mostly vertical means the horizontal travel is smaller than the vertical; from
                // (100,200) to (130,500), 30 is less than 300, so it counts.
                if (Math.abs(e1.getX() - e2.getX()) < Math.abs(e1.getY() - e2.getY())) {
                    // Screen y grows downward, so only a downward fling closes the screen; upward
                    // flings fall through to false.
                    if (e2.getY() > e1.getY()) {
                        onBackPressed();
                        return true;
                    }
                }
			}

            return false;
        }
    }
}
