/*
 * Keeps one shared AwarenessFenceManager that is built and bound to AwarenessFenceReceiver under
 * the "voice" key on first use of getInstance. registerEvent adds an AudioStatusFence under that
 * key, and unRegisterEvent removes the "audioStatus" fence under the same key.
 */
package com.hihonor.assistant.tts.audiodevice;

import com.hihonor.assistant.fence.AwarenessFenceManager;
import com.hihonor.assistant.fence.receiver.AwarenessFenceReceiver;
import com.hihonor.assistant.fence.types.AudioStatusFence;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

/**
 * AudioStatusFenceManager.
 */
public class AudioStatusFenceManager {
    private static final String TAG = "AudioStatusFenceManager";

    private AwarenessFenceManager mFenceManager;

    private boolean mIsRegistered = false;

    private AudioStatusFenceManager() {
        initFenceManager();
    }

    /**
     * The nested Holder class creates the instance on first access, and class initialization makes
     * that creation happen only once.
     */
    public static AudioStatusFenceManager getInstance() {
        return AudioStatusFenceManager.Holder.INSTANCE;
    }

    private void initFenceManager() {
        mFenceManager = new
            AwarenessFenceManager(ContextUtils.getContext(), "SERVICE_FENCE_MANAGE_MMKV2");
        mFenceManager.registerFenceEventListener("voice", AwarenessFenceReceiver.class);
    }

    public void registerEvent() {
        LogUtil.info(TAG, "registerEvent in");
        // Both register and unregister do nothing if the manager is null.
        if (mFenceManager == null) {
            return;
        }
        LogUtil.info(TAG, "registerEvent addFence");
        mFenceManager.addFence(new AudioStatusFence("voice"));
    }

    public void unRegisterEvent() {
        LogUtil.info(TAG, "unRegisterEvent = " + (mFenceManager == null));
        if (mFenceManager != null) {
            mFenceManager.removeFence("voice", "audioStatus");
        }
    }

    public static final class Holder {

        private static final AudioStatusFenceManager INSTANCE = new AudioStatusFenceManager();

        private Holder() {
        }
    }
}
