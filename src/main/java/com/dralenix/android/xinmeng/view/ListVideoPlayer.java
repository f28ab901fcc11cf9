/*
 * A list video player built on JzvdStd that uses its own layout and adds a second start button
 * whose taps are forwarded to the standard one. GlobalConfig.videoStyle decides which start
 * control shows in the idle state: 0 keeps the library button, and any other value shows the
 * custom one. setUp applies this choice, and updateStartImage repeats it for STATE_NORMAL while
 * hiding the custom button in every other state.
 */
package com.dralenix.android.xinmeng.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import cn.jzvd.JZDataSource;
import cn.jzvd.JzvdStd;

import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.app.GlobalConfig;

public class ListVideoPlayer extends JzvdStd {

    public ImageView customStartIv;

    public ListVideoPlayer(Context context) {
        super(context);
    }

    public ListVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Looked up after super.init in the layout named by getLayoutId, which therefore must
        // contain custom_start, or the next call throws.
        customStartIv = findViewById(R.id.custom_start);
        customStartIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forwarding the click reuses whatever the library does for its own start button
                // instead of repeating that logic here.
                startButton.performClick();
            }
        });
        //拦截封面点击
        posterImageView.setOnClickListener(new OnClickListener() {
            // The empty listener replaces any default handling, so taps on the cover do nothing.
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public void setUp(JZDataSource jzDataSource, int screen) {
        super.setUp(jzDataSource, screen);
        // For example, videoStyle 0 shows the library start button, while 1 shows custom_start and
        // hides the library one.
        if (GlobalConfig.videoStyle==0){
            customStartIv.setVisibility(View.GONE);
            startButton.setVisibility(View.VISIBLE);
        }else{
            customStartIv.setVisibility(View.VISIBLE);
            startButton.setVisibility(View.GONE);
        }

    }

    @Override
    public void gotoFullscreen() {
        super.gotoFullscreen();
    }

    @Override
    public void gotoNormalScreen() {
        super.gotoNormalScreen();
    }

    @Override
    public void updateStartImage() {
        // In each branch except the last, exactly one start control is shown; the custom one
        // appears only in STATE_NORMAL with a nonzero videoStyle.
        if (state == STATE_PLAYING) {
            customStartIv.setVisibility(View.GONE);
            startButton.setVisibility(VISIBLE);
            startButton.setImageResource(R.mipmap.player_pause);
            replayTextView.setVisibility(View.GONE);
        } else if (state == STATE_ERROR) {
            customStartIv.setVisibility(View.GONE);
            startButton.setVisibility(INVISIBLE);
            replayTextView.setVisibility(View.GONE);
        } else if (state == STATE_AUTO_COMPLETE) {
            customStartIv.setVisibility(View.GONE);
            startButton.setVisibility(VISIBLE);
            startButton.setImageResource(R.mipmap.player_replay);
            replayTextView.setVisibility(View.VISIBLE);
        } else if (state == STATE_NORMAL) {
            if (GlobalConfig.videoStyle==0){
                customStartIv.setVisibility(View.GONE);
                startButton.setVisibility(View.VISIBLE);
            }else{
                customStartIv.setVisibility(View.VISIBLE);
                startButton.setVisibility(View.GONE);
            }
            startButton.setImageResource(R.mipmap.video_paly);
            replayTextView.setVisibility(View.GONE);
        } else {
            // For the remaining states, the library button keeps whatever visibility it had
            // before; only its image changes to the play icon.
            customStartIv.setVisibility(View.GONE);
            startButton.setImageResource(R.mipmap.player_play);
            replayTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        // This layout must provide custom_start, which init looks up.
        return R.layout.layout_custom_videoplayer;
    }

}
