/*
 * Lazily creates one fence manager for the permission business and uses it to add or remove the
 * HiBoard slide-in fence. registerHiBoardSlideInFence refuses to register until the user agreement
 * is enabled. After that check it registers AwarenessFenceReceiver as the listener and then adds
 * the fence.
 */
package com.hihonor.assistant.permission.utils;

import static com.hihonor.assistant.permission.utils.PermissionConstant.BUSINESS;

import com.hihonor.assistant.fence.AwarenessFenceManager;
import com.hihonor.assistant.fence.receiver.AwarenessFenceReceiver;
import com.hihonor.assistant.fence.types.HiBoardSlideInFence;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

/**
 * 围栏实现
 */
public class HiBoardSlideFenceManager {
    private static final String TAG = "HiBoardSlideFenceManager";

    private final AwarenessFenceManager mFenceManager;

    private HiBoardSlideFenceManager() {
        // Runs once, when Holder is first loaded by getInstance, so every caller shares this one
        // fence manager.
        mFenceManager = new AwarenessFenceManager(ContextUtils.getContext(), "SERVICE_FENCE_MANAGE_MMKV2");
    }

    public static HiBoardSlideFenceManager getInstance() {
        return HiBoardSlideFenceManager.Holder.INSTANCE;
    }

    public void registerHiBoardSlideInFence() {
        if (!SharePreferenceUtil.isAgreementEnabled()) {
            LogUtil.warn(TAG, "yoyo not agreement");
            return;
        }
        LogUtil.debug(TAG, "fenceEvent: register");

        // The listener is registered before the fence is added, so an event raised right after
        // addFence already has a receiver.
        mFenceManager.registerFenceEventListener(BUSINESS, AwarenessFenceReceiver.class);
        HiBoardSlideInFence hiBoardSlideInFence = new HiBoardSlideInFence(BUSINESS);
        mFenceManager.addFence(hiBoardSlideInFence);
    }

    public void removeHiBoardSlideInFence(){
        mFenceManager.removeFence(BUSINESS, "ASSISTANT_HIBOARD_SLIDE_FENCE");
    }
    /**
     * The JVM initializes Holder once, on first access, so concurrent getInstance calls all see
     * the same instance.
     */
    public static final class Holder {
        private static final HiBoardSlideFenceManager INSTANCE = new HiBoardSlideFenceManager();

        private Holder() {
        }
    }
}
