/*
 * Describes the travel reminder entry for the settings framework: its group, position, title and
 * subtitle resources, the activity to open, its settings keys, its card, its layout type and its
 * ability levels, almost all as fixed values. Only showRedDot has behaviour. It syncs the home
 * page switch from the click-taxi switch and the current mode, and it returns false.
 */
package com.hihonor.assistant.travel.setting;

import androidx.annotation.Nullable;

import com.hihonor.assistant.manager.configmgr.AssistantConfigManager;
import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.travel.R;
import com.hihonor.assistant.travel.activity.TravelSettingActivity;
import com.hihonor.assistant.travel.support.TravelHelper;
import com.hihonor.assistant.travel.utils.CommonUtils;

import java.util.Arrays;
import java.util.List;

public class TravelSettingProfile implements SettingProfileInterface {
    /**
     * Places the group among the settings groups; BUSINESS_POSITION orders the entry within its
     * group.
     */
    private static final int GROUP_POSITION = 100;
    private static final String GROUP_KEY = "TravelServices";
    private static final int GROUP_NAME_RES_ID = R.string.taxi_services;

    private static final int BUSINESS_POSITION = 900;
    private static final String BUSINESS_NAME = "travelReminder";

    @Override
    public String getJumpTargetPage() {
        return TravelSettingActivity.class.getName();
    }

    @Override
    public String groupKey() {
        return GROUP_KEY;
    }

    @Override
    public int groupNameResId() {
        return GROUP_NAME_RES_ID;
    }

    @Override
    public int groupPosition() {
        return GROUP_POSITION;
    }

    @Override
    public boolean isDeviceSupport() {
        return TravelHelper.isDeviceSupport();
    }

    @Override
    public boolean showRedDot() {
        // When the click-taxi switch is on, the home page switch is forced off in super mode or
        // child mode and on otherwise. When it is off, the home page switch is left as it is.
        // Every path returns false, so the red dot is never shown and the call matters only for
        // this side effect.
        boolean flag = SwitchAbilityUtils.getSwitchStates("yoyo_clickTaxi");
        if ((AssistantConfigManager.getInstance().isSupperMode() || CommonUtils.isChildMode()) && flag) {
            TravelBusinessHelper.setHomePageSwitch(false);
        } else if (flag) {
            TravelBusinessHelper.setHomePageSwitch(true);
        }
        return false;
    }

    @Nullable
    @Override
    public List<String> getSettingsValues() {
        // Returns the business name followed by the business key; Arrays.asList gives a fixed-size
        // list, so callers cannot add to it or remove from it.
        return Arrays.asList(BUSINESS_NAME, "yoyo_travelReminder");
    }

    @Override
    public boolean isWrittenToSettingsGlobal() {
        return true;
    }

    @Nullable
    @Override
    public String supportCard() {
        return "card_travelReminder";
    }

    @Override
    public int getPosition() {
        return BUSINESS_POSITION;
    }

    @Override
    public float getNeedAgreeVersion() {
        return 5.0f;
    }

    @Override
    public int getAIAbilityLevel() {
        return 2;
    }

    @Override
    public String getBusinessKey() {
        return "yoyo_travelReminder";
    }

    @Override
    public int getLayoutType() {
        return 6;
    }

    @Override
    public int getSubTitleResId() {
        return R.string.desc_travel_detail;
    }

    @Override
    public int getTitleResId() {
        return R.string.desc_travel;
    }
}
