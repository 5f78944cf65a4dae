/*
 * Describes the daily news feature to the settings framework through SettingProfileInterface. It
 * says where a tap navigates, which card and channels the feature belongs to, and which switch
 * keys control it. getJumpTargetIntent builds an explicit intent for the news details activity
 * named by getJumpTargetPage. It adds an entrance extra that carries the feature's business key.
 */
package com.hihonor.assistant.scene.setting.news.profile;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.scene.setting.news.SceneNewsDetailsActivity;
import com.hihonor.assistant.scene.utils.SceneUtil;
import com.hihonor.assistant.utils.ContextUtils;

import java.util.Arrays;
import java.util.List;

public class DailyNewsProfile implements SettingProfileInterface {

    @Override
    public String getJumpTargetPage() {
        return SceneNewsDetailsActivity.class.getName();
    }

    @Nullable
    @Override
    public Intent getJumpTargetIntent() {
        Intent intent = new Intent();
        intent.setClassName(ContextUtils.getContext(), getJumpTargetPage());
        // NEW_TASK lets the intent be started from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("entrance", "yoyo_dailyNews");
        return intent;
    }

    @Override
    public boolean isDeviceSupport() {
        return SceneUtil.isDeviceSupport();
    }

    /**
     * These are the launcher and negative screen card channels, which match the two booth switches
     * in getSettingsValues.
     */
    @Override
    public List<String> getBusinessChannelType() {
        return Arrays.asList("launcherCard", "negativeScreenCard");
    }

    @Override
    public int getAIAbilityLevel() {
        return 2;
    }

    @Override
    public String getBusinessKey() {
        return "yoyo_dailyNews";
    }

    @Nullable
    @Override
    public String supportCard() {
        return "card_dailyNews";
    }

    @Override
    public int getPosition() {
        return 0;
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public int getSubTitleResId() {
        return 2131822297;
    }

    /**
     * The two booth switch names are built when this is called, by SwitchUtils from dailyNews
     * together with launcher and with hiboard.
     */
    @Nullable
    @Override
    public List<String> getSettingsValues() {
        // 分别是主开关, 业务开关,小卡开关，主页/负一屏卡片
        return Arrays.asList("dailyNews",
                "yoyo_dailyNews",
                "card_dailyNews",
                SwitchUtils.getChildBoothSwitchName("dailyNews", "launcher"),
                SwitchUtils.getChildBoothSwitchName("dailyNews", "hiboard"));
    }

    @Override
    public int getLayoutType() {
        return 6;
    }

    @Override
    public boolean isWrittenToSettingsGlobal() {
        return true;
    }
}
