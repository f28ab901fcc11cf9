/*
 * Playback states that a SpeakData can hold.
 */
package com.dralenix.android.xinmeng.api.entity;

public enum  SpeakState {

    SPEAKING,
    PAUSE,
    ERROR,
    END,

}
