/*
 * Reads assistant-related values from global settings for the current user. getAssistantSetting
 * fetches a per-user JSON string and parses it. The agreement, change-time and recommend-change
 * queries each read one field from that JSON with a default. getIntelliSwitchStatus reads a
 * separate integer setting instead, and reports true on overseas builds without reading anything.
 */
package com.hihonor.assistant.cardmgr.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.hihonor.android.os.UserHandleEx;
import com.hihonor.assistant.cardmgrsdk.BuildConfig;

import org.json.JSONObject;

public class SettingGlobalUtil {

    public final String TAG = "CSM_SettingGlobalUtil";

    public Context mContext;

    public SettingGlobalUtil(Context context) {
        mContext = context;
    }

    private String getKeyWithUser() {
        // The user id suffix gives each user a separate setting; for example, user 0 reads the key
        // ending in _0.
        return "yoyoassistantsettings_" + UserHandleEx.myUserId();
    }

    /**
     * Never returns null. An empty or unset string, or one that fails to parse, leaves the empty
     * JSONObject, so callers fall through to their field defaults.
     */
    private JSONObject getAssistantSetting() {
        JSONObject assistantSetting = new JSONObject();
        String key = getKeyWithUser();
        try {
            String str = Settings.Global.getString(mContext.getContentResolver(), key);
            LogUtil.info(TAG, "assistant settings " +
                    " key=" + key + " str:" + str);
            if (!TextUtils.isEmpty(str)) {
                assistantSetting = new JSONObject(str);
            }
        } catch (Exception e) {
            LogUtil.err(TAG, "parse setting err");
        }

        return assistantSetting;
    }

    /**
     * 协议开关是否打开，未设置时默认为打开
     *
     * @return 关闭为false，否则为true
     */
    public boolean isOpenAgreement() {
        JSONObject assistantSetting = getAssistantSetting();
        if (assistantSetting == null) {
            LogUtil.info(TAG, "setting file not exit");
            return true;
        }

        // A missing key yields 1, so an unset agreement counts as open. For example,
        // {"status_agreement":0} gives false.
        int recommendState =
                assistantSetting.optInt("status_agreement", 1);
        LogUtil.info(TAG, "isRecommendStateOpen recommendState:" + recommendState);
        return recommendState == 1;
    }

    /**
     * 获取上次记录的recommend推荐功能开关的变更时间
     *
     * @return 变更时间，不存在时为-1
     */
    public long getLastStateChangeTime() {
        JSONObject assistantSetting = getAssistantSetting();
        if (assistantSetting == null) {
            LogUtil.info(TAG, "setting file not exit");
            return -1;
        }
        long lastChangeLong = -1;
        // change_time sits inside a nested recommend object, and a missing object or field gives
        // -1.
        JSONObject jsonObject =
                assistantSetting.optJSONObject("recommend");
        if (jsonObject != null) {
            lastChangeLong =
                    jsonObject.optLong("change_time", -1);
        }
        LogUtil.info(TAG, "last RecommendChangeTime:" + lastChangeLong);
        return lastChangeLong;
    }

    /**
     * 是否在设置中recommend改变了
     *
     * @return true 改变了
     */
    public boolean isRecommendChange() {
        JSONObject assistantSetting = getAssistantSetting();
        if (assistantSetting == null) {
            LogUtil.info(TAG, "setting file not exit");
            return false;
        }
        boolean chagnedFlag = false;
        JSONObject jsonObject =
                assistantSetting.optJSONObject("recommend");
        if (jsonObject != null) {
            // A missing recommend object or is_change field leaves the flag false.
            chagnedFlag = jsonObject.optBoolean("is_change", false);
        }
        LogUtil.info(TAG, "isRecommendChange value:" + chagnedFlag);
        return chagnedFlag;
    }

    public boolean getIntelliSwitchStatus(){
        // Overseas builds skip the lookup and report the switch as on.
        if(BuildConfig.isOverSeas){
            LogUtil.info(TAG, "OverSea SDK is not support Intelli");
            return true;
        }
        boolean intelliStatus = false;
        try {
            // Only the value 1 counts as on. An unset setting reads as 0, and any exception leaves
            // the result false.
            intelliStatus = Settings.Global.getInt(
                    mContext.getContentResolver(), "intelliability_enabled",
                    0) == 1;
        }catch (Exception e){
            LogUtil.err(TAG,"SecurityException\uFF1A "+e.getMessage());
        }
        LogUtil.info(TAG, "getIntelliSwitchStatus\uFF1A "+intelliStatus);
        return intelliStatus;
    }
}
