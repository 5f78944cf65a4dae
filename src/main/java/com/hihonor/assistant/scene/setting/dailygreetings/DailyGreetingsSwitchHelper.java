/*
 * Builds and keeps the settings switch model for daily greetings: a master switch, five greeting
 * sub-scenes (morning, noon, dusk, evening, weekend) and an "other" group, each made of
 * ListTypeItem rows that carry a SwitchInfo. initSwitchData drives the work. It refreshes the
 * display flags in DAILY_GREETINGS_KEY_MAP, rebuilds the visible home rows, builds and registers
 * the detail lists with SceneSettingGlobalHelper on its first call only, and then reconciles the
 * stored switch states through SwitchAbilityUtils. Callers read the static lists through
 * getSwitchData, getAllSwitchData and getDetailAllSwitch. setHomePageSwitch keeps the stored
 * master state in step with the displayed children.
 */
package com.hihonor.assistant.scene.setting.dailygreetings;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.AbilitySwitchUtil;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.scene.setting.DisplayCategoriesHolder;
import com.hihonor.assistant.scene.setting.SceneSettingGlobalHelper;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * 每日问候开关辅助类
 *
 */
public class DailyGreetingsSwitchHelper {
    private static final String TAG = "DailyGreetingsSwitchHelper";
    /**
     * 单个列表数组
     */
    private static List<ListTypeItem> sHomeList = new ArrayList<>();
    /**
     * 所有开关数据数组
     */
    private static List<ListTypeItem> sAllItems = new ArrayList<>();
    /**
     * 早安问候数组
     */
    private static List<ListTypeItem> sMorningGreetingsItems = new ArrayList<>();
    /**
     * 午安问候数组
     */
    private static List<ListTypeItem> sNoonGreetingsItems = new ArrayList<>();
    /**
     * 黄昏问候数组
     */
    private static List<ListTypeItem> sDuskGreetingsItems = new ArrayList<>();
    /**
     * 晚安问候数组
     */
    private static List<ListTypeItem> sEveningGreetingsItems = new ArrayList<>();
    /**
     * 周末问候数组
     */
    private static List<ListTypeItem> sWeekendGreetingsItems = new ArrayList<>();
    /**
     * 其他功能数组
     */
    private static List<ListTypeItem> mOtherItems = new ArrayList<>();
    /**
     * 子开关key
     */
    private static List<String> subBusinessItems = new ArrayList<>();
    /**
     * 已展示服务列表
     */
    private static List<ListTypeItem> serviceItemList = new ArrayList<>();
    /**
     * True when at least one sub-scene passed the display check in controlMainKeyDisplay.
     * Refreshed on each initSwitchData call.
     */
    public static boolean isDisplay = false;
    /**
     * Keys are business names without the yoyo_ prefix. The true defaults last only until
     * controlMainKeyDisplay overwrites every value. Because this is a HashMap, its iteration order
     * does not set display order; setSubBusinessKey uses its own fixed sequence.
     */
    public static Map<String, Boolean> DAILY_GREETINGS_KEY_MAP = new HashMap<>();
    /**
     * 初始化开关
     */
    static {
        DAILY_GREETINGS_KEY_MAP.put("morningGreetings", true);
        DAILY_GREETINGS_KEY_MAP.put("noonGreetings", true);
        DAILY_GREETINGS_KEY_MAP.put("duskGreetings", true);
        DAILY_GREETINGS_KEY_MAP.put("eveningGreetings", true);
        DAILY_GREETINGS_KEY_MAP.put("weekendGreetings", true);
    }

    /**
     * 初始化开关数据
     */
    public static void initSwitchData() {
        // Must come before setSubBusinessKey, which reads the flags this call writes into
        // DAILY_GREETINGS_KEY_MAP.
        isDisplay = controlMainKeyDisplay();
        setSubBusinessKey();
        // On a later call only the home list is rebuilt, with a new master row. The detail lists
        // and their registrations from the first call are kept, so createAllDetailSwitch never
        // appends its rows a second time.
        if (!sHomeList.isEmpty()) {
            ListTypeItem businessSwitch = getBusinessSwitch();
            sHomeList.clear();
            sHomeList.add(businessSwitch);
            sHomeList.addAll(serviceItemList);
            changeSwitchStatus();
            return;
        }
        ListTypeItem businessSwitch = getBusinessSwitch();
        // Added before createAllDetailSwitch runs so that the master row stays first in sAllItems.
        sAllItems.add(businessSwitch);
        sHomeList.clear();
        sHomeList.add(businessSwitch);
        sHomeList.addAll(serviceItemList);
        createAllDetailSwitch();
        // Each list is registered under the switch key that getDetailAllSwitch and the reconcile
        // code use for it. This happens only on the first call.
        SceneSettingGlobalHelper.putSwitchInfo("yoyo_dailyGreetings", sAllItems);
        SceneSettingGlobalHelper.putSwitchInfo(
                "yoyo_morningGreetings", sMorningGreetingsItems);
        SceneSettingGlobalHelper.putSwitchInfo(
                "yoyo_noonGreetings", sNoonGreetingsItems);
        SceneSettingGlobalHelper.putSwitchInfo(
                "yoyo_duskGreetings", sDuskGreetingsItems);
        SceneSettingGlobalHelper.putSwitchInfo(
                "yoyo_eveningGreetings", sEveningGreetingsItems);
        SceneSettingGlobalHelper.putSwitchInfo(
                "yoyo_weekendGreetings", sWeekendGreetingsItems);
        SceneSettingGlobalHelper.putSwitchInfo(
                "yoyo_dailyGreetings_other", mOtherItems);
        // Runs last on both paths because the reconcile steps look up SwitchInfo objects inside
        // the detail lists built above.
        changeSwitchStatus();
    }

