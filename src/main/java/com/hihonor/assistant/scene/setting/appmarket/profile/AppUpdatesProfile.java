/*
 * Describes the app-updates feature of the app market to the settings framework. Its jump intent
 * opens AppMarketDetailActivity with an entrance extra naming this feature. It lists the switch
 * keys it owns, including per-channel keys for the launcher and hiboard, and the card channels it
 * can appear in.
 */
package com.hihonor.assistant.scene.setting.appmarket.profile;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.scene.setting.appmarket.AppMarketDetailActivity;
import com.hihonor.assistant.scene.utils.SceneUtil;
import com.hihonor.assistant.utils.ContextUtils;

import java.util.Arrays;
import java.util.List;

public class AppUpdatesProfile implements SettingProfileInterface {
    @Override
    public String getJumpTargetPage() {
        return AppMarketDetailActivity.class.getName();
    }

    @Nullable
    @Override
    public Intent getJumpTargetIntent() {
        // The cleaning-acceleration profile builds the same intent to the same activity, except
        // for the "entrance" extra, which here carries this business key. FLAG_ACTIVITY_NEW_TASK
        // lets the intent be started from a context that is not an Activity.
        Intent intent = new Intent();
        intent.setClassName(ContextUtils.getContext(), getJumpTargetPage());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("entrance",
            "yoyo_appUpdates");
        return intent;
    }

    @Override
    public boolean isDeviceSupport() {
        return SceneUtil.isDeviceSupport();
    }

    @Nullable
    @Override
    public List<String> getSettingsValues() {
        // Five keys: the business name, its yoyo_ switch, the card key, and two child booth switch
        // names that SwitchUtils derives from the business name for the launcher and hiboard
        // channels.
        return Arrays.asList("appUpdates", "yoyo_appUpdates", "card_appUpdates",
                SwitchUtils.getChildBoothSwitchName("appUpdates",
                        "launcher"),
                SwitchUtils.getChildBoothSwitchName("appUpdates",
                        "hiboard"));
    }

    @Override
    public List<String> getBusinessChannelType() {
        return Arrays.asList("launcherCard",
                "negativeScreenCard");
    }

    @Override
    public int getAIAbilityLevel() {
        return 2;
    }

    @Override
    public String getBusinessKey() {
        return "yoyo_appUpdates";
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
    public int getSubTitleResId() {
        return 2131822241;
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public boolean isWrittenToSettingsGlobal() {
        return true;
    }

    @Nullable
    @Override
    public String supportCard() {
        return "card_appUpdates";
    }

}
