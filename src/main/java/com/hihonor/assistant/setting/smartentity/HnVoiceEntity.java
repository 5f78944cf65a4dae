/*
 * Supplies the voice-assistant entry of the settings list, plus static capability checks over
 * installed engine packages, audio parameters, system properties and settings. Position, category
 * and title depend on CoreCommonUtils flags. findPreference, onResume and getYoyoItemData each
 * call initSubtitle first, which fills the instance fields subTitle and isOpen. Those fields then
 * choose the row layout and summary or the item data, so they hold stale values until initSubtitle
 * has run. When stop support is on, initSubtitle synchronously queries the app's provider, writes
 * the stop status to secure settings and reads it back.
 */
package com.hihonor.assistant.setting.smartentity;

import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.preference.Preference;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.assistant.pdk.setting.bean.YoyoItemData;
import com.hihonor.assistant.setting.ISmartEntity;
import com.hihonor.assistant.setting.utils.AutoBusinessEntityManager;
import com.hihonor.assistant.setting.utils.CoreCommonUtils;
import com.hihonor.assistant.setting.utils.SmartEntityEx;
import com.hihonor.assistant.setting.views.preference.BasePreference;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.PackageUtil;

public class HnVoiceEntity implements ISmartEntity {

    public static final String TAG = "HnVoiceEntity";

    public static final String KEY = "hnvoice";

    public static final String PKG = "com.hihonor.magicvoice";

    public static final String REMIND_KEY = "show_red_point_intelligent";

    public static final String MAGIC_AIPLUGIN_ENGINE_NAME = "com.hihonor.aipluginengine";

    public static final String MAGIC_VOICE_ENGINE_NAME = "com.hihonor.voiceengine";

    public static final String DM_AIPLUGIN_ENGINE_NAME = "dialog";

    public static final String DM_VOICE_ENGINE_NAME = "intentionagent";

    public static final String MMI_DECISION_SERVICE_PROPERTY = "MmiDecisionServiceProperty";

    public static final String META_MAGIC_VOICE_YOYO_VERSION = "magicvoice_yoyo_version";

    public static final String NLU_CENTRAL_CONTROL_PLUGIN = "centralcontrolnlu";

    public static final String NLU_CENTRAL_CONTROL_AI_PLUGIN = "central_control_nlu";

    public static final long MAGIC_VOICE_MIN_VERSION = 800000000L;

    public static final String META_DATA_VALUE_HNVOICETRANSYOYOASSISTANT = "2.0";

    public static final int BUSINESS_POSITION = 1200;

    public static final int BUSINESS_POSITION_NEW_ASSISTANT_PAGE_UI = 100;

    public static final int BUSINESS_POSITION_HNVOICE_PTRANS_YOYOASSISTANT = 200;

    public static final String EXTRA_START_MODE = "com.hihonor.magicvoice.extra.SERVICE_START_MODE";

    public static final int START_MODE_START_FROM_YOYO_SUGGESTION = 103;

    public static final int SHOW_RED = 1;

    public static final int STOP_STATUS_DISABLED = 0;

    public static final int STOP_STATUS_ENABLED = 1;

    public static final int CALL_SUBTITLES_SUPPORT = 0x0001;

    public static final String MAGICVOICE_STOP_STATUS = "magicvoice_stop_status";
    public static final String MAGICVOICE_STOP_SUPPORT = "magicvoice_stop_support";

    public static final String VOICE_APP_FIRST_PRIVACY_AGREE_KEY = "app_privacy_agree";

    public static final String MAGICVOICE_METHOD = "hasPrivacyAgreed";

    public static final String MAGICVOICE_URI = "content://com.hihonor.magicvoice.provider.yoyoassistant";

    public static final String SUPPORT_TRUE = "true";

    /**
     * Filled by initSubtitle and copied into the item by getYoyoItemData.
     */
    public String subTitle;

    /**
     * Starts true; initSubtitle sets it false only when stop support is on and the stored stop
     * status is 1.
     */
    public boolean isOpen = true;

