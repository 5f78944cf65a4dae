/*
 * Keeps two per-user card switches in Settings.Global, with keys built by appending the current
 * user id to the card key. initializationSwitch seeds a switch from shared preferences only when
 * its global value is missing or negative. clearSwitch sets both switches to NO_SIGN_AGREMENT, so
 * the next initialization seeds them again. The constants mark no agreement (-1), off (0) and the
 * default read for an absent key (-2).
 */
package com.hihonor.assistant.scene.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import com.hihonor.android.os.UserHandleEx;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

/**
 * 获取Gallery和PreviousToday卡片开关状态
 *
 */
public class OtherProjectsSwitchStatusUtil {
    public static final String TAG = "OtherProjectsSwitchStatusUtil";
    public static final int NO_SIGN_AGREMENT = -1;
    public static final int OFF_SWITCH = 0;
    /**
     * The default for an absent key; because it is below OFF_SWITCH, an unset switch is always
     * seeded.
     */
    public static final int SWITCH_SETTING = -2;

    /**
     * 初始化卡片开关数据
     *
     * @param context application
     */
    public static void initializationSwitch(Context context) {
        ContentResolver resolver = context.getContentResolver();
        int userID = UserHandleEx.myUserId();
        // The key is the card name plus the user id, so user 0 reads "card_sub_Gallery0".
        int curStatus = Settings.Global.getInt(resolver, "card_sub_Gallery" + userID,
            SWITCH_SETTING);
        // Values below 0, meaning absent (-2) or cleared (-1), are replaced by the stored
        // preference; a value of 0 or higher is kept as it is.
        if (curStatus < OFF_SWITCH) {
            // initialization gallery switch status.
            curStatus = SharePreferenceUtil.getInt(context, "com.hihonor.assistant_preferences",
                "card_sub_Gallery", "main_process");
            Settings.Global.putInt(resolver, "card_sub_Gallery" + userID, curStatus);
            LogUtil.debug(TAG, "initializationSwitch %s curStatus:%s", "card_sub_Gallery", curStatus);
        }
        // The same seeding rule applies to the second switch on its own, so one switch can be
        // seeded while the other is kept.
        int privousStatus = Settings.Global.getInt(resolver, "card_sub_previousToday" + userID,
            SWITCH_SETTING);
        if (privousStatus < OFF_SWITCH) {
            // initialization PreviousToday status.
            privousStatus = SharePreferenceUtil.getInt(context, "com.hihonor.assistant_preferences",
                "card_sub_previousToday", "main_process");
            Settings.Global.putInt(resolver, "card_sub_previousToday" + userID, privousStatus);
            LogUtil.debug(TAG, "initializationSwitch %s curStatus:%s", "card_sub_previousToday",
                privousStatus);
        }
    }

    /**
     * 清除卡片开关状态
     *
     * @param context application
     */
    public static void clearSwitch(Context context) {
        ContentResolver resolver = context.getContentResolver();
        int userID = UserHandleEx.myUserId();
        int curStatus = Settings.Global.getInt(resolver, "card_sub_Gallery" + userID,
            SWITCH_SETTING);
        // Keys already at NO_SIGN_AGREMENT are left unwritten; any other value, including an
        // absent key read as -2, is set to -1.
        if (curStatus != NO_SIGN_AGREMENT) {
            // state before cleanup gallery switch.
            Settings.Global.putInt(resolver, "card_sub_Gallery" + userID,
                NO_SIGN_AGREMENT);
            LogUtil.debug(TAG, "clearSwitch   key:%s", "card_sub_Gallery");
        }
        int privousStatus = Settings.Global.getInt(resolver, "card_sub_previousToday" + userID,
            SWITCH_SETTING);
        if (privousStatus != NO_SIGN_AGREMENT) {
            // state before cleanup previousToday switch.
            Settings.Global.putInt(resolver, "card_sub_previousToday" + userID, NO_SIGN_AGREMENT);
            LogUtil.debug(TAG, "clearSwitch   key:%s", "card_sub_previousToday");
        }
    }
}
