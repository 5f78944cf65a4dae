/*
 * Caches the set of home-card categories that may be shown, persisting it in MMKV and keeping an
 * in-memory copy. saveDisplayCategories writes the set plus a change flag, then syncs the
 * cover-card and partner-card values in Settings.Global and may notify the brain about pick-up
 * codes. getDisplayCategories reloads the cache from MMKV when the cache is empty or the change
 * flag is present. The two display checks read that cache and differ only in how they treat an
 * empty set: one allows everything, the other allows nothing.
 */
package com.hihonor.assistant.scene.setting;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.hihonor.aipluginengine.pdk.utils.terminal.AppUtil;
import com.hihonor.assistant.pdk.utils.CommMmKvManager;
import com.hihonor.assistant.scene.report.SceneReportUtil;
import com.hihonor.assistant.scene.utils.SceneUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 用于管理首页大卡展示/隐藏信息
 *
 */
public class DisplayCategoriesHolder {

    private static final String SETTING_MMKV_DISPLAY_KEY = "SettingDisplayCategoriesKey";

    /**
     * Only the presence of this key matters; getDisplayCategories tests containsKey and never
     * reads the stored boolean.
     */
    private static final String SETTING_MMKV_DISPLAY_CHANGED = "SettingDisplayCategoriesChanged";

    private static final String TAG = "DisplayCategoriesHolder";

    private static final String LAUNCHER_PKG_NAME = "com.hihonor.android.launcher";

    private static final String METADATA_KEY_ENABLE_YOYO_AGENT = "enable_yoyo_agent";

    /**
     * Filled lazily from MMKV; it is never null once the constructor has run, because
     * getDisplayCategories only replaces it with a new empty set.
     */
    private HashSet<String> displayCategoriesSet;

    private DisplayCategoriesHolder() {
        displayCategoriesSet = new HashSet<>();
    }

    /**
     * 获取对象的方法
     *
     * @return 对象
     */
    public static DisplayCategoriesHolder getInstance() {
        // SingletonHolder is initialized by the JVM on first access, so the instance is created
        // once, on the first call here.
        return SingletonHolder.INSTANCE;
    }

    /**
     * Save the display list sent by the face brain for later discovery and commitment to the display.
     *
     * @param categories The display category sent by the brain
     */
    public void saveDisplayCategories(Set<String> categories) {
        // A null set leaves storage untouched, but an empty set is stored and then goes through
        // specialHandle, which writes "-1" because the set lacks agentAwakeningCard.
        if (categories == null) {
            return;
        }
        CommMmKvManager.getInstance().encode(SETTING_MMKV_DISPLAY_KEY, categories);
        // The flag is written after the set, so the next getDisplayCategories call that sees the
        // flag reloads the new set.
        CommMmKvManager.getInstance().encode(SETTING_MMKV_DISPLAY_CHANGED, true);
        LogUtil.info(TAG, "saveDisplayCategories suc.");
        specialHandle(categories);
        // Only the pickUpCode category triggers a brain notification, carrying the fixed map from
        // createSwitchData.
        if (categories.contains("pickUpCode")) {
            SceneUtil.notifyBrainSwitchStatusChange("com.hihonor.brain.personalagent.PICKUP_CODE_EVENT",
                    "PersonalAgentBusinessAsm", createSwitchData());
        }
    }

    /**
     * Construct the data message body to be sent to the brain.
     *
     * @return Map object send to the camp
     */
    public Map<String, Object> createSwitchData() {
        // A fresh map with four constant entries is built on every call, so callers may modify the
        // result.
        Map<String, Object> enableProFlagMap = new HashMap<>();

        enableProFlagMap.put("from", "GLOBAL_REACH");
        enableProFlagMap.put("businessType", "pickUpCode");
        enableProFlagMap.put("eventType", "SWITCH_PICKUP_CODE");
        enableProFlagMap.put("status", "confirm");
        return enableProFlagMap;
    }

    /**
     * 特殊处理逻辑
     *
     * @param categories 特殊处理参数
     */
    private static void specialHandle(Set<String> categories) {
        // 初始化系统 YOYO_ASSISTANT_COVER_CARD_ENABLE 的值
        if (!categories.contains("agentAwakeningCard")) {
            LogUtil.info(TAG, "displayCategoriesSet not hava agent awakening card,awakeSwitchGlobalVal set none");
            // Without the awakening card, the cover-card value is forced to "-1" whatever it held
            // before, and the change is reported together with the category count.
            Settings.Global.putString(ContextUtils.getContext().getContentResolver(),
                    "YOYO_ASSISTANT_COVER_CARD_ENABLE",
                    "-1");
            Map<String, String> reportMap = new HashMap<>();
            reportMap.put("callMethod", "specialHandle");
            reportMap.put("size", String.valueOf(categories.size()));
            SceneReportUtil.reportYOYOAgentGlobalInfo("1", "3", "",
                    "-1", JsonUtil.beanToJson(reportMap));
        } else {
            // Returning here also skips initPartnerGlobalVal, so the partner value stays untouched
            // when the launcher lacks the metadata.
            if (!isSupportAssistantCoverCard()) {
                LogUtil.info(TAG, "isSupportYOYOAgent is false, keep awakeSwitchGlobalVal");
                return;
            }

            String awakeSwitchGlobalVal = Settings.Global.getString(ContextUtils.getContext().getContentResolver(),
                    "YOYO_ASSISTANT_COVER_CARD_ENABLE");
            LogUtil.info(TAG, "displayCategoriesSet hava agent awakening card and history awakeSwitchGlobalVal is %s",
                    awakeSwitchGlobalVal);
            // Only an unset value or "-1" is switched on. For example, a stored "0" is kept, while
            // "-1" becomes "1" and is reported.
            if (TextUtils.isEmpty(awakeSwitchGlobalVal)
                    || TextUtils.equals(awakeSwitchGlobalVal, "-1")) {
                Settings.Global.putString(ContextUtils.getContext().getContentResolver(),
                        "YOYO_ASSISTANT_COVER_CARD_ENABLE",
                        "1");
                Map<String, String> reportMap = new HashMap<>();
                reportMap.put("callMethod", "specialHandle");
                reportMap.put("size", String.valueOf(categories.size()));
                SceneReportUtil.reportYOYOAgentGlobalInfo("1", "4", "",
                        "1", JsonUtil.beanToJson(reportMap));
            }
        }

        // This also runs after the "-1" branch, but then initPartnerGlobalVal finds "-1" and does
        // nothing.
        initPartnerGlobalVal();
    }

