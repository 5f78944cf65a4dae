/*
 * Process-wide holder of one IFloatBallInfo handler, created lazily with double-checked locking on
 * a volatile field. Requests passed to call are forwarded to the handler that was registered most
 * recently.
 */
package com.hihonor.assistant.floatball.view.floatball;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.hihonor.assistant.utils.LogUtil;

public class FloatBallBridgeManager {
    private static final String TAG = "FloatBallBridgeManager";
    private static volatile FloatBallBridgeManager mInstance;
    /**
     * Set by registerFloatBallBridge; registering again replaces the previous handler.
     */
    IFloatBallInfo ballInfo;

    private FloatBallBridgeManager() {
    }

    public static FloatBallBridgeManager getInstance() {
        if (mInstance == null) {
            synchronized (FloatBallBridgeManager.class) {
                if (mInstance == null) {
                    mInstance = new FloatBallBridgeManager();
                }
            }
        }
        return mInstance;
    }

    @Nullable
    public Bundle call(Bundle bundle) {
        if (bundle == null) {
            LogUtil.error(TAG, "call: ,bundle is null\uff01");
            return null;
        }
        if (ballInfo == null) {
            LogUtil.error(TAG, "call: ,has not init!");
            return new Bundle();
        }
        return ballInfo.call(bundle);
    }

    public void registerFloatBallBridge(IFloatBallInfo info) {
        ballInfo = info;
    }
}