    /**
     * A key that is missing or false fails Boolean.TRUE.equals, so that sub-scene is hidden.
     * Example: with noonGreetings false, serviceItemList gets four rows (morning, dusk, evening,
     * weekend) and subBusinessItems the matching four keys, in that order.
     */
    private static void setSubBusinessKey() {
        subBusinessItems.clear();
        serviceItemList.clear();
        if (Boolean.TRUE.equals(DAILY_GREETINGS_KEY_MAP.get("morningGreetings"))) {
            serviceItemList.add(createMorningGreetings());
            subBusinessItems.add("yoyo_morningGreetings");
        }
        if (Boolean.TRUE.equals(DAILY_GREETINGS_KEY_MAP.get("noonGreetings"))) {
            serviceItemList.add(createNoonGreetings());
            subBusinessItems.add("yoyo_noonGreetings");
        }
        if (Boolean.TRUE.equals(DAILY_GREETINGS_KEY_MAP.get("duskGreetings"))) {
            serviceItemList.add(createDuskGreetings());
            subBusinessItems.add("yoyo_duskGreetings");
        }
        if (Boolean.TRUE.equals(DAILY_GREETINGS_KEY_MAP.get("eveningGreetings"))) {
            serviceItemList.add(createEveningGreetings());
            subBusinessItems.add("yoyo_eveningGreetings");
        }
        if (Boolean.TRUE.equals(DAILY_GREETINGS_KEY_MAP.get("weekendGreetings"))) {
            serviceItemList.add(createWeekendGreetings());
            subBusinessItems.add("yoyo_weekendGreetings");
        }
    }

    /**
     * Does nothing unless both the agreement switch and the AI ability switch are on. If the
     * master key is absent, all switches are initialised. If the master exists but any child key
     * is absent, the children follow the stored master state. If all keys exist, "other" is
     * resynced only when it differs from personalize, and the children are forced off while the
     * master is off.
     */
    private static void changeSwitchStatus() {
        if (!SwitchAbilityUtils.getSwitchStates("yoyo_agreemnt")) {
            LogUtil.info(TAG, "disagree user agreement!");
            return;
        }

        if (!AbilitySwitchUtil.isAbilitySwitchOpen()) {
            LogUtil.info(TAG, "ai ability not open!");
            return;
        }

        if (SwitchAbilityUtils.isSwitchKeyExist("yoyo_dailyGreetings")) {
            LogUtil.info(TAG, "changeSwitchStatus daily greetings switch is exist!");
            // All five child keys must be present. If any single one is absent, the else branch
            // handles all five again, not only the one that is missing.
            if (SwitchAbilityUtils.isSwitchKeyExist("yoyo_morningGreetings")
                    && SwitchAbilityUtils.isSwitchKeyExist("yoyo_noonGreetings")
                    && SwitchAbilityUtils.isSwitchKeyExist("yoyo_eveningGreetings")
                    && SwitchAbilityUtils.isSwitchKeyExist("yoyo_weekendGreetings")
                    && SwitchAbilityUtils.isSwitchKeyExist("yoyo_duskGreetings")) {
                LogUtil.info(
                        TAG, "changeSwitchStatus daily greetings child scene switch is already exist!");
                if (SwitchAbilityUtils.getSwitchStates("yoyo_personalize")
                        != SwitchAbilityUtils.getSwitchStates("yoyo_dailyGreetings_other")) {
                    // 个性化开关与其他功能开关不同步时，同步其他功能开关状态
                    handleOtherSwitchStatus();
                }

                // 如果每日问候总开关关闭，需要将各个子场景设置为关闭
                if (!SwitchAbilityUtils.getSwitchStates("yoyo_dailyGreetings")) {
                    closeBusinessSwitch();
                }
            } else {
                // 不存在的情况仅有第一次从低版本升级到当前版本
                if (SwitchAbilityUtils.getSwitchStates("yoyo_dailyGreetings")) {
                    LogUtil.info(TAG, "before update dailyGreetings switch is open, open all switch!");
                    checkStateAndChangeSwitch();
                } else {
                    LogUtil.info(TAG, "before update dailyGreetings switch is close, close all switch!");
                    closeBusinessSwitch();
                }
            }
        } else {
            // 第一次安装
            LogUtil.info(TAG, "yoyo_dailyGreetingsAdvisory is not exist, init all switches!");
            checkStateAndChangeSwitch();
        }
    }

