/*
 * Declares how this feature appears in the shared settings: its switch key, settings values,
 * target screen, group, positions, titles and layout type. Device support and the enabled state
 * are both decided by Utils, so the entry is disabled on demo builds. It reports true both for
 * writing to Settings.Global and for oversea account support.
 */
package com.hihonor.assistant.taptap.settings;

import com.hihonor.assistant.taptap.R;
import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.taptap.utils.Utils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Arrays;
import java.util.List;

public class TaptapSettingProfile implements SettingProfileInterface {
    public static final String TAG = "TaptapSettingProfile";

    public static final String BUSINESS_NAME = "taptap";

    public static final String GROUP_KEY = "tool";

    public static final int GROUP_NAME_RES_ID = R.string.smart_service;

    public static final int GROUP_POSITION = 800;

    public static final int ENTRANCE_POSITION = 300;

    @Override
    public String getBusinessKey() {
        return "yoyo_taptap";
    }

    /**
     * Arrays.asList returns a fixed-size two-element list, so callers cannot add or remove values
     * in it.
     */
    @Override
    @Nullable
    public List<String> getSettingsValues() {
        return Arrays.asList(BUSINESS_NAME, "yoyo_taptap");
    }

    @Override
    public String getJumpTargetPage() {
        return TaptapSwitchSettingActivity.class.getName();
    }

    @Override
    public String groupKey() {
        return GROUP_KEY;
    }

    @Override
    public int groupNameResId() {
        return GROUP_NAME_RES_ID;
    }

    @Override
    public int groupPosition() {
        return GROUP_POSITION;
    }

    @Override
    public int getPosition() {
        return ENTRANCE_POSITION;
    }

    @Override
    public int getTitleResId() {
        return R.string.taptap_module_name;
    }

    @Override
    public int getSubTitleResId() {
        return R.string.taptap_module_subtitle_name;
    }

    @Override
    public boolean isDeviceSupport() {
        return Utils.isDeviceSupport();
    }

    @Override
    public boolean isEnabled() {
        // Logs and returns the inverse of the demo-version check, so the entry is enabled on every
        // build that is not a demo version.
        boolean flag = !Utils.isDemoVersion();
        LogUtil.info(TAG, "flag:" + flag);
        return flag;
    }

    @Override
    public boolean isWrittenToSettingsGlobal() {
        return true;
    }

    @Override
    public int getAIAbilityLevel() {
        return 0;
    }

    @Override
    public boolean isOverseaAccountSupport() {
        return true;
    }

    @Override
    public int getLayoutType() {
        return 6;
    }
}
