/*
 * Describes the split-screen entry to the settings framework through SettingProfileInterface: the
 * keys it owns, its title and subtitle, its place in the "tool" group, the activity opened from
 * it, and whether the device supports it. Most values are constants. The title and subtitle move
 * to an alternate resource pair on flip devices, and support requires the main user plus
 * SplitUtil.isSupportSplit. The business key and the keys in getSettingsValues match the switch
 * names built in SplitBusinessHelper.
 */
package com.hihonor.assistant.splitscreen.impl.setting;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.splitscreen.SplitSettingActivity;
import com.hihonor.assistant.splitscreen.support.SplitUtil;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.IaUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 分屏的总开关配置
 */
public class SplitSettingProfile implements SettingProfileInterface {
    /**
     * Orders this entry and is returned by getPosition; GROUP_POSITION orders the group as a
     * whole.
     */
    public static final int POSITION = 300;
    public static final String GROUP_KEY = "tool";
    public static final int GROUP_NAME_RES_ID = 2131823654;
    public static final int GROUP_POSITION = 800;

    /**
     * getSettingsValues 分屏的总开关
     *
     * @return 配置分屏的总开关
     */
    @Nullable
    @Override
    public List<String> getSettingsValues() {
        // Holds the report service name plus the master and float-window channel switch names.
        // Arrays.asList gives a fixed-size list, so callers cannot add or remove entries.
        return Arrays.asList("SplitScreen", "yoyo_SplitScreen", "floatwindow_SplitScreen");
    }


    /**
     * isOverseaAccountSupport
     *
     * @return isOverseaAccountSupport
     */
    @Override
    public boolean isOverseaAccountSupport() {
        // 分屏海外支持
        return true;
    }

    /**
     * getJumpTargetPage
     *
     * @return String
     */
    @Override
    public String getJumpTargetPage() {
        // 跳转splitSettingActivity，实现分屏开关及提醒方式的配置
        return SplitSettingActivity.class.getName();
    }

    /**
     * getTitleResId
     *
     * @return 标题资源id
     */
    @Override
    public int getTitleResId() {
        // Same ids and flip-device choice as SplitBusinessHelper.getBusinessSwitch, so the entry
        // and its switch item agree.
        int titleResId = 2131822612;
        if (CommonLibTools.isHonorFlipDevice()) {
            titleResId = 2131822693;
        }
        return titleResId;
    }

    /**
     * getSubTitleResId
     *
     * @return getSubTitleResId
     */
    @Override
    public int getSubTitleResId() {
        // Mirrors the subtitle choice in SplitBusinessHelper.getBusinessSwitch.
        int subTitleResId = 2131822613;
        if (CommonLibTools.isHonorFlipDevice()) {
            subTitleResId = 2131822694;
        }
        return subTitleResId;
    }

    /**
     * getAIAbilityLevel
     *
     * @return getLevel
     */
    @Override
    public int getAIAbilityLevel() {
        // Matches the attention ability level of 0 set on both switches in SplitBusinessHelper.
        return 0;
    }

    /**
     * getBusinessKey
     *
     * @return 总开关key
     */
    @Override
    public String getBusinessKey() {
        // 总开关
        return "yoyo_SplitScreen";
    }

    /**
     * getPosition
     *
     * @return POSITION
     */
    @Override
    public int getPosition() {
        return POSITION;
    }

    /**
     * getLayoutType
     *
     * @return getType
     */
    @Override
    public int getLayoutType() {
        return 6;
    }

    /**
     * groupKey
     *
     * @return GROUP_KEY
     */
    @Override
    public String groupKey() {
        return GROUP_KEY;
    }

    /**
     * groupNameResId
     *
     * @return GROUP_NAME_RES_ID
     */
    @Override
    public int groupNameResId() {
        return GROUP_NAME_RES_ID;
    }

    /**
     * groupPosition
     *
     * @return GROUP_POSITION
     */
    @Override
    public int groupPosition() {
        // 工具组
        return GROUP_POSITION;
    }

    /**
     * isSupport
     *
     * @return isSupport
     */
    @Override
    public boolean isDeviceSupport() {
        // The sub-user check runs first, so isSupportSplit is consulted only for the main user;
        // the receiver's type-2 guard applies the same rule.
        if (!IaUtils.isMainUser()) {
            // 子用户不支持
            return false;
        }
        return SplitUtil.isSupportSplit();
    }

    /**
     * getNeedAgreeVersion
     *
     * @return float
     */
    @Override
    public float getNeedAgreeVersion() {
        return 5.0f;
    }

    /**
     * Is need system write setting
     *
     * @return if need write global
     */
    @Override
    public boolean isWrittenToSettingsGlobal() {
        return true;
    }
}