    /**
     * Stores the master as on first, then hands each sub-scene's list, switch key and matching
     * card key to the SwitchAbilityUtils instance method. It ends by syncing the "other" group
     * with personalize.
     */
    private static void checkStateAndChangeSwitch() {
        SwitchAbilityUtils.setSwitchStatusByKey("yoyo_dailyGreetings", true);
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        switchAbilityUtils.checkStateAndChangeSwitch(sMorningGreetingsItems, "yoyo_morningGreetings",
                "card_morningGreetings", null);
        switchAbilityUtils.checkStateAndChangeSwitch(sNoonGreetingsItems, "yoyo_noonGreetings",
                "card_noonGreetings", null);
        switchAbilityUtils.checkStateAndChangeSwitch(sDuskGreetingsItems, "yoyo_duskGreetings",
                "card_duskGreetings", null);
        switchAbilityUtils.checkStateAndChangeSwitch(sEveningGreetingsItems, "yoyo_eveningGreetings",
                "card_eveningGreetings", null);
        switchAbilityUtils.checkStateAndChangeSwitch(sWeekendGreetingsItems, "yoyo_weekendGreetings",
                "card_weekendGreetings", null);
        handleOtherSwitchStatus();
    }

    /**
     * Looks up the SwitchInfo named yoyo_dailyGreetings_other inside mOtherItems and applies the
     * current personalize state to it. If no such entry is found, the Optional is empty and
     * nothing changes.
     */
    private static void handleOtherSwitchStatus() {
        LogUtil.info(TAG, "handle other switches status!");
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        boolean personalizeState = SwitchAbilityUtils.getSwitchStates("yoyo_personalize");
        SwitchAbilityUtils.getSwitchInfoByKey(mOtherItems, "yoyo_dailyGreetings_other").ifPresent(
                otherInfo -> switchAbilityUtils.handleSwitchStatesChange(mOtherItems, otherInfo, personalizeState,
                        true));
    }

    /**
     * All five lookups run before any change is applied. Each one found is then driven to false
     * through handleSwitchStatesChange, and a sub-scene whose SwitchInfo is not in its list is
     * skipped without a log.
     */
    private static void closeBusinessSwitch() {
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        Optional<SwitchInfo> getMorningInfo = SwitchAbilityUtils.getSwitchInfoByKey(sMorningGreetingsItems,
                "yoyo_morningGreetings");
        Optional<SwitchInfo> getNOONInfo = SwitchAbilityUtils.getSwitchInfoByKey(sNoonGreetingsItems,
                "yoyo_noonGreetings");
        Optional<SwitchInfo> getDuskInfo = SwitchAbilityUtils.getSwitchInfoByKey(sDuskGreetingsItems,
                "yoyo_duskGreetings");
        Optional<SwitchInfo> getEveningInfo = SwitchAbilityUtils.getSwitchInfoByKey(sEveningGreetingsItems,
                "yoyo_eveningGreetings");
        Optional<SwitchInfo> getWeekendInfo = SwitchAbilityUtils.getSwitchInfoByKey(sWeekendGreetingsItems,
                "yoyo_weekendGreetings");
        getMorningInfo.ifPresent(
                switchInfo -> switchAbilityUtils.handleSwitchStatesChange(sMorningGreetingsItems, switchInfo, false,
                        true));
        getNOONInfo.ifPresent(
                switchInfo -> switchAbilityUtils.handleSwitchStatesChange(sNoonGreetingsItems, switchInfo, false,
                        true));
        getDuskInfo.ifPresent(
                switchInfo -> switchAbilityUtils.handleSwitchStatesChange(sDuskGreetingsItems, switchInfo, false,
                        true));
        getEveningInfo.ifPresent(
                switchInfo -> switchAbilityUtils.handleSwitchStatesChange(sEveningGreetingsItems, switchInfo, false,
                        true));
        getWeekendInfo.ifPresent(
                switchInfo -> switchAbilityUtils.handleSwitchStatesChange(sWeekendGreetingsItems, switchInfo, false,
                        true));
    }

