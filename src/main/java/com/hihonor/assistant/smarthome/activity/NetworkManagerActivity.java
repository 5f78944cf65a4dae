/*
 * Sets page type item_network_manager for the inherited detail settings page.
 */
package com.hihonor.assistant.smarthome.activity;

public class NetworkManagerActivity extends DetailSettingActivity {
    @Override
    public String getPageType() {
        return "item_network_manager";
    }
}
