/*
 * Describes the birthday business to the settings framework through SettingProfileInterface: its
 * business key, the setting keys tied to it, the title and grouping of its suggestion entry, the
 * card and channels it serves, and the activity to open. Every value is fixed except device
 * support, which comes from BirthdayUtils. The keys are the same strings BirthdaySwitchHelper uses
 * for the business switch and the launcher and hiboard channel switches, so the profile and the
 * switch items stay matched.
 */
package com.hihonor.assistant.birthday.business.settings;

import androidx.annotation.Nullable;

import com.hihonor.assistant.birthday.activity.BirthdaySettingActivity;
import com.hihonor.assistant.birthday.utils.BirthdayUtils;
import com.hihonor.assistant.pdk.setting.SettingProfileInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * BirthdaySettingProfile
 */
public class BirthdaySettingProfile implements SettingProfileInterface {
    /**
     * BUSINESS_POSITION
     */
    public static final int BUSINESS_POSITION = 300;
    /**
     * GROUP_POSITION
     */
    public static final int GROUP_POSITION = 700;
    /**
     * GROUP_KEY
     */
    public static final String GROUP_KEY = "system";

    public static final int GROUP_NAME_RES_ID = 2131823658;
    /**
     * @return 业务关键字值,用于识别开关的业务类型
     */
    @Override
    public String getBusinessKey() {
        return "yoyo_birthday";
    }

    /**
     * @return 业务开关相关的设置项关键字集合,用于业务跳转到对应的设置项
     */
    @Override
    @Nullable
    public List<String> getSettingsValues() {
        // Holds the business key, the two channel switch names built in BirthdaySwitchHelper, and
        // a plain birthday key. Arrays.asList gives a fixed-size list, so callers cannot add or
        // remove entries.
        return Arrays.asList("birthday", "yoyo_birthday",
                "hiboard_card_set_birthday", "launcher_card_set_birthday");
    }

    /**
     * @return 建议入口模块展示排序的位置信息
     */
    @Override
    public int getPosition() {
        return BUSINESS_POSITION;
    }

    /**
     * @return 建议入口模块的标题资源
     */
    @Override
    public int getTitleResId() {
        // The title here and the subtitle below use the same resource ids as the master switch
        // item in BirthdaySwitchHelper.getBusinessSwitch, so the entry and the switch show the
        // same text.
        return 2131820748;
    }

    /**
     * @return 建议入口模块的副标题资源
     */
    @Override
    public int getSubTitleResId() {
        return 2131820749;
    }

    /**
     * @return 建议入口模块所属分组标签
     */
    @Override
    public String groupKey() {
        return GROUP_KEY;
    }

    /**
     * @return 建议入口模块所属分组中文名资源
     */
    @Override
    public int groupNameResId() {
        return GROUP_NAME_RES_ID;
    }

    /**
     * @return 建议入口模块所属分组排序位置信息
     */
    @Override
    public int groupPosition() {
        return GROUP_POSITION;
    }

    /**
     * @return 需要签署协议的最低版本号
     */
    @Override
    public float getNeedAgreeVersion() {
        // Returned as a float, so a version such as 5.0 can be compared against fractional version
        // numbers.
        return 5.0F;
    }

    /**
     * @return 支持的卡片（可空）
     */
    @Override
    @Nullable
    public String supportCard() {
        // Matches the original card set name given to both channel switches in
        // BirthdaySwitchHelper and the card name passed to syncSwitchState.
        return "card_birthday";
    }

    /**
     * @return 建议入口卡片样式类型
     */
    @Override
    public int getLayoutType() {
        return 6;
    }

    /**
     * @return 设备是否支持
     */
    @Override
    public boolean isDeviceSupport() {
        return BirthdayUtils.isDeviceSupport();
    }

    /**
     * @return 目标activity节点名称
     */
    @Override
    public String getJumpTargetPage() {
        // Class.getName yields the fully qualified name of BirthdaySettingActivity rather than a
        // simple class name.
        return BirthdaySettingActivity.class.getName();
    }

    /**
     * @return 是否支持写入 Settings.Global
     */
    @Override
    public boolean isWrittenToSettingsGlobal() {
        return true;
    }

    /**
     * @return 业务渠道类型,业务所支持的全部渠道
     */
    @Override
    public List<String> getBusinessChannelType() {
        // Wrapping the list in a new ArrayList, unlike getSettingsValues, gives each call its own
        // modifiable list, so a caller that edits it does not change later results.
        return new ArrayList<>(Arrays.asList(
                "negativeScreenCard",
                "launcherCard")
        );
    }

    /**
     * @return 最优服务等级
     */
    @Override
    public int getAIAbilityLevel() {
        // The value 2 is the same attention ability level that BirthdaySwitchHelper sets on the
        // business, launcher and hiboard switches.
        return 2;
    }
}