    /**
     * 返回业务总开关
     *
     * @return ListTypeItem
     */
    private static ListTypeItem getBusinessSwitch() {
        // A new SwitchInfo is built on every call, but its sub-business list is the shared
        // subBusinessItems object.
        SwitchInfo businessSwitch = new SwitchInfo();
        businessSwitch.setSwitchType("businessSwitchType");
        businessSwitch.setName("yoyo_dailyGreetings");
        businessSwitch.setAttentionAbilityLevel(2);
        businessSwitch.setNeedReport(true);
        businessSwitch.setReportService("dailyGreetings");
        businessSwitch.setRemindMethod("all");
        businessSwitch.setNeedCallBrain(true);
        businessSwitch.setCallBrainType("com.hihonor.brain.scene.SETTING_SWITCH");
        businessSwitch.setCallBrainBusiness("SceneAsm");
        businessSwitch.setNeedCallDisplay(true);
        businessSwitch.setDisplayProBusiness("dailyGreetings");
        businessSwitch.setDisplayProType(0);
        businessSwitch.setSubBusiness(subBusinessItems);

        ListTypeItem businessSwitchItem =
                new ListTypeItem(4, "yoyo_dailyGreetings",
                        2131822293, 2131822295,
                        false);
        businessSwitchItem.setSwitchInfo(businessSwitch);
        businessSwitchItem.setGroupId(0);
        return businessSwitchItem;
    }

    /**
     * 创建早安问候的item
     *
     * @return 返回listTypeItem
     */
    private static ListTypeItem createMorningGreetings() {
        // Home row for one sub-scene, in group 1 with state text shown. The first constructor
        // argument differs per row: 1000 here, up to 1004 for weekend. Only this row, which is
        // first in display order, turns its divider on.
        SwitchInfo morningGreetings =
                getSwitchInfo("yoyo_morningGreetings", "morningGreetings");
        ListTypeItem morningGreetingsSwitch = new ListTypeItem(1000,
                "yoyo_morningGreetings", 2131822284, 0, false);
        morningGreetingsSwitch.setShowStateText(true);
        morningGreetingsSwitch.setShowDivider(true);
        morningGreetingsSwitch.setGroupId(1);
        morningGreetingsSwitch.setSwitchInfo(morningGreetings);
        return morningGreetingsSwitch;
    }

    /**
     * 创建午安问候的item
     *
     * @return 返回listTypeItem
     */
    private static ListTypeItem createNoonGreetings() {
        // Same pattern as the morning row, with the divider off.
        SwitchInfo noonGreetings =
                getSwitchInfo("yoyo_noonGreetings", "noonGreetings");
        ListTypeItem noonGreetingsSwitch = new ListTypeItem(1001,
                "yoyo_noonGreetings", 2131822288, 0, false);
        noonGreetingsSwitch.setShowStateText(true);
        noonGreetingsSwitch.setShowDivider(false);
        noonGreetingsSwitch.setGroupId(1);
        noonGreetingsSwitch.setSwitchInfo(noonGreetings);
        return noonGreetingsSwitch;
    }

    /**
     * 黄昏问候的item
     *
     * @return 返回listTypeItem
     */
    private static ListTypeItem createDuskGreetings() {
        SwitchInfo duskGreetings =
                getSwitchInfo("yoyo_duskGreetings", "duskGreetings");
        ListTypeItem duskGreetingsSwitch = new ListTypeItem(1002,
                "yoyo_duskGreetings", 2131822276, 0, false);
        duskGreetingsSwitch.setShowStateText(true);
        duskGreetingsSwitch.setShowDivider(false);
        duskGreetingsSwitch.setGroupId(1);
        duskGreetingsSwitch.setSwitchInfo(duskGreetings);
        return duskGreetingsSwitch;
    }

    /**
     * 晚安问候的item
     *
     * @return 返回listTypeItem
     */
    private static ListTypeItem createEveningGreetings() {
        // Same pattern as the morning row. The local names are reused as they stand.
        SwitchInfo weatherItem =
                getSwitchInfo("yoyo_eveningGreetings", "eveningGreetings");
        ListTypeItem weatherCard = new ListTypeItem(1003,
                "yoyo_eveningGreetings", 2131822280, 0, false);
        weatherCard.setShowStateText(true);
        weatherCard.setShowDivider(false);
        weatherCard.setGroupId(1);
        weatherCard.setSwitchInfo(weatherItem);
        return weatherCard;
    }

    /**
     * 周末问候的item
     *
     * @return 返回listTypeItem
     */
    private static ListTypeItem createWeekendGreetings() {
        SwitchInfo weatherItem =
                getSwitchInfo("yoyo_weekendGreetings", "weekendGreetings");
        ListTypeItem weatherCard = new ListTypeItem(1004,
                "yoyo_weekendGreetings", 2131822292, 0, false);
        weatherCard.setShowStateText(true);
        weatherCard.setShowDivider(false);
        weatherCard.setGroupId(1);
        weatherCard.setSwitchInfo(weatherItem);
        return weatherCard;
    }

