/*
 * Settings profile for app recommendation. It reports its business key, channel, agreement
 * version, position, titles, settings key and the tool group to the settings framework. It is
 * offered only to the main user, is also allowed for overseas accounts, and its common config
 * places it in the category_app_recommend settings category. Opening it targets RecommendActivity
 * by its class name.
 */
package com.hihonor.assistant.recommend;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.recommend.activity.RecommendActivity;
import com.hihonor.assistant.utils.ConstantUtil;
import com.hihonor.assistant.utils.IaUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * remomend SettingProfile
 *
 */
public class RecommendSettingProfile implements SettingProfileInterface {
    public static final int GROUP_POSITION = 800;
    public static final String CATEGORY = "category_app_recommend";
    public static final String GROUP_KEY = "tool";

    public static final int GROUP_NAME_RES_ID = R.string.yoyo_more_setting_group_title;

    @Override
    public String getJumpTargetPage() {
        return RecommendActivity.class.getName();
    }

    @Override
    public boolean isDeviceSupport() {
        // Secondary users get false. The main user always gets true, with no further capability
        // check.
        if (!IaUtils.isMainUser()) {
            return false;
        }
        return true;
    }

    @Override
    public boolean isOverseaAccountSupport() {
        return true;
    }

    @Override
    public Optional<Map<String, Object>> getCommonConfig() {
        // A fresh map is built on each call and holds one entry: SETTINGS_CATEGORY mapped to
        // CATEGORY.
        Map<String, Object> config = new HashMap<>();
        config.put(ConstantUtil.SETTINGS_CATEGORY, CATEGORY);
        return Optional.of(config);
    }

    @Override
    public String getBusinessKey() {
        return "yoyo_application_recommend";
    }

    @Override
    public List<String> getBusinessChannelType() {
        // Unlike the payment code profile, this one is listed only under appSuggestion, and the
        // returned list is immutable.
        return Collections.singletonList("appSuggestion");
    }

    @Override
    public float getNeedAgreeVersion() {
        return 5;
    }

    @Override
    public int getPosition() {
        return 400;
    }

    @Override
    public boolean isWrittenToSettingsGlobal() {
        return true;
    }

    @Override
    public int getLayoutType() {
        return 6;
    }

    @Override
    public int getTitleResId() {
        /** 设置页字段 **/
        return R.string.yoyo_repay_feature_name;
    }

    @Override
    public int getSubTitleResId() {
        /** 设置页字段 **/
        return R.string.global_setting_app_recommend_subtitle;
    }

    @Nullable
    @Override
    public List<String> getSettingsValues() {
        // The single settings key "recommend", returned as an immutable list.
        return Collections.singletonList("recommend");
    }

    @Override
    public int getAIAbilityLevel() {
        return 1;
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
}
