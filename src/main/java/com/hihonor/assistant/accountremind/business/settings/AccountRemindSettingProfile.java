/*
 * Describes account remind to the settings framework. It reports the business keys, title
 * resources, card channels, its position inside its group, the detail page activity and the
 * settings keys it owns. Apart from toString, every method returns a constant except
 * isDeviceSupport, which asks CommonLibTools whether this is a SIM device.
 */
package com.hihonor.assistant.accountremind.business.settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.utils.CommonLibTools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * AccountRemind Setting Profile
 */
public class AccountRemindSettingProfile implements SettingProfileInterface {
    public static final String GROUP_KEY = "HandyLive";
    public static final int GROUP_NAME_RES_ID = 2131823655;
    public static final int GROUP_POSITION = 200;
    public static final int BUSINESS_POSITION = 501;

    /**
     * 业务对外标识key,作为业务唯一标识来区分其他业务
     */
    @Override
    public String getBusinessKey() {
        return "yoyo_accountremind";
    }

    /**
     * 业务本身的名称资源id
     */
    @Override
    public int getTitleResId() {
        return 2131820610;
    }

    @Override
    public int getSubTitleResId() {
        // Returns the same resource id as getTitleResId.
        return 2131820610;
    }

    @Override
    public List<String> getBusinessChannelType() {
        List<String> list = new ArrayList<>();
        list.add("negativeScreenCard");
        list.add("launcherCard");
        return list;
    }

    /**
     * 业务本身的展示位置
     */
    @Override
    public int getPosition() {
        return BUSINESS_POSITION;
    }

    /**
     * 业务分组标识
     */
    @Override
    public String groupKey() {
        return GROUP_KEY;
    }

    /**
     * 业务分组的名称id
     */
    @Override
    public int groupNameResId() {
        return GROUP_NAME_RES_ID;
    }

    /**
     * 业务分组的展示位置
     */
    @Override
    public int groupPosition() {
        return GROUP_POSITION;
    }

    /**
     * 进入二级页面类名
     */
    @Override
    public String getJumpTargetPage() {
        // The target activity reports "accountremind" from its own getBusinessKey, unlike the
        // "yoyo_accountremind" key returned here.
        return AccountRemindSettingActivity.class.getName();
    }

    /**
     * 业务二级页面的类型
     */
    @Override
    public int getLayoutType() {
        return 6;
    }

    @Override
    public int getAIAbilityLevel() {
        return 2;
    }

    @Nullable
    @Override
    public String supportCard() {
        return "card_accountremind";
    }

    @Nullable
    @Override
    public List<String> getSettingsValues() {
        // Arrays.asList gives a fixed-size list, so callers cannot add or remove entries.
        return Arrays.asList("accountremind",
                "yoyo_accountremind",
                "hiboard_card_set_accountremind",
                "launcher_card_set_accountremind");
    }

    @Override
    public boolean isWrittenToSettingsGlobal() {
        return true;
    }

    @Override
    public boolean isDeviceSupport() {
        return CommonLibTools.isSimDevice();
    }

    @NonNull
    @Override
    public String toString() {
        // Only the key, the title resource id and the target page are included. Locale.ENGLISH
        // keeps the formatting independent of the device language.
        return String.format(
                Locale.ENGLISH,
                "businessKey: %s,title: %s,targetActivity path: %s,",
                getBusinessKey(),
                getTitleResId(),
                getJumpTargetPage());
    }
}
