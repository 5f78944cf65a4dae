/*
 * Describes the taxi business to the settings framework. It supplies a fixed key, the target
 * activity, title and group resources, and ordering positions, plus two capability-dependent
 * lists: the channel types offered and the settings keys. Both lists are rebuilt on each call from
 * YoYoInteractionUtils and TaxiUtil, so they track the current device capabilities.
 */
package com.hihonor.assistant.taxi.business.settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.taxi.utils.TaxiUtil;
import com.hihonor.assistant.utils.CommonLibTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 设置页面是否支持的行程业务列表类
 */
public class TaxiSettingProfile implements SettingProfileInterface {
    /**
     * 在字符串的配置文件中，定义了和组名对应的字符串资源ID
     */
    public static final int GROUP_NAME_RES_ID = 2131823661;

    /**
     * Group key
     */
    public static final String GROUP_KEY = "TravelServices";

    /**
     * Group position
     */
    public static final int GROUP_POSITION = 100;

    /**
     * Business position
     */
    public static final int BUSINESS_POSITION = 500;

    @Override
    public String getBusinessKey() {
        return "yoyo_taxi";
    }

    @Override
    public String getJumpTargetPage() {
        // Returns the fully qualified class name of the settings activity this entry points to.
        return TaxiSettingActivity.class.getName();
    }

    @Override
    public int getTitleResId() {
        return 2131822916;
    }

    @Override
    public int getSubTitleResId() {
        return 2131822915;
    }

    @Override
    public String groupKey() {
        return GROUP_KEY;
    }

    @Override
    public int groupPosition() {
        return GROUP_POSITION;
    }

    @Override
    public int groupNameResId() {
        return GROUP_NAME_RES_ID;
    }

    @Override
    public int getPosition() {
        return BUSINESS_POSITION;
    }

    @Override
    public List<String> getBusinessChannelType() {
        // Order: launcherCard always first, then negativeScreenCard when dynamic is unsupported or
        // the HiBoard check passes. multipleDevice always follows, then notification with capsule
        // support and aod with both AOD and dynamic support. For example, dynamic on, HiBoard off,
        // capsule and AOD on gives [launcherCard, multipleDevice, notification, aod].
        List<String> channelList = new ArrayList<>();
        channelList.add("launcherCard");
        if (!YoYoInteractionUtils.isSupportDynamic() || TaxiUtil.isSupportHiBoard()) {
            // 不支持 Dynamic，或支持负一屏卡片
            channelList.add("negativeScreenCard");
        }
        channelList.add("multipleDevice");
        if (YoYoInteractionUtils.isSupportCapsule()) {
            // 如果支持胶囊
            channelList.add("notification");
        }
        // 如果同时支持 AOD 和 Dynamic
        if (YoYoInteractionUtils.isSupportAOD() && YoYoInteractionUtils.isSupportDynamic()) {
            channelList.add("aod");
        }
        return channelList;
    }

    @Nullable
    @Override
    public List<String> getSettingsValues() {
        List<String> switchKey = new ArrayList<>();
        switchKey.add("taxi");
        switchKey.add("yoyo_taxi");
        switchKey.add("launcher_card_set_taxi");
        // The two branches add the same key, so the net condition is no dynamic support or HiBoard
        // support, the same as for negativeScreenCard. With dynamic on and HiBoard off the key is
        // omitted.
        if (!YoYoInteractionUtils.isSupportDynamic()) {
            switchKey.add("hiboard_card_set_taxi");
        } else if (TaxiUtil.isSupportHiBoard()) {
            switchKey.add("hiboard_card_set_taxi");
        }
        if (YoYoInteractionUtils.isSupportCapsule()) {
            switchKey.add("notification_taxi");
        }
        if (YoYoInteractionUtils.isSupportAOD() && YoYoInteractionUtils.isSupportDynamic()) {
            switchKey.add("aod_dynamic_display_taxi");
        }
        // The multi-device key is appended last here, whereas multipleDevice sits before
        // notification in the channel list, so the two lists are not index-aligned.
        switchKey.add("multi_device_card_set_taxi");
        return switchKey;
    }

    @Override
    public int getAIAbilityLevel() {
        return 2;
    }

    @Nullable
    @Override
    public String supportCard() {
        return "card_taxi";
    }

    @Override
    public boolean isDeviceSupport() {
        // Support depends entirely on CommonLibTools.isSimDevice.
        return CommonLibTools.isSimDevice();
    }

    @Override
    public boolean isWrittenToSettingsGlobal() {
        return true;
    }

    @Override
    public int getLayoutType() {
        return 6;
    }

    @NonNull
    @Override
    public String toString() {
        // The title is printed as its integer resource id, not resolved text; Locale.ENGLISH keeps
        // the formatting independent of the device locale.
        return String.format(Locale.ENGLISH, "businessKey: %s,title: %s,targetActivity path: %s,", getBusinessKey(),
            getTitleResId(), getJumpTargetPage());
    }
}