    /**
     * 获取SwitchInfo属性
     *
     * @param switchName 开关名
     * @param businessName 业务名
     * @return 返回SwitchInfo
     */
    @NonNull
    private static SwitchInfo getSwitchInfo(String switchName, String businessName) {
        // Builds a channel-type switch owned by yoyo_dailyGreetings that reports and calls the
        // business with type "notification". Example: ("yoyo_noonGreetings", "noonGreetings")
        // gives the name yoyo_noonGreetings, with noonGreetings as both the report service and the
        // business.
        SwitchInfo switchInfo = new SwitchInfo();
        switchInfo.setName(switchName);
        switchInfo.setSwitchType("channelSwitchType");
        switchInfo.setAttentionAbilityLevel(2);
        switchInfo.setBelongBusinessSwitch("yoyo_dailyGreetings");
        switchInfo.setNeedReport(true);
        switchInfo.setReportService(businessName);
        switchInfo.setRemindMethod("all");
        switchInfo.setNeedCallBusiness(true);
        switchInfo.setBusinessProBusiness(businessName);
        switchInfo.setBusinessProType("notification");
        return switchInfo;
    }

    /**
     * For each of the five sub-scenes, one detail item instance is shared by its own list and by
     * sAllItems. The delivery rows are separate instances: isExpend false for the per-scene list
     * and true for sAllItems. The "other" group goes only into mOtherItems. There is no duplicate
     * guard here; initSwitchData calls this only while sHomeList is empty.
     */
    private static void createAllDetailSwitch() {
        ListTypeItem morningDetailSwitch = getDetailBusinessSwitch("morningGreetings");
        sMorningGreetingsItems.add(morningDetailSwitch);
        sMorningGreetingsItems.add(getServiceDeliveryMethodsListSwitch("morningGreetings", false));
        sAllItems.add(morningDetailSwitch);
        sAllItems.add(getServiceDeliveryMethodsListSwitch("morningGreetings", true));
        ListTypeItem noonDetailSwitch = getDetailBusinessSwitch("noonGreetings");
        sNoonGreetingsItems.add(noonDetailSwitch);
        sNoonGreetingsItems.add(getServiceDeliveryMethodsListSwitch("noonGreetings", false));
        sAllItems.add(noonDetailSwitch);
        sAllItems.add(getServiceDeliveryMethodsListSwitch("noonGreetings", true));
        ListTypeItem duskDetailSwitch = getDetailBusinessSwitch("duskGreetings");
        sDuskGreetingsItems.add(duskDetailSwitch);
        sDuskGreetingsItems.add(getServiceDeliveryMethodsListSwitch("duskGreetings", false));
        sAllItems.add(duskDetailSwitch);
        sAllItems.add(getServiceDeliveryMethodsListSwitch("duskGreetings", true));
        ListTypeItem eveningDetailSwitch = getDetailBusinessSwitch("eveningGreetings");
        sEveningGreetingsItems.add(eveningDetailSwitch);
        sEveningGreetingsItems.add(getServiceDeliveryMethodsListSwitch("eveningGreetings", false));
        sAllItems.add(eveningDetailSwitch);
        sAllItems.add(getServiceDeliveryMethodsListSwitch("eveningGreetings", true));
        ListTypeItem weekendDetailSwitch = getDetailBusinessSwitch("weekendGreetings");
        sWeekendGreetingsItems.add(weekendDetailSwitch);
        sWeekendGreetingsItems.add(getServiceDeliveryMethodsListSwitch("weekendGreetings", false));
        sAllItems.add(weekendDetailSwitch);
        sAllItems.add(getServiceDeliveryMethodsListSwitch("weekendGreetings", true));
        ListTypeItem otherDetailSwitch = getDetailBusinessSwitch("dailyGreetings_other");
        mOtherItems.add(otherDetailSwitch);
        mOtherItems.add(getServiceDeliveryMethodsListSwitch("dailyGreetings_other", false));
    }

