/*
 * Static helpers for the assistant's settings screens. They read feature flags from the manifest
 * meta-data of other installed apps and from a cloud config. They read and write per-user switches
 * in Settings.Global and Settings.Secure, and copy shared-preference values into Settings.Global
 * the first time, using -1 to mean "not yet written". They also report dark mode and child mode,
 * and check links against a list of allowed domains. Nothing is cached between calls: each method
 * goes back to ContextUtils.getContext() and the settings providers.
 */
package com.hihonor.assistant.setting.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.hihonor.android.cust.HwCfgFilePolicy;
import com.hihonor.android.os.UserHandleEx;
import com.hihonor.assistant.setting.manager.AgreementChangeUtils;
import com.hihonor.assistant.setting.smartentity.HiTouchEntity;
import com.hihonor.assistant.setting.smartentity.HiVisionEntity;
import com.hihonor.assistant.support.AppUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.RomUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Optional;

public class CoreCommonUtils {
    public static final String TAG = "CoreCommonUtils";

    /**
     * IS_SWITCH_ON and IS_SWITCH_OFF are the 1/0 integers stored in and compared against settings
     * values; the stop-service checks and the agreement switch both use them.
     */
    public static final int IS_SWITCH_ON = 1;

    public static final int IS_SWITCH_OFF = 0;

    public static final int DEFAULT_USER = 0;

    /**
     * setExperienceSettingGlobal stores these values, and DataCleanUtil.clearAll writes
     * EXPERIENCE_OFF after wiping data.
     */
    public static final int EXPERIENCE_ON = 1;

    public static final int EXPERIENCE_OFF = 0;

    /**
     * Meta-data strings are compared to this with TextUtils.equals, which is case-sensitive, so
     * "TRUE" does not match.
     */
    public static final String STATE_TRUE = "true";

    public static final String META_HN_TRANS = "hntrans_setting_show";

    /**
     * For the dockbar's hntrans_setting_show meta-data, "1" is the only value that counts as
     * supported.
     */
    public static final String META_DATA_SHOW = "1";

    /**
     * These three keys are read from Settings.Secure through readSwitchValues with IS_SWITCH_OFF
     * as the default, so a key that was never written reads as not supported.
     */
    public static final String KEY_SWING_MOTION_STOP_SERVICE = "swing_motion_stop_service";

    public static final String KEY_EYE_TRACE_STOP_SERVICE = "eye_guide_stop_service";

    public static final String KEY_SMART_SENSING_STOP_SERVICE = "smart_sensing_stop_service";

    /**
     * Each motion item key below has a twin that carries the "_backup" suffix; inside this class
     * they are only declared.
     */
    public static final String KEY_MOTION_ITEM_AIR_BACK = "item_space_turn_over_switch";

    public static final String KEY_MOTION_ITEM_AIR_BACK_BACKUP = "item_space_turn_over_switch_backup";

    public static final String KEY_MOTION_ITEM_AUTO_TURN_READING_PAGE = "item_auto_turn_reading_page_switch";

    public static final String KEY_MOTION_ITEM_AUTO_TURN_READING_PAGE_BACKUP =
            "item_auto_turn_reading_page_switch_backup";

    public static final String KEY_MOTION_ITEM_DISCERN_EYE_SCREEN_OUT_SHOW = "item_watch_discern_eye_screen_out_show";

    public static final String KEY_MOTION_ITEM_DISCERN_EYE_SCREEN_OUT_SHOW_BACKUP =
            "item_watch_discern_eye_screen_out_show_backup";

    public static final String KEY_MOTION_ITEM_DISCERN_FACE_SCREEN_OUT_SHOW =
            "item_watch_discern_face_screen_out_show";

    public static final String KEY_MOTION_ITEM_DISCERN_FACE_SCREEN_OUT_SHOW_BACKUP =
            "item_watch_discern_face_screen_out_show_backup";

    public static final String KEY_MOTION_ITEM_EYE_TRACK = "item_eye_track_switch";

    public static final String KEY_MOTION_ITEM_EYE_TRACK_BACKUP = "item_eye_track_switch_backup";

    public static final String KEY_MOTION_ITEM_FACE_PERCEPTION_SWITCH = "item_face_perception_rotate_switch";

    public static final String KEY_MOTION_ITEM_FACE_PERCEPTION_SWITCH_BACKUP =
            "item_face_perception_rotate_switch_backup";

    public static final String KEY_MOTION_ITEM_GAZE_NOTICE_EXPAND = "item_gaze_notice_expand_switch";

