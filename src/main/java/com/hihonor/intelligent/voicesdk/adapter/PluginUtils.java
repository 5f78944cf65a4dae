/*
 * Answers feature questions by querying PackageManager about two engine packages: the AI plugin
 * engine and the voice engine. Plugin support means a split APK of a given name is installed.
 * Local ASR and the ASR interface version are read from package meta-data. A plugin can carry one
 * split name in each package, and the combined isSupport* checks query the AI engine first,
 * falling back to the voice engine only when the first check fails. A missing package makes its
 * check return false.
 */
package com.hihonor.intelligent.voicesdk.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.text.TextUtils;

/**
 * plugin utils
 */
public class PluginUtils {
    /**
     * 单机插件在AI引擎split中的存储名称
     * 主要用于ids/nlu(意图封装)/central_control_nlu/dialog/voice_personal_tts
     */
    public static final String IDS_PLUGIN = "ids";

    /**
     * 意图封装插件
     */
    public static final String NLU_PLUGIN = "nlu";

    /**
     * 意图封装编排插件
     */
    public static final String NLU_CENTRAL_CONTROL_PLUGIN_IN_AI_ENGINE = "central_control_nlu";
    /**
     * The same plugin is named differently in the voice engine package, so each combined check
     * needs both constants. The same pattern holds for the dialog and personal TTS pairs below.
     */
    public static final String NLU_CENTRAL_CONTROL_PLUGIN_IN_VOICE_ENGINE = "centralcontrolnlu";

    /**
     * 多轮对话插件
     */
    public static final String DM_PLUGIN_IN_AI_ENGINE = "dialog";
    public static final String DM_PLUGIN_IN_VOICE_ENGINE = "intentionagent";

    /**
     * 个性化语音播报插件
     */
    public static final String PERSONAL_TTS_PLUGIN_IN_AI_ENGINE = "voice_personal_tts";
    public static final String PERSONAL_TTS_PLUGIN_IN_VOICE_ENGINE = "personaltts";

    private static final String TAG = "PluginUtils";

    private static final String AI_ENGINE_PACKAGE_NAME = "com.hihonor.aipluginengine";

    /**
     * voice engine 包名
     */
    private static final String VOICE_ENGINE_PACKAGE_NAME = "com.hihonor.voiceengine";

    private PluginUtils() {
    }

    /**
     * check plugin in voice engine
     * @param context  context
     */
    public static boolean checkPluginInVoiceEngine(Context context, String splitPluginName) {
        // Returns false for a null context, an empty name, a missing package or a package with no
        // splits. Names must match exactly, case included.
        boolean flag = false;
        if (context == null || TextUtils.isEmpty(splitPluginName)) {
            return flag;
        }
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    VOICE_ENGINE_PACKAGE_NAME, 0);
            if (appInfo == null || appInfo.splitNames == null) {
                return flag;
            }
            for (String itemName : appInfo.splitNames) {
                if (splitPluginName.equals(itemName)) {
                    return true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(TAG, "voiceengine pkg not found");
        }
        return flag;
    }

    /**
     * check plugin in ai engine
     * @param context  context
     */
    public static boolean checkPluginInAiEngine(Context context, String splitPluginName) {
        boolean flag = false;
        // Same rules as checkPluginInVoiceEngine, applied to the AI plugin engine package.
        if (context == null || TextUtils.isEmpty(splitPluginName)) {
            return flag;
        }
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    AI_ENGINE_PACKAGE_NAME, 0);
            if (appInfo == null || appInfo.splitNames == null) {
                return flag;
            }
            for (String pluginName : appInfo.splitNames) {
                if (splitPluginName.equals(pluginName)) {
                    return true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(TAG, "voiceengine pkg not found");
        }
        return flag;
    }

    /**
     * is support local asr
     * @param ctx  context
     */
    public static boolean isSupportLocalAsr(Context ctx) {
        // ctx must be non-null, since only NameNotFoundException is caught. The AI engine is
        // checked first. If that package exists without meta-data, the voice engine is checked
        // next.
        boolean isSuperAsr = false;
        try {
            ApplicationInfo aipEngine = ctx.getPackageManager()
                    .getApplicationInfo(AI_ENGINE_PACKAGE_NAME,
                            PackageManager.GET_META_DATA);
            // Only NameNotFoundException is caught, so a null ctx throws instead of returning
            // false.
            BaseBundle metaData = aipEngine.metaData;
            if (metaData != null) {
                // The key is read exactly as spelled. Any value containing "superasr" counts as
                // support.
                String asrScence = metaData.getString("asr_support_scence");
                if (asrScence != null && asrScence.contains("superasr")) {
                    isSuperAsr = true;
                }
            }

        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(TAG, "ai package name not found");
            isSuperAsr = false;
        }
        if (isSuperAsr) {
            return true;
        }
        // Reached only when the AI engine is missing, has no meta-data or its value lacks "superasr".
        try {
            ApplicationInfo aipEngine = ctx.getPackageManager()
                    .getApplicationInfo(VOICE_ENGINE_PACKAGE_NAME,
                            PackageManager.GET_META_DATA);
            BaseBundle metaData = aipEngine.metaData;
            // A voice engine package without meta-data returns false at once.
            if (metaData == null) {
                return false;
            }
            String asrScence = metaData.getString("asr_support_scence");
            if (asrScence != null && asrScence.contains("superasr")) {
                isSuperAsr = true;
            } else {
                isSuperAsr = false;
            }

        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(TAG, "voice package name not found");
            isSuperAsr = false;
        }
        return isSuperAsr;
    }

