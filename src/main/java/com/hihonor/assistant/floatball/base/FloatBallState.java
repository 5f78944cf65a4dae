/*
 * Four plain constants naming float ball states; they carry no data.
 */
package com.hihonor.assistant.floatball.base;

/**
 * 悬浮球状态
 */
public enum FloatBallState {
    NORMAL,
    HALF_HIDE,
    EXPAND,

    FIRST
}