    @NonNull
    private static ListTypeItem getDetailBusinessSwitch(String business) {
        // Business-type detail switch whose name comes from getNameByBusiness. Its title and
        // description come from the two @StringRes lookups, and it sits in group 0 like the master
        // row.
        SwitchInfo detailSwitch = new SwitchInfo();

        String switchName = getNameByBusiness(business);
        detailSwitch.setName(switchName);
        detailSwitch.setSwitchType("businessSwitchType");
        detailSwitch.setAttentionAbilityLevel(2);
        detailSwitch.setBelongBusinessSwitch("yoyo_dailyGreetings");
        detailSwitch.setNeedReport(true);
        detailSwitch.setReportService(business);
        detailSwitch.setRemindMethod("all");
        detailSwitch.setNeedCallBrain(true);
        detailSwitch.setCallBrainType("com.hihonor.brain.scene.SETTING_SWITCH");
        detailSwitch.setCallBrainBusiness("SceneAsm");
        detailSwitch.setNeedCallDisplay(true);
        detailSwitch.setDisplayProBusiness(business);
        detailSwitch.setDisplayProType(0);

        ListTypeItem detailSwitchItem =
                new ListTypeItem(4, switchName,
                        getListItemTitleByType(business), getListItemDescByType(business), false);
        detailSwitchItem.setSwitchInfo(detailSwitch);
        detailSwitchItem.setGroupId(0);
        return detailSwitchItem;
    }

    private static ListTypeItem getServiceDeliveryMethodsListSwitch(String type, boolean isExpend) {
        // Container row with no key in group -1. Its delivery-method list holds a single launcher
        // entry.
        ListTypeItem serviceDeliveryMethodsItem = new ListTypeItem(
                13, null, 0, 0, false);
        serviceDeliveryMethodsItem.setGroupId(-1);
        List<ListTypeItem> serviceDeliveryMethodsList = new ArrayList<>();
        serviceDeliveryMethodsList.add(createLauncherSwitch(type, isExpend));
        serviceDeliveryMethodsItem.setServiceDeliveryMethodsList(serviceDeliveryMethodsList);
        return serviceDeliveryMethodsItem;
    }

    private static ListTypeItem createLauncherSwitch(String business, boolean isExpend) {
        // isExpend chooses who owns the switch. With true (the expanded list), the owner is the
        // master and nothing is reported. With false, the owner is the sub-scene and the switch
        // reports. Example: ("noonGreetings", false) gives launcher_card_set_noonGreetings, owner
        // yoyo_noonGreetings, original card set card_noonGreetings and report on.
        SwitchInfo switchInfo = new SwitchInfo();
        String cardName = getLauncherNameByBusiness(business);
        switchInfo.setName(cardName);
        switchInfo.setSwitchType("channelSwitchType");
        switchInfo.setAttentionAbilityLevel(2);
        // 需要区分展开与子场景，子场景需要记录上层开关
        switchInfo.setBelongBusinessSwitch(
                isExpend ? "yoyo_dailyGreetings" : getNameByBusiness(business));
        switchInfo.setOriginalCardSetName(getCardNameByBusiness(business));
        switchInfo.setNeedReport(!isExpend);
        switchInfo.setReportService(business);
        switchInfo.setRemindMethod("homepage");
        switchInfo.setNeedSentBroadcast(true);
        switchInfo.setBroadcastType(business);
        switchInfo.setNeedCallDisplay(true);
        switchInfo.setParentBusiness("scene");
        switchInfo.setDisplayProBusiness(business);
        switchInfo.setDisplayProType(2);
        switchInfo.setBelongCardSet(SwitchUtils.getBoothSwitchName(business));
        switchInfo.setCartSetNameList(
                SwitchUtils.getChildBoothSwitchName(business, "launcher"));

        ListTypeItem detailSwitchItem =
                new ListTypeItem(12, cardName, 2131823734, 0, false);
        detailSwitchItem.setSwitchInfo(switchInfo);
        detailSwitchItem.setGroupId(-1);
        return detailSwitchItem;
    }

    private static ListTypeItem createHiBoardSwitch(String business, boolean isExpend) {
        // Mirrors createLauncherSwitch but uses the hiboard_card_set_ prefix, remind method
        // "hiboard", the "hiboard" child booth names and its own title resource.
        SwitchInfo switchInfo = new SwitchInfo();
        String cardName = getHiboardNameByBusiness(business);
        switchInfo.setName(cardName);
        switchInfo.setSwitchType("channelSwitchType");
        switchInfo.setAttentionAbilityLevel(2);
        // 需要区分展开与子场景，子场景需要记录上层开关
        switchInfo.setBelongBusinessSwitch(
                isExpend ? "yoyo_dailyGreetings" : getNameByBusiness(business));
        switchInfo.setOriginalCardSetName(getCardNameByBusiness(business));
        switchInfo.setNeedReport(!isExpend);
        switchInfo.setReportService(business);
        switchInfo.setRemindMethod("hiboard");
        switchInfo.setNeedSentBroadcast(true);
        switchInfo.setBroadcastType(business);
        switchInfo.setNeedCallDisplay(true);
        switchInfo.setParentBusiness("scene");
        switchInfo.setDisplayProBusiness(business);
        switchInfo.setDisplayProType(2);
        switchInfo.setBelongCardSet(SwitchUtils.getBoothSwitchName(business));
        switchInfo.setCartSetNameList(
                SwitchUtils.getChildBoothSwitchName(business, "hiboard"));

        ListTypeItem detailSwitchItem =
                new ListTypeItem(12, cardName, 2131823738, 0, false);
        detailSwitchItem.setSwitchInfo(switchInfo);
        detailSwitchItem.setGroupId(-1);
        return detailSwitchItem;
    }

