/*
 * Describes the red-envelope entry on the settings screen: its key, layout, target activity,
 * texts, group and position, the values it writes to global settings, and its channels. The two
 * status methods depend on the master switch and on whether notification listener access is
 * granted to "com.hihonor.awareness". When the switch is on and access is missing, the entry shows
 * a red dot until the manager reports one was already shown. In that same case the app status
 * becomes 3.
 */
package com.hihonor.assistant.redenvelope.setting;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.redenvelope.activity.RedEnvelopeSettingActivity;
import com.hihonor.assistant.redenvelope.businsess.RedEnvelopeManager;
import com.hihonor.assistant.redenvelope.support.RedEnvelopeUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 红包口令setting 入口配置信息
 */
public class RedEnvelopeSettingProfile implements SettingProfileInterface {
    private static final String TAG = "RedEnvelopeSettingProfile";
    private static final int GROUP_NAME_RES_ID = 2131823659;
    private static final String GROUP_KEY = "tool";
    private static final int GROUP_POSITION = 800;
    private static final int BUSINESS_POSITION = 100;

    @Override
    public String getBusinessKey() {
        return RedEnvelopeBusinessHelper.YOYO_REDENVELOPE_KEY;
    }

    @Override
    public int getLayoutType() {
        return 6;
    }

    @Override
    public String getJumpTargetPage() {
        return RedEnvelopeSettingActivity.class.getName();
    }

    @Override
    public int getTitleResId() {
        return 2131822636;
    }

    @Override
    public int getSubTitleResId() {
        return 2131822639;
    }

    @Override
    public int getPosition() {
        return BUSINESS_POSITION;
    }

    @Override
    public boolean isDeviceSupport() {
        return RedEnvelopeUtil.isDeviceSupport();
    }

    @Nullable
    @Override
    public List<String> getSettingsValues() {
        // Lists the business name, then the master, float-window, notification and headset keys;
        // the cue-tone key is not among them.
        return Arrays.asList("redEnvelope", RedEnvelopeBusinessHelper.YOYO_REDENVELOPE_KEY,
                RedEnvelopeBusinessHelper.FLOATWINDOW_KEY, RedEnvelopeBusinessHelper.NOTIFICATION_KEY,
                RedEnvelopeBusinessHelper.HEADSET_REMIND_KEY);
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
    public int groupNameResId() {
        return GROUP_NAME_RES_ID;
    }

    @Override
    public int groupPosition() {
        return GROUP_POSITION;
    }

    @Override
    public float getNeedAgreeVersion() {
        return 5.0F;
    }

    /**
     * Example: switch on, listener off and no red dot shown yet gives true. Switch off, listener
     * on, or a red dot already shown each gives false. The listener check runs only when the
     * switch is on.
     */
    @Override
    public boolean showRedDot() {
        if (isRedEnvelopeSwitchOpen()) {
            boolean isNotificationListenerEnabled = RedEnvelopeUtil.isNotificationListenerEnabled(
                    ContextUtils.getContext(), "com.hihonor.awareness");
            boolean showedRedDot = RedEnvelopeManager.getInstance().showedRedDot();
            LogUtil.info(TAG, "isNotificationListenerEnabled: %s showedRedDot: %s showRedDot : %s",
                    isNotificationListenerEnabled, showedRedDot, !isNotificationListenerEnabled && !showedRedDot);
            return !isNotificationListenerEnabled && !showedRedDot;
        } else {
            LogUtil.info(TAG, "showRedDot isExpressSwitchOpen: false");
            return false;
        }
    }

    /**
     * Returns 3 only when the master switch is on and listener access is missing. Every other case
     * returns 0, including a closed switch, so this value alone cannot tell a closed switch from a
     * working one.
     */
    @Override
    public int getBusinessAppStatus() {
        if (isRedEnvelopeSwitchOpen()) {
            boolean isNotificationListenerEnabled = RedEnvelopeUtil.isNotificationListenerEnabled(
                    ContextUtils.getContext(), "com.hihonor.awareness");
            if (!isNotificationListenerEnabled) {
                // 通知使用权未开启
                return 3;
            }
            return 0;
        } else {
            LogUtil.info(TAG, "getBusinessAppStatus isExpressSwitchOpen: false");
            return 0;
        }
    }

    /**
     * Reads the stored state of the master switch by the same key that getBusinessKey returns.
     */
    private boolean isRedEnvelopeSwitchOpen() {
        return SwitchAbilityUtils.getSwitchStates(RedEnvelopeBusinessHelper.YOYO_REDENVELOPE_KEY);
    }

    @Override
    public List<String> getBusinessChannelType() {
        // Copies the fixed-size Arrays.asList result into a new ArrayList, so the caller gets a
        // list it can resize.
        return new ArrayList<>(Arrays.asList("negativeScreenCard", "launcherCard"));
    }

    @Override
    public int getAIAbilityLevel() {
        return 2;
    }
}
