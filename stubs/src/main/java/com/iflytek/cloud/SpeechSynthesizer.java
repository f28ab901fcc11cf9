// Stand-in for the iFlytek speech SDK's com.iflytek.cloud.SpeechSynthesizer (the SDK is not served):
// hands the text on to android.speech.tts.TextToSpeech and reports through SynthesizerListener.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

/**
 * 语音合成：startSpeaking 读一段文字，pauseSpeaking 记下读到的位置，resumeSpeaking 从那里读剩下的。
 * 回调都转到主线程；每次开读换一个 utterance id，旧的回调（停止、暂停之前的）不再上报。
 */
public class SpeechSynthesizer {

    private final TextToSpeech mTts;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private SynthesizerListener mListener;
    private String mText;
    //本次朗读从 mText 的哪个位置开始
    private int mBase;
    //已读到的位置（暂停后从这里继续）
    private int mOffset;
    private int mSession;
    //引擎还没连上时先记下，连上后再读
    private boolean mPending;

    private SpeechSynthesizer(Context context, final InitListener initListener) {
        mTts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (mPending) {
                    if (status == TextToSpeech.SUCCESS) {
                        speak(mBase);
                    } else {
                        report(mSession, new SpeechError("TextToSpeech init failed: " + status));
                    }
                }
                if (initListener != null) {
                    initListener.onInit(status);
                }
            }
        });
        // Only onSpeakBegin, onSpeakProgress, onSpeakPaused, onSpeakResumed and onCompleted are
        // ever called here; the SDK also reports buffering through onBufferProgress, and this stub
        // never calls onBufferProgress or onEvent.
        mTts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(final String utteranceId) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isCurrent(utteranceId) && mBase == 0) {
                            mListener.onSpeakBegin();
                        }
                    }
                });
            }

            @Override
            public void onRangeStart(final String utteranceId, final int start, final int end, int frame) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isCurrent(utteranceId)) {
                            mOffset = mBase + start;
                            mListener.onSpeakProgress((mBase + end) * 100 / Math.max(1, mText.length()), mBase + start, mBase + end);
                        }
                    }
                });
            }

            @Override
            public void onDone(String utteranceId) {
                report(Integer.parseInt(utteranceId), null);
            }

            @Override
            public void onError(String utteranceId) {
                report(Integer.parseInt(utteranceId), new SpeechError("TextToSpeech error"));
            }
        });
    }

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        return new SpeechSynthesizer(context, listener);
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        mText = text == null ? "" : text;
        mListener = listener;
        mOffset = 0;
        return speak(0);
    }

    public void stopSpeaking() {
        mSession++;
        mPending = false;
        mTts.stop();
    }

    public void pauseSpeaking() {
        if (mText == null) return;
        mSession++;
        mPending = false;
        mTts.stop();
        mListener.onSpeakPaused();
    }

    /**
     * The SDK resumes the paused audio; here the rest of the text is spoken again from the start
     * of the last reported range, so the word in progress is heard twice.
     */
    public void resumeSpeaking() {
        if (mText == null) return;
        speak(mOffset);
        mListener.onSpeakResumed();
    }

    /**
     * speed "0".."100"（50 为正常语速）；voice_name "xiaoyu" 男声用低音调，其它用高音调；
     * TextToSpeech 没有背景音，background_sound 不起作用
     */
    public boolean setParameter(String key, String value) {
        if ("speed".equals(key)) {
            mTts.setSpeechRate(0.5f + Integer.parseInt(value) / 100f);
        } else if ("voice_name".equals(key)) {
            mTts.setPitch("xiaoyu".equals(value) ? 0.8f : 1.2f);
        }
        return true;
    }

    private int speak(int from) {
        mBase = from;
        mSession++;
        int code = mTts.speak(mText.substring(from), TextToSpeech.QUEUE_FLUSH, null, String.valueOf(mSession));
        mPending = code != TextToSpeech.SUCCESS;
        return code;
    }

    private boolean isCurrent(String utteranceId) {
        return String.valueOf(mSession).equals(utteranceId);
    }

    private void report(final int session, final SpeechError error) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (session == mSession) {
                    mSession++;
                    mListener.onCompleted(error);
                }
            }
        });
    }
}