    @Override
    public int getPosition() {
        // The translation-assistant flag is checked first, so it wins over the new page UI: both
        // flags set gives 200, only the page flag gives 100, neither gives 1200.
        if (CoreCommonUtils.isHnVoiceTransYOYOAssistant()) {
            return BUSINESS_POSITION_HNVOICE_PTRANS_YOYOASSISTANT;
        } else if (CoreCommonUtils.isNewAssistantPageUI()) {
            return BUSINESS_POSITION_NEW_ASSISTANT_PAGE_UI;
        } else {
            return BUSINESS_POSITION;
        }
    }

    @Override
    public String getKey() {
        return KEY;
    }

    @Override
    public String getCategoryKey() {
        return CoreCommonUtils.isHnVoiceTransYOYOAssistant() ? "yoyo_smart" : "yoyo_category_interaction";
    }

    @Override
    public boolean isShowing() {
        return isShow();
    }

    /**
     * 判断智能语音条目是否展示
     *
     * @return
     */
    public static boolean isShow() {
        // 如果管家语音条目已经展示则 智能语音实体不能同时展示
        if (SmartEntityEx.ITEM_LIST.isEmpty()) {
            // An empty list triggers getAllEntity() before the KEY check, so the check below runs
            // against whatever that call leaves in the list.
            AutoBusinessEntityManager.getInstance().getAllEntity();
        }
        // A listed KEY hides this entry. Otherwise the package must be installed and enabled, and
        // either its version code is at least MAGIC_VOICE_MIN_VERSION or the translation-assistant
        // flag is set; version 799999999, for example, shows only with the flag.
        if (SmartEntityEx.ITEM_LIST.contains(KEY)) {
            return false;
        }
        if (TextUtils.equals("china", "oversea")) {
            return false;
        }
        // 是否安装
        return PackageUtil.isAppInstalled(PKG) && PackageUtil.isAppEnable(PKG)
            && (PackageUtil.getVersionCode(ContextUtils.getContext(), PKG) >= MAGIC_VOICE_MIN_VERSION
            || CoreCommonUtils.isHnVoiceTransYOYOAssistant());
    }

    /**
     * 判断指令控制(智能语音)是否展示：指令控制指 【高频通讯、打开相机】
     *
     * @return 是否支持指令控制
     */
    public static boolean isSupportVoiceControl() {
        // The && chain stops at the first false check, so later lookups are skipped; on SDK 33,
        // for example, isSupportVersionCode fails and the NLU plugin and multi-model checks never
        // run.
        return isSupportASR() && isSupportAEC() && isSupportDM() && isSupportVersionCode() && isSupportNluCentralControl()
            && isSupportMultiModel();
    }

    /**
     * 判断场景控制是否展示：场景控制指 【智能去噪】
     *
     * @return 是否支持场景控制
     */
    public static boolean isSupportSceneControl() {
        // Needs only the recognition metadata and the audio parameter, not the plugin, version or
        // settings checks of isSupportVoiceControl.
        return isSupportASR() && isSupportAEC();
    }

    /**
     * 判断电话字幕是否展示
     *
     * @return
     */
    public static boolean isSupportCallCaption() {
        return hasSupportCallSubtitles();
    }

    @Override
    public void onResume(Preference preference) {
        if (preference == null) {
            return;
        }
        // After the default handling, initSubtitle re-runs the provider query so isOpen reflects
        // the current privacy state. Only a BasePreference then gets the red dot and layout
        // update; any other Preference is left as the default handling leaves it.
        ISmartEntity.super.onResume(preference);
        // 设置二级标题
        initSubtitle();

        // 设置二级页展示状态
        if (preference instanceof BasePreference) {
            ((BasePreference) preference).setRedDoctViewShow(showRemind());
            // Open rows use the arrow layout with an empty summary; stopped rows use the stop
            // layout with the stopped-entity summary.
            if (isOpen) {
                preference.setLayoutResource(R.layout.preference_arrow);
                preference.setSummary("");
            } else {
                preference.setLayoutResource(R.layout.layout_hnvoice_stop_preference);
                preference.setSummary(ContextUtils.getContext().getString(R.string.magicvoice_entity_subtitle));
            }
        }
    }

