/*
 * The main settings entry for the smart-home business ("smartIoT"). It opens
 * SmartHomeSettingActivity and is offered only where SmartHomeUtil.isSupportSmartHome() holds. It
 * sits at position 800 in group "HandyLive", and that group is at position 200. Its values always
 * hold five keys. Cool-at-home and cool-sleep are added when the cached geofence check passes, and
 * deviceRecall and networkManager are added when their IoT capability is supported, so the list
 * has between 5 and 9 entries.
 */
package com.hihonor.assistant.smarthome.setting;

import androidx.annotation.Nullable;

import com.hihonor.assistant.R;
import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.smarthome.activity.SmartHomeSettingActivity;
import com.hihonor.assistant.smarthome.util.SmartHomeUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SmartHomeSettingProfile implements SettingProfileInterface {

    private static final String GROUP_KEY = "HandyLive";

    private static final int GROUP_NAME_RES_ID = R.string.handy_group_live;

    private static final int BUSINESS_POSITION = 800;

    private static final int GROUP_POSITION = 200;

    @Override
    public String getJumpTargetPage() {
        return SmartHomeSettingActivity.class.getName();
    }

    @Override
    public boolean isDeviceSupport() {
        return SmartHomeUtil.isSupportSmartHome();
    }

    @Override
    @Nullable
    public List<String> getSettingsValues() {
        // The list is copied into an ArrayList because Arrays.asList is fixed-size, and the add
        // calls below would otherwise throw UnsupportedOperationException.
        List<String> values =
                new ArrayList<>(
                        Arrays.asList(
                                "smartHome",
                                "smartIoT",
                                "iotNotification",
                                "warmAtHome",
                                "warmSleep"));

        // This reads the cached geofence state, while SmartHomeSearchEntity calls
        // isSupportGeoFence(). For example, with geofence and deviceRecall supported but not
        // networkManager, the result has 8 entries: the five base keys, coolAtHome, coolSleep and
        // deviceRecall.
        if (SmartHomeBusinessHelper.isSupportGeoFenceFromCache()) {
            Collections.addAll(
                    values,
                    "coolAtHome",
                    "coolSleep");
        }

        if (SmartHomeBusinessHelper.isIotSupportCapability("deviceRecall")) {
            values.add("deviceRecall");
        }

        if (SmartHomeBusinessHelper.isIotSupportCapability("networkManager")) {
            values.add("networkManager");
        }

        return values;
    }

    @Override
    public String groupKey() {
        // In child mode the entry gets an empty group key instead of "HandyLive".
        return SmartHomeBusinessHelper.isChildMode() ? "" : GROUP_KEY;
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
    public String getBusinessKey() {
        // This is the same business key that SmartHomeSettingMsgReceiver returns, so events for
        // this entry reach that receiver.
        return "smartIoT";
    }

    @Override
    public int getTitleResId() {
        return R.string.handy_search_home_live;
    }

    @Override
    public int getSubTitleResId() {
        return R.string.handy_search_subtitle_home_live;
    }

    @Override
    public int getPosition() {
        return BUSINESS_POSITION;
    }

    @Override
    public int getLayoutType() {
        return 6;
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
    public float getNeedAgreeVersion() {
        return 5.0f;
    }
}
