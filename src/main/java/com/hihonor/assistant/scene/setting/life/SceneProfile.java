/*
 * Describes the "yoyo_scene" convenience-life entry to the settings framework: its keys, its title
 * and subtitle resources, the target page SceneActivity, position 1001 in group
 * "IntelligentRecommendation", and the "card_scene" card.
 */
package com.hihonor.assistant.scene.setting.life;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.scene.SceneActivity;
import com.hihonor.assistant.scene.setting.DisplayCategoriesHolder;
import com.hihonor.assistant.scene.utils.SceneUtil;

import java.util.Arrays;
import java.util.List;

/**
 * Settings entry for the convenience-life business. Its key matches the "yoyo_scene" switch built
 * by SceneHelper, and its card the "card_scene" switch.
 */
public class SceneProfile implements SettingProfileInterface {
    private static final int BUSINESS_POSITION = 1001;
    private static final String BUSINESS_NAME = "convenience_life";
    private static final String GROUP_KEY = "IntelligentRecommendation";

    @Override
    public float getNeedAgreeVersion() {
        return 5.0f;
    }

    @Override
    public boolean isDeviceSupport() {
        // The entry is offered only if the display-categories config enables "convenience_life"
        // and SceneUtil also reports the device as supported.
        if (!DisplayCategoriesHolder.getInstance().commandSettingDisplay(BUSINESS_NAME)) {
            return false;
        }
        return SceneUtil.isDeviceSupport();
    }

    @Nullable
    @Override
    public List<String> getSettingsValues() {
        // Three values: the business name, followed by the switch key twice.
        return Arrays.asList(BUSINESS_NAME, "yoyo_scene", "yoyo_scene");
    }

    @Nullable
    @Override
    public String getBusinessKey() {
        return "yoyo_scene";
    }

    /**
     * 上传subTitle资源id
     *
     * @return resId
     */
    @Override
    public int getSubTitleResId() {
        // Same id as the summary of the business switch item built by SceneHelper.
        return 2131822442;
    }

    @Override
    public int getTitleResId() {
        // Same id as the title of the business switch item built by SceneHelper.
        return 2131822441;
    }

    @Override
    public String getJumpTargetPage() {
        return SceneActivity.class.getName();
    }

    @Override
    public int getPosition() {
        return BUSINESS_POSITION;
    }

    @Nullable
    @Override
    public String supportCard() {
        return "card_scene";
    }

    @Override
    public boolean isWrittenToSettingsGlobal() {
        return true;
    }

    @Override
    public String groupKey() {
        return GROUP_KEY;
    }

    @Override
    public int getLayoutType() {
        return 6;
    }

    @Override
    public int getAIAbilityLevel() {
        return 2;
    }
}
