/*
 * Listener told when a translation window closes, with its shown state and CloseType code, or when
 * it expands.
 */
package com.hihonor.assistant.translation.support;

public interface TransWinCloseInterface {
    void onWinClosed(boolean isShown, int closeType);

    void onWinExpanded();
}
