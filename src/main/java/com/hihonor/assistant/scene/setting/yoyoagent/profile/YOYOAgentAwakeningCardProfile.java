/*
 * Describes the agent awakening card setting as a SettingProfileInterface: layout type 6, a
 * subtitle resource, channel "launcherCard", ability level 2 and card "card_agentAwakeningCard".
 * Its jump intent targets YOYOAgentDetailActivity. Support rests solely on
 * SceneUtil.isDeviceSupport, and values are written to global settings.
 */
package com.hihonor.assistant.scene.setting.yoyoagent.profile;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.scene.setting.yoyoagent.YOYOAgentDetailActivity;
import com.hihonor.assistant.scene.utils.SceneUtil;
import com.hihonor.assistant.utils.ContextUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * YOYOAgentAwakeningCardProfile
 */
public class YOYOAgentAwakeningCardProfile implements SettingProfileInterface {
    @Override
    public String getJumpTargetPage() {
        return YOYOAgentDetailActivity.class.getName();
    }

    @Nullable
    @Override
    public Intent getJumpTargetIntent() {
        // The target class is taken from getJumpTargetPage. NEW_TASK is needed to start an
        // activity from a non-Activity context, and the "entrance" extra holds the same string as
        // getBusinessKey.
        Intent intent = new Intent();
        intent.setClassName(ContextUtils.getContext(), getJumpTargetPage());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("entrance", "yoyo_agentAwakeningCard");
        return intent;
    }

    @Override
    public String getBusinessKey() {
        // PreferenceDelegate reads this key when its view type is 1000.
        return "yoyo_agentAwakeningCard";
    }

    @Override
    public int getLayoutType() {
        return 6;
    }

    @Override
    public int getPosition() {
        return 0;
    }

    @Override
    public int getTitleResId() {
        // No title resource, only 0; the subtitle id is the one set.
        return 0;
    }

    @Override
    public int getSubTitleResId() {
        return 2131822218;
    }

    @Override
    public List<String> getBusinessChannelType() {
        return Collections.singletonList("launcherCard");
    }

    @Override
    public int getAIAbilityLevel() {
        return 2;
    }

    @Override
    public boolean isWrittenToSettingsGlobal() {
        return true;
    }

    @Override
    public boolean isDeviceSupport() {
        return SceneUtil.isDeviceSupport();
    }

    @Nullable
    @Override
    public List<String> getSettingsValues() {
        // The first name is the SETTING_KEY_MAP key the adapter tests. Then come the yoyo_ and
        // card_ prefixed forms, the latter equal to supportCard, and last the child booth switch
        // name for "launcher".
        return Arrays.asList(
                "agentAwakeningCard",
                "yoyo_agentAwakeningCard",
                "card_agentAwakeningCard",
                SwitchUtils.getChildBoothSwitchName("agentAwakeningCard", "launcher")
        );
    }

    @Nullable
    @Override
    public String supportCard() {
        return "card_agentAwakeningCard";
    }
}
