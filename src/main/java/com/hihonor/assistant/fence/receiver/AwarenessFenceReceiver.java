/*
 * Receives awareness fence callbacks and fans each event out to every FenceTrigHandler that
 * SpiServiceLoader finds, choosing handlers by the event's type. Handlers are loaded again on each
 * event, not kept between calls. Recovery goes to an AwarenessFenceManager that is created on
 * first use and then reused.
 */
package com.hihonor.assistant.fence.receiver;

import android.content.Context;

import com.hihonor.assistant.fence.AbstractFenceBroadcast;
import com.hihonor.assistant.fence.AwarenessFenceManager;
import com.hihonor.assistant.fence.callback.AwarenessFenceEvent;
import com.hihonor.assistant.fence.callback.FenceTrigHandler;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SpiServiceLoader;

import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

public class AwarenessFenceReceiver extends AbstractFenceBroadcast {
    private static final String TAG = "AwarenessFenceReceiver";
    private AwarenessFenceManager mFenceManager;

    @Override
    public void onEvent(AwarenessFenceEvent fenceEvent) {
        try {
            // An event that is null or has a null type is logged and dropped, so no handler is
            // loaded or called.
            if (fenceEvent == null || fenceEvent.getType() == null) {
                LogUtil.info(TAG, "on fence call back but event is null");
            } else {
                LogUtil.info(TAG, "on fence call back event is " + fenceEvent.getType());
                ((List) SpiServiceLoader.loadSpiServices(FenceTrigHandler.class)
                    .orElse(Collections.emptyList()))
                    .forEach((Consumer<FenceTrigHandler>) handler -> {
                        // Matching uses List.contains, so it is exact and case-sensitive. For
                        // example, an event of type "NotificationFence" reaches every handler
                        // whose list holds that string, each in loader order, and each gets the
                        // same event object.
                        if (handler.getHandleFenceTypes().contains(fenceEvent.getType())) {
                            handler.handleFenceReceiver(fenceEvent);
                        }
                    });
            }
        } catch (IllegalArgumentException e) {
            // Only IllegalArgumentException is caught here. When a handler throws it, the handlers
            // after it are skipped for this event, and other exceptions propagate to the caller.
            LogUtil.warn(TAG, "on fence call back event is error");
        }
    }

    /**
     * Lazily builds the manager from the application context with a fixed store name. Later calls
     * return the same instance.
     */
    private AwarenessFenceManager getFenceManager() {
        if (this.mFenceManager == null) {
            Context context = ContextUtils.getContext();
            this.mFenceManager = new AwarenessFenceManager(context, "SERVICE_FENCE_MANAGE_MMKV2");
        }
        return this.mFenceManager;
    }

    @Override
    public void onRecover() {
        LogUtil.info(TAG, "on fence call back onRecover");
        // Recovery is delegated entirely to the manager; this receiver keeps no fence list of its
        // own.
        getFenceManager().recover();
    }
}
