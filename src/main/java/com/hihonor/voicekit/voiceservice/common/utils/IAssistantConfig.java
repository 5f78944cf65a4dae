/*
 * Holds process-wide assistant settings in one lazily created instance and answers questions about
 * device capabilities. setAppContext stores the application context and builds a second context
 * whose resources use the current voice language. setCurrentVoiceLang changes that language and
 * reapplies it to the same voice context. The language is shared through VoiceKitContext under the
 * key "voiceLang" and is seeded from CountryUtil on first read. Sound-trigger support is decided
 * from audio HAL parameters read through AudioManager, with a board-platform fallback.
 */
package com.hihonor.voicekit.voiceservice.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.text.TextUtils;

import com.hihonor.voicekit.voiceservice.common.VoiceKitContext;

public final class IAssistantConfig {
    public static final String DEBUG_OFF = "6";

    public static final String DEBUG_ON = "5";

    public static final String DEBUG_ON_CHINA = "3";

    /**
     * TAG
     */
    public static final String TAG = "IAssistantConfig";

    /**
     * SDK_INT
     */
    public static final int SDK_INT = 25;

    /**
     * SDK_VERSION_27
     */
    public static final int SDK_VERSION_27 = 27;

    /**
     * IS_LOG_PERFORMANCE_INFO
     */
    public static final boolean IS_LOG_PERFORMANCE_INFO = false;

    /**
     * IS_LOG_SECURITY_INFO
     */
    public static final boolean IS_LOG_SECURITY_INFO = false;

    /**
     * HAL_SOUNDTRIGGER_ENABLE_KEY
     */
    public static final String HAL_SOUNDTRIGGER_ENABLE_KEY = "soundtrigger_enable";

    public static final int LANGUAGE_DEFAULT = -1;

    public static final String SERVER_CONFIG = "server_config/vassistant_server_config.json";

    public static final String VASSISTANT_PACKAGE_NAME = "com.hihonor.magicvoice";

    /**
     * Read once when the class initializes, and getSupportMode returns this cached value. It stays
     * 0 when the property is absent or the reflective lookup in SystemPropertiesUtils fails.
     */
    public static final int SUPPORT_MODE_FROM_SYSTEM_PROP = SystemPropertiesUtils.getInt(
            "ro.config.hw_vassistant_mode", 0);

    public static final String HAL_SOUNDTRIGGER_ENABLED_VALUE = "true";

    public Context mAppContext;

    /**
     * Created on the first setupVoiceContext call and afterwards updated in place, so callers that
     * already hold this reference see later language changes.
     */
    public Context mVoiceContext;

    public String currentProcessName;

    private IAssistantConfig() {
    }

    /**
     * getInstance
     *
     * @return: IAssistantConfig type
     */
    public static IAssistantConfig getInstance() {
        // The holder class is initialized on first access, so the instance is created lazily and
        // JVM class initialization runs the constructor once even under concurrent calls.
        return SingletonHolder.INSTANCE;
    }

    /**
     * getAppContext
     *
     * @return: Context type
     */
    public Context getAppContext() {
        return mAppContext;
    }

    /**
     * setAppContext
     *
     * @param appContext appContext
     */
    public void setAppContext(Context appContext) {
        mAppContext = appContext;
        // Builds or refreshes the voice context from the new context. A null argument is still
        // stored, but this step is then skipped.
        setupVoiceContext(appContext);
    }

    /**
     * withSoundTrigger
     *
     * @param context context
     * @return: boolean type
     */
    public static boolean withSoundTrigger(Context context) {
        IALog.info(TAG, "withSoundTrigger()");
        if (null == context) {
            return false;
        }

        // Queries the combined key "audio_capability#soundtrigger_version" through getParameters.
        String wakeupV2 = getParameters("audio_capability", "soundtrigger_version", context);
        IALog.info(TAG, "withSoundTrigger(). wakeupV2:" + wakeupV2);
        // An empty reply means the HAL gave no version, so support falls back to three listed
        // board platforms or the DSP flag. A reply of "2.0" means supported, and any other reply,
        // for example "1.0", yields false.
        if ("".equals(wakeupV2)) {
            String platform = SystemPropertiesUtils.getProp("ro.board.platform", "");
            return ("hi3635".equals(platform) || "hi3650".equals(platform) || "hi3660".equals(platform)
                    || isSoundTriggerSupportedByDsp(context));
        } else if ("2.0".equals(wakeupV2)) {
            return true;
        }
        return false;
    }

