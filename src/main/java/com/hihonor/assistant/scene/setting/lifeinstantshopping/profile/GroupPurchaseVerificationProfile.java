/*
 * Describes the group purchase verification item to the settings framework through
 * SettingProfileInterface. Every getter returns a constant or a list of fixed strings, so no state
 * is shared and the call order does not matter. Its keys and card name are all built from
 * "groupPurchaseVerification". This item has no always-on-display switch: neither
 * getSettingsValues nor getBusinessChannelType lists one.
 */
package com.hihonor.assistant.scene.setting.lifeinstantshopping.profile;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.scene.setting.lifeinstantshopping.LifeInstantShoppingDetailActivity;
import com.hihonor.assistant.scene.setting.lifeinstantshopping.LifeInstantShoppingSwitchHelper;
import com.hihonor.assistant.scene.utils.SceneUtil;
import com.hihonor.assistant.utils.ContextUtils;

import java.util.Arrays;
import java.util.List;

/**
 * GroupPurchaseVerificationProfile
 *
 */
public class GroupPurchaseVerificationProfile implements SettingProfileInterface {
    @Override
    public String getBusinessKey() {
        return "yoyo_groupPurchaseVerification";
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
        return 2131822316;
    }

    @Override
    public int getLayoutType() {
        return 6;
    }

    @Override
    public boolean isDeviceSupport() {
        // Support is decided by SceneUtil on each call, not cached here.
        return SceneUtil.isDeviceSupport();
    }

    @Override
    @Nullable
    public List<String> getSettingsValues() {
        // Returns six keys: the plain name, the prefixed business key, the card key, then
        // helper-built names for the launcher booth, hiboard booth and notification switch. There
        // is no AOD switch name here, which matches the three channels returned below. Adding AOD
        // would mean changing both lists.
        return Arrays.asList("groupPurchaseVerification", "yoyo_groupPurchaseVerification",
            "card_groupPurchaseVerification", SwitchUtils.getChildBoothSwitchName(
                "groupPurchaseVerification", "launcher"),
            SwitchUtils.getChildBoothSwitchName("groupPurchaseVerification", "hiboard"),
            LifeInstantShoppingSwitchHelper.getNotifyCationNameByBusiness("groupPurchaseVerification"));
    }

    @Override
    public boolean isWrittenToSettingsGlobal() {
        return true;
    }

    @Nullable
    @Override
    public Intent getJumpTargetIntent() {
        // The intent opens the detail activity by class name with NEW_TASK, which Android needs
        // when the caller is not an activity. The "entrance" extra carries the same string that
        // getBusinessKey returns.
        Intent intent = new Intent();
        intent.setClassName(ContextUtils.getContext(), getJumpTargetPage());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("entrance", "yoyo_groupPurchaseVerification");
        return intent;
    }

    @Override
    public String getJumpTargetPage() {
        return LifeInstantShoppingDetailActivity.class.getName();
    }

    @Override
    public List<String> getBusinessChannelType() {
        // Three channels only: launcher card, negative screen card and notification, with no
        // "aod".
        return Arrays.asList("launcherCard", "negativeScreenCard",
            "notification");
    }

    @Nullable
    @Override
    public String supportCard() {
        return "card_groupPurchaseVerification";
    }

    @Override
    public int getAIAbilityLevel() {
        return 2;
    }
}
