/*
 * Describes the flight business to the settings framework. It supplies the business key, target
 * activity, title resources, layout and grouping values, the switch keys and channel types the
 * device offers, and an auth-based status and red dot. Switch keys and channel types use the same
 * capability checks as FlightBusinessHelper, so they line up with the children it builds.
 */
package com.hihonor.assistant.flight.setting;

import androidx.annotation.Nullable;

import com.hihonor.assistant.flight.FlightSettingActivity;
import com.hihonor.assistant.flight.util.FlightHelper;
import com.hihonor.assistant.flight.util.PreferenceDataManager;
import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.dfx.DfxLog;

import java.util.ArrayList;
import java.util.List;

public class FlightSettingProfile implements SettingProfileInterface {
    private static final String TAG = "FlightSettingProfile";
    private static final String BUSINESS_NAME = "flight";
    private static final String GROUP_KEY = "TravelServices";
    /**
     * BUSINESS_POSITION and GROUP_POSITION are both 100 but feed separate overrides, getPosition
     * and groupPosition.
     */
    private static final int BUSINESS_POSITION = 100;
    private static final int GROUP_NAME_RES_ID = 2131823661;
    private static final int GROUP_POSITION = 100;

    @Override
    public String getBusinessKey() {
        return "yoyo_flight";
    }

    @Override
    public String getJumpTargetPage() {
        return FlightSettingActivity.class.getName();
    }

    @Override
    public int getTitleResId() {
        // Same resource id as the business switch's title in FlightBusinessHelper;
        // getSubTitleResId below likewise matches its subtitle.
        return 2131823647;
    }

    @Override
    public int getSubTitleResId() {
        return 2131823648;
    }

    @Override
    public int getLayoutType() {
        return 6;
    }

    @Override
    public float getNeedAgreeVersion() {
        return 5.0F;
    }

    @Nullable
    @Override
    public String supportCard() {
        return "card_flight";
    }

    @Nullable
    @Override
    public List<String> getSettingsValues() {
        // Starts with the business name and key, then the four channel switches that are always
        // built, and then adds the optional ones.
        List<String> businessValues = new ArrayList<>();
        businessValues.add("flight");
        businessValues.add("yoyo_flight");
        businessValues.add("launcher_card_set_flight");
        businessValues.add("hiboard_card_set_flight");
        businessValues.add("notification_flight");
        businessValues.add("multi_device_card_set_flight");
        // 不支持动态岛或不支持胶囊时添加浮窗开关
        boolean isSupportDynamic = YoYoInteractionUtils.isSupportDynamic()
                && FlightHelper.isSupportRemoteviewsCapsule();
        // Equivalent to the float window condition in FlightBusinessHelper: true when dynamic,
        // remote-views capsule or capsule support is missing.
        if (!isSupportDynamic || !YoYoInteractionUtils.isSupportCapsule()) {
            businessValues.add("floatwindow_flight");
        }
        // 支持动态岛且支持AOD功能时添加AOD开关
        boolean isSupportAOD = isSupportDynamic && YoYoInteractionUtils.isSupportAOD();
        if (isSupportAOD) {
            businessValues.add("aod_flight");
        }
        return businessValues;
    }

    @Override
    public boolean isDeviceSupport() {
        return FlightHelper.isDeviceSupport();
    }

    @Override
    public boolean showRedDot() {
        long timeStamp = PreferenceDataManager.getInstance().decodeLong("handle_auth_time");
        LogUtil.info(TAG, "first handle auth event time: " + timeStamp);
        // Shows the dot only when all three hold: auth status is not granted, decodeLong returned
        // 0 for the auth handling time, and the business switch is stored on. Once any nonzero
        // timestamp is stored, the dot stays hidden whatever the auth status.
        return !FlightHelper.getAuthStatusMultiProcess() && timeStamp == 0L
                && SwitchAbilityUtils.getSwitchStates("yoyo_flight");
    }

    @Override
    public int getBusinessAppStatus() {
        DfxLog.write(TAG, "getBusinessAppStatus");
        // Returns 0 when the multi-process auth status is granted, 1 otherwise.
        return FlightHelper.getAuthStatusMultiProcess() ? 0
                : 1;
    }

    @Override
    public List<String> getBusinessChannelType() {
        // Parallels getSettingsValues: four fixed channel types, then floatBall and aod under the
        // same conditions as floatwindow_flight and aod_flight.
        List<String> channelTypes = new ArrayList<>();
        channelTypes.add("launcherCard");
        channelTypes.add("negativeScreenCard");
        channelTypes.add("notification");
        channelTypes.add("multipleDevice");
        boolean isSupportDynamic = YoYoInteractionUtils.isSupportDynamic()
                && FlightHelper.isSupportRemoteviewsCapsule();
        if (!isSupportDynamic || !YoYoInteractionUtils.isSupportCapsule()) {
            channelTypes.add("floatBall");
        }
        // 当前系统支持动态岛服务且支持AOD功能时将支持通道类型中添加AOD动态背景动画模式
        boolean isSupportAOD = isSupportDynamic && YoYoInteractionUtils.isSupportAOD();
        if (isSupportAOD) {
            channelTypes.add("aod");
        }
        return channelTypes;
    }

    @Override
    public int getAIAbilityLevel() {
        // Same level 2 that every SwitchInfo in FlightBusinessHelper passes to
        // setAttentionAbilityLevel.
        return 2;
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
    public int groupPosition() {
        return GROUP_POSITION;
    }

    @Override
    public int groupNameResId() {
        return GROUP_NAME_RES_ID;
    }

    @Override
    public int getPosition() {
        return BUSINESS_POSITION;
    }
}
