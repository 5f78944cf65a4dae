/*
 * Sets page type item_iot_notification for the inherited detail settings page.
 */
package com.hihonor.assistant.smarthome.activity;

/**
 * IoT控制和状态通知的二级页面
 */
public class IotNotificationActivity extends DetailSettingActivity {
    @Override
    public String getPageType() {
        return "item_iot_notification";
    }
}