    public static final String KEY_MOTION_ITEM_GAZE_NOTICE_EXPAND_BACKUP = "item_gaze_notice_expand_switch_backup";

    public static final String KEY_MOTION_ITEM_GAZE_NOTICE_OPEN_APP = "item_gaze_notice_open_app_switch";

    public static final String KEY_MOTION_ITEM_GAZE_NOTICE_OPEN_APP_BACKUP = "item_gaze_notice_open_app_switch_backup";

    public static final String KEY_MOTION_ITEM_GESTURE_AUTO_SWITCH = "swing_gesture_auto_close";

    public static final String KEY_MOTION_ITEM_GESTURE_AUTO_SWITCH_BACKUP = "swing_gesture_auto_close_backup";

    public static final String KEY_MOTION_ITEM_GRAB_SCREEN_CAPTURE = "item_grab_screen_capture_switch";

    public static final String KEY_MOTION_ITEM_GRAB_SCREEN_CAPTURE_BACKUP = "item_grab_screen_capture_switch_backup";

    public static final String KEY_MOTION_ITEM_SHOW_EYE_MOVE_CURSOR = "item_show_eye_move_cursor_switch";

    public static final String KEY_MOTION_ITEM_SHOW_EYE_MOVE_CURSOR_BACKUP = "item_show_eye_move_cursor_switch_backup";

    public static final String KEY_MOTION_ITEM_SPACED_SLIDING_SWITCH = "item_space_sliding_switch";

    public static final String KEY_MOTION_ITEM_SPACED_SLIDING_SWITCH_BACKUP = "item_space_sliding_switch_backup";

    public static final String KEY_MOTION_ITEM_SPACED_WATCH_LIGHT_SWITCH = "item_wakeup_gaze_switch";

    public static final String KEY_MOTION_ITEM_SPACED_WATCH_LIGHT_SWITCH_BACKUP = "item_wakeup_gaze_switch_backup";

    public static final String KEY_MOTION_ITEM_TURN_PAGE_METHOD = "item_turn_page_method";

    public static final String KEY_MOTION_ITEM_TURN_PAGE_METHOD_BACKUP = "item_turn_page_method_backup";

    public static final String KEY_MOTION_ITEM_WATCH_SCREEN_REDUCE_VOLUME = "item_watch_screen_reduce_volume";

    public static final String KEY_MOTION_ITEM_WATCH_SCREEN_REDUCE_VOLUME_BACKUP =
            "item_watch_screen_reduce_volume_backup";

    /**
     * 是否使用智能物体识别新版Honor Lens
     *
     * @return ture or false
     */
    public static boolean isUseNewHonorLens() {
        // An empty Optional comes back when the lens package or its isNewHonorLens entry is
        // missing.
        Optional<String> hnNeedOriginHiVision = AppUtil.getMetaDataFromPkg(ContextUtils.getContext(), "com.hihonor.lens", "isNewHonorLens");
        // All four conditions must hold: the meta-data must be exactly "true" and neither HiTouch
        // nor HiVision may be showing. If either is showing, the result is false.
        boolean isUseNewHonorLens = hnNeedOriginHiVision.isPresent()
                && TextUtils.equals(hnNeedOriginHiVision.get(), STATE_TRUE)
                && !HiTouchEntity.isHiTouchShowing()
                && !HiVisionEntity.isHiVisionShowing();
        return isUseNewHonorLens;
    }

    /**
     * 是否升级至悠悠视觉
     *
     * @return ture or false
     */
    public static boolean isUpgradeToYoYoVisionFromLens() {
        Optional<String> upgradeToYoYoVisionFromLens = AppUtil.getMetaDataFromPkg(
                ContextUtils.getContext(), "com.hihonor.lens", "upgrade_to_yoyo_vision");
        // Only the exact string "true" counts. A missing package or key gives an empty Optional
        // and therefore false.
        return upgradeToYoYoVisionFromLens.isPresent()
                && TextUtils.equals(upgradeToYoYoVisionFromLens.get(), STATE_TRUE);
    }

    /**
     * 魔法语音是否集成yoyo
     *
     * @return ture or false
     */
    public static boolean isContainYoYoVisionFromMagicHCI() {
        Optional<String> containYoYoVisionFromMagicHCI = AppUtil.getMetaDataFromPkg(
                ContextUtils.getContext(), "com.hihonor.magicvoice", "contain_yoyo_vision");
        // Same rule as the lens check, applied to the magicvoice package's contain_yoyo_vision
        // entry.
        return containYoYoVisionFromMagicHCI.isPresent()
                && TextUtils.equals(containYoYoVisionFromMagicHCI.get(), STATE_TRUE);
    }