    private static String getLauncherNameByBusiness(String business) {
        // Example: "morningGreetings" gives launcher_card_set_morningGreetings. The input is not
        // checked.
        return "launcher_card_set_" + business;
    }

    private static String getHiboardNameByBusiness(String business) {
        // Example: "duskGreetings" gives hiboard_card_set_duskGreetings.
        return "hiboard_card_set_" + business;
    }

    private static String getNameByBusiness(String business) {
        // TextUtils.isEmpty is true for null as well as "", so both of these, and any unmatched
        // name, return the morning key with only a debug log. A misspelt business therefore maps
        // to morning without failing.
        if (TextUtils.isEmpty(business)) {
            LogUtil.debug(TAG, "getNameByBusiness: business is empty!");
            return "yoyo_morningGreetings";
        }
        switch (business) {
            case "morningGreetings" -> {
                return "yoyo_morningGreetings";
            }
            case "noonGreetings" -> {
                return "yoyo_noonGreetings";
            }
            case "duskGreetings" -> {
                return "yoyo_duskGreetings";
            }
            case "eveningGreetings" -> {
                return "yoyo_eveningGreetings";
            }
            case "weekendGreetings" -> {
                return "yoyo_weekendGreetings";
            }
            case "dailyGreetings_other" -> {
                return "yoyo_dailyGreetings_other";
            }
            default -> {
                // 不进行处理
            }
        }
        LogUtil.debug(TAG, "getNameByBusiness: business not match: " + business);
        return "yoyo_morningGreetings";
    }

    /**
     * Uses the same scheme as getNameByBusiness, including dailyGreetings_other. Empty or
     * unknown input gives the morning card key.
     */
    private static String getCardNameByBusiness(String business) {
        // Its results are used as the original card set name in the launcher and hiboard switches.
        if (TextUtils.isEmpty(business)) {
            LogUtil.debug(TAG, "getCardNameByBusiness: business is empty!");
            return "card_morningGreetings";
        }
        switch (business) {
            case "morningGreetings" -> {
                return "card_morningGreetings";
            }
            case "noonGreetings" -> {
                return "card_noonGreetings";
            }
            case "duskGreetings" -> {
                return "card_duskGreetings";
            }
            case "eveningGreetings" -> {
                return "card_eveningGreetings";
            }
            case "weekendGreetings" -> {
                return "card_weekendGreetings";
            }
            case "dailyGreetings_other" -> {
                return "card_dailyGreetings_other";
            }
            default -> {
                // 不进行处理
            }
        }
        LogUtil.debug(TAG, "getCardNameByBusiness: business not match: " + business);
        return "card_morningGreetings";
    }

    private static @StringRes int getListItemTitleByType(String business) {
        // Returns the same string resource that each scene's home row constructor uses for its
        // title, for example 2131822288 for noon in both places. Any name that is empty, null or
        // unmatched gets the morning value.
        if (TextUtils.isEmpty(business)) {
            LogUtil.debug(TAG, "getListItemTitleByType: business is empty!");
            return 2131822284;
        }
        switch (business) {
            case "morningGreetings" -> {
                return 2131822284;
            }
            case "noonGreetings" -> {
                return 2131822288;
            }
            case "duskGreetings" -> {
                return 2131822276;
            }
            case "eveningGreetings" -> {
                return 2131822280;
            }
            case "weekendGreetings" -> {
                return 2131822292;
            }
            default -> {
                // 不进行处理
            }
        }
        LogUtil.debug(TAG, "getListItemTitleByType: business not match: " + business);
        return 2131822284;
    }

    private static @StringRes int getListItemDescByType(String business) {
        // Returns the description resource for the detail rows, while the home rows pass 0 in that
        // position. Any name that is empty, null or unmatched gets the morning value.
        if (TextUtils.isEmpty(business)) {
            LogUtil.debug(TAG, "getListItemDescByType: business is empty!");
            return 2131822283;
        }
        switch (business) {
            case "morningGreetings" -> {
                return 2131822283;
            }
            case "noonGreetings" -> {
                return 2131822287;
            }
            case "duskGreetings" -> {
                return 2131822275;
            }
            case "eveningGreetings" -> {
                return 2131822279;
            }
            case "weekendGreetings" -> {
                return 2131822291;
            }
            default -> {
                // 不进行处理
            }
        }
        LogUtil.debug(TAG, "getListItemDescByType: business not match: " + business);
        return 2131822283;
    }

