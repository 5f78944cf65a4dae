/*
 * Keeps this app on the device-idle power-save whitelist for as long as at least one business has
 * asked for it, using a shared singleton. A business ID added to an empty list whitelists the app,
 * and the list becoming empty again removes the app from the whitelist. Both list methods are
 * synchronized on the instance, so the emptiness check and the list change happen together.
 */
package com.hihonor.assistant.tool;

import android.os.RemoteException;
import android.text.TextUtils;

import com.hihonor.android.systemmanager.power.HwDeviceIdleController;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * deviceIdle 免疫管理类
 *
 */
public class DeviceIdleManager {
    public static final String TAG = "DeviceIdleManager";

    public static final String PACKAGE_NAME = "com.hihonor.assistant";
    /**
     * Acts as a reference count of holders rather than a set: adding the same ID twice stores it
     * twice, and each remove call drops only one copy, so the app stays whitelisted until every
     * add has been matched.
     */
    public final List<String> addWhitelistBusiness = new ArrayList<>();

    private DeviceIdleManager() {
    }

    /**
     * 获取实例
     *
     * @return DeviceIdleManager
     */
    public static DeviceIdleManager getInstance() {
        return DeviceIdleManager.InstanceHolder.INSTANCE;
    }

    /**
     * 添加免疫白名单
     *
     * @param businessId business ID
     */
    public synchronized void addPowerWhitelist(String businessId) {
        // Whitelisting happens before the ID is stored, so only the first holder triggers the
        // platform call. The ID is stored even if that call failed and was only logged.
        if (addWhitelistBusiness.isEmpty()) {
            addWhitelistApp();
        }
        addWhitelistBusiness.add(businessId);
        LogUtil.info(TAG, "Whitelist addBusiness: " + businessId);
    }

    /**
     * 删除免疫白名单
     *
     * @param businessId businessId
     */
    public synchronized void removePowerWhitelist(String businessId) {
        addWhitelistBusiness.remove(businessId);
        LogUtil.info(TAG, "Whitelist removeBusiness: " + businessId);
        // Removing an ID that was never added still reaches this check, so calling it on an
        // already empty list repeats the removal call.
        if (addWhitelistBusiness.isEmpty()) {
            removeWhitelistApp();
        }
    }

    public final void addWhitelistApp() {
        if (TextUtils.equals("china", "china")) {
            try {
                LogUtil.info(TAG, "HwDeviceIdleController addPowerSaveWhitelistApp: " + PACKAGE_NAME);
                HwDeviceIdleController.addPowerSaveWhitelistApp(PACKAGE_NAME);
            } catch (RemoteException | SecurityException | NullPointerException e) {
                LogUtil.error(TAG, "HwDeviceIdleController addPowerSaveWhitelistApp is error");
            }
        }
    }

    public final void removeWhitelistApp() {
        if (TextUtils.equals("china", "china")) {
            try {
                LogUtil.info(TAG, "HwDeviceIdleController removePowerSaveWhitelistApp: " + PACKAGE_NAME);
                HwDeviceIdleController.removePowerSaveWhitelistApp(PACKAGE_NAME);
            } catch (RemoteException | SecurityException | NullPointerException e) {
                LogUtil.error(TAG, "HwDeviceIdleController removePowerSaveWhitelistApp is error");
            }
        }
    }

    /**
     * 实例化对象
     */
    public static class InstanceHolder {
        /**
         * Built on the first getInstance call, when the JVM initializes this holder class.
         */
        public static final DeviceIdleManager INSTANCE = new DeviceIdleManager();
    }
}
