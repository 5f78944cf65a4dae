/*
 * Registers and removes the retail demo's awareness fences through one AwarenessFenceManager with
 * its own storage name: launcher enter and exit fences, an uninstall fence for the retail demo
 * package, and a network-available fence. registerFence and unRegisterFence run the three register
 * or remove steps together. The uninstall fence id is read from the created fence and kept in
 * shared preferences, so that fence is added only while no id is stored and can later be removed
 * by that id. The class is a lazily created singleton and also holds the static lastActivity that
 * the fence handler reads and writes.
 */
package com.hihonor.assistant.retail.fence.manager;

import android.text.TextUtils;

import com.hihonor.assistant.fence.AwarenessFenceManager;
import com.hihonor.assistant.fence.receiver.AwarenessFenceReceiver;
import com.hihonor.assistant.fence.types.AbstractFence;
import com.hihonor.assistant.fence.types.AppUninstallFence;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.awareness.client.FenceBuilder;

/**
 * retail demo 立即体验fence注册&反注册，enter&exit fence
 */
public class RetailFenceManager {
    public static final String TAG = "RetailFenceManager";
    public static final String RETAIL_PACKAGE_NAME = "com.hihonor.retaildemo";
    /**
     * Fixed ids let removal name the same enter and exit fences that registration added.
     */
    public static final String FENCE_ENTER_ID = "asfasgsdbfxdbxcbxgfkghfkmfghesgfsfs";
    public static final String FENCE_EXIT_ID = "asdagzxxcvd1asdas5d4a5489745fwerqwe";
    public static final String ENTER_ACTIVITY_FENCE_ID = "enterActivityFenceId";

    public static final String FENCE_NETWORK_AVAILABLE_KEY = "retail_download_res_fence";
    public static final String EXIT_ACTIVITY_FENCE_ID = "exitActivityFenceId";
    public static final String APK_UNINSTALL_FENCE_ID_KEY = "apkUninstallFenceId";
    /**
     * Shared by every register and remove call; all fences and the event listener are grouped
     * under the tag retail, which the remove calls use to find them.
     */
    public final AwarenessFenceManager mFenceManager
            = new AwarenessFenceManager(ContextUtils.getContext(), "SERVICE_FENCE_MANAGE_MMKV2");
    /**
     * Name of the activity focused at the last handled fence event; static and unsynchronized,
     * written by the fence handler.
     */
    public static String lastActivity;

    /**
     * Holder
     */
    public static final class Holder {
        /**
         * Built on first access to Holder, which happens only through getInstance, so construction
         * is lazy and guarded by class initialization.
         */
        public static final RetailFenceManager INSTANCE = new RetailFenceManager();
    }

    private RetailFenceManager() {
    }

    /**
     * 获取retail demo fence实例单例
     *
     * @return 返回实例
     */
    public static RetailFenceManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 注册fence
     */
    public void registerFence() {
        LogUtil.info(TAG, "registerFence");
        registerLaunchFence();
        registerApkUninstallFence();
        registerNetworkAvailableFence();
    }

    /**
     * 删除fence
     */
    public void unRegisterFence() {
        LogUtil.info(TAG, "unRegisterFence");
        unRegisterApkUninstallFence();
        unRegisterLaunchFence();
        unregisterNetworkAvailableFence();
    }

    /**
     * 注册网络可用围栏，用来判断本地图片是否可用
     */
    public void registerNetworkAvailableFence() {
        // The fixed key serves as the fence id, so removal needs only that key.
        mFenceManager.addFence("retail", FenceBuilder.ConnectivityFence
                .networkAvailable(FENCE_NETWORK_AVAILABLE_KEY));
    }

    /**
     * 注销网络可用围栏，用来判断本地图片是否可用
     */
    public void unregisterNetworkAvailableFence() {
        mFenceManager.removeFence("retail", FENCE_NETWORK_AVAILABLE_KEY);
    }

    /**
     * fence enter & fence exit
     */
    public void registerLaunchFence() {
        // Registers AwarenessFenceReceiver as the listener for the retail tag; both fences below
        // watch the same launcher activity, one firing on entry and one on exit, each with an
        // empty second array.
        mFenceManager.registerFenceEventListener("retail", AwarenessFenceReceiver.class);
        String[] activityNames = new String[]{"com.hihonor.android.launcher/com.hihonor.android.launcher.unihome.UniHomeLauncher"};
        mFenceManager.addFence("retail",
                FenceBuilder.AppLifeCycleFence.enterActivity(FENCE_ENTER_ID, activityNames, new String[0]));
        mFenceManager.addFence("retail",
                FenceBuilder.AppLifeCycleFence.exitActivity(FENCE_EXIT_ID, activityNames, new String[0]));
    }

    /**
     * fence enter & fence exit
     */
    public void unRegisterLaunchFence() {
        LogUtil.debug(TAG, "unRegisterLaunchFence");
        mFenceManager.removeFenceEventListener("retail");

        // Besides removing each fence by its fixed id, the preference entries under the enter and
        // exit activity fence keys are cleared.
        SharePreferenceUtil.cleanDataByKey(ContextUtils.getContext(), "common_service_sp", ENTER_ACTIVITY_FENCE_ID);
        mFenceManager.removeFence("retail", FENCE_ENTER_ID);

        SharePreferenceUtil.cleanDataByKey(ContextUtils.getContext(), "common_service_sp", EXIT_ACTIVITY_FENCE_ID);
        mFenceManager.removeFence("retail", FENCE_EXIT_ID);
    }


    /**
     * fence apk uninstall
     */
    public void registerApkUninstallFence() {
        // A non-empty stored id means the uninstall fence was already added, so nothing is done;
        // repeated registerFence calls add it at most once while the id stays stored.
        String oldFenceId = SharePreferenceUtil.getString(ContextUtils.getContext(),
                "common_service_sp", APK_UNINSTALL_FENCE_ID_KEY, "service_process");
        LogUtil.info(TAG, "fenceEvent: registerApkUninstallFence old fence:" + oldFenceId);
        if (TextUtils.isEmpty(oldFenceId)) {
            AbstractFence fence = new AppUninstallFence("retail", new String[]{RETAIL_PACKAGE_NAME});
            mFenceManager.addFence(fence);
            // The id is read from the fence object and saved so unRegisterApkUninstallFence can
            // remove the same fence later.
            SharePreferenceUtil.putString(ContextUtils.getContext(),
                    "common_service_sp", APK_UNINSTALL_FENCE_ID_KEY, fence.getFenceId(), "service_process");
        }
    }

    /**
     * fence apk uninstall
     */
    public void unRegisterApkUninstallFence() {
        LogUtil.debug(TAG, "unRegisterApkUninstallFence");
        // Also removes the retail event listener; unRegisterFence then calls
        // unRegisterLaunchFence, which removes it again.
        mFenceManager.removeFenceEventListener("retail");

        String oldFenceId = SharePreferenceUtil.getString(ContextUtils.getContext(),
                "common_service_sp", APK_UNINSTALL_FENCE_ID_KEY, "service_process");
        // With no stored id there is nothing to remove. Otherwise the preference is cleared as
        // well as the fence, so the next registerApkUninstallFence adds a new fence.
        if (!TextUtils.isEmpty(oldFenceId)) {
            SharePreferenceUtil.cleanDataByKey(ContextUtils.getContext(), "common_service_sp",
                    APK_UNINSTALL_FENCE_ID_KEY);
            mFenceManager.removeFence("retail", oldFenceId);
        }
    }
}
