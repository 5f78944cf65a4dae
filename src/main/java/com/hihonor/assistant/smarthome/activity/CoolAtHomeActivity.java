/*
 * Sets page type item_cool_at_home for the inherited detail settings page.
 */
package com.hihonor.assistant.smarthome.activity;

public class CoolAtHomeActivity extends DetailSettingActivity {
    @Override
    public String getPageType() {
        return "item_cool_at_home";
    }
}