    /**
     * isSupportTransGate
     *
     * @return boolean
     */
    public static boolean isSupportTransGate() {
        // The cloud gate is checked first; when it reports false, the dockbar meta-data is never
        // read.
        if (!getTransGateState()) {
            LogUtil.info(TAG, "isSupportTransGate getTransGateState is false");
            return false;
        }
        Optional<String> mic =
                AppUtil.getMetaDataFromPkg(
                        ContextUtils.getContext(), "com.hihonor.hndockbar", META_HN_TRANS);
        if (mic.isPresent()) {
            String hnTransSupport = mic.get();
            LogUtil.info(TAG, "hnTransSupport:" + hnTransSupport);
            // Any value other than "1", for example "0" or "true", gives false.
            return TextUtils.equals(hnTransSupport, META_DATA_SHOW);
        }
        return false;
    }

    /**
     * isNewAssistantPageUI
     *
     * @return boolean
     */
    public static boolean isNewAssistantPageUI() {
        int magicVersion = 38;
        // && binds tighter than ||, so the result is true when compareMagicVersion(38) passes on
        // the left side, or when isHnVoiceTransYOYOAssistant is true whatever the ROM version.
        return TextUtils.equals("china", "china")
                && RomUtil.compareMagicVersion(magicVersion) || isHnVoiceTransYOYOAssistant();
    }

    public static boolean isHnVoiceTransYOYOAssistant() {
        if (!TextUtils.equals("china", "china")) {
            LogUtil.info(TAG, "isHnVoiceTransYOYOAssistant platform is overseas");
            return false;
        }
        Optional<String> magicVoiceYOYOVersion =
                AppUtil.getMetaDataFromPkg(ContextUtils.getContext(),
                        "com.hihonor.magicvoice",
                        "magicvoice_yoyo_version");
        if (magicVoiceYOYOVersion.isPresent()) {
            String magicVoiceYoyoVersion = magicVoiceYOYOVersion.get();
            LogUtil.info(TAG, "isHnVoiceTransYOYOAssistant magicVoiceYOYOVersion: " + magicVoiceYoyoVersion);
            // The comparison is exact: "2.1" or "2" returns false.
            return TextUtils.equals(magicVoiceYoyoVersion, "2.0");
        }
        return false;
    }

    public static boolean isMagicvoiceStopSupport() {
        Optional<String> magicvoiceStopSupport =
                AppUtil.getMetaDataFromPkg(ContextUtils.getContext(),
                        "com.hihonor.magicvoice",
                        "magicvoice_stop_support");
        if (magicvoiceStopSupport.isPresent()) {
            String motionShow = magicvoiceStopSupport.get();
            LogUtil.info(TAG, "isMagicvoiceStopSupport magicvoiceStopSupport: " + motionShow);
            // Only the literal "true" enables the feature; an absent entry also gives false.
            return TextUtils.equals(motionShow, "true");
        }
        return false;
    }