    /**
     * Joins the prefix and key with "#" into one AudioManager query and returns the raw reply;
     * context must be non-null.
     */
    public static String getParameters(String preStr, String keyStr, Context context) {
        AudioManager audioManager = context.getSystemService(AudioManager.class);
        String key = preStr + "#" + keyStr;
        IALog.info(TAG, "getParameters:" + key);
        return audioManager.getParameters(key);
    }

    public static boolean isSoundTriggerSupportedByDsp(Context context) {
        AudioManager audioManager = context.getSystemService(AudioManager.class);
        // Support requires the reply to be exactly "true"; any other reply counts as unsupported.
        String is = audioManager.getParameters(HAL_SOUNDTRIGGER_ENABLE_KEY);
        IALog.info(TAG, HAL_SOUNDTRIGGER_ENABLE_KEY + " : " + is);
        return HAL_SOUNDTRIGGER_ENABLED_VALUE.equals(is);
    }

    /**
     * getCurrentVoiceLang
     *
     * @return: String type
     */
    public static String getCurrentVoiceLang() {
        // A missing or empty stored value falls through to the default below.
        String voiceLang = VoiceKitContext.getInstance().get("voiceLang", String.class)
                .orElse("");
        if (TextUtils.isEmpty(voiceLang)) {
            voiceLang = CountryUtil.getDefaultVoiceLang();
            // Stores the default, so later reads return the same language without computing it
            // again.
            VoiceKitContext.getInstance().setParam("voiceLang", voiceLang);
        }
        IALog.debug(TAG, "getCurrentVoiceLang: " + voiceLang);
        return voiceLang;
    }

    /**
     * setCurrentVoiceLang
     *
     * @param voiceLang voiceLang
     */
    public static void setCurrentVoiceLang(String voiceLang) {
        // Reading first may seed the default, so passing the default language is treated as no
        // change.
        String currentVoiceLang = getCurrentVoiceLang();
        if (TextUtils.equals(currentVoiceLang, voiceLang)) {
            IALog.error(TAG, "setCurrentVoiceLang not changed");
            return;
        }
        // An empty language is ignored, which leaves both the stored value and the voice context
        // unchanged.
        if (!TextUtils.isEmpty(voiceLang)) {
            IALog.info(TAG, "setCurrentVoiceLang: " + voiceLang);
            VoiceKitContext.getInstance().setParam("voiceLang", voiceLang);
            // Reapplies the locale to the existing voice context; nothing happens if no app
            // context has been set yet.
            getInstance().setupVoiceContext(getInstance().getAppContext());
        }
    }

    /**
     * getCurrentProcessName
     *
     * @return: String type
     */
    public String getCurrentProcessName() {
        return currentProcessName;
    }

    /**
     * setCurrentProcessName
     *
     * @param currentProcessName currentProcessName
     */
    public void setCurrentProcessName(String currentProcessName) {
        this.currentProcessName = currentProcessName;
    }

    /**
     * getVoiceContext
     *
     * @return: Context type
     */
    public Context getVoiceContext() {
        return mVoiceContext;
    }

    /**
     * setupVoiceContext
     *
     * @param context context
     */
    public void setupVoiceContext(Context context) {
        if (context == null) {
            return;
        }
        // Copies the configuration, so setting the locale does not modify the app context's own
        // configuration object.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(CountryUtil.getVoiceLocale(getCurrentVoiceLang()));

        // The first call creates a separate configuration context. Later calls update that same
        // object's resources instead of replacing it, which keeps existing references valid.
        if (mVoiceContext == null) {
            mVoiceContext = context.createConfigurationContext(configuration);
        } else {
            mVoiceContext.getResources().updateConfiguration(configuration,
                    mVoiceContext.getResources().getDisplayMetrics());
        }
    }

    /**
     * getSupportMode
     *
     * @return: int type
     */
    public int getSupportMode() {
        int vassistantSupportMode = SUPPORT_MODE_FROM_SYSTEM_PROP;
        IALog.debug(TAG, "SUPPORT_MODE_FROM_SYSTEM_PROP = " + vassistantSupportMode);
        return vassistantSupportMode;
    }

    /**
     * getPkgVersion
     *
     * @param context context
     * @param pkgName pkgName
     * @return: String type
     */
    public String getPkgVersion(Context context, String pkgName) {
        // Returns the version name of the named package, or "" when the lookup fails.
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkgName,
                    PackageManager.GET_CONFIGURATIONS);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException exception) {
            IALog.debug(TAG, "can not get the pkg version: " + pkgName);
            return "";
        }
    }

    public static class SingletonHolder {
        public static final IAssistantConfig INSTANCE = new IAssistantConfig();
    }
}
