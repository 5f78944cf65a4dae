/*
 * Builds the driving-service settings list by registering one PreferenceDelegate for each row type
 * from 1000 to 1003, chosen by mode and device checks. Row 1000 is always added. Rows 1001 and
 * 1002 appear only outside super mode, when their SETTING_KEY_MAP entry is TRUE and their device
 * check passes. Row 1003 depends only on isSimDeviceSupport.
 */
package com.hihonor.assistant.scene.setting.drivingservice.adapter;

import com.hihonor.assistant.manager.configmgr.AssistantConfigManager;
import com.hihonor.assistant.pdk.setting.adapter.SettingAdapter;
import com.hihonor.assistant.scene.setting.drivingservice.adapter.delegate.PreferenceDelegate;
import com.hihonor.assistant.scene.setting.drivingservice.setting.SceneDrivingServiceSwitchHelper;
import com.hihonor.assistant.scene.utils.SceneUtil;

/**
 * 驾驶出行服务列表适配器
 *
 */
public class SceneDrivingServiceAdapter extends SettingAdapter {
    /**
     * SceneDrivingServiceAdapter 构造器
     */
    public SceneDrivingServiceAdapter() {
        // 停车
        addDelegate(new PreferenceDelegate(1000));

        if (!AssistantConfigManager.getInstance().isSupperMode()) {
            // 红绿灯提醒
            if (Boolean.TRUE.equals(SceneDrivingServiceSwitchHelper.SETTING_KEY_MAP.get("trafficLightRemind"))
                    && SceneUtil.filterTabletAndSupportDynamicCapsule()) {
                addDelegate(new PreferenceDelegate(1001));
            }
            if (Boolean.TRUE.equals(SceneDrivingServiceSwitchHelper.SETTING_KEY_MAP.get("parkingFeeRemind"))
                    && SceneUtil.isDeviceSupport()) {
                addDelegate(new PreferenceDelegate(1002));
            }
        }

        if (SceneUtil.isSimDeviceSupport()) {
            addDelegate(new PreferenceDelegate(1003));
        }
    }
}
