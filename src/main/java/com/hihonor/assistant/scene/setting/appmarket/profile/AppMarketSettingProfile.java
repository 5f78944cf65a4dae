/*
 * Describes the app-market entry to the settings framework: which page it opens, which group and
 * position it takes, which settings keys it owns and when it is offered at all.
 */
package com.hihonor.assistant.scene.setting.appmarket.profile;

import androidx.annotation.Nullable;

import com.hihonor.assistant.manager.configmgr.AssistantConfigManager;
import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.scene.setting.appmarket.AppMarketSettingActivity;
import com.hihonor.assistant.scene.setting.appmarket.AppMarketSwitchHelper;
import com.hihonor.assistant.scene.utils.SceneUtil;

import java.util.Arrays;
import java.util.List;

public class AppMarketSettingProfile implements SettingProfileInterface {
    @Override
    public String getJumpTargetPage() {
        return AppMarketSettingActivity.class.getName();
    }

    @Override
    public String groupKey() {
        return SceneUtil.isChildMode() ? "" : "system";
    }

    @Override
    public int groupPosition() {
        return 700;
    }

    @Override
    public int groupNameResId() {
        return 2131823658;
    }

    @Override
    public boolean isDeviceSupport() {
        // Three gates must all pass: controlMainKeyDisplay, not being in super mode, and SceneUtil
        // device support. The first is checked on its own, so the other two are not evaluated when
        // it fails.
        if (!AppMarketSwitchHelper.controlMainKeyDisplay()) {
            return false;
        }
        return !AssistantConfigManager.getInstance().isSupperMode() && SceneUtil.isDeviceSupport();
    }

    @Nullable
    @Override
    public List<String> getSettingsValues() {
        // The plain business name and its yoyo_ switch key; yoyo_appMarket is also returned as the
        // business key below.
        return Arrays.asList("appMarket", "yoyo_appMarket");
    }

    @Override
    public int getAIAbilityLevel() {
        return 2;
    }

    @Override
    public String getBusinessKey() {
        return "yoyo_appMarket";
    }

    @Override
    public int getLayoutType() {
        return 6;
    }

    @Override
    public int getPosition() {
        return 500;
    }

    @Override
    public int getSubTitleResId() {
        return 2131822239;
    }

    @Override
    public int getTitleResId() {
        return 2131822238;
    }

    @Override
    public boolean isWrittenToSettingsGlobal() {
        return true;
    }

    @Nullable
    @Override
    public String supportCard() {
        return "card_appMarket";
    }
}
