/*
 * Lazily created singleton that registers and replaces flashback time fences. Its
 * AwarenessFenceManager is built with the app context and the store name
 * "SERVICE_FENCE_MANAGE_MMKV2", and its constructor registers AwarenessFenceReceiver as the
 * listener for business "flashback". registerTimeFence drops same-key fences with a different
 * trigger time and then adds a TimeFence. FlashBackFenceHandler matches the resulting events by
 * the same key.
 */
package com.hihonor.assistant.flashback.fence;

import android.os.BaseBundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.assistant.fence.AwarenessFenceManager;
import com.hihonor.assistant.fence.receiver.AwarenessFenceReceiver;
import com.hihonor.assistant.fence.types.TimeFence;
import com.hihonor.assistant.flashback.constant.FlashbackConstant;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.awareness.client.serviceInterface.AwarenessFence;

import java.util.List;

/**
 * 围栏管理
 *
 */
public class FlashBackFenceManager {
    private static final String TAG = "FlashBackFenceManager";

    private final AwarenessFenceManager mFenceManager =
            new AwarenessFenceManager(
                    ContextUtils.getContext(), "SERVICE_FENCE_MANAGE_MMKV2");

    private FlashBackFenceManager() {
        mFenceManager.registerFenceEventListener(
                FlashbackConstant.BUSINESS, AwarenessFenceReceiver.class);
        LogUtil.info(
                TAG, "FlashBackFenceManager: BUSINESS= " + FlashbackConstant.BUSINESS);
    }

    /**
     * The JVM initializes Holder once, on the first getInstance call, so the constructor and its
     * listener registration run exactly once without explicit locking.
     */
    public static final class Holder {
        private static final FlashBackFenceManager INSTANCE = new FlashBackFenceManager();

        private Holder() {}
    }

    public static FlashBackFenceManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 注册时间围栏
     *
     * @param key    唯一键
     * @param tmFnce tmFnce
     */
    public void registerTimeFence(@NonNull String key, long tmFnce) {
        LogUtil.info(TAG, "registerTimeFence: key= " + key + " , tm= " + tmFnce);
        // 先删除触发时间不同的旧围栏
        List<AwarenessFence> fenceList =
                mFenceManager.getFence(
                        FlashbackConstant.BUSINESS, FlashBackFenceHandler.TIME_FENCE);
        if (fenceList != null) {
            for (AwarenessFence fence : fenceList) {
                // Example: an existing fence "k" with triggerTime 5000 is kept when tmFnce is 5000
                // and removed when it is 6000; a same-key fence without parameters is removed as
                // well.
                if (TextUtils.equals(key, fence.getKey())) {
                    BaseBundle param = fence.getParameters();
                    if (param != null && param.getLong("triggerTime") == tmFnce) {
                        continue;
                    }
                    mFenceManager.removeFence(FlashbackConstant.BUSINESS, key);
                }
            }
        }

        // 注册当前围栏
        mFenceManager.addFence(
                new TimeFence(
                        FlashbackConstant.BUSINESS,
                        key,
                        tmFnce,
                        0L,
                        "onshot"));
    }
}