    private static void initPartnerGlobalVal() {
        String cardAgentGlobalValue = Settings.Global.getString(ContextUtils.getContext().getContentResolver(),
                "YOYO_ASSISTANT_COVER_CARD_ENABLE");
        // The partner value is seeded only once, while it is still empty. For example, cover "1"
        // with partner unset makes partner "1", and a later cover change does not overwrite it.
        if (!TextUtils.isEmpty(cardAgentGlobalValue) && !TextUtils.equals(cardAgentGlobalValue,
                "-1")) {
            String partnerGlobalVal = Settings.Global.getString(ContextUtils.getContext().getContentResolver(),
                    "YOYO_ASSISTANT_PARTNER_CARD_ENABLE");
            if (TextUtils.isEmpty(partnerGlobalVal)) {
                LogUtil.info(TAG, "initPartnerGlobalVal to: %s", cardAgentGlobalValue);
                Settings.Global.putString(ContextUtils.getContext().getContentResolver(),
                        "YOYO_ASSISTANT_PARTNER_CARD_ENABLE", cardAgentGlobalValue);
            }
        }
    }

    /**
     * Obtains the list of services that can be displayed on the home card.
     *
     * @return The service category Set
     */
    public HashSet<String> getDisplayCategories() {
        // The first branch loads without removing the change flag. A following call with a
        // non-empty cache therefore sees the flag and reloads once more before clearing it.
        if (displayCategoriesSet == null || displayCategoriesSet.isEmpty()) {
            displayCategoriesSet = new HashSet<>();
            loadDisplayCategories();
        } else if (CommMmKvManager.getInstance().containsKey(SETTING_MMKV_DISPLAY_CHANGED)) {
            CommMmKvManager.getInstance().remove(SETTING_MMKV_DISPLAY_CHANGED);
            displayCategoriesSet.clear();
            loadDisplayCategories();
        }
        return displayCategoriesSet;
    }

    private void loadDisplayCategories() {
        // The stored collection may be missing, and empty strings are dropped so they never count
        // as a category.
        Collection<String> presetSet = CommMmKvManager.getInstance().decodeStringSet(SETTING_MMKV_DISPLAY_KEY);
        if (presetSet != null) {
            presetSet.stream().filter(category -> !TextUtils.isEmpty(category)).forEach(displayCategoriesSet::add);
        }
    }

    /**
     * commandSettingDisplay
     *
     * @param businessCode business
     * @return if the business should display
     */
    public boolean commandSettingDisplay(String businessCode) {
        HashSet<String> categories = getDisplayCategories();
        // No saved categories means no restriction, so every business is displayed.
        if (categories == null || categories.isEmpty()) {
            if (LogUtil.isDebuggable()) {
                LogUtil.debug(TAG, "displayCategoriesSet is empty");
            }
            return true;
        }

        boolean commandDisplay = categories.contains(businessCode);
        LogUtil.info(TAG, "commandSettingDisplay, business %s Display %s", commandDisplay, businessCode);
        return commandDisplay;
    }

    /**
     * Whether the business is among the display categories; false when none are saved.
     *
     * @param businessCode business
     * @return if the business should display
     */
    public boolean yoyoAgentSettingDisplay(String businessCode) {
        HashSet<String> categories = getDisplayCategories();
        // Unlike commandSettingDisplay, an empty set hides the business; no null check is needed
        // because getDisplayCategories never returns null.
        if (categories.isEmpty()) {
            if (LogUtil.isDebuggable()) {
                LogUtil.debug(TAG, "displayCategoriesSet is empty");
            }
            return false;
        }

        boolean commandDisplay = categories.contains(businessCode);
        LogUtil.info(TAG, "commandSettingDisplay, business %s Display %s", commandDisplay, businessCode);
        return commandDisplay;
    }

    /**
     * Returns true only when the launcher's enable_yoyo_agent metadata is present and parses to an
     * integer of at least 1. A missing context or missing metadata gives false.
     */
    public static boolean isSupportAssistantCoverCard(){
        Context context = ContextUtils.getContext();
        if (context == null) {
            return false;
        }
        return AppUtil.getMetaData(context, LAUNCHER_PKG_NAME, METADATA_KEY_ENABLE_YOYO_AGENT)
                .filter(metaData -> Integer.parseInt(metaData) >= 1).isPresent();
    }

    /**
     * 静态内部类实现单例，保证线程安全
     */
    public static class SingletonHolder {
        /**
         * SettingDisplayCategoriesHolder
         */
        public static final DisplayCategoriesHolder INSTANCE = new DisplayCategoriesHolder();
    }
}
