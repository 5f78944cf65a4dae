/*
 * Describes the copy-recommend entry for the settings framework. It supplies the title and
 * subtitle string resources, the activity opened from the entry, the business key, and fixed
 * values for device support, ability level, required agreement version, layout type and list
 * position.
 */
package com.hihonor.assistant.copypush.utils;

import com.hihonor.assistant.copypush.CopyPushSwitchSettingActivity;
import com.hihonor.assistant.copypush.R;
import com.hihonor.assistant.pdk.setting.SettingProfileInterface;

/**
 * 设置项描述类，实现pdk中的SettingProfileInterface接口
 */
public class CopyPushSettingProfile implements SettingProfileInterface {
    public static final String TAG = "CopyPushSettingProfile";

    /**
     * Slot of this entry in the settings list, returned by getPosition.
     */
    public static final int ENTRANCE_POSITION = 600;

    @Override
    public int getTitleResId() {
        return R.string.yoyo_copy_recommend;
    }

    @Override
    public int getSubTitleResId() {
        return R.string.yoyo_copy_recommend_describe;
    }

    @Override
    public String getJumpTargetPage() {
        return CopyPushSwitchSettingActivity.class.getName();
    }

    @Override
    public String getBusinessKey() {
        return "yoyo_copyRecommend";
    }


    @Override
    public boolean isDeviceSupport() {
        return true;
    }

    @Override
    public int getAIAbilityLevel() {
        return 2;
    }

    @Override
    public float getNeedAgreeVersion() {
        return 5.0f;
    }

    @Override
    public int getLayoutType() {
        return 6;
    }

    @Override
    public int getPosition() {
        return ENTRANCE_POSITION;
    }
}
