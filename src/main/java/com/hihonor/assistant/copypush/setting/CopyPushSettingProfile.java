/*
 * Describes the copy-recommendation settings entry to the settings framework through
 * SettingProfileInterface. It names the activity to open, places the entry in the "tool" group and
 * returns fixed flags and resource ids. getSettingsValues builds the list of setting keys this
 * entry owns from CopyConstant, dropping the number sub-switch on Wi-Fi-only tablets. The business
 * key is itself one of those listed keys.
 */
package com.hihonor.assistant.copypush.setting;

import androidx.annotation.Nullable;

import com.hihonor.assistant.copypush.CopyPushSwitchSettingActivity;
import com.hihonor.assistant.copypush.utils.CopyConstant;
import com.hihonor.assistant.magicimage.util.SystemUtil;
import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.utils.ContextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Settings profile of the copy recommendation entry.
 */
public class CopyPushSettingProfile implements SettingProfileInterface {

    /**
     * Returned by groupKey() and paired with GROUP_POSITION and GROUP_NAME_RES_ID, so the three
     * together describe one group.
     */
    private static final String GROUP_KEY = "tool";

    private static final int GROUP_POSITION = 800;

    private static final int GROUP_NAME_RES_ID = 2131823659;

    private static final int ENTRANCE_POSITION = 200;

    @Override
    public String getJumpTargetPage() {
        // The fully qualified class name is derived from the class itself, so moving or renaming
        // the activity keeps this value correct.
        return CopyPushSwitchSettingActivity.class.getName();
    }

    @Nullable
    @Override
    public List<String> getSettingsValues() {
        // Arrays.asList is fixed-size, so its removeIf would throw UnsupportedOperationException
        // on an actual removal; copying into an ArrayList makes the removal below work. A new list
        // is built on each call, so a caller that edits the result does not affect later calls,
        // and the result is never null despite the annotation.
        ArrayList<String> settingsValues = new ArrayList<>(
            Arrays.asList(CopyConstant.BUSINESS_TYPE_COPY_COPYPUSH, CopyConstant.YOYO_COPY_RECOMMEND_SWITCH,
                CopyConstant.FLOATWINDOW_NETWORK_DISK_SWITCH, CopyConstant.FLOATWINDOW_URL_SWITCH,
                CopyConstant.FLOATWINDOW_EMAIL_SWITCH, CopyConstant.FLOATWINDOW_IDCARD_SWITCH,
                CopyConstant.FLOATWINDOW_NUMBER_SWITCH,
                CopyConstant.FLOATWINDOW_FLIGHT_SWITCH, CopyConstant.FLOATWINDOW_EXPRESS_SWITCH,
                    CopyConstant.FLOATWINDOW_ADDRESS_SWITCH, CopyConstant.FLOATWINDOW_SHOPPING_SWITCH,
                CopyConstant.FLOATWINDOW_TRANSLATION_SWITCH)
        );
        // The list holds 12 keys; on a Wi-Fi-only tablet every entry equal to the number
        // sub-switch is removed, leaving 11.
        if (SystemUtil.isWifiOnlyTablet(ContextUtils.getContext())) {
            settingsValues.removeIf(s -> s.equals((CopyConstant.FLOATWINDOW_NUMBER_SWITCH)));
        }
        return settingsValues;
    }

    @Override
    public int getAIAbilityLevel() {
        return 2;
    }

    @Override
    public boolean isOverseaAccountSupport() {
        return true;
    }

    @Override
    public float getNeedAgreeVersion() {
        return 5.0F;
    }

    @Override
    public int getPosition() {
        return ENTRANCE_POSITION;
    }

    @Override
    public int getLayoutType() {
        return 6;
    }

    @Override
    public int getTitleResId() {
        return 2131823641;
    }

    @Override
    public int getSubTitleResId() {
        return 2131823642;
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

    @Override
    public String getBusinessKey() {
        // The same key appears second in the getSettingsValues list, so changing that constant
        // changes both.
        return CopyConstant.YOYO_COPY_RECOMMEND_SWITCH;
    }

    @Override
    public boolean isDeviceSupport() {
        return true;
    }

    @Override
    public boolean isWrittenToSettingsGlobal() {
        return true;
    }
}