    /**
     * 创建管家语音快捷设置条目
     *
     * @param context
     * @return
     */
    @Override
    public Preference findPreference(Context context) {
        Preference preference = new BasePreference(context);
        // 设置key
        preference.setKey(KEY);
        // 设置标题
        if (CoreCommonUtils.isHnVoiceTransYOYOAssistant()) {
            preference.setTitle(R.string.assist_voice_settings_title_new);
        } else {
            preference.setTitle(R.string.smart_assistant_voice_settings_title);
        }

        // 设置二级标题
        initSubtitle();
        // 设置二级页展示状态
        preference.setWidgetLayoutResource(R.layout.layout_preference_arrow);
        // Same layout choice as in onResume, made from the isOpen value that initSubtitle has just
        // set.
        if (isOpen) {
            preference.setLayoutResource(R.layout.preference_arrow);
            preference.setSummary("");
        } else {
            preference.setLayoutResource(R.layout.layout_hnvoice_stop_preference);
            preference.setSummary(ContextUtils.getContext().getString(R.string.magicvoice_entity_subtitle));
        }
        return preference;
    }

    /**
     * 是否展示红点
     *
     * @return
     */
    public final boolean showRemind() {
        boolean showRemind = false;
        try {
            // A missing Global key throws SettingNotFoundException and leaves the result false;
            // only a stored 1 shows the dot, and any other number hides it.
            showRemind =
                Settings.Global.getInt(ContextUtils.getContext().getContentResolver(), REMIND_KEY) == SHOW_RED;
        } catch (Settings.SettingNotFoundException e) {
            LogUtil.info(TAG, "showRemind is error");
        }
        return showRemind;
    }

    public final void initSubtitle() {
        // Without stop support the provider is not queried and the entry always counts as open.
        if (!CoreCommonUtils.isMagicvoiceStopSupport()) {
            subTitle = ContextUtils.getContext().getString(R.string.ai_translation_summary);
            isOpen = true;
            return;
        }
        // Runs the provider query on this thread and writes the result to secure settings before
        // isMagicvoiceStop reads it back, so these two calls must stay in this order.
        reSetMagicVoiceStatus();
        if (isMagicvoiceStop()) {
            subTitle = ContextUtils.getContext().getString(R.string.magicvoice_entity_subtitle);
            isOpen = false;
        } else {
            subTitle = ContextUtils.getContext().getString(R.string.ai_translation_summary);
            isOpen = true;
        }
    }

    @Override
    public void onClick(Context context, Preference preference) {
        // 跳转智能语音
        Intent intent = new Intent();
        intent.setComponent(
            new ComponentName(PKG, "com.hihonor.magicvoice.voiceui.setting.VaAssistantPreferenceActivity"));
        // getYoyoItemData builds the same component and start-mode extra, so a change here must be
        // made there as well.
        intent.putExtra(EXTRA_START_MODE, START_MODE_START_FROM_YOYO_SUGGESTION);
        ActivityUtil.startActivityWithSystemAnimation(context, intent);
    }

    /**
     * 判断ASR能力：语音识别
     *
     * @return
     */
    public static boolean isSupportASR() {
        // True when either engine package advertises recognition; the plugin engine is checked
        // only if the voice engine fails.
        return isSupportASR(MAGIC_VOICE_ENGINE_NAME) || isSupportASR(MAGIC_AIPLUGIN_ENGINE_NAME);
    }

    public static boolean isSupportASR(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        boolean isSupportASR = false;
        try {
            ApplicationInfo applicationInfo =
                ContextUtils.getContext().getPackageManager().getApplicationInfo(name, 128);
            Bundle metaData = applicationInfo != null ? applicationInfo.metaData : null;
            String asrSupportScence = metaData != null ? metaData.getString("asr_support_scence") : "";
            // The value only has to contain the substring commonasr somewhere; an empty or absent
            // value fails.
            isSupportASR = !TextUtils.isEmpty(asrSupportScence) && asrSupportScence.contains("commonasr");
            return isSupportASR;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(TAG, "aipluginengine asr not found");
            return false;
        }
    }

    /**
     * 判断AEC能力：语音降噪
     *
     * @return
     */
    public static boolean isSupportAEC() {
        // getSystemService is called again for the cast; a null or non-AudioManager result gives
        // false, and only the exact reply 1 counts as supported, so any other reply, including an
        // empty one, gives false.
        if (ContextUtils.getContext().getSystemService(Context.AUDIO_SERVICE) instanceof AudioManager) {
            return "1".equals(
                ((AudioManager) ContextUtils.getContext().getSystemService(Context.AUDIO_SERVICE)).getParameters(
                    "asr_enable"));
        }
        return false;
    }

