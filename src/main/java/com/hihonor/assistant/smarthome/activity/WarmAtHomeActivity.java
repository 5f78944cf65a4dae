/*
 * Detail settings page whose page type key is "item_warm_at_home".
 */
package com.hihonor.assistant.smarthome.activity;

/**
 * 呵护到家
 *
 */
public class WarmAtHomeActivity extends DetailSettingActivity {
    @Override
    public String getPageType() {
        return "item_warm_at_home";
    }
}
