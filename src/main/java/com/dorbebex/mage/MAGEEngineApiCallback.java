package com.dorbebex.mage;

import android.content.Context;

/**
 * What a MAGE view reports to its owner: the engine API created and destroyed (UI thread), and
 * the engine started, updated each frame, destroyed and sending messages (render thread).
 */
public interface MAGEEngineApiCallback {

    void onApiCreate_UIThread(Context context);

    void onApiDestroy_UIThread(Context context);

    void onEngineStarted_RenderThread();

    void onEngineUpdated_RenderThread();

    void onEngineDestroyed_RenderThread();

    void onEngineMessage_RenderThread(String key, String value);
}