    public static List<ListTypeItem> getDetailAllSwitch(String business) {
        // Unlike the other lookups, this one expects yoyo_-prefixed keys. It returns the live
        // static list itself, so a caller that changes it changes shared state. Any key that is
        // empty, null or unmatched gets the morning list.
        if (TextUtils.isEmpty(business)) {
            LogUtil.debug(TAG, "getDetailAllSwitch: business is empty!");
            return sMorningGreetingsItems;
        }
        switch (business) {
            case "yoyo_noonGreetings" -> {
                return sNoonGreetingsItems;
            }
            case "yoyo_duskGreetings" -> {
                return sDuskGreetingsItems;
            }
            case "yoyo_eveningGreetings" -> {
                return sEveningGreetingsItems;
            }
            case "yoyo_weekendGreetings" -> {
                return sWeekendGreetingsItems;
            }
            case "yoyo_morningGreetings" -> {
                return sMorningGreetingsItems;
            }
            default -> {
                // 不进行处理
            }
        }
        LogUtil.debug(TAG, "getDetailAllSwitch: business not match: " + business);
        return sMorningGreetingsItems;
    }

    /**
     * 设置主页总开关
     *
     * @param isOpen 总开关状态
     */
    public static void setHomePageSwitch(boolean isOpen) {
        // Every state is read once up front, before any write.
        boolean businessSwitch = SwitchAbilityUtils.getSwitchStates("yoyo_dailyGreetings");
        boolean morningState = SwitchAbilityUtils.getSwitchStates("yoyo_morningGreetings");
        boolean noonState = SwitchAbilityUtils.getSwitchStates("yoyo_noonGreetings");
        boolean eveningState = SwitchAbilityUtils.getSwitchStates("yoyo_eveningGreetings");
        boolean weekendState = SwitchAbilityUtils.getSwitchStates("yoyo_weekendGreetings");
        boolean duskState = SwitchAbilityUtils.getSwitchStates("yoyo_duskGreetings");
        boolean isDisplayMorning = Boolean.TRUE.equals(
                DAILY_GREETINGS_KEY_MAP.get("morningGreetings"));
        boolean isDisplayNoon = Boolean.TRUE.equals(
                DAILY_GREETINGS_KEY_MAP.get("noonGreetings"));
        boolean isDisplayEvening = Boolean.TRUE.equals(
                DAILY_GREETINGS_KEY_MAP.get("eveningGreetings"));
        boolean isDisplayWeekend = Boolean.TRUE.equals(
                DAILY_GREETINGS_KEY_MAP.get("weekendGreetings"));
        boolean isDisplayDusk = Boolean.TRUE.equals(
                DAILY_GREETINGS_KEY_MAP.get("duskGreetings"));
        // When isOpen is false, or the master is already on, the else-if still runs. It turns the
        // master off if every displayed sub-scene is off, and hidden sub-scenes are ignored.
        // Example: noon is hidden but its stored state is on, and the other four are off, so the
        // master is still turned off.
        if (isOpen && !businessSwitch) {
            SwitchAbilityUtils.setSwitchStatusByKey("yoyo_dailyGreetings", true);
        } else if (businessSwitch
                && (!isDisplayMorning || !morningState)
                && (!isDisplayNoon || !noonState)
                && (!isDisplayEvening || !eveningState)
                && (!isDisplayWeekend || !weekendState)
                && (!isDisplayDusk || !duskState)) {
            // 当所有开关均处于关闭状态时，业务总开关也需要关闭
            SwitchAbilityUtils.setSwitchStatusByKey("yoyo_dailyGreetings", false);
        }
    }

    /**
     * 定制控制展示
     */
    public static boolean controlMainKeyDisplay() {
        // This local shadows the static field. initSwitchData stores the returned value into that
        // field.
        boolean isDisplay = false;
        // Overwrites the value of every existing key with the result from DisplayCategoriesHolder.
        // Because only existing keys are replaced, the map's structure does not change during the
        // iteration.
        for (String key : DAILY_GREETINGS_KEY_MAP.keySet()) {
            if (DisplayCategoriesHolder.getInstance().commandSettingDisplay(key)) {
                DAILY_GREETINGS_KEY_MAP.put(key, true);
                isDisplay = true;
            } else {
                DAILY_GREETINGS_KEY_MAP.put(key, false);
            }
        }
        return isDisplay;
    }

    public static List<ListTypeItem> getAllSwitchData() {
        // Returns the live list, which stays empty until the first initSwitchData call.
        return sAllItems;
    }

    public static List<ListTypeItem> getSwitchData() {
        // Returns the live home list. Later initSwitchData calls clear and refill this same
        // object.
        return sHomeList;
    }

}
