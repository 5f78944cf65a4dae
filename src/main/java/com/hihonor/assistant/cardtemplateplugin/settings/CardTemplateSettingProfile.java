/*
 * Settings profile for the card template feature in which every method returns a constant. It
 * gives one settings value, no jump target page, zero for the layout type and both resource ids,
 * position 100, an empty business key and AI ability level 2. It also reports that it is written
 * to global settings and offers no switch items.
 */
package com.hihonor.assistant.cardtemplateplugin.settings;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 卡片模板开关配置信息
 */
public class CardTemplateSettingProfile implements SettingProfileInterface {
    public static final String TAG = "GlobalReachSettingProfile";

    @Override
    public List<String> getSettingsValues() {
        // Arrays.asList returns a fixed-size list, so callers can't add or remove entries from
        // this single-value list.
        return Arrays.asList("cardtemplate");
    }

    @Nullable
    @Override
    public String getJumpTargetPage() {
        return null;
    }

    @Override
    public int getLayoutType() {
        return 0;
    }

    @Override
    public int getPosition() {
        return 100;
    }

    @Override
    public String getBusinessKey() {
        return "";
    }
    @Override
    public int getTitleResId() {
        return 0;
    }
    @Override
    public int getSubTitleResId() {
        return 0;
    }

    @Override
    public boolean isWrittenToSettingsGlobal() {
        return true;
    }

    @Override
    public List<ListTypeItem> getAllSwitch() {
        LogUtil.info(TAG, "getAllSwitch");
        // A new empty list is made on each call, so this profile never supplies switch items.
        return new ArrayList<>();
    }

    @Override
    public int getAIAbilityLevel() {
        return 2;
    }
}
