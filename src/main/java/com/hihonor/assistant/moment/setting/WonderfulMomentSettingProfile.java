/*
 * Describes the parent "smartPhotoSwitch" entry on the settings home page. It supplies a title and
 * subtitle from the moment module's resources and names WonderfulMomentSettingActivity as the
 * target page. It also supplies group and ordering weights and two channel types. It shares the
 * card key "card_Gallery" with HighlightsSettingProfile, and its business key is the one
 * WonderfulMomentSettingMsgReceiver reports.
 */
package com.hihonor.assistant.moment.setting;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.R;
import com.hihonor.assistant.pdk.setting.SettingProfileInterface;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class WonderfulMomentSettingProfile implements SettingProfileInterface {
    /**
     * 分组排序，故事库归属的分组的权重值
     */
    private static final int GROUP_POSITION = 200;
    /**
     * 分组key，故事库归属的分组名称
     */
    private static final String GROUP_KEY = "HandyLive";
    /**
     * 首页排序，故事库首页展示的权重值
     */
    private static final int BUSINESS_POSITION = 300;
    /**
     * 分组名称
     */
    private static final int GROUP_NAME_RES_ID = R.string.yoyo_group_handy_live_services;

    @Override
    public int getTitleResId() {
        // Fully qualified because the imported R is the pdk one, which is used only for the group
        // name resource.
        return com.hihonor.assistant.moment.R.string.yoyo_smart_gallery;
    }

    @Override
    public int getSubTitleResId() {
        return com.hihonor.assistant.moment.R.string.yoyo_wonderful_moment_describe;
    }

    @Override
    public String getJumpTargetPage() {
        return WonderfulMomentSettingActivity.class.getName();
    }

    @Override
    public String getBusinessKey() {
        return "smartPhotoSwitch";
    }

    @Override
    @Nullable
    public String supportCard() {
        return "card_Gallery";
    }

    @Nullable
    @Override
    public List<String> getSettingsValues() {
        // A single settings key, the business key itself; the per-booth keys appear only in the
        // detail profiles.
        return Collections.singletonList("smartPhotoSwitch");
    }

    @Override
    public String groupKey() {
        // Returns an empty key instead of "HandyLive" in child mode or when story is disabled.
        // groupNameResId and groupPosition still return their constants in that case.
        if (MomentBusinessHelper.isChildMode() || !MomentBusinessHelper.isStoryEnable()) {
            return "";
        }
        return GROUP_KEY;
    }

    @Override
    public int groupNameResId() {
        return GROUP_NAME_RES_ID;
    }

    @Override
    public List<String> getBusinessChannelType() {
        // Two channel types, both card channels: launcher and negative screen.
        return Arrays.asList("launcherCard", "negativeScreenCard");
    }

    @Override
    public int getAIAbilityLevel() {
        return 2;
    }

    @Override
    public int getLayoutType() {
        return 6;
    }

    @Override
    public boolean isWrittenToSettingsGlobal() {
        return true;
    }

    @Override
    public int getPosition() {
        return BUSINESS_POSITION;
    }

    @Override
    public int groupPosition() {
        return GROUP_POSITION;
    }
}
