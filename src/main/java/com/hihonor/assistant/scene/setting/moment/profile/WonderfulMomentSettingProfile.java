/*
 * Describes the smart photo switch to the setting framework, placed in the HandyLive group at
 * group position 200 with its own position 300. Unlike the Gallery and previousToday profiles it
 * opens WonderfulMomentSettingActivity, lists launcher and negative-screen card channels, and
 * leaves device support to MomentBusinessHelper. Its only owned settings key is its business
 * switch, though it names the Gallery card.
 */
package com.hihonor.assistant.scene.setting.moment.profile;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.scene.setting.moment.MomentBusinessHelper;
import com.hihonor.assistant.scene.setting.moment.WonderfulMomentSettingActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class WonderfulMomentSettingProfile implements SettingProfileInterface {
    private static final String GROUP_KEY = "HandyLive";

    private static final int GROUP_NAME_RES_ID = 2131823655;

    private static final int GROUP_POSITION = 200;

    private static final int BUSINESS_POSITION = 300;

    @Override
    public int getAIAbilityLevel() {
        return 2;
    }

    @Override
    public String getBusinessKey() {
        return "smartPhotoSwitch";
    }

    @Override
    public int getTitleResId() {
        return 2131823696;
    }

    @Override
    public int getSubTitleResId() {
        return 2131823740;
    }

    @Nullable
    @Override
    public String supportCard() {
        // Returns the same card name as HighlightsSettingProfile, so both profiles point at one
        // card.
        return "card_Gallery";
    }

    @Override
    public List<String> getBusinessChannelType() {
        return Arrays.asList("launcherCard", "negativeScreenCard");
    }

    @Override
    public boolean isDeviceSupport() {
        // Whether the device supports this entry follows MomentBusinessHelper's main-key display
        // check, and can change whenever that check does.
        return MomentBusinessHelper.controlMainKeyDisplay();
    }

    @Override
    public int getLayoutType() {
        return 6;
    }

    @Override
    public int getPosition() {
        return BUSINESS_POSITION;
    }

    @Override
    public String getJumpTargetPage() {
        return WonderfulMomentSettingActivity.class.getName();
    }

    @Override
    public int groupNameResId() {
        return GROUP_NAME_RES_ID;
    }

    @Override
    public String groupKey() {
        // An empty key is returned in child mode or when stories are disabled, so the item carries
        // no group key. HandyLive is returned only when neither condition holds.
        if (MomentBusinessHelper.isChildMode()) {
            return "";
        }
        if (!MomentBusinessHelper.isStoryEnable()) {
            return "";
        }
        return GROUP_KEY;
    }

    @Override
    public int groupPosition() {
        return GROUP_POSITION;
    }

    @Nullable
    @Override
    public List<String> getSettingsValues() {
        return Collections.singletonList("smartPhotoSwitch");
    }

    @Override
    public boolean isWrittenToSettingsGlobal() {
        return true;
    }
}
