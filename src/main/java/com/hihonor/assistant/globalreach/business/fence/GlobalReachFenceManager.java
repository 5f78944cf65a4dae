/*
 * Lazily created singleton that owns the awareness fence manager for the globalReach business and
 * the handler used to refresh cards. Registering adds the theme-change fence once and stores the
 * handler. When the fence fires, the fence handler calls updateAllCard, which forwards to the
 * stored handler. Unregistering removes the theme fences, clears both fields and drops the
 * singleton, so the next getInstance builds a fresh manager and registers the listener again.
 */
package com.hihonor.assistant.globalreach.business.fence;

import com.hihonor.assistant.fence.AwarenessFenceManager;
import com.hihonor.assistant.fence.receiver.AwarenessFenceReceiver;
import com.hihonor.assistant.globalreach.business.template.ICardOperateHandler;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.awareness.client.serviceInterface.AwarenessFence;
import com.hihonor.voicekit.ids.utils.LogUtils;

import java.util.List;

/**
 * GlobalReachFenceManager
 *
 */
public class GlobalReachFenceManager {

    public static final String TAG = "GlobalReachFenceManager";

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    public static volatile GlobalReachFenceManager sGlobalReachFenceManager = null;

    public ICardOperateHandler mCardOperateHandler;

    public AwarenessFenceManager mFenceManager;

    public static GlobalReachFenceManager getInstance() {
        if (sGlobalReachFenceManager == null) {
            synchronized (GlobalReachFenceManager.class) {
                if (sGlobalReachFenceManager == null) {
                    sGlobalReachFenceManager = new GlobalReachFenceManager();
                }
            }
        }
        return sGlobalReachFenceManager;
    }

    /**
     * Creates the fence manager with the given store name and registers the fence receiver for the
     * globalReach business; this runs once per singleton instance.
     */
    public GlobalReachFenceManager() {
        mFenceManager = new AwarenessFenceManager(ContextUtils.getContext(),
                "SERVICE_FENCE_MANAGE_MMKV2");
        // 注册围栏监听类
        mFenceManager.registerFenceEventListener("globalReach", AwarenessFenceReceiver.class);
    }

    /**
     * registerThemeEvent
     */
    public void registerThemeEvent(ICardOperateHandler cardOperateHandler) {
        LogUtils.info(TAG, "registerThemeEvent in ");
        if (mFenceManager == null) {
            LogUtils.info(TAG, "mFenceManager is null");
            return;
        }
        List<AwarenessFence> fences = mFenceManager.getFence(
                "globalReach", GlobalReachThemeChangeFence.FENCE_NAME);
        // When a theme fence already exists, this returns before storing the new handler, so a
        // handler set earlier by registration or by setCardOperateHandler stays in effect.
        if (fences != null && fences.size() > 0) {
            LogUtils.info(TAG, "mFenceManager already is register");
            // 已经注册
            return;
        }

        mCardOperateHandler = cardOperateHandler;
        LogUtils.info(TAG, "mFenceManager register completed");
        GlobalReachThemeChangeFence fence = new GlobalReachThemeChangeFence("globalReach");
        mFenceManager.addFence(fence);
    }

    /**
     * unregister fence event
     */
    public void unRegisterThemeChangeEvent() {
        LogUtils.info(TAG, "unRegisterThemeChangeEvent = " + (mFenceManager == null));
        if (mFenceManager != null) {
            List<AwarenessFence> fences = mFenceManager.getFence(
                    "globalReach", GlobalReachThemeChangeFence.FENCE_NAME);
            for (AwarenessFence fence : fences) {
                mFenceManager.removeFence("globalReach", fence.getKey());
            }
        }

        mCardOperateHandler = null;
        mFenceManager = null;
        sGlobalReachFenceManager = null;
    }

    /**
     * update all card
     */
    public void updateAllCard() {
        // Fence events that arrive before any handler is set, or after unregistering, are ignored.
        if (mCardOperateHandler != null) {
            mCardOperateHandler.updateAllCard();
        }
    }

    /**
     * setCardOperateHandler
     */
    public void setCardOperateHandler(ICardOperateHandler cardOperateHandler) {
        mCardOperateHandler = cardOperateHandler;
    }
}
