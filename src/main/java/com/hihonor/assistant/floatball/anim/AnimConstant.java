/*
 * Holds a single shared animation constant, DP_MAX_TEXT, set to 82.
 */
package com.hihonor.assistant.floatball.anim;

public class AnimConstant {
    public static final int DP_MAX_TEXT = 82;
}