    /**
     * is support dm
     * @param ctx  context
     */
    public static boolean isSupportDm(Context ctx) {
        // Short-circuits: the voice engine is queried only when the AI engine lacks the dialog
        // split.
        return checkPluginInAiEngine(ctx, DM_PLUGIN_IN_AI_ENGINE)
                || checkPluginInVoiceEngine(ctx, DM_PLUGIN_IN_VOICE_ENGINE);
    }

    /**
     * is support dm in voice engine
     * @param ctx  context
     */
    public static boolean isSupportDmInVoiceEngine(Context ctx) {
        return checkPluginInVoiceEngine(ctx, DM_PLUGIN_IN_VOICE_ENGINE);
    }

    /**
     * is support central control nlu
     * @param ctx  context
     */
    public static boolean isSupportCentralControlNlu(Context ctx) {
        return checkPluginInAiEngine(ctx, NLU_CENTRAL_CONTROL_PLUGIN_IN_AI_ENGINE)
                || checkPluginInVoiceEngine(ctx, NLU_CENTRAL_CONTROL_PLUGIN_IN_VOICE_ENGINE);
    }

    /**
     * is support personal text to speech
     * @param ctx  context
     */
    public static boolean isSupportPersonalTts(Context ctx) {
        return checkPluginInAiEngine(ctx, PERSONAL_TTS_PLUGIN_IN_AI_ENGINE)
                || checkPluginInVoiceEngine(ctx, PERSONAL_TTS_PLUGIN_IN_VOICE_ENGINE);
    }

    /**
     * Checks only the AI plugin engine, unlike isSupportPersonalTts, which falls back to the voice
     * engine.
     */
    public static boolean isSupportPersonalTtsInAiPluginEngine(Context context) {
        return checkPluginInAiEngine(context, PERSONAL_TTS_PLUGIN_IN_AI_ENGINE);
    }

    public static boolean isSupportPersonalTtsInVoiceEngine(Context context) {
        return checkPluginInVoiceEngine(context, PERSONAL_TTS_PLUGIN_IN_VOICE_ENGINE);
    }

    /**
     * is support ids in ai engine
     * @param context  context
     */
    public static boolean isSupportIdsInAiEngine(Context context) {
        return checkPluginInAiEngine(context, IDS_PLUGIN);
    }

    /**
     * is support ids in voice engines
     * @param context  context
     */
    public static boolean isSupportIdsInVoiceEngine(Context context) {
        return checkPluginInVoiceEngine(context, IDS_PLUGIN);
    }

    /**
     * is support nlu in voice engine
     * @param context  context
     */
    public static boolean isSupportNluInVoiceEngine(Context context) {
        return checkPluginInVoiceEngine(context, NLU_PLUGIN);
    }

    /**
     * is asr support interface
     * @param ctx  context
     * @param isVoiceEngine isVoiceEngine
     */
    public static boolean isAsrSupportInterfaceWithParam(Context ctx, boolean isVoiceEngine) {
        boolean isAsrVersionSupport = false;
        // The flag chooses which single package is inspected. There is no fallback to the other
        // one.
        String pkg = isVoiceEngine ? VOICE_ENGINE_PACKAGE_NAME : AI_ENGINE_PACKAGE_NAME;
        try {
            ApplicationInfo aipEngine = ctx.getPackageManager()
                    .getApplicationInfo(pkg, PackageManager.GET_META_DATA);
            BaseBundle metaData = aipEngine.metaData;
            if (metaData == null) {
                return false;
            }
            String asrScence = metaData.getString("asr_update_version");
            // This is a substring test, so values such as "v1.0.0" or "v1.0.01" both count as
            // supported.
            if (asrScence != null && asrScence.contains("v1.0.0")) {
                isAsrVersionSupport = true;
            }

        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(TAG, "ai package name not found");
            isAsrVersionSupport = false;
        }
        return isAsrVersionSupport;
    }
}
