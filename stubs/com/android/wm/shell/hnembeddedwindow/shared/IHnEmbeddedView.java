/*
 * Declares only the shell requests an embedded-window view makes; each may throw Exception.
 */
package com.android.wm.shell.hnembeddedwindow.shared;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.graphics.Rect;

import java.util.List;

/** Stand-in for the window shell's interface IHnEmbeddedView: the requests an embedded-window view makes of the shell. */
public interface IHnEmbeddedView {
    void startActivity(Context context, Intent intent, Rect initBounds, int windowingMode) throws Exception;

    void startShortcutActivity(Context context, ShortcutInfo shortcut, Rect initBounds, int windowingMode)
            throws Exception;

    void exitEmbeddedWindow(Context context) throws Exception;

    void forceStartActivity(Context context, Intent intent, Rect launchBounds, int taskMode) throws Exception;

    void sendPendingRequest(Context context, List<HnEmbeddedView.PendingRequestRule> rules, Rect launchBounds,
            int taskMode, boolean openImmediately) throws Exception;

    void canclePendingRequest(Context context) throws Exception;
}
