/*
 * Tells the search framework which smart-home search entries may be shown, and supplies their
 * titles. checkResIsSupportToSearch delegates to isSupportToSearch. That method starts from
 * SmartHomeUtil.isSupportSmartHome() and, for some titles, also requires geofence support or a
 * named IoT capability. getBusinessConfig returns the eight localized titles under the key
 * "searchItemTitles".
 */
package com.hihonor.assistant.smarthome.setting;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.assistant.R;
import com.hihonor.assistant.model.DefaultSearchEntity;
import com.hihonor.assistant.smarthome.util.SmartHomeUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class SmartHomeSearchEntity extends DefaultSearchEntity {
    private static final String TAG = "SmartHomeSearchEntity";

    @Override
    public boolean checkResIsSupportToSearch(String arg, Bundle extra) {
        // The log message is only built in debuggable builds.
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "checkResIsSupportToSearch arg = " + arg);
        }
        return isSupportToSearch(arg);
    }

    /**
     * 判断搜索项是否支持，部分搜索项依赖地理围栏或设备能力
     *
     * @param arg 搜索项
     * @return boolean
     */
    private boolean isSupportToSearch(String arg) {
        // This is the base answer; every branch below ANDs it with more checks, so no entry is
        // supported on a device without smart home.
        boolean isSupportSmart = SmartHomeUtil.isSupportSmartHome();
        Context context = ContextUtils.getContext();
        // With no context the titles cannot be resolved, and an empty arg matches none of them, so
        // both cases fall back to the base flag alone.
        if (context == null || TextUtils.isEmpty(arg)) {
            LogUtil.warn(TAG, "context is null, arg = " + arg);
            return isSupportSmart;
        }
        // The cool-at-home and cool-sleep titles also need geofence support: for example, smart
        // home supported but no geofence gives false.
        if (TextUtils.equals(arg, context.getString(R.string.handy_search_cool_at_home))
                || TextUtils.equals(
                arg, context.getString(R.string.handy_search_cool_sleep))) {
            return isSupportSmart && SmartHomeBusinessHelper.isSupportGeoFence();
        }
        // The device-recall title also needs the "deviceRecall" IoT capability.
        if (TextUtils.equals(arg, context.getString(R.string.handy_search_deviceRecall))) {
            return isSupportSmart
                    && SmartHomeBusinessHelper.isIotSupportCapability("deviceRecall");
        }

        // The network manager title also needs the "networkManager" IoT capability.
        if (TextUtils.equals(arg, context.getString(R.string.handy_search_networkManager))) {
            return isSupportSmart
                    && SmartHomeBusinessHelper.isIotSupportCapability("networkManager");
        }

        // Any other title depends only on the base flag, including home live, warm-at-home, warm
        // sleep, IoT notification and unknown strings.
        return isSupportSmart;
    }

    @Override
    public Optional<Map<String, Object>> getBusinessConfig() {
        Map<String, Object> config = new HashMap<>();
        // These titles come from the same string resources that isSupportToSearch matches against,
        // so the cool, recall and network entries listed here are the ones filtered there.
        String[] titles = new String[]{
                ContextUtils.getContext().getString(R.string.handy_search_home_live),
                ContextUtils.getContext().getString(R.string.handy_search_warmAtHome),
                ContextUtils.getContext().getString(R.string.handy_search_cool_at_home),
                ContextUtils.getContext().getString(R.string.handy_search_warmSleep),
                ContextUtils.getContext().getString(R.string.handy_search_cool_sleep),
                ContextUtils.getContext().getString(R.string.handy_search_iotNotification),
                ContextUtils.getContext().getString(R.string.handy_search_deviceRecall),
                ContextUtils.getContext().getString(R.string.handy_search_networkManager)
        };
        config.put("searchItemTitles", titles);
        return Optional.of(config);
    }
}
