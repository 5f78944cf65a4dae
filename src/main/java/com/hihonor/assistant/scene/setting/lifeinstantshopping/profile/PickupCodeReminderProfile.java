/*
 * Describes the pickup code reminder item to the settings framework through
 * SettingProfileInterface. The getters return constants or lists built from the name "pickUpCode",
 * so there is no shared state and the framework may call them in any order. The jump intent opens
 * the shared detail activity, tagged with the business key.
 */
package com.hihonor.assistant.scene.setting.lifeinstantshopping.profile;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.scene.setting.lifeinstantshopping.LifeInstantShoppingDetailActivity;
import com.hihonor.assistant.scene.setting.lifeinstantshopping.LifeInstantShoppingSwitchHelper;
import com.hihonor.assistant.utils.ContextUtils;

import java.util.Arrays;
import java.util.List;

/**
 * PickupCodeReminderProfile
 *
 */
public class PickupCodeReminderProfile implements SettingProfileInterface {
    @Override
    public String getBusinessKey() {
        return "yoyo_pickUpCode";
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
        return 2131822346;
    }

    @Override
    public int getLayoutType() {
        return 6;
    }

    @Override
    public boolean isDeviceSupport() {
        // Always returns true; no device check is made for this item.
        return true;
    }

    @Override
    @Nullable
    public List<String> getSettingsValues() {
        // Returns seven keys: the plain name, the prefixed business key, the card key, then
        // helper-built names for the launcher booth, hiboard booth, notification switch and AOD
        // switch. All use "pickUpCode", with its capital U, which must match across every entry.
        return Arrays.asList("pickUpCode", "yoyo_pickUpCode",
            "card_pickUpCode",
            SwitchUtils.getChildBoothSwitchName("pickUpCode", "launcher"),
            SwitchUtils.getChildBoothSwitchName("pickUpCode", "hiboard"),
            LifeInstantShoppingSwitchHelper.getNotifyCationNameByBusiness("pickUpCode"),
            LifeInstantShoppingSwitchHelper.getAODSwitchName("pickUpCode"));
    }

    @Override
    public boolean isWrittenToSettingsGlobal() {
        return true;
    }

    @Nullable
    @Override
    public Intent getJumpTargetIntent() {
        // The intent targets the detail activity by class name. NEW_TASK lets it start from a
        // non-activity context. The "entrance" extra equals the value of getBusinessKey.
        Intent intent = new Intent();
        intent.setClassName(ContextUtils.getContext(), getJumpTargetPage());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("entrance", "yoyo_pickUpCode");
        return intent;
    }

    @Override
    public String getJumpTargetPage() {
        return LifeInstantShoppingDetailActivity.class.getName();
    }

    @Override
    public List<String> getBusinessChannelType() {
        // Lists four channels; "aod" pairs with the AOD switch name returned by getSettingsValues.
        return Arrays.asList("launcherCard", "negativeScreenCard", "aod",
            "notification");
    }

    @Nullable
    @Override
    public String supportCard() {
        return "card_pickUpCode";
    }

    @Override
    public int getAIAbilityLevel() {
        return 2;
    }
}
