/*
 * Builds and keeps the settings switch tree for the agent feature group. This tree holds a master
 * "yoyo_agent" switch, a row for each business flagged in SETTING_KEY_MAP, and an "agentOther"
 * group, and every business carries a launcher delivery sub-switch. initSwitchData first refreshes
 * SETTING_KEY_MAP from the display categories and the cover-card global setting, then rebuilds the
 * home list. On the first call it also builds the detail lists and registers them with
 * SceneSettingGlobalHelper. handleUpdate then brings stored switch states in line with the
 * agreement switch, the AI ability switch and the Settings.Global cover and partner card values.
 * All lists are static, shared, and handed out by reference.
 */
package com.hihonor.assistant.scene.setting.yoyoagent;

import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.AbilitySwitchUtil;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.scene.report.SceneReportUtil;
import com.hihonor.assistant.scene.setting.DisplayCategoriesHolder;
import com.hihonor.assistant.scene.setting.SceneSettingGlobalHelper;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YOYOAgentSwitchHelper {
    private static final String TAG = "YOYOAgentSwitchHelper";

    /**
     * Every detail item goes here: the master switch first, then for each of the three businesses
     * its detail switch and a delivery row whose launcher switch belongs to "yoyo_agent". It is
     * filled only on the first initSwitchData call.
     */
    private static List<ListTypeItem> mAllItems = new ArrayList<>();

    /**
     * Home page rows: the master switch followed by serviceItemList. It is rebuilt on every
     * initSwitchData call, and being empty is what marks the first call.
     */
    private static List<ListTypeItem> mHomeList = new ArrayList<>();

    /**
     * Per-business detail list: the detail switch, then a delivery row whose launcher switch
     * belongs to that business's own switch instead of the master. The next two lists follow the
     * same layout.
     */
    private static List<ListTypeItem> mYOYOAgentAwakeningCardItems = new ArrayList<>();

    private static List<ListTypeItem> mOneWordRetouchingItems = new ArrayList<>();

    private static List<ListTypeItem> mAiWeatherReminderItems = new ArrayList<>();

    /**
     * The "agentOther" detail list is registered through putOtherSwitchList and not added to
     * mAllItems. Its switch is kept in step with "yoyo_personalize".
     */
    private static List<ListTypeItem> mOtherItems = new ArrayList<>();

    /**
     * Holds the switch keys of the businesses shown right now. getBusinessSwitch hands this list
     * to the master SwitchInfo, so setSubBusinessKey must fill it first.
     */
    private static List<String> subBusinessItems = new ArrayList<>();

    /**
     * Home rows for the businesses whose SETTING_KEY_MAP flag is true. The list is cleared and
     * refilled on each init.
     */
    private static List<ListTypeItem> serviceItemList = new ArrayList<>();

    /**
     * YOYOAgent各业务的显示控制字段
     */
    public static Map<String, Boolean> SETTING_KEY_MAP = new HashMap<>();

    static {
        // These are only starting values, because controlMainKeyDisplay overwrites every entry
        // before any list is built. The keys must match the business strings in the switch/case
        // helpers below.
        SETTING_KEY_MAP.put("agentAwakeningCard", false);
        SETTING_KEY_MAP.put("oneWordRetouching", true);
        SETTING_KEY_MAP.put("aiWeatherReminder", true);
    }

    /**
     * 初始化开关数据
     */
    public static void initSwitchData() {
        LogUtil.info(TAG, "initSwitchData: init yoyo agent switches!");
        // The order matters: the flags must be refreshed before setSubBusinessKey reads them to
        // pick the home rows.
        controlMainKeyDisplay();
        setSubBusinessKey();
        // A non-empty home list means the detail lists already exist and are registered, so only
        // the home rows are rebuilt. Flag changes made after the first call therefore reach the
        // home page but not the detail lists.
        if (!mHomeList.isEmpty()) {
            ListTypeItem businessSwitch = getBusinessSwitch();
            mHomeList.clear();
            mHomeList.add(businessSwitch);
            mHomeList.addAll(serviceItemList);
            handleUpdate();
        } else {
            ListTypeItem businessSwitch = getBusinessSwitch();
            mHomeList.clear();
            // The master switch is added before createAllDetailSwitch, so it stays the first entry
            // of mAllItems.
            mAllItems.add(businessSwitch);
            mHomeList.add(businessSwitch);
            mHomeList.addAll(serviceItemList);
            // The detail lists cover all three businesses whatever their display flags are.
            createAllDetailSwitch();
            SceneSettingGlobalHelper.putSwitchInfo("yoyo_agent", mAllItems);
            SceneSettingGlobalHelper.putSwitchInfo(
                    "yoyo_agentAwakeningCard", mYOYOAgentAwakeningCardItems);
            SceneSettingGlobalHelper.putSwitchInfo("yoyo_oneWordRetouching", mOneWordRetouchingItems);
            SceneSettingGlobalHelper.putSwitchInfo("yoyo_aiWeatherReminder", mAiWeatherReminderItems);
            SceneSettingGlobalHelper.putOtherSwitchList("yoyo_agentOther", mOtherItems);
            handleUpdate();
        }
    }

    private static void setSubBusinessKey() {
        subBusinessItems.clear();
        serviceItemList.clear();
        // Boolean.TRUE.equals counts a missing key as false. The order of these checks sets the
        // order of the home rows.
        if (Boolean.TRUE.equals(SETTING_KEY_MAP.get("agentAwakeningCard"))) {
            serviceItemList.add(createYOYOAgentAwakeningCard());
            subBusinessItems.add("yoyo_agentAwakeningCard");
        }
        if (Boolean.TRUE.equals(SETTING_KEY_MAP.get("oneWordRetouching"))) {
            serviceItemList.add(createOneWordRetouching());
            subBusinessItems.add("yoyo_oneWordRetouching");
        }
        if (Boolean.TRUE.equals(SETTING_KEY_MAP.get("aiWeatherReminder"))) {
            serviceItemList.add(createAiWeatherReminder());
            subBusinessItems.add("yoyo_aiWeatherReminder");
        }
    }

    /**
     * Builds the master switch: a business-type switch that calls the brain and display with the
     * "agent" business and carries the current sub-business keys.
     */
    private static ListTypeItem getBusinessSwitch() {
        SwitchInfo info = new SwitchInfo();
        info.setSwitchType("businessSwitchType");
        info.setName("yoyo_agent");
        info.setAttentionAbilityLevel(2);
        info.setNeedReport(true);
        info.setReportService("agent");
        info.setRemindMethod("all");
        info.setNeedCallBrain(true);
        info.setCallBrainType("com.hihonor.brain.scene.SETTING_SWITCH");
        info.setCallBrainBusiness("SceneAsm");
        info.setNeedCallDisplay(true);
        info.setDisplayProBusiness("agent");
        info.setDisplayProType(0);
        info.setSubBusiness(subBusinessItems);
        ListTypeItem item = new ListTypeItem(4, "yoyo_agent", R.string.settings_assistant, R.string.personal_assistance_product_desc, false);
        item.setSwitchInfo(info);
        item.setGroupId(0);
        return item;
    }

    private static ListTypeItem createYOYOAgentAwakeningCard() {
        SwitchInfo info = getSwitchInfo("yoyo_agentAwakeningCard", "agentAwakeningCard");
        // The home row for the awakening card uses the channel-type SwitchInfo from getSwitchInfo
        // and sits in group 1, after the master switch in group 0.
        ListTypeItem item = new ListTypeItem(1000, "yoyo_agentAwakeningCard", R.string.yoyo_agent_awakening_card_title, 0, false);
        item.setShowStateText(true);
        item.setShowDivider(true);
        item.setGroupId(1);
        item.setSwitchInfo(info);
        return item;
    }

    private static ListTypeItem createOneWordRetouching() {
        SwitchInfo info = getSwitchInfo("yoyo_oneWordRetouching", "oneWordRetouching");
        ListTypeItem item = new ListTypeItem(1001, "yoyo_oneWordRetouching", R.string.yoyo_agent_one_word_retouching_title, 0, false);
        item.setShowStateText(true);
        item.setShowDivider(true);
        item.setGroupId(1);
        item.setSwitchInfo(info);
        return item;
    }

    private static ListTypeItem createAiWeatherReminder() {
        SwitchInfo info = getSwitchInfo("yoyo_aiWeatherReminder", "aiWeatherReminder");
        ListTypeItem item = new ListTypeItem(1002, "yoyo_aiWeatherReminder", R.string.yoyo_agent_ai_weather_reminder_title, 0, false);
        item.setShowStateText(true);
        item.setShowDivider(true);
        item.setGroupId(1);
        item.setSwitchInfo(info);
        return item;
    }

    @NonNull
    private static SwitchInfo getSwitchInfo(String name, String business) {
        SwitchInfo info = new SwitchInfo();
        info.setName(name);
        info.setSwitchType("channelSwitchType");
        info.setAttentionAbilityLevel(2);
        info.setBelongBusinessSwitch("yoyo_agent");
        info.setNeedReport(true);
        info.setReportService(business);
        info.setRemindMethod("all");
        info.setNeedCallBusiness(true);
        info.setBusinessProBusiness(business);
        info.setBusinessProType("notification");
        return info;
    }

    private static void createAllDetailSwitch() {
        // The same detailSwitch instance goes into both the per-business list and mAllItems. The
        // two delivery rows are separate instances that differ only in fromAgent.
        ListTypeItem detailSwitch = getDetailBusinessSwitch("agentAwakeningCard");
        mYOYOAgentAwakeningCardItems.add(detailSwitch);
        mYOYOAgentAwakeningCardItems.add(getServiceDeliveryMethodsListSwitch("agentAwakeningCard", false));
        mAllItems.add(detailSwitch);
        mAllItems.add(getServiceDeliveryMethodsListSwitch("agentAwakeningCard", true));

        detailSwitch = getDetailBusinessSwitch("oneWordRetouching");
        mOneWordRetouchingItems.add(detailSwitch);
        mOneWordRetouchingItems.add(getServiceDeliveryMethodsListSwitch("oneWordRetouching", false));
        mAllItems.add(detailSwitch);
        mAllItems.add(getServiceDeliveryMethodsListSwitch("oneWordRetouching", true));

        detailSwitch = getDetailBusinessSwitch("aiWeatherReminder");
        mAiWeatherReminderItems.add(detailSwitch);
        mAiWeatherReminderItems.add(getServiceDeliveryMethodsListSwitch("aiWeatherReminder", false));
        mAllItems.add(detailSwitch);
        mAllItems.add(getServiceDeliveryMethodsListSwitch("aiWeatherReminder", true));
        // 其它
        detailSwitch = getDetailBusinessSwitch("agentOther");
        mOtherItems.add(detailSwitch);
        mOtherItems.add(getServiceDeliveryMethodsListSwitch("agentOther", false));
    }

    /**
     * Builds a business-type switch that copies the master's brain and display settings. Its name,
     * report service and display business come from the given business, and it belongs to
     * "yoyo_agent".
     */
    private static ListTypeItem getDetailBusinessSwitch(String business) {
        SwitchInfo info = new SwitchInfo();
        String name = getNameByBusiness(business);
        info.setName(name);
        info.setSwitchType("businessSwitchType");
        info.setAttentionAbilityLevel(2);
        info.setBelongBusinessSwitch("yoyo_agent");
        info.setNeedReport(true);
        info.setReportService(business);
        info.setRemindMethod("all");
        info.setNeedCallBrain(true);
        info.setCallBrainType("com.hihonor.brain.scene.SETTING_SWITCH");
        info.setCallBrainBusiness("SceneAsm");
        info.setNeedCallDisplay(true);
        info.setDisplayProBusiness(business);
        info.setDisplayProType(0);
        ListTypeItem item = new ListTypeItem(4, name, getListItemTitleByType(business),
                getListItemDescByType(business), false);
        item.setSwitchInfo(info);
        item.setGroupId(0);
        return item;
    }

    private static int getListItemTitleByType(String business) {
        // Empty and unknown businesses, "agentOther" among them, fall back to the awakening card
        // title. The unknown case is logged.
        if (TextUtils.isEmpty(business)) {
            LogUtil.info(TAG, "getListItemTitleByType: business is empty");
            return R.string.yoyo_agent_awakening_card_title;
        }
        switch (business) {
            case  "agentAwakeningCard":
                return R.string.yoyo_agent_awakening_card_title;
            case "oneWordRetouching":
                return R.string.yoyo_agent_one_word_retouching_title;
            case "aiWeatherReminder":
                return R.string.yoyo_agent_ai_weather_reminder_title;
            default:
                LogUtil.info(TAG, "getListItemTitleByType: business not match: " + business);
                return R.string.yoyo_agent_awakening_card_title;
        }
    }

    private static int getListItemDescByType(String business) {
        // This uses the same fallback as the title lookup, so any business without its own case
        // shows the awakening card description.
        if (TextUtils.isEmpty(business)) {
            LogUtil.info(TAG, "getListItemDescByType: business is empty");
            return R.string.yoyo_agent_awakening_card_desc;
        }
        switch (business) {
            case  "agentAwakeningCard":
                return R.string.yoyo_agent_awakening_card_desc;
            case "oneWordRetouching":
                return R.string.yoyo_agent_one_word_retouching_desc;
            case "aiWeatherReminder":
                return R.string.yoyo_agent_ai_weather_reminder_desc;
            default:
                LogUtil.info(TAG, "getListItemDescByType: business not match: " + business);
                return R.string.yoyo_agent_awakening_card_desc;
        }
    }

    /**
     * Maps a business to its switch key, for example "aiWeatherReminder" to
     * "yoyo_aiWeatherReminder". An unknown or empty value returns the awakening card key rather
     * than building a new one.
     */
    private static String getNameByBusiness(String business) {
        if (TextUtils.isEmpty(business)) {
            LogUtil.info(TAG, "getNameByBusiness: business is empty");
            return "yoyo_agentAwakeningCard";
        }
        switch (business) {
            case  "agentAwakeningCard":
                return "yoyo_agentAwakeningCard";
            case "oneWordRetouching":
                return "yoyo_oneWordRetouching";
            case "aiWeatherReminder":
                return "yoyo_aiWeatherReminder";
            case "agentOther":
                return "yoyo_agentOther";
            default:
                LogUtil.info(TAG, "getNameByBusiness: business not match: " + business);
                return "yoyo_agentAwakeningCard";
        }
    }

    /**
     * Gives the card set name that is stored as originalCardSetName on launcher switches. The same
     * "card_" names are passed to checkStateAndChangeSwitch.
     */
    private static String getCardNameByBusiness(String business) {
        if (TextUtils.isEmpty(business)) {
            LogUtil.info(TAG, "getCardNameByBusiness: business is empty");
            return "card_agentAwakeningCard";
        }
        switch (business) {
            case  "agentAwakeningCard":
                return "card_agentAwakeningCard";
            case "oneWordRetouching":
                return "card_oneWordRetouching";
            case "aiWeatherReminder":
                return "card_aiWeatherReminder";
            case "agentOther":
                return "card_agentOther";
            default:
                LogUtil.info(TAG, "getCardNameByBusiness: business not match: " + business);
                return "card_agentAwakeningCard";
        }
    }


    private static ListTypeItem getServiceDeliveryMethodsListSwitch(String business, boolean fromAgent) {
        // The container row has a null key and group -1. Its only content is the launcher
        // sub-switch set through setServiceDeliveryMethodsList.
        ListTypeItem item = new ListTypeItem(13, null, 0, 0, false);
        item.setGroupId(-1);
        // 子开关
        List<ListTypeItem> subItems = new ArrayList<>();
        subItems.add(createLauncherSwitch(business, fromAgent));
        item.setServiceDeliveryMethodsList(subItems);
        return item;
    }

    /**
     * fromAgent decides who owns the launcher switch and whether it is reported. For example,
     * ("oneWordRetouching", false) gives the name "launcher_card_set_oneWordRetouching", belongs
     * to "yoyo_oneWordRetouching" and has needReport true. With true, it belongs to "yoyo_agent"
     * and is not reported.
     */
    private static ListTypeItem createLauncherSwitch(String business, boolean fromAgent) {
        LogUtil.info(TAG, "createLauncherSwitch: " +  business);
        SwitchInfo launcherSwitchInfo = new SwitchInfo();
        String name = getLauncherNameByBusiness(business);
        launcherSwitchInfo.setName(name);
        launcherSwitchInfo.setSwitchType("channelSwitchType");
        launcherSwitchInfo.setAttentionAbilityLevel(2);
        launcherSwitchInfo.setBelongBusinessSwitch(fromAgent ? "yoyo_agent" : getNameByBusiness(business));
        launcherSwitchInfo.setOriginalCardSetName(getCardNameByBusiness(business));
        launcherSwitchInfo.setNeedReport(!fromAgent);
        launcherSwitchInfo.setReportService(business);
        launcherSwitchInfo.setRemindMethod("homepage");

        launcherSwitchInfo.setNeedSentBroadcast(true);
        launcherSwitchInfo.setBroadcastType(business);
        launcherSwitchInfo.setNeedCallDisplay(true);
        launcherSwitchInfo.setParentBusiness("scene");
        launcherSwitchInfo.setDisplayProBusiness(business);
        launcherSwitchInfo.setDisplayProType(2);
        // The owning card set and its child card set names come from SwitchUtils, using this
        // business and the "launcher" channel.
        launcherSwitchInfo.setBelongCardSet(SwitchUtils.getBoothSwitchName(business));
        launcherSwitchInfo.setCartSetNameList(SwitchUtils.getChildBoothSwitchName(business, "launcher"));
        ListTypeItem subItem = new ListTypeItem(12, name, R.string.launcher_card_set_yoyo_agent_description, 0, false);
        subItem.setSwitchInfo(launcherSwitchInfo);
        subItem.setGroupId(-1);

        return subItem;
    }

    /**
     * For example, "agentAwakeningCard" gives "launcher_card_set_agentAwakeningCard". handleUpdate
     * builds this same name to set the launcher switch state.
     */
    private static String getLauncherNameByBusiness(String business) {
        return "launcher_card_set_" + business;
    }

    /**
     * 根据业务获取详单内所有开关
     *
     * @param business 业务标识
     * @return 开关列表
     */
    public static List<ListTypeItem> getDetailAllSwitch(String business) {
        // Unlike the private helpers, this takes full "yoyo_"-prefixed keys. Empty and unknown
        // keys, "yoyo_agentOther" among them, return the awakening card list. The list returned is
        // the live shared one.
        if (TextUtils.isEmpty(business)) {
            LogUtil.info(TAG, "getDetailAllSwitch: business is null");
            return mYOYOAgentAwakeningCardItems;
        }
        switch (business) {
            case "yoyo_agentAwakeningCard":
                return mYOYOAgentAwakeningCardItems;
            case "yoyo_oneWordRetouching":
                return mOneWordRetouchingItems;
            case "yoyo_aiWeatherReminder":
                return mAiWeatherReminderItems;
            default:
                LogUtil.info(TAG, "getDetailAllSwitch: business not match: " + business);
                return mYOYOAgentAwakeningCardItems;
        }
    }

    private static void handleUpdate() {
        // Nothing is changed until both the agreement switch and the AI ability switch are on. If
        // either is off, stored states stay as they are.
        if (!SwitchAbilityUtils.getSwitchStates("yoyo_agreemnt")) {
            LogUtil.info(TAG, "disagree user agreement!");
            return;
        }
        if (!AbilitySwitchUtil.isAbilitySwitchOpen()) {
            LogUtil.info(TAG, "ai ability not open!");
            return;
        }
        // If the master key already exists, the stored states are adjusted in place. Otherwise
        // this is the first run, and checkStateAndChangeSwitch sets the defaults.
        if (SwitchAbilityUtils.isSwitchKeyExist("yoyo_agent")) {
            boolean awakeningCardDisplay = Boolean.TRUE.equals(SETTING_KEY_MAP.get("agentAwakeningCard"));
            String coverCardGlobalVal = Settings.Global.getString(ContextUtils.getContext().getContentResolver(),
                    "YOYO_ASSISTANT_COVER_CARD_ENABLE");
            String partnerCardGlobalVal = Settings.Global.getString(ContextUtils.getContext().getContentResolver(),
                    "YOYO_ASSISTANT_PARTNER_CARD_ENABLE");
            LogUtil.info(TAG, "handleUpdate awakeningCard awakeDisplay : %s , awakeSwitchGlobalVal : %s, partnerCardGlobalVal: %s!", awakeningCardDisplay, coverCardGlobalVal, partnerCardGlobalVal);
            if (awakeningCardDisplay) {
                // The cover value wins, and the partner value counts only when cover is not "-1".
                // For example, cover "1" gives true; cover null with partner "1" gives true; cover
                // "-1" with partner "1" gives false; cover "0" with partner "1" gives true.
                boolean curValue = "1".equals(coverCardGlobalVal) || ("1".equals(partnerCardGlobalVal) && !"-1".equals(coverCardGlobalVal));
                SwitchAbilityUtils.setSwitchStatusByKey("yoyo_agentAwakeningCard", curValue);
                SwitchAbilityUtils.setSwitchStatusByKey(getLauncherNameByBusiness("agentAwakeningCard"), curValue);
            } else { // 设置全局变量，用于业务呈现
                // When the card is hidden, the global setting is written and the switches forced
                // off only on devices that support the cover card. On other devices the settings
                // are left untouched.
                if (DisplayCategoriesHolder.isSupportAssistantCoverCard()) {
                    Settings.Global.putString(ContextUtils.getContext().getContentResolver(),
                            "YOYO_ASSISTANT_COVER_CARD_ENABLE", "-1");
                    Map<String, String> map = new HashMap<>();
                    map.put("callMethod", "handleUpdate");
                    map.put("reason", "awakeDisplay is false");
                    // The report records the previous cover value, the new "-1", and a JSON body
                    // naming the calling method and the reason.
                    SceneReportUtil.reportYOYOAgentGlobalInfo("1", "5", coverCardGlobalVal, "-1", JsonUtil.beanToJson(map));

                    SwitchAbilityUtils.setSwitchStatusByKey("yoyo_agentAwakeningCard", false);
                    SwitchAbilityUtils.setSwitchStatusByKey(getLauncherNameByBusiness("agentAwakeningCard"), false);
                }
            }
            // The master switch is recomputed after the awakening card state may have changed, so
            // it reflects that change.
            setHomePageSwitch();
            LogUtil.info(TAG, "Child scene business switch is already exist!");
            // The "agentOther" switches are synced only when their state differs from
            // "yoyo_personalize".
            if (SwitchAbilityUtils.getSwitchStates("yoyo_personalize") != SwitchAbilityUtils.getSwitchStates("yoyo_agentOther")) {
                handleOtherSwitchStatus();
            }
        } else {
            checkStateAndChangeSwitch();
        }
    }

    /**
     * 设置总开关（yoyo_agent）开关状态
     */
    public static void setHomePageSwitch() {
        // The master is on when at least one displayed business has its switch on, and hidden
        // businesses are ignored. For example, if the awakening card switch is on but its flag is
        // false and the other two switches are off, the master is set off.
        boolean yoyoAgentAwakeningCardSwitch = SwitchAbilityUtils.getSwitchStates("yoyo_agentAwakeningCard");
        boolean oneWordRetouchingSwitch = SwitchAbilityUtils.getSwitchStates("yoyo_oneWordRetouching");
        boolean aiWeatherReminderSwitch = SwitchAbilityUtils.getSwitchStates("yoyo_aiWeatherReminder");
        boolean displayAwakeningCard = Boolean.TRUE.equals(SETTING_KEY_MAP.get("agentAwakeningCard"));
        boolean displayOneWordRetouching = Boolean.TRUE.equals(SETTING_KEY_MAP.get("oneWordRetouching"));
        boolean displayAiWeatherReminder = Boolean.TRUE.equals(SETTING_KEY_MAP.get("aiWeatherReminder"));
        if ((displayAwakeningCard && yoyoAgentAwakeningCardSwitch)
                || (displayOneWordRetouching && oneWordRetouchingSwitch)
                || (displayAiWeatherReminder && aiWeatherReminderSwitch)) {
            SwitchAbilityUtils.setSwitchStatusByKey("yoyo_agent", true);
        } else {
            SwitchAbilityUtils.setSwitchStatusByKey("yoyo_agent", false);
        }
    }

    /**
     * 检测开关状态并进行处理
     */
    private static void checkStateAndChangeSwitch() {
        // 设置总开关为true
        SwitchAbilityUtils.setSwitchStatusByKey("yoyo_agent", true);
        // Each business list is passed to SwitchAbilityUtils together with its switch key and card
        // set name, for all three businesses whatever their display flags. The "agentOther" group
        // is then synced from "yoyo_personalize".
        SwitchAbilityUtils utils = new SwitchAbilityUtils();
        utils.checkStateAndChangeSwitch(mYOYOAgentAwakeningCardItems,
                "yoyo_agentAwakeningCard", "card_agentAwakeningCard", null);

        utils.checkStateAndChangeSwitch(mOneWordRetouchingItems,
                "yoyo_oneWordRetouching", "card_oneWordRetouching", null);

        utils.checkStateAndChangeSwitch(mAiWeatherReminderItems,
                "yoyo_aiWeatherReminder", "card_aiWeatherReminder", null);

        handleOtherSwitchStatus();
    }

    /**
     * 按个性化开关（yoyo_personalize）的状态同步其它业务下的开关状态
     */
    private static void handleOtherSwitchStatus() {
        SwitchAbilityUtils utils = new SwitchAbilityUtils();
        // Looks up the "yoyo_agentOther" info inside mOtherItems and applies the personalize state
        // through it. If that info is not found, nothing changes.
        boolean targetState = SwitchAbilityUtils.getSwitchStates("yoyo_personalize");
        SwitchAbilityUtils.getSwitchInfoByKey(mOtherItems, "yoyo_agentOther")
                .ifPresent(switchInfo -> utils.handleSwitchStatesChange(mOtherItems, switchInfo,
                        targetState, true));
    }

    /**
     * 控制主开关的显示
     *
     * @return 是否有业务开关需要显示
     */
    public static boolean controlMainKeyDisplay() {
        // The awakening card is handled separately because it also depends on cover-card support
        // and global settings. Every other key simply follows commandSettingDisplay. Each key is
        // updated on its own, so the unordered HashMap iteration does not change the result.
        boolean cardSystemEnable = DisplayCategoriesHolder.isSupportAssistantCoverCard();
        boolean tipsSwitchDisplay = false;
        for (String key : SETTING_KEY_MAP.keySet()) {
            if (TextUtils.equals(key, "agentAwakeningCard")) {
                tipsSwitchDisplay = awakingCardHandle(key, cardSystemEnable, tipsSwitchDisplay);
            } else {
                if (DisplayCategoriesHolder.getInstance().commandSettingDisplay(key)) {
                    SETTING_KEY_MAP.put(key, true);
                    tipsSwitchDisplay = true;
                } else {
                    SETTING_KEY_MAP.put(key, false);
                }
            }
        }
        return tipsSwitchDisplay;
    }

    /**
     * If the category lists the key and the cover card is supported, the flag is set true, the
     * global is set to "1" when it is empty or "-1", the partner value is initialized, and the
     * method returns true. If the card is not supported, the flag is false and the input is
     * returned unchanged. If the category does not list the key, the flag is false and the global
     * is set to "-1".
     */
    private static boolean awakingCardHandle(String key, boolean cardSystemEnable, boolean tipsSwitchDisplay) {
        String coverCardGlobalVal = Settings.Global.getString(ContextUtils.getContext().getContentResolver(),
                "YOYO_ASSISTANT_COVER_CARD_ENABLE");
        if (DisplayCategoriesHolder.getInstance().yoyoAgentSettingDisplay(key)) {
            SETTING_KEY_MAP.put(key, cardSystemEnable);
            if (cardSystemEnable) {
                // 1、下发列表包含该业务
                // 2、全局变量为空或为-1
                if (TextUtils.isEmpty(coverCardGlobalVal) || TextUtils.equals("-1", coverCardGlobalVal)) {
                    // 设置全局变量，用于业务呈现
                    Settings.Global.putString(ContextUtils.getContext().getContentResolver(),
                            "YOYO_ASSISTANT_COVER_CARD_ENABLE", "1");
                    Map<String, String> map = new HashMap<>();
                    map.put("callMethod", "awakingCardHandle");
                    map.put("reason", "category contain but history empty or none");
                    // The report records the old cover value, which may be null, and the new "1",
                    // with the caller and the reason as JSON.
                    SceneReportUtil.reportYOYOAgentGlobalInfo("1", "4", coverCardGlobalVal, "1", JsonUtil.beanToJson(map));
                }
                // 初始化partner变量
                initPartnerGlobalVal();
                tipsSwitchDisplay = true;
            }
        } else {
            SETTING_KEY_MAP.put(key, false);
            // 设置全局变量，用于业务呈现
            Settings.Global.putString(ContextUtils.getContext().getContentResolver(),
                    "YOYO_ASSISTANT_COVER_CARD_ENABLE", "-1");
            Map<String, String> map = new HashMap<>();
            map.put("callMethod", "awakingCardHandle");
            map.put("reason", "sceneNotContain");
            SceneReportUtil.reportYOYOAgentGlobalInfo("1", "3", coverCardGlobalVal, "-1", JsonUtil.beanToJson(map));
        }
        return tipsSwitchDisplay;
    }

    private static void initPartnerGlobalVal() {
        // 初始化partner操作状态
        String cardGlobalVal = Settings.Global.getString(ContextUtils.getContext().getContentResolver(),
                "YOYO_ASSISTANT_COVER_CARD_ENABLE");
        // The cover value is read again so that a "1" just written by awakingCardHandle is seen.
        // The partner value is set only once, copied from cover, and only while it is still empty.
        if (!TextUtils.isEmpty(cardGlobalVal) && !TextUtils.equals("-1", cardGlobalVal)) {
            String partnerCardGlobalVal = Settings.Global.getString(ContextUtils.getContext().getContentResolver(),
                    "YOYO_ASSISTANT_PARTNER_CARD_ENABLE");
            if (TextUtils.isEmpty(partnerCardGlobalVal)) {
                LogUtil.info(TAG, "initPartnerGlobalVal to: %s", cardGlobalVal);
                Settings.Global.putString(ContextUtils.getContext().getContentResolver(),
                        "YOYO_ASSISTANT_PARTNER_CARD_ENABLE", cardGlobalVal);
                Map<String, String> map = new HashMap<>();
                map.put("callMethod", "initPartnerGlobalVal");
                SceneReportUtil.reportYOYOAgentGlobalInfo("2", "4", "", cardGlobalVal, JsonUtil.beanToJson(map));
            }
        }
    }

    /**
     * 获取详单所有开关
     *
     * @return 详单所有开关
     */
    public static List<ListTypeItem> getAllSwitchData() {
        // Returns the shared list itself. Callers that change it also change what the global
        // helper registered.
        return mAllItems;
    }

    /**
     * 获取首页所有开关
     *
     * @return 首页所有开关
     */
    public static List<ListTypeItem> getHomeSwitchData() {
        // Returns the live home list. It is replaced in place on each initSwitchData call.
        return mHomeList;
    }
}
