/*
 * isShow is true only when the system property reads exactly 1; a missing property defaults to 0,
 * giving false.
 */
package com.hihonor.assistant.setting.smartentity;

import com.hihonor.android.os.SystemPropertiesEx;

/**
 * 智慧感知设置页
 */
public class SmartSensingEntity {
    /**
     * 是否支持显示智慧感知设置页：设备需开启隔空能力
     *
     * @return true是支持
     */
    public static boolean isShow() {
        return SystemPropertiesEx.getInt("ro.config.swing_enabled", 0) == 1;
    }
}