    /**
     * 判断对话管理器，该引擎负责语义理解出的intent可以通过及时通话应用分发
     *
     * @return
     */
    public static boolean isSupportDM() {
        // Each engine package uses its own split name for the dialog plugin, so each is checked
        // with its matching name, and either match is enough.
        return checkPlugin(ContextUtils.getContext(), MAGIC_AIPLUGIN_ENGINE_NAME, DM_AIPLUGIN_ENGINE_NAME)
            || checkPlugin(ContextUtils.getContext(), MAGIC_VOICE_ENGINE_NAME, DM_VOICE_ENGINE_NAME);
    }

    /**
     * 判断Common ASR能力：用于识别自定义命令，导航时距离数字等
     *
     * @return
     */
    public static boolean isSupportCommonASR() {
        boolean isSupportCommonASR = false;
        try {
            // Unlike isSupportASR, only the plugin engine package is consulted, and a null
            // metadata Bundle returns false directly.
            ApplicationInfo applicationInfo =
                ContextUtils.getContext().getPackageManager().getApplicationInfo(MAGIC_AIPLUGIN_ENGINE_NAME, 128);
            Bundle metaData = applicationInfo.metaData;
            if (metaData == null) {
                return false;
            }
            String asrSupportScence = metaData.getString("asr_support_scence");
            isSupportCommonASR = asrSupportScence != null && asrSupportScence.contains("commonasr");
            return isSupportCommonASR;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(TAG, "aipluginengine asr not found");
            return false;
        }
    }

    /**
     * 判断是否支持电话实时字幕能力
     *
     * @return
     */
    public static boolean hasSupportCallSubtitles() {
        // Only the lowest bit of the property is tested: 0x3 or 0x1 gives true, while 0x2 or an
        // absent property (default 0) gives false.
        return (SystemPropertiesEx.getInt("msc.phone.call_subtitle_type", 0x0000) & CALL_SUBTITLES_SUPPORT) != 0;
    }

    /**
     * 判断pkg是否包含某一plugin
     *
     * @param context
     * @param pkgName
     * @param pluginName
     * @return
     */
    public static boolean checkPlugin(Context context, String pkgName, String pluginName) {
        // A null context or an empty name returns false before any package lookup.
        if (context == null || TextUtils.isEmpty(pluginName) || TextUtils.isEmpty(pkgName)) {
            return false;
        }
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(pkgName, 0);
            // A package without split APKs has a null splitNames array and so cannot contain the
            // plugin.
            if (ai == null || ai.splitNames == null) {
                return false;
            }
            for (String splitName : ai.splitNames) {
                // Matching is exact and case-sensitive against each split name, and the first
                // match returns true.
                if (pluginName.equals(splitName)) {
                    return true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package falls through to false.
            LogUtil.error(TAG, "hiai pkg not found");
        }
        return false;
    }

    /**
     * 判断是否包含nlu中控插件
     *
     * @return
     */
    public static boolean isSupportNluCentralControl() {
        // As in isSupportDM, each package is checked with its own plugin name, and either match
        // counts.
        return checkPlugin(ContextUtils.getContext(), MAGIC_AIPLUGIN_ENGINE_NAME, NLU_CENTRAL_CONTROL_AI_PLUGIN)
            || checkPlugin(ContextUtils.getContext(), MAGIC_VOICE_ENGINE_NAME, NLU_CENTRAL_CONTROL_PLUGIN);
    }

    public static boolean isSupportMultiModel() {
        // An unset value defaults to 0, so only a stored 1 enables multi-model support.
        return Settings.Secure.getInt(ContextUtils.getContext().getContentResolver(), MMI_DECISION_SERVICE_PROPERTY,
            0x0000) == 0x0001;
    }

    /**
     * 判断ROM版本是否高于Android 13
     *
     * @return
     */
    public static boolean isSupportVersionCode() {
        // The comparison is strict: SDK 33 returns false, and SDK 34 or later returns true.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            return true;
        }
        return false;
    }

