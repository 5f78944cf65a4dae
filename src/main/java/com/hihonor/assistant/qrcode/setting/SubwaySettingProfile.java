/*
 * Describes the metro ride-code scenario to the settings framework through the
 * SettingProfileInterface callbacks. These callbacks report which switch keys the scenario owns,
 * where it sits in the settings page and which sub-page opens. Both the switch-key list and the
 * channel-type list choose between a notification entry and a float-window entry on the same test,
 * YoYoInteractionUtils.isSupportDynamic() && isSupportCapsule(), so the two lists stay paired. The
 * booth keys come from SubwaySwitchHelper.getPageBoothSwitchName, the same helper the switch items
 * use to name themselves, so the keys listed here match the stored ones.
 */
package com.hihonor.assistant.qrcode.setting;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.qrcode.utils.MetroHelper;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 地铁乘车码设置项配置
 */
public class SubwaySettingProfile implements SettingProfileInterface {
    /**
     * 当前业务的key
     */
    private static final String BUSINESS_NAME = "metro";
    /**
     * 当前设置(场景)分组的key, 用于在设置页面将相关的一堆设置项合并到一起
     */
    private static final String GROUP_KEY = "TravelServices";
    /**
     * Resource id of the group title, returned by groupNameResId() together with GROUP_KEY and
     * GROUP_POSITION.
     */
    private static final int GROUP_NAME_RES_ID = 2131823661;
    /**
     * 设置(场景)在设置页面当前分组的顺序
     */
    private static final int GROUP_POSITION = 100;
    /**
     * Type suffix for booth keys: with getPageBoothSwitchName it yields
     * launcher_card_set_QRCodeMetro and hiboard_card_set_QRCodeMetro.
     */
    private static final String BUSINESS_TYPE_NAME = "QRCodeMetro";
    /**
     * 设置(场景)在设置列表中的顺序
     */
    private static final int BUSINESS_POSITION = 300;

    /**
     * 设置(场景)相关的开关名称列表
     */
    @Nullable
    @Override
    public List<String> getSettingsValues() {
        // The list always has five entries in this order: the business name, the business key, the
        // launcher booth key, the hiboard booth key, and then either the notification key or the
        // float-window key.
        List<String> settingsValues = new ArrayList<>();
        settingsValues.add(BUSINESS_NAME);
        settingsValues.add(getBusinessKey());
        settingsValues.add(
                SubwaySwitchHelper.getPageBoothSwitchName("launcher", BUSINESS_TYPE_NAME));
        settingsValues.add(
                SubwaySwitchHelper.getPageBoothSwitchName("hiboard", BUSINESS_TYPE_NAME));
        // This is the same test used by getBusinessChannelType and SubwaySwitchHelper, so the key
        // added here names the child switch that the helper actually builds.
        if (YoYoInteractionUtils.isSupportDynamic() && YoYoInteractionUtils.isSupportCapsule()) {
            settingsValues.add("notification_QRCodeMetro");
        } else {
            settingsValues.add("floatwindow_QRCodeMetro");
        }
        return settingsValues;
    }

    /**
     * 是否支持设置项(场景)在手机上显示
     */
    @Override
    public boolean isDeviceSupport() {
        return MetroHelper.isDeviceSupport();
    }

    /**
     * 卡片开关名称
     */
    @Nullable
    @Override
    public String supportCard() {
        return "card_QRCodeMetro";
    }

    /**
     * 设置(场景)业务标识key
     */
    @Override
    public String getBusinessKey() {
        return "yoyo_QRCodeMetro";
    }

    /**
     * 设置(场景)在设置页面标题显示的文案Id
     */
    @Override
    public int getTitleResId() {
        return 2131822720;
    }

    /**
     * 设置(场景)在设置页面二级页面标题显示的文案Id
     */
    @Override
    public int getSubTitleResId() {
        return 2131822720;
    }

    /**
     * 设置(场景)业务设置项的布局类型
     */
    @Override
    public int getLayoutType() {
        return 6;
    }

    /**
     * 设置(场景)业务设置项跳转二级页面的路径
     */
    @Override
    public String getJumpTargetPage() {
        // Built from the class object rather than a literal, so the path follows the activity's
        // real class name.
        return SubwaySettingActivity.class.getName();
    }

    /**
     * 设置(场景)在设置主页的顺序
     */
    @Override
    public int getPosition() {
        return BUSINESS_POSITION;
    }

    /**
     * 设置(场景)在设置主页需要的分组的key值, key值不同的话设置项(场景)就不会被分在同一组
     */
    @Override
    public String groupKey() {
        return GROUP_KEY;
    }

    /**
     * 设置(场景)分组的标题显示的文案Id
     */
    @Override
    public int groupNameResId() {
        return GROUP_NAME_RES_ID;
    }

    /**
     * 设置(场景)在设置主页分组的顺序
     */
    @Override
    public int groupPosition() {
        return GROUP_POSITION;
    }

    /**
     * 设置(场景)需要同意的版本
     */
    @Override
    public float getNeedAgreeVersion() {
        return 5.0F;
    }

    /**
     * 获取设置(场景)分级交互中的分级level
     */
    @Override
    public int getAIAbilityLevel() {
        return 2;
    }

    /**
     * 获取设置(场景)是否需要写入Settings.Global
     */
    @Override
    public boolean isWrittenToSettingsGlobal() {
        return true;
    }

    @Override
    @NonNull
    public String toString() {
        // Debug text only. The title prints as its numeric resource id because getTitleResId()
        // returns an int formatted with %s. Locale.ENGLISH keeps the output independent of the
        // device locale.
        return String.format(Locale.ENGLISH, "businessKey: %s," +
                        "title: %s," +
                        "targetActivity path: %s,",
                getBusinessKey(),
                getTitleResId(),
                getJumpTargetPage());
    }

    @Override
    public List<String> getBusinessChannelType() {
        // Always three entries: two card channels, then notification or floatBall, chosen by the
        // same support test as in getSettingsValues.
        List<String> typeList = new ArrayList<>();
        typeList.add("launcherCard");
        typeList.add("negativeScreenCard");
        if (YoYoInteractionUtils.isSupportDynamic() && YoYoInteractionUtils.isSupportCapsule()) {
            typeList.add("notification");
        } else {
            typeList.add("floatBall");
        }
        return typeList;
    }
}
