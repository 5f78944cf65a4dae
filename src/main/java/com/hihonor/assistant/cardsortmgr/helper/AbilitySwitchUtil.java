/*
 * Reads two global system settings to decide whether features are on. One is an agreement flag
 * stored as JSON under a per-user key; the other is a plain integer switch. Each method returns
 * true only when the stored value is exactly 1.
 */
package com.hihonor.assistant.cardsortmgr.helper;

import android.provider.Settings;
import android.text.TextUtils;

import com.hihonor.android.os.UserHandleEx;
import com.hihonor.assistant.utils.ContextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AbilitySwitchUtil {
    public static final String TAG = "AbilitySwitchUtil";
    /**
     * 判断协议是否打开
     *
     * @return true代表打开，false代表未打开
     */
    public static boolean isYoYoAgreementSwitchOpen() {
        // The key carries the current user ID, so each user profile keeps its own agreement
        // record.
        String key = "yoyoassistantsettings_" + UserHandleEx.myUserId();
        String agreementStatusValues = Settings.Global.getString(
                ContextUtils.getContext().getContentResolver(),
                key);
        LogUtils.info(TAG, "getAgreementStatus values" + agreementStatusValues);
        // Status stays 0 when the setting is missing or empty, when its JSON is malformed, or when
        // it lacks "status_agreement", so all of these read as closed.
        int status = 0;
        if (!TextUtils.isEmpty(agreementStatusValues)) {
            try {
                JSONObject jsonStatus = new JSONObject(agreementStatusValues);
                status = jsonStatus.optInt("status_agreement", 0);
            } catch (JSONException e) {
                LogUtils.error(TAG, "parse setting err");
            }
        }
        return status == 1 ? true : false;
    }

    /**
     * isAbilitySwitchOpen 通过id真语开关
     *
     * @return true代表打开，false代表关闭
     */
    public static boolean isAbilitySwitchOpen() {
        // A missing setting falls back to 0, which reads as closed; values other than 1 also count
        // as closed.
        int abilityEnabled = Settings.Global.getInt(
                ContextUtils.getContext().getContentResolver(),
                "intelliability_enabled",
                0);
        LogUtils.info(TAG, "isAbilitySwitchOpen abilityEnabled： " + abilityEnabled);
        return (abilityEnabled == 1 ? true : false);
    }
}
