/*
 * Single-method callback for signalling that an animation has finished.
 */
package com.hihonor.assistant.pdk.setting.adapter;

/**
 * LottieChangeListener
 */
public interface LottieChangeListener {
    void onAnimationEnd();
}
