/*
 * Describes the music services entry for the settings framework: its group, sort positions, title
 * and subtitle resources, layout type and AI ability level, and the page it opens,
 * SceneMusicActivity. It also declares the settings keys and channel types the entry owns. These
 * use the same yoyo_musicServices business key and card_musicServices card key as
 * SceneMusicActivity and SceneMusicSwitchHelper.
 */
package com.hihonor.assistant.scene.setting.music;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.scene.utils.SceneUtil;

import java.util.Arrays;
import java.util.List;

public class SceneMusicProfile implements SettingProfileInterface {
    @Override
    public int groupNameResId() {
        return 2131823657;
    }

    @Override
    public int getPosition() {
        return 300;
    }

    @Override
    public int getTitleResId() {
        return 2131822359;
    }

    @Override
    public int getSubTitleResId() {
        return 2131822360;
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
    public boolean isDeviceSupport() {
        return false;
    }

    /**
     * Six keys: the business name, its yoyo_ and card_ forms, the child booth switch names that
     * SwitchUtils derives for launcher and hiboard, and the app suggestion key that SceneUtil
     * derives.
     */
    @Override
    @Nullable
    public List<String> getSettingsValues() {
        return Arrays.asList("musicServices", "yoyo_musicServices",
                "card_musicServices", SwitchUtils.getChildBoothSwitchName
                ("musicServices", "launcher"),
                SwitchUtils.getChildBoothSwitchName("musicServices",
                        "hiboard"),
                SceneUtil.getAppSuggestionSettingStr("musicServices"));
    }

    @Override
    public List<String> getBusinessChannelType() {
        return Arrays.asList("launcherCard",
                "negativeScreenCard", "appSuggestion");
    }

    @Override
    public String getJumpTargetPage() {
        return SceneMusicActivity.class.getName();
    }

    @Override
    public int groupPosition() {
        return 500;
    }

    /**
     * In child mode the entry gets an empty group key instead of movieGame.
     */
    @Override
    public String groupKey() {
        return SceneUtil.isChildMode() ? "" : "movieGame";
    }

    @Override
    public int getAIAbilityLevel() {
        return 2;
    }

    @Override
    @Nullable
    public String supportCard() {
        return "card_musicServices";
    }

    @Override
    public String getBusinessKey() {
        return "yoyo_musicServices";
    }
}