    private boolean isMagicvoiceStop() {
        // Uses the same secure key string as the translation entity; an unset key defaults to 0
        // (not stopped), and only 1 marks the app as stopped.
        return Settings.Secure.getInt(ContextUtils.getContext().getContentResolver(), MAGICVOICE_STOP_STATUS,
            STOP_STATUS_DISABLED) == STOP_STATUS_ENABLED;
    }

    private void reSetMagicVoiceStatus() {
        ContentResolver resolver = ContextUtils.getContext().getContentResolver();
        // try-with-resources closes the client on every exit path; a null resource is allowed and
        // is simply not closed.
        try (ContentProviderClient contentProviderClient = getContentProviderClient(Uri.parse(MAGICVOICE_URI))) {
            if (contentProviderClient == null) {
                LogUtil.error(TAG, "contentProviderClient is null");
                // Every failure path (null client, null result, missing agreement and each caught
                // exception) stores STOP_STATUS_ENABLED, so the entry shows as stopped unless the
                // provider confirms agreement.
                setStopStatus(resolver, STOP_STATUS_ENABLED);
                return;
            }
            Bundle resultData = contentProviderClient.call(MAGICVOICE_METHOD, null, new Bundle());
            if (resultData == null) {
                LogUtil.error(TAG, "resultData is null");
                setStopStatus(resolver, STOP_STATUS_ENABLED);
                return;
            }
            // A missing key reads as false and so counts as not agreed.
            if (!resultData.getBoolean(VOICE_APP_FIRST_PRIVACY_AGREE_KEY)) {
                LogUtil.info(TAG, "has not agreed privacy");
                setStopStatus(resolver, STOP_STATUS_ENABLED);
                return;

            }
            // Reached only when the provider confirms agreement; this is the single path that
            // marks the app as not stopped.
            setStopStatus(resolver, STOP_STATUS_DISABLED);
        } catch (SecurityException e) {
            LogUtil.error(TAG, "Permission Denial");
            setStopStatus(resolver, STOP_STATUS_ENABLED);
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, "call IllegalArgumentException");
            setStopStatus(resolver, STOP_STATUS_ENABLED);
        } catch (RemoteException e) {
            LogUtil.error(TAG, "call RemoteException");
            setStopStatus(resolver, STOP_STATUS_ENABLED);
        }
    }

    /**
     * Writes the value that isMagicvoiceStop reads right after reSetMagicVoiceStatus returns.
     */
    public final void setStopStatus(ContentResolver resolver, int status) {
        Settings.Secure.putInt(resolver, MAGICVOICE_STOP_STATUS, status);
    }

    @Nullable
    private ContentProviderClient getContentProviderClient(Uri contentApp) {
        ContentResolver resolver = ContextUtils.getContext().getContentResolver();
        if (resolver == null) {
            LogUtil.error(TAG, "oobe call provider contentResolver is null");
            return null;
        }
        // Returns null when no provider matches the URI; the caller's try-with-resources closes a
        // non-null client.
        return resolver.acquireUnstableContentProviderClient(contentApp);
    }

    @Override
    public YoyoItemData getYoyoItemData() {
        // Refreshes subTitle and isOpen before they are copied into the item, so the data reflects
        // the provider's current answer.
        initSubtitle();

        YoyoItemData itemData = new YoyoItemData();
        itemData.setIconResId(R.drawable.ic_smart_voice);
        itemData.setShowRed(showRemind());
        int id;
        // The title follows the same flag as in findPreference.
        if (CoreCommonUtils.isHnVoiceTransYOYOAssistant()) {
            id = R.string.assist_voice_settings_title_new;
        } else {
            id = R.string.smart_assistant_voice_settings_title;
        }
        itemData.setTitle(ContextUtils.getContext().getResources().getString(id));
        itemData.setSubTitle(subTitle);
        itemData.setOpen(isOpen);

        Intent intent = new Intent();
        intent.setComponent(
            new ComponentName(PKG, "com.hihonor.magicvoice.voiceui.setting.VaAssistantPreferenceActivity"));
        intent.putExtra(EXTRA_START_MODE, START_MODE_START_FROM_YOYO_SUGGESTION);
        itemData.setIntent(intent);
        return itemData;
    }
}
