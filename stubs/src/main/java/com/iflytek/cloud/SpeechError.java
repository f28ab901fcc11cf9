// Stand-in for the iFlytek speech SDK's com.iflytek.cloud.SpeechError (the SDK is not served).
package com.iflytek.cloud;

/**
 * 合成出错时交给 SynthesizerListener.onCompleted 的错误
 */
public class SpeechError extends Exception {

    public SpeechError(String description) {
        super(description);
    }
}
