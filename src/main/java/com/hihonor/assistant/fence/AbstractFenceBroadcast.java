package com.hihonor.assistant.fence;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hihonor.assistant.fence.callback.AwarenessFenceEvent;
import com.hihonor.assistant.utils.LogUtil;

/**
 * Receiver of a business's awareness fences: {@link AwarenessFenceManager} adds each fence with this
 * receiver's class as its broadcast target. A broadcast carrying a fired fence goes to
 * {@link #onEvent}; one without a fence tells that the awareness service restarted and its fences
 * must be added again ({@link #onRecover}).
 */
public abstract class AbstractFenceBroadcast extends BroadcastReceiver {
    private static final String TAG = "AbstractFenceBroadcast";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            LogUtil.info(TAG, "onReceive intent is null");
            return;
        }
        AwarenessFenceEvent event;
        try {
            event = AwarenessFenceEvent.fromIntent(intent);
        } catch (RuntimeException e) {
            LogUtil.warn(TAG, "onReceive bad fence intent");
            return;
        }
        if (event == null) {
            onRecover();
        } else {
            onEvent(event);
        }
    }

    /**
     * A fence of the business fired.
     *
     * @param fenceEvent the fired fence
     */
    public abstract void onEvent(AwarenessFenceEvent fenceEvent);

    /**
     * The awareness service lost its fences; add them again.
     */
    public abstract void onRecover();
}
