package com.hihonor.assistant.support.fence;

import com.hihonor.assistant.fence.AwarenessFenceManager;
import com.hihonor.assistant.fence.receiver.AwarenessFenceReceiver;
import com.hihonor.assistant.fence.types.UserAccountFence;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

/**
 * Fences of the core part. Registers the account fence, so that the awareness service tells the app
 * when the user logs in or out; the event reaches {@link CoreAccountFenceHandler} through
 * {@link AwarenessFenceReceiver}.
 */
public class CoreFenceManager {
    /**
     * Business key of the core fences.
     */
    public static final String BUSINESS_CORE = "core";

    /**
     * Key of the account fence: one per app, so adding it again replaces nothing.
     */
    public static final String ACCOUNT_FENCE_KEY = "core_user_account";

    private static final String TAG = "CoreFenceManager";

    private AwarenessFenceManager fenceManager;

    private CoreFenceManager() {
    }

    public static CoreFenceManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Registers the account login/logout fence.
     */
    public synchronized void registerAccountEvent() {
        if (fenceManager == null) {
            fenceManager = new AwarenessFenceManager(ContextUtils.getContext(), AwarenessFenceManager.CORE_FENCE_MAP_ID);
        }
        LogUtil.info(TAG, "registerAccountEvent");
        fenceManager.registerFenceEventListener(BUSINESS_CORE, AwarenessFenceReceiver.class);
        fenceManager.addFence(new UserAccountFence(BUSINESS_CORE, ACCOUNT_FENCE_KEY));
    }

    private static class Holder {
        private static final CoreFenceManager INSTANCE = new CoreFenceManager();
    }
}
