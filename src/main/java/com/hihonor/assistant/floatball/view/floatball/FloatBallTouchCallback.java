/*
 * Two touch notifications for the ball: press down, and release after moving.
 */
package com.hihonor.assistant.floatball.view.floatball;

public interface FloatBallTouchCallback {
    void down();

    void upWithMove();
}
