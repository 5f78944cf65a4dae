/*
 * Singleton that owns one AwarenessFenceManager, created on the first getInstance call with a
 * fixed storage name and with "flight" events sent to AwarenessFenceReceiver. Install fences are
 * kept to one per package by a fence id saved in shared preferences under a prefix plus the
 * package name: registering writes that id and unregistering clears it and removes the fence. Time
 * fences are kept to one per key by checking the fences the manager already holds, and they are
 * replaced only when the trigger time differs.
 */
package com.hihonor.assistant.flight.fence;

import android.os.BaseBundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.assistant.fence.AwarenessFenceManager;
import com.hihonor.assistant.fence.receiver.AwarenessFenceReceiver;
import com.hihonor.assistant.fence.types.AbstractFence;
import com.hihonor.assistant.fence.types.TimeFence;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.awareness.client.serviceInterface.AwarenessFence;

import java.util.List;

/**
 * 航旅围栏管理类
 */
public class FlightFenceManager {
    public static final String TAG = "FlightFenceManager";

    /**
     * Joined with the package name to form the preference key, e.g. "apkInstallFenceId_" +
     * package.
     */
    public static final String APK_INSTALL_FENCE_ID_KEY = "apkInstallFenceId_";

    public final AwarenessFenceManager mFenceManager;

    /**
     * Private, so the only instance is the one Holder builds; class initialization runs this once,
     * on first use of Holder.
     */
    private FlightFenceManager() {
        mFenceManager = new AwarenessFenceManager(ContextUtils.getContext(),
                "SERVICE_FENCE_MANAGE_MMKV2");
        // Registered in the constructor so the listener exists before any fence is added.
        mFenceManager.registerFenceEventListener("flight",
                AwarenessFenceReceiver.class);
    }

    public static FlightFenceManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 注册安装围栏
     *
     * @param apkInstallPackage 监听包名
     */
    public void registerApkInstallFence(String apkInstallPackage) {
        String storedFenceId = SharePreferenceUtil.getString(ContextUtils.getContext(),
                "common_service_sp",
                APK_INSTALL_FENCE_ID_KEY + apkInstallPackage,
                "service_process");
        LogUtil.info(TAG, "registerInstallFence:" + storedFenceId);
        // The fence is added only when no id is stored for this package, so repeated calls do not
        // add a second fence.
        if (TextUtils.isEmpty(storedFenceId)) {
            AbstractFence fence = new AppInstallFence(
                    "flight", new String[] {apkInstallPackage});
            mFenceManager.addFence(fence);
            SharePreferenceUtil.putString(ContextUtils.getContext(),
                    "common_service_sp",
                    APK_INSTALL_FENCE_ID_KEY + apkInstallPackage, fence.getFenceId(),
                    "service_process");
        }
    }

    /**
     * 注销安装围栏
     *
     * @param packageName 监听包名
     */
    public void unRegisterApkUninstallFence(String packageName) {
        LogUtil.info(TAG, "unRegisterApkInstallFence");
        String storedFenceId = SharePreferenceUtil.getString(ContextUtils.getContext(),
                "common_service_sp",
                APK_INSTALL_FENCE_ID_KEY + packageName, "service_process");
        // With no stored id nothing is removed.
        if (!TextUtils.isEmpty(storedFenceId)) {
            SharePreferenceUtil.cleanDataByKey(ContextUtils.getContext(),
                    "common_service_sp", APK_INSTALL_FENCE_ID_KEY + packageName);
            mFenceManager.removeFence("flight", storedFenceId);
        }
    }

    /**
     * 注册时间围栏
     *
     * @param key 围栏key
     * @param tm 触发时间
     */
    public void registerTimeFence(@NonNull String key, long tm) {
        com.hihonor.assistant.flight.util.LogUtil.info(TAG,
                "registerTimeFence: key= " + key + " , tm= " + tm);
        // Existing time fences for "flight" are checked first so an identical registration is
        // skipped.
        List<AwarenessFence> fences = mFenceManager.getFence("flight",
                "TimeFence");
        if (fences != null) {
            for (AwarenessFence fence : fences) {
                // Same key and same triggerTime means the fence is already registered, so the
                // method returns. Missing parameters or a different time remove the old fence by
                // key before a new one is added. Example: stored 100 and tm 200 re-registers at
                // 200; tm 100 returns.
                if (TextUtils.equals(key, fence.getKey())) {
                    BaseBundle bundle = fence.getParameters();
                    if (bundle == null || bundle.getLong("triggerTime") != tm) {
                        mFenceManager.removeFence("flight", key);
                    } else {
                        return;
                    }
                }
            }
        }
        AbstractFence fence = new TimeFence("flight", key, tm, 0L,
                "onshot");
        mFenceManager.addFence(fence);
    }

    /**
     * Holder idiom: INSTANCE is built lazily by class loading, without explicit locking.
     */
    public static final class Holder {
        public static final FlightFenceManager INSTANCE = new FlightFenceManager();
    }
}
