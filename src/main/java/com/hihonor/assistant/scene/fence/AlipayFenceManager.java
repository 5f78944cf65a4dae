/*
 * Singleton that registers and removes app-install awareness fences per package. It keeps each
 * fence id in shared preferences under a prefix plus the package name. The stored id blocks
 * duplicate registration and lets unRegisterApkInstallFence find the fence to remove. Fence events
 * go to AwarenessFenceReceiver under the scene business.
 */
package com.hihonor.assistant.scene.fence;

import android.text.TextUtils;

import com.hihonor.assistant.fence.AwarenessFenceManager;
import com.hihonor.assistant.fence.receiver.AwarenessFenceReceiver;
import com.hihonor.assistant.fence.types.AbstractFence;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

/**
 * 支付宝围栏管理类
 */
public class AlipayFenceManager {
    public static final String TAG = "AlipayFenceManager";

    public static final String APK_INSTALL_FENCE_ID_KEY = "apkInstallFenceId_";

    public final AwarenessFenceManager mFenceManager;

    /**
     * In the holder idiom, the instance is created on the first getInstance call, and class
     * initialization ensures it is constructed only once.
     */
    public static final class Holder {
        public static final AlipayFenceManager INSTANCE = new AlipayFenceManager();
    }

    /**
     * 获取支付宝围栏管理实例
     *
     * @return 实例对象
     */
    public static AlipayFenceManager getInstance() {
        return AlipayFenceManager.Holder.INSTANCE;
    }

    private AlipayFenceManager() {
        // Binds a fence manager to a named store and registers the receiver class for scene fences
        // before any fence is added.
        mFenceManager = new AwarenessFenceManager(ContextUtils.getContext(), "SERVICE_FENCE_MANAGE_MMKV2");
        mFenceManager.registerFenceEventListener("scene", AwarenessFenceReceiver.class);
    }

    /**
     * 注册APK安装围栏
     *
     * @param pkgName 包名
     */
    public void registerApkInstallFence(String pkgName) {
        String fenceId = SharePreferenceUtil.getString(ContextUtils.getContext(), "common_service_sp",
            APK_INSTALL_FENCE_ID_KEY + pkgName, "service_process");
        LogUtil.info(TAG, "registerInstallFence:" + fenceId);
        // Registration is skipped when an id is already saved, so repeated calls for one package
        // add only one fence. The new fence's id is saved after addFence returns.
        if (TextUtils.isEmpty(fenceId)) {
            AbstractFence fence = new AppInstallFence("scene", new String[]{pkgName});
            mFenceManager.addFence(fence);
            SharePreferenceUtil.putString(ContextUtils.getContext(), "common_service_sp",
                APK_INSTALL_FENCE_ID_KEY + pkgName, fence.getFenceId(), "service_process");
        }
    }

    /**
     * 解注册APK安装的围栏
     *
     * @param pkgName 包名
     */
    public void unRegisterApkInstallFence(String pkgName) {
        LogUtil.debug(TAG, "unRegisterApkInstallFence");
        String fenceId = SharePreferenceUtil.getString(ContextUtils.getContext(), "common_service_sp",
            APK_INSTALL_FENCE_ID_KEY + pkgName, "service_process");
        // Nothing is removed when no id is saved. Otherwise the saved key is cleared first, and
        // then the fence with that id is removed.
        if (!TextUtils.isEmpty(fenceId)) {
            //删除sp值
            SharePreferenceUtil.cleanDataByKey(ContextUtils.getContext(), "common_service_sp",
                APK_INSTALL_FENCE_ID_KEY + pkgName);
            //移除围栏
            mFenceManager.removeFence("scene", fenceId);
        }
    }
}
