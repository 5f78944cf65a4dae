/*
 * Describes the one-word retouching setting as a SettingProfileInterface: layout type 6, a
 * subtitle resource, the "launcherCard" channel, ability level 2 and a card name. Its jump intent
 * opens YOYOAgentDetailActivity. Device support comes only from SceneUtil.isDeviceSupport, and its
 * values are written to global settings.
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
 * OneWordRetouchingProfile
 */
public class OneWordRetouchingProfile implements SettingProfileInterface {
    @Override
    public String getJumpTargetPage() {
        return YOYOAgentDetailActivity.class.getName();
    }

    @Nullable
    @Override
    public Intent getJumpTargetIntent() {
        // getJumpTargetPage supplies the target class. The NEW_TASK flag allows a start from a
        // non-Activity context, and the "entrance" extra repeats the business key.
        Intent intent = new Intent();
        intent.setClassName(ContextUtils.getContext(), getJumpTargetPage());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("entrance", "yoyo_oneWordRetouching");
        return intent;
    }

    @Override
    public String getBusinessKey() {
        // The same key PreferenceDelegate passes to SwitchAbilityUtils for view type 1001.
        return "yoyo_oneWordRetouching";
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
        // 0 stands in place of a title resource id; the row relies on the subtitle id.
        return 0;
    }

    @Override
    public int getSubTitleResId() {
        return 2131822215;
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
        // The bare key matches the SETTING_KEY_MAP entry checked by the adapter. It is followed by
        // its yoyo_ and card_ forms, where card_ equals supportCard, and then the child booth name
        // for "launcher".
        return Arrays.asList(
                "oneWordRetouching",
                "yoyo_oneWordRetouching",
                "card_oneWordRetouching",
                SwitchUtils.getChildBoothSwitchName("oneWordRetouching", "launcher")
        );
    }

    @Nullable
    @Override
    public String supportCard() {
        return "card_oneWordRetouching";
    }
}
