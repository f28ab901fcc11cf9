// Stand-in for the iFlytek speech SDK's com.iflytek.cloud.SynthesizerListener (the SDK is not served).
package com.iflytek.cloud;

import android.os.Bundle;

/**
 * 合成播放回调（主线程）
 */
public interface SynthesizerListener {

    void onSpeakBegin();

    void onBufferProgress(int percent, int beginPos, int endPos, String info);

    void onSpeakPaused();

    void onSpeakResumed();

    //percent 为整段文字已读的百分比
    void onSpeakProgress(int percent, int beginPos, int endPos);

    //error 为 null 表示正常读完
    void onCompleted(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
