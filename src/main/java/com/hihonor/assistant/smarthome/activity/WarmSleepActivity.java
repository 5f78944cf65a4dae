/*
 * Detail settings page whose page type key is "item_warm_sleep".
 */
package com.hihonor.assistant.smarthome.activity;

/**
 * 暖意伴眠
 *
 */
public class WarmSleepActivity extends DetailSettingActivity {
    @Override
    public String getPageType() {
        return "item_warm_sleep";
    }
}