    /**
     * 是否处于深色模式
     *
     * @return 深色模式为true，否则为false
     */
    public static boolean isDarkModel() {
        Configuration config = ContextUtils.getContext().getResources().getConfiguration();
        // Masking keeps only the night bits of uiMode, so UI_MODE_NIGHT_NO and
        // UI_MODE_NIGHT_UNDEFINED both give false.
        int currentNightMode = config.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return currentNightMode == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * getTransGateState
     *
     * @return boolean
     */
    public static boolean getTransGateState() {
        try {
            // The third argument, true, is the default passed to the cloud config lookup.
            return HwCfgFilePolicy.getCloudCfgBoolValue("/magicgate/", "magicgate_is_support", true);
        } catch (Throwable e) {
            LogUtil.info(TAG, "error in getTransGateState");
            return true;
        }
    }

    /**
     * setExperienceSettingGlobal
     *
     * @param isChecked isChecked
     */
    public static void setExperienceSettingGlobal(int isChecked) {
        // Settings.Global is device-wide, so the current user id is appended to the key; user 0
        // writes "yoyo_assistant_user_experience_0".
        Settings.Global.putInt(ContextUtils.getContext().getContentResolver(),
                "yoyo_assistant_user_experience_" + UserHandleEx.myUserId(),
                isChecked);
    }

    /**
     * 设置数据KEY for 位置服务改进计划
     *
     * @param isChecked 位置服务改进计划是否开启
     */
    public static void setLocationImproveSettingGlobal(int isChecked) {
        // The value is stored unchanged, with no check that it is 0 or 1.
        Settings.Global.putInt(ContextUtils.getContext().getContentResolver(),
                "yoyo_assistant_user_location_improvement" + UserHandleEx.myUserId(),
                isChecked);
    }


    /**
     * 初始化体验计划值
     */
    public static void initExperienceSettingGlobal() {
        // First case: the preference key was never written and the agreement is enabled.
        // Initialisation is then delegated to AgreementChangeUtils with true, and the method
        // returns without touching Settings.Global.
        if (!SharePreferenceUtil.contains(ContextUtils.getContext(),
                "com.hihonor.assistant_preferences", "suggest_user_experience_enabled",
                "main_process") && SharePreferenceUtil.isAgreementEnabled()) {
            LogUtil.info(TAG, "user_experience set switch true");
            AgreementChangeUtils.initExperienceValue(true);
            return;
        }

        // -1 marks "never written", since valid values are only 0 and 1. An existing 0 or 1 is
        // left as is, so a repeated call cannot overwrite it.
        if (Settings.Global.getInt(ContextUtils.getContext().getContentResolver(),
                "yoyo_assistant_user_experience_" + UserHandleEx.myUserId(), -1) != -1) {
            return;
        }

        // Last case: Settings.Global is unset, so the stored preference boolean is copied over as
        // 1 (true) or 0 (false).
        boolean isChecked = SharePreferenceUtil.getBoolean(ContextUtils.getContext(),
                "com.hihonor.assistant_preferences",
                "suggest_user_experience_enabled", "main_process");
        LogUtil.info(TAG, "initExperienceSettingGlobal status is " + isChecked);
        setExperienceSettingGlobal(isChecked ? EXPERIENCE_ON : EXPERIENCE_OFF);
    }


    /**
     * initCityServiceSwitch
     */
    public static void initCityServiceSwitch() {
        // true is written only when the key is absent, so a stored false is preserved across
        // calls.
        if (!SharePreferenceUtil.contains(ContextUtils.getContext(),
                "com.hihonor.assistant_preferences",
                "yoyo_cityrecoservice", "main_process")) {
            SharePreferenceUtil.putBoolean(ContextUtils.getContext(),
                    "com.hihonor.assistant_preferences", "yoyo_cityrecoservice", true, "main_process");
        }
    }

    /**
     * 给setting也加一个协议开关
     * 设置中的值为-1（未初始化）时，用本地协议状态初始化
     */
    public static void initOobeAgreementStatusToSetting() {
        // Uses the same -1 sentinel as the experience setting; once a value is written, later
        // calls do nothing even if yoyo_agreemnt changes.
        if (Settings.Global.getInt(ContextUtils.getContext().getContentResolver(),
                "hiassistant_enabled_" + UserHandleEx.myUserId(), -1) == -1) {
            boolean isOobeEnableStatusChecked = SharePreferenceUtil.getBoolean(ContextUtils.getContext(),
                    "com.hihonor.assistant_preferences",
                    "yoyo_agreemnt", "main_process");
            Settings.Global.putInt(ContextUtils.getContext().getContentResolver(),
                    "hiassistant_enabled_" + UserHandleEx.myUserId(),
                    isOobeEnableStatusChecked ? IS_SWITCH_ON : IS_SWITCH_OFF);
        }
    }

    /**
     * 是否支持甩动手势内测功能，是否停服
     *
     * @return true支持
     */
    public static boolean isSwingMotionStopSupport() {
        // Only a stored 1 means supported; any other integer, including 2, reads as false.
        boolean isSupport = CoreCommonUtils.readSwitchValues(ContextUtils.getContext(),
                KEY_SWING_MOTION_STOP_SERVICE, IS_SWITCH_OFF) == IS_SWITCH_ON;
        LogUtil.info(TAG, "isSwingMotionStopSupport " + isSupport);
        return isSupport;
    }

    /**
     * 是否支持眼球追踪内测功能，是否停服
     *
     * @return true支持
     */
    public static boolean isEyeTraceStopSupport() {
        boolean isSupport = CoreCommonUtils.readSwitchValues(ContextUtils.getContext(),
                KEY_EYE_TRACE_STOP_SERVICE, IS_SWITCH_OFF) == IS_SWITCH_ON;
        LogUtil.info(TAG, "isEyeTraceStopSupport " + isSupport);
        return isSupport;
    }

    /**
     * 是否支持智能场景内测功能，是否停服
     *
     * @return true支持
     */
    public static boolean isSmartSensingStopSupport() {
        boolean isSupport = CoreCommonUtils.readSwitchValues(ContextUtils.getContext(),
                KEY_SMART_SENSING_STOP_SERVICE, IS_SWITCH_OFF) == IS_SWITCH_ON;
        LogUtil.info(TAG, "isSmartSensingStopSupport " + isSupport);
        return isSupport;
    }

    /**
     * Reading switch status from Settings.Secure
     *
     * @param context           context
     * @param swingGestureKey   swingGestureKey
     * @param defaultSwitchValue defaultSwitchValue
     * @return int
     */
    public static int readSwitchValues(Context context, String swingGestureKey,
                                       int defaultSwitchValue) {
        // With a null context or an empty key, the default comes back without any settings read.
        // Settings.Secure.getInt also returns the default for an absent key, so callers cannot
        // tell the two cases apart.
        if (context == null || TextUtils.isEmpty(swingGestureKey)) {
            return defaultSwitchValue;
        }
        int state = Settings.Secure.getInt(context.getContentResolver(), swingGestureKey,
                defaultSwitchValue);
        LogUtil.info(TAG, "motion name = " + swingGestureKey + " state = " + state);
        return state;
    }

    /**
     * writeSwitchValues
     *
     * @param context            context
     * @param swingGestureKey    swingGestureKey
     * @param swingGestureStatus swingGestureStatus
     */
    public static void writeSwitchValues(Context context, String swingGestureKey,
                                         int swingGestureStatus) {
        // Invalid input is dropped silently, and nothing is returned to report it.
        if (context == null || TextUtils.isEmpty(swingGestureKey)) {
            return;
        }
        LogUtil.info(TAG, "swingGestureKey = " + swingGestureKey
                + "switchValue = " + swingGestureStatus);
        Settings.Secure.putInt(context.getContentResolver(), swingGestureKey, swingGestureStatus);
    }

    /**
     * 判断是否为儿童模式
     *
     * @return 儿童模式开启返回true，否则返回false
     */
    public static boolean isChildMode() {
        // Only the string "1" means child mode; a null or any other value returned for
        // childmode_status gives false.
        String childModeState = RomUtil.getSettingsSecureValue(ContextUtils.getContext(), "childmode_status");
        return TextUtils.equals(childModeState, "1");
    }

    /**
     * A link is accepted only if it parses, its scheme begins with "http", it has a host, and that
     * host equals a listed domain or ends with "." plus one. For example, host "a.b.<domain>" for
     * a listed <domain> passes, while "<domain>.other.org" matches neither test and fails.
     */
    public static boolean isAllowedURL(Uri uri) {
        /* URI not null */
        if (uri == null) {
            return false;
        }

        /* URI String not empty */
        String uriString = uri.toString();
        if (TextUtils.isEmpty(uriString)) {
            return false;
        }

        URI toURI;
        try {
            // Re-parsing with java.net.URI applies strict syntax rules that android.net.Uri does
            // not enforce, so a string containing something like a space is rejected here.
            toURI = new URI(uriString);
        } catch (URISyntaxException e) {
            LogUtil.error(TAG, "isAllowedURL URISyntaxException");
            return false;
        }

        /* 检查 URI 协议 String, 需要 HTTP或HTTPS */
        String scheme = toURI.getScheme();
        if (TextUtils.isEmpty(scheme)) {
            return false;
        }
        if (!scheme.startsWith("http") && !scheme.startsWith("https")) {
            LogUtil.warn(TAG, "isAllowedURL Scheme %s", scheme);
            return false;
        }

        String host = toURI.getHost();
        if (host == null) {
            return false;
        }

        String[] trustDomainList = {
                "dorbebex.com",
                "honor.cn",
                "hihonor.com",
                "hihonor.cn",
                "honorcloud.com",
                "amap.com",
                "norsabex.com",
                "ccrgt.com",
                "chong.qq.com",
                "maoyan.com",
                "ctrip.com"
        };

        for (String trustDomain : trustDomainList) {
            // The leading dot is required. "pay.dorbebex.com" matches "dorbebex.com", but "xhonor.com"
            // does not; the bare domain is matched by the exact comparison.
            if (host.endsWith("." + trustDomain) || host.equals(trustDomain)) {
                return true;
            }
        }

        return false;
    }
}
