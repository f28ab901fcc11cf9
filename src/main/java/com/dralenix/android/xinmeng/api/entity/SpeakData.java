/*
 * Pairs a speech playback state with the content being spoken, so both can travel as one value.
 * The END field default is always overwritten, because the only constructor assigns whatever state
 * it is given, including null.
 */
package com.dralenix.android.xinmeng.api.entity;

public class SpeakData {

    private SpeakState currentState = SpeakState.END;

    private SpeakContentEntity contentEntity;

    public SpeakData(SpeakState currentState, SpeakContentEntity contentEntity) {
        this.contentEntity = contentEntity;
        this.currentState = currentState;
    }

    public SpeakState getCurrentState() {
        return currentState;
    }

    public void setCurrentState(SpeakState currentState) {
        this.currentState = currentState;
    }

    public SpeakContentEntity getContentEntity() {
        return contentEntity;
    }

    public void setContentEntity(SpeakContentEntity contentEntity) {
        this.contentEntity = contentEntity;
    }
}
