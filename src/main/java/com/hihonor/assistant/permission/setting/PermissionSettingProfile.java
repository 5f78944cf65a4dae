/*
 * Describes the permission business's entry in the settings framework through
 * SettingProfileInterface. Most methods return fixed values: the business key yoyo_permission, AI
 * level 2, position 100, layout type 0, no title or subtitle resource, no jump page, and writing
 * to global settings. getAllSwitch also creates the switch item on first use and returns the
 * shared list from PermissionSettingHelper.
 */
package com.hihonor.assistant.permission.setting;

import static com.hihonor.assistant.permission.utils.PermissionConstant.BUSINESS;
import static com.hihonor.assistant.permission.utils.PermissionConstant.YOYO_PERMISSION_SWITCH;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Arrays;
import java.util.List;

/**
 * PermissionSettingProfile
 *
 */
public class PermissionSettingProfile implements SettingProfileInterface {
    private static final String TAG = "PermissionSettingProfile";

    /**
     * 所有业务配置
     */
    @Override
    public List<String> getSettingsValues() {
        // Arrays.asList returns a fixed-size list, so a caller that tries to add or remove entries
        // gets UnsupportedOperationException.
        return Arrays.asList(BUSINESS, YOYO_PERMISSION_SWITCH);
    }

    /**
     * 对应开关子页面内容
     */
    @Override
    public List<ListTypeItem> getAllSwitch() {
        LogUtil.info(TAG, "getAllSwitch");
        PermissionSettingHelper.createBusinessSwitch();
        return PermissionSettingHelper.getAllSwitch();
    }

    /**
     * 注册开关AI等级
     */
    @Override
    public int getAIAbilityLevel() {
        return 2;
    }

    /**
     * 开关业务名称
     */
    @Override
    public String getBusinessKey() {
        return YOYO_PERMISSION_SWITCH;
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

    /**
     * 同一级别（ability数据结构的业务部分）开关纵向顺序
     */
    @Override
    public int getPosition() {
        return 100;
    }

    @Override
    public int getSubTitleResId() {
        return 0;
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    /**
     * 开关是否写入全局设置
     */
    @Override
    public boolean isWrittenToSettingsGlobal() {
        return true;
    }
}
