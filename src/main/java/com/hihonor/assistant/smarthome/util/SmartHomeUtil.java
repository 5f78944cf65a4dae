/*
 * Reports smart-home support: true only when com.hihonor.smartiot is installed and the device is
 * neither a tablet nor in the supper mode AssistantConfigManager reports.
 */
package com.hihonor.assistant.smarthome.util;

import com.hihonor.assistant.manager.configmgr.AssistantConfigManager;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;

/**
 * SmartHomeUtil
 *
 */
public class SmartHomeUtil {
    public static final String TAG = "SmartHomeUtil";

    public static boolean isSupportSmartHome() {
        boolean ret = false;
        try {
            // Any exception, a missing package or a null context alike, returns false before the
            // device checks run.
            ContextUtils.getContext().getPackageManager()
                .getPackageInfo("com.hihonor.smartiot", 0);
        } catch (Exception e) {
            return ret;
        }
        if (!IaUtils.isTablet() && !AssistantConfigManager.getInstance().isSupperMode()) {
            ret = true;
        }
        return ret;
    }
}
