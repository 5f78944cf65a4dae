/*
 * Builds and caches the settings-switch items for a holidays and solar terms scene, then sets
 * their first on/off states. initSwitchData first uses DisplayCategoriesHolder to decide which of
 * the two reminders can be shown. It then rebuilds the home list: the parent business switch
 * followed by the shown reminder switches. Only on the first run does it also build the detail and
 * "other" lists, each pairing a detail switch with launcher and HiBoard delivery switches, and
 * register them with SceneSettingGlobalHelper. handleUpdate then sets switch states only once the
 * agreement and ability switches are on. All lists are static and shared across calls, so the
 * getters return populated data only after initSwitchData has run.
 */
package com.hihonor.assistant.scene.setting.holidaysandsolarterms;

import android.text.TextUtils;

import androidx.annotation.NonNull;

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

/**
 * This class provides switch setting for holiday and solar terms scene.
 */
public class HolidaysAndSolarTermsSwitchHelper {
    private static final String TAG = "HolidaysAndSolarTermsSwitchHelper";

    /**
     * Holds the parent item, then for each reminder its detail switch and a first-level delivery
     * list. It is appended to only on the first initSwitchData run, which the non-empty mHomeList
     * check guards, so the entries are never duplicated.
     */
    private static List<ListTypeItem> mAllItems = new ArrayList<>();

    /**
     * Holds the parent switch followed by the reminder items currently allowed to show. It is
     * cleared and rebuilt on every initSwitchData call and is never empty after the first one,
     * which makes it the marker for "already initialised".
     */
    private static List<ListTypeItem> mHomeList = new ArrayList<>();

    /**
     * Holds the holidays detail switch followed by its second-level delivery list, whose launcher
     * and HiBoard switches belong to the detail switch rather than the parent.
     */
    private static List<ListTypeItem> mHolidaysReminderItems = new ArrayList<>();

    private static List<ListTypeItem> mSolarTermsReminderItems = new ArrayList<>();

    private static List<ListTypeItem> mOtherItems = new ArrayList<>();

    /**
     * Holds the names of the reminder switches shown on the home list. setSubBusinessKey refills
     * this same list object before getBusinessSwitch passes it to the parent SwitchInfo as its
     * sub-businesses.
     */
    private static List<String> subBusinessItems = new ArrayList<>();

    /**
     * Holds the reminder items built by setSubBusinessKey. These are appended after the parent
     * item in mHomeList.
     */
    private static List<ListTypeItem> serviceItemList = new ArrayList<>();

    // Map for primary setting key. true: valid switch, false: invalid switch
    public static Map<String, Boolean> SETTING_KEY_MAP = new HashMap<>();

    static {
        // Both keys start as shown. controlMainKeyDisplay overwrites each value on every
        // initSwitchData call, so these defaults only apply before the first call.
        SETTING_KEY_MAP.put("holidaysReminder", true);
        SETTING_KEY_MAP.put("solarTermsReminder", true);
    }

    /**
     * init setting data.
     */
    public static void initSwitchData() {
        LogUtil.info(TAG, "initSwitchData: init holiday and solar terms switches!");
        // This must run before setSubBusinessKey, because the map values it writes decide which
        // reminder items and sub-business names get built.
        controlMainKeyDisplay();
        setSubBusinessKey();
        // A non-empty home list means an earlier call already built and registered the detail
        // lists, so only the home list is refreshed. The parent item is rebuilt so that its
        // SwitchInfo picks up the refreshed sub-business names.
        if (!mHomeList.isEmpty()) {
            ListTypeItem listTypeItem = getBusinessSwitch();
            mHomeList.clear();
            mHomeList.add(listTypeItem);
            mHomeList.addAll(serviceItemList);
            handleUpdate();
            return;
        }
        // First run: the same parent item starts both mAllItems and mHomeList. Detail items are
        // then appended to mAllItems in the order holidays detail, holidays delivery list, solar
        // terms detail, solar terms delivery list.
        final ListTypeItem businessItem = getBusinessSwitch();
        mHomeList.clear();
        mAllItems.add(businessItem);
        mHomeList.add(businessItem);
        mHomeList.addAll(serviceItemList);
        createAllDetailSwitch();
        // Each list is registered under its parent or detail switch name, so later lookups by that
        // name get these same list objects.
        SceneSettingGlobalHelper.putSwitchInfo("yoyo_holidaysAndSolarTerms", mAllItems);
        SceneSettingGlobalHelper.putSwitchInfo("yoyo_holidaysReminder", mHolidaysReminderItems);
        SceneSettingGlobalHelper.putSwitchInfo("yoyo_solarTermsReminder", mSolarTermsReminderItems);
        // The "other" items go through putOtherSwitchList instead of putSwitchInfo. No copy of
        // them is added to mAllItems.
        SceneSettingGlobalHelper.putOtherSwitchList("yoyo_holidaysAndSolarTerms_other", mOtherItems);
        handleUpdate();
    }

    /**
     * Clears both lists, then adds the reminders in a fixed order, holidays first and solar terms
     * second. For example, if only solar terms may show, serviceItemList becomes [the 1001 item]
     * and subBusinessItems becomes ["yoyo_solarTermsReminder"].
     */
    private static void setSubBusinessKey() {
        subBusinessItems.clear();
        serviceItemList.clear();
        // Boolean.TRUE.equals treats a missing key (a null value) the same as false, so an absent
        // entry hides the reminder instead of throwing.
        if (Boolean.TRUE.equals(SETTING_KEY_MAP.get("holidaysReminder"))) {
            serviceItemList.add(createHolidaysReminder());
            subBusinessItems.add("yoyo_holidaysReminder");
        }
        if (Boolean.TRUE.equals(SETTING_KEY_MAP.get("solarTermsReminder"))) {
            serviceItemList.add(createSolarTermsReminder());
            subBusinessItems.add("yoyo_solarTermsReminder");
        }
    }

    /**
     * Builds the top-level business switch. It reports under "holidaysAndSolarTerms", notifies the
     * brain with the SETTING_SWITCH type, and requests display with display type 0. It sits in
     * group 0, while the reminder items use group 1.
     */
    private static ListTypeItem getBusinessSwitch() {
        SwitchInfo switchInfo = new SwitchInfo();
        switchInfo.setSwitchType("businessSwitchType");
        switchInfo.setName("yoyo_holidaysAndSolarTerms");

        // Threshold switch configuration
        switchInfo.setAttentionAbilityLevel(2);

        // Custom buried point configuration
        switchInfo.setNeedReport(true);
        switchInfo.setReportService("holidaysAndSolarTerms");

        // Display and remind method configuration
        switchInfo.setRemindMethod("all");

        // Brain linkage configuration
        switchInfo.setNeedCallBrain(true);
        switchInfo.setCallBrainType("com.hihonor.brain.scene.SETTING_SWITCH");
        switchInfo.setCallBrainBusiness("SceneAsm");

        // Scene configuration
        switchInfo.setNeedCallDisplay(true);
        switchInfo.setDisplayProBusiness("holidaysAndSolarTerms");
        switchInfo.setDisplayProType(0);
        // The sub-business list must already be filled by setSubBusinessKey; otherwise the parent
        // would list no sub-switches or stale ones.
        switchInfo.setSubBusiness(subBusinessItems);

        final ListTypeItem businessItem = new ListTypeItem(4, "yoyo_holidaysAndSolarTerms",
            2131822319, 2131822320, false);
        businessItem.setSwitchInfo(switchInfo);
        businessItem.setGroupId(0);
        return businessItem;
    }

    /**
     * Builds the home-list entry for holidays, using the shared channel-switch SwitchInfo. It
     * differs from the solar terms entry only in its name, the first and third constructor values,
     * and its report key.
     */
    private static ListTypeItem createHolidaysReminder() {
        final SwitchInfo holidaysReminder = getSwitchInfo("yoyo_holidaysReminder", "holidaysReminder");
        final ListTypeItem listTypeItem = new ListTypeItem(1000, "yoyo_holidaysReminder",
            2131822321, 0, false);
        listTypeItem.setShowStateText(true);
        listTypeItem.setShowDivider(true);
        listTypeItem.setGroupId(1);
        listTypeItem.setSwitchInfo(holidaysReminder);
        return listTypeItem;
    }

    private static ListTypeItem createSolarTermsReminder() {
        final SwitchInfo solarTermsReminder = getSwitchInfo("yoyo_solarTermsReminder", "solarTermsReminder");
        final ListTypeItem listTypeItem = new ListTypeItem(1001, "yoyo_solarTermsReminder",
            2131822391, 0, false);
        listTypeItem.setShowStateText(true);
        listTypeItem.setShowDivider(true);
        listTypeItem.setGroupId(1);
        listTypeItem.setSwitchInfo(solarTermsReminder);
        return listTypeItem;
    }

    @NonNull
    private static SwitchInfo getSwitchInfo(String holidaysReminder, String name) {
        final SwitchInfo holidaysReminderInfo = new SwitchInfo();
        holidaysReminderInfo.setName(holidaysReminder);
        holidaysReminderInfo.setSwitchType("channelSwitchType");

        // Threshold switch configuration
        holidaysReminderInfo.setAttentionAbilityLevel(2);
        // Ties this channel switch to the parent business switch, unlike the delivery switches in
        // the detail lists, which belong to a detail switch.
        holidaysReminderInfo.setBelongBusinessSwitch("yoyo_holidaysAndSolarTerms");

        // Custom buried point configuration
        holidaysReminderInfo.setNeedReport(true);
        holidaysReminderInfo.setReportService(name);

        // Display and remind method configuration
        holidaysReminderInfo.setRemindMethod("all");

        // Business linkage configuration
        holidaysReminderInfo.setNeedCallBusiness(true);
        holidaysReminderInfo.setBusinessProBusiness(name);
        holidaysReminderInfo.setBusinessProType("notification");
        return holidaysReminderInfo;
    }

    /**
     * For each reminder, the detail list gets the detail switch plus a delivery list built with
     * false, whose switches belong to that detail switch. mAllItems gets the same detail item plus
     * a separate delivery list built with true, whose switches belong to the parent. The "other"
     * entry only goes into mOtherItems. The lists are appended to without being cleared, so this
     * relies on running only once.
     */
    private static void createAllDetailSwitch() {
        final ListTypeItem detailBusinessSwitch = getDetailBusinessSwitch("holidaysReminder");
        mHolidaysReminderItems.add(detailBusinessSwitch);
        ListTypeItem deliveryMethodSwitch = getServiceDeliveryMethodsListSwitch("holidaysReminder", false);
        mHolidaysReminderItems.add(deliveryMethodSwitch);
        mAllItems.add(detailBusinessSwitch);
        ListTypeItem deliveryMethodSwitch2 = getServiceDeliveryMethodsListSwitch("holidaysReminder",
            true);
        mAllItems.add(deliveryMethodSwitch2);

        final ListTypeItem detailBusinessSwitch2 = getDetailBusinessSwitch("solarTermsReminder");
        mSolarTermsReminderItems.add(detailBusinessSwitch2);
        ListTypeItem deliveryMethodSwitch3 = getServiceDeliveryMethodsListSwitch("solarTermsReminder", false);
        mSolarTermsReminderItems.add(deliveryMethodSwitch3);
        mAllItems.add(detailBusinessSwitch2);
        ListTypeItem deliveryMethodSwitch4 = getServiceDeliveryMethodsListSwitch("solarTermsReminder",
            true);
        mAllItems.add(deliveryMethodSwitch4);

        final ListTypeItem detailBusinessSwitch3 = getDetailBusinessSwitch("holidaysAndSolarTerms_other");
        mOtherItems.add(detailBusinessSwitch3);
        ListTypeItem deliveryMethodSwitch5 = getServiceDeliveryMethodsListSwitch("holidaysAndSolarTerms_other",
            false);
        mOtherItems.add(deliveryMethodSwitch5);
    }

    /**
     * Builds a business-type detail switch that belongs to the parent. For example,
     * "solarTermsReminder" gives the name "yoyo_solarTermsReminder" and the solar terms title and
     * description values. "holidaysAndSolarTerms_other" gets its own name, but the title and
     * description fall back to the holidays values.
     */
    private static ListTypeItem getDetailBusinessSwitch(String business) {
        SwitchInfo switchInfo = new SwitchInfo();
        final String nameByBusiness = getNameByBusiness(business);
        switchInfo.setName(nameByBusiness);
        switchInfo.setSwitchType("businessSwitchType");

        // Threshold switch configuration
        switchInfo.setAttentionAbilityLevel(2);
        switchInfo.setBelongBusinessSwitch("yoyo_holidaysAndSolarTerms");

        // Custom buried point configuration
        switchInfo.setNeedReport(true);
        switchInfo.setReportService(business);

        // Display and remind method configuration
        switchInfo.setRemindMethod("all");
        switchInfo.setNeedCallBrain(true);
        switchInfo.setCallBrainType("com.hihonor.brain.scene.SETTING_SWITCH");
        switchInfo.setCallBrainBusiness("SceneAsm");
        // Scene configuration
        switchInfo.setNeedCallDisplay(true);
        switchInfo.setDisplayProBusiness(business);
        switchInfo.setDisplayProType(0);

        final ListTypeItem businessItem = new ListTypeItem(4, nameByBusiness,
            getListItemTitleByType(business), getListItemDescByType(business), false);
        businessItem.setSwitchInfo(switchInfo);
        businessItem.setGroupId(0);
        return businessItem;
    }

    /**
     * Empty and unmatched inputs both return the holidays value after logging, so callers always
     * get a usable value.
     */
    private static int getListItemTitleByType(String business) {
        if (TextUtils.isEmpty(business)) {
            LogUtil.info(TAG, "getListItemTitleByType: business is empty");
            return 2131822321;
        }
        switch (business) {
            case "holidaysReminder":
                return 2131822321;
            case "solarTermsReminder":
                return 2131822391;
            default:
                break;
        }
        LogUtil.info(TAG, "getListItemTitleByType: business not match: " + business);
        return 2131822321;
    }

    /**
     * Uses the same fallback rule as getListItemTitleByType: only "solarTermsReminder" selects the
     * solar terms value, and anything else gets the holidays value.
     */
    private static int getListItemDescByType(String business) {
        if (TextUtils.isEmpty(business)) {
            LogUtil.info(TAG, "getListItemDescByType: business is empty");
            return 2131822322;
        }
        switch (business) {
            case "holidaysReminder":
                return 2131822322;
            case "solarTermsReminder":
                return 2131822392;
            default:
                break;
        }
        LogUtil.info(TAG, "getListItemDescByType: business not match: " + business);
        return 2131822322;
    }

    /**
     * Maps the three known business keys to their "yoyo_" switch names. Empty or unknown input
     * falls back to the holidays switch name.
     */
    private static String getNameByBusiness(String business) {
        if (TextUtils.isEmpty(business)) {
            LogUtil.info(TAG, "getNameByBusiness: business is empty");
            return "yoyo_holidaysReminder";
        }
        switch (business) {
            case "holidaysReminder":
                return "yoyo_holidaysReminder";
            case "solarTermsReminder":
                return "yoyo_solarTermsReminder";
            case "holidaysAndSolarTerms_other":
                return "yoyo_holidaysAndSolarTerms_other";
            default:
                break;
        }
        LogUtil.info(TAG, "getNameByBusiness: business not match: " + business);
        return "yoyo_holidaysReminder";
    }

    /**
     * Gives the card-set name recorded as each delivery switch's original card set. The keys and
     * the holidays fallback match getNameByBusiness.
     */
    private static String getCardNameByBusiness(String business) {
        if (TextUtils.isEmpty(business)) {
            LogUtil.info(TAG, "getCardNameByBusiness: business is empty");
            return "card_holidaysReminder";
        }
        switch (business) {
            case "holidaysReminder":
                return "card_holidaysReminder";
            case "solarTermsReminder":
                return "card_solarTermsReminder";
            case "holidaysAndSolarTerms_other":
                return "card_holidaysAndSolarTerms_other";
            default:
                break;
        }
        LogUtil.info(TAG, "getCardNameByBusiness: business not match: " + business);
        return "card_holidaysReminder";
    }

    /**
     * Wraps the delivery switches in one container item with the first value 13, no name and group
     * -1. It holds exactly two children, launcher first and HiBoard second.
     */
    private static ListTypeItem getServiceDeliveryMethodsListSwitch(String name, boolean isFirstLevelItem) {
        final ListTypeItem serviceDeliveryMethodsListSwitch = new ListTypeItem(
            13, null, 0, 0, false);
        serviceDeliveryMethodsListSwitch.setGroupId(-1);

        final List<ListTypeItem> list = new ArrayList<>();
        ListTypeItem launcherItem = createLauncherSwitch(name, isFirstLevelItem);
        list.add(launcherItem);
        ListTypeItem hiboardItem = createHiBoardSwitch(name, isFirstLevelItem);
        list.add(hiboardItem);
        serviceDeliveryMethodsListSwitch.setServiceDeliveryMethodsList(list);
        return serviceDeliveryMethodsListSwitch;
    }

    /**
     * Builds a delivery switch named "launcher_card_set_" plus the business key, for example
     * "launcher_card_set_holidaysReminder", with remind method "homepage" and display type 2.
     */
    private static ListTypeItem createLauncherSwitch(String business, boolean isFirstLevelItem) {
        LogUtil.info(TAG, "createLauncherSwitch: " + business);

        SwitchInfo switchInfo = new SwitchInfo();
        final String launcherNameByBusiness = getLauncherNameByBusiness(business);
        switchInfo.setName(launcherNameByBusiness);
        switchInfo.setSwitchType("channelSwitchType");
        switchInfo.setAttentionAbilityLevel(2);

        // Set subordinate switches
        if (isFirstLevelItem) {
            switchInfo.setBelongBusinessSwitch("yoyo_holidaysAndSolarTerms");
        } else {
            switchInfo.setBelongBusinessSwitch(getNameByBusiness(business));
        }
        switchInfo.setOriginalCardSetName(getCardNameByBusiness(business));

        // Custom buried point configuration
        switchInfo.setNeedReport(!isFirstLevelItem);
        switchInfo.setReportService(business);

        // Display and remind method configuration
        switchInfo.setRemindMethod("homepage");
        // The broadcast type reuses the business key, so the launcher and HiBoard switches for one
        // business share it.
        switchInfo.setNeedSentBroadcast(true);
        switchInfo.setBroadcastType(business);

        // Scene configuration
        switchInfo.setNeedCallDisplay(true);
        switchInfo.setParentBusiness("scene");
        switchInfo.setDisplayProBusiness(business);
        switchInfo.setDisplayProType(2);

        // Card distribution configuration
        switchInfo.setBelongCardSet(SwitchUtils.getBoothSwitchName(business));

        // Component mapping set
        switchInfo.setCartSetNameList(SwitchUtils.getChildBoothSwitchName(business, "launcher"));

        final ListTypeItem listTypeItem = new ListTypeItem(12, launcherNameByBusiness,
            2131823734, 0, false);
        listTypeItem.setSwitchInfo(switchInfo);
        listTypeItem.setGroupId(-1);
        return listTypeItem;
    }

    /**
     * Mirrors createLauncherSwitch, differing only in the "hiboard_card_set_" name prefix, the
     * "hiboard" remind method, the child booth name and the numeric item value.
     */
    private static ListTypeItem createHiBoardSwitch(String business, boolean isFirstLevelItem) {
        LogUtil.info(TAG, "createHiBoardSwitch: " + business);
        SwitchInfo switchInfo = new SwitchInfo();
        final String hiboardNameByBusiness = getHiboardNameByBusiness(business);
        switchInfo.setName(hiboardNameByBusiness);
        switchInfo.setSwitchType("channelSwitchType");

        // Threshold switch configuration
        switchInfo.setAttentionAbilityLevel(2);

        // Set superior switch
        if (isFirstLevelItem) {
            switchInfo.setBelongBusinessSwitch("yoyo_holidaysAndSolarTerms");
        } else {
            switchInfo.setBelongBusinessSwitch(getNameByBusiness(business));
        }
        switchInfo.setOriginalCardSetName(getCardNameByBusiness(business));

        // Custom buried point configuration
        switchInfo.setNeedReport(!isFirstLevelItem);
        switchInfo.setReportService(business);

        // Display mode
        switchInfo.setRemindMethod("hiboard");
        switchInfo.setNeedSentBroadcast(true);
        switchInfo.setBroadcastType(business);

        // Scene configuration
        switchInfo.setNeedCallDisplay(true);
        switchInfo.setParentBusiness("scene");
        switchInfo.setDisplayProBusiness(business);
        switchInfo.setDisplayProType(2);

        // Card distribution configuration
        switchInfo.setBelongCardSet(SwitchUtils.getBoothSwitchName(business));

        // Component mapping set
        switchInfo.setCartSetNameList(SwitchUtils.getChildBoothSwitchName(business, "hiboard"));

        final ListTypeItem listTypeItem = new ListTypeItem(12, hiboardNameByBusiness,
            2131823738, 0, false);
        listTypeItem.setSwitchInfo(switchInfo);
        listTypeItem.setGroupId(-1);
        return listTypeItem;
    }

    /**
     * For example, "solarTermsReminder" becomes "launcher_card_set_solarTermsReminder".
     */
    private static String getLauncherNameByBusiness(String business) {
        return "launcher_card_set_" + business;
    }

    /**
     * For example, "holidaysReminder" becomes "hiboard_card_set_holidaysReminder".
     */
    private static String getHiboardNameByBusiness(String business) {
        return "hiboard_card_set_" + business;
    }

    /**
     * Set general switch.
     *
     * @param status status.
     */
    public static void setHomePageSwitch(boolean status) {
        // Reads the stored states of the parent and both reminders. A reminder counts only if it
        // is also allowed to show, according to SETTING_KEY_MAP.
        boolean isSwitchChecked = SwitchAbilityUtils
            .getSwitchStates("yoyo_holidaysAndSolarTerms");
        boolean holidaysStates = SwitchAbilityUtils
            .getSwitchStates("yoyo_holidaysReminder");
        boolean solarTStates = SwitchAbilityUtils
            .getSwitchStates("yoyo_solarTermsReminder");
        boolean isHolidaysShow = Boolean.TRUE.equals(SETTING_KEY_MAP.get("holidaysReminder"));
        boolean isSolarTShow = Boolean.TRUE.equals(SETTING_KEY_MAP.get("solarTermsReminder"));
        // A true status turns the parent on only when it is off. Otherwise an on parent is turned
        // off when no shown reminder is on. Example: the parent is on, holidays is shown and on,
        // and status is false, so nothing changes. Example: the parent is on and both reminders
        // are off, so it is turned off even when status is true.
        if (status && !isSwitchChecked) {
            // When the switch is not turned on, user can turn it on on the homepage.
            SwitchAbilityUtils.setSwitchStatusByKey("yoyo_holidaysAndSolarTerms", true);
        } else if (isSwitchChecked && !(isHolidaysShow && holidaysStates) && !(isSolarTShow && solarTStates)) {
            // The switch is turned off when no shown sub-switch is turned on.
            SwitchAbilityUtils.setSwitchStatusByKey("yoyo_holidaysAndSolarTerms", false);
        }
    }

    /**
     * Obtain sub-business switch details.
     *
     * @param type switch category
     * @return Sub-list data, if the input is illegal, default is Holiday data
     */
    public static List<ListTypeItem> getDetailAllSwitch(String type) {
        // Returns the live static list, not a copy. An empty or unmatched type, including the
        // "other" key, gets the holidays list.
        if (TextUtils.isEmpty(type)) {
            LogUtil.info(TAG, "getDetailAllSwitch: business is null");
            return mHolidaysReminderItems;
        }
        switch (type) {
            case "yoyo_holidaysReminder":
                return mHolidaysReminderItems;
            case "yoyo_solarTermsReminder":
                return mSolarTermsReminderItems;
            default:
                break;
        }
        LogUtil.info(TAG, "getDetailAllSwitch: business not match: " + type);
        return mHolidaysReminderItems;
    }

    /**
     * No states are written unless the "yoyo_agreemnt" switch and the ability switch are both on.
     * A later initSwitchData call retries this after they turn on.
     */
    private static void handleUpdate() {
        if (!SwitchAbilityUtils.getSwitchStates("yoyo_agreemnt")) {
            LogUtil.info(TAG, "disagree user agreement!");
            return;
        }
        if (!AbilitySwitchUtil.isAbilitySwitchOpen()) {
            LogUtil.info(TAG, "ai ability not open!");
            return;
        }
        // An existing parent key means the default states were already written once. Only the
        // "other" switch is resynced, and only when it differs from "yoyo_personalize".
        if (SwitchAbilityUtils.isSwitchKeyExist("yoyo_holidaysAndSolarTerms")) {
            LogUtil.info(TAG, "Child scene business switch is already exist!");
            boolean isSwitchChecked = SwitchAbilityUtils
                .getSwitchStates("yoyo_personalize");
            boolean prevState = SwitchAbilityUtils.getSwitchStates("yoyo_holidaysAndSolarTerms_other");
            if (isSwitchChecked != prevState) {
                handleOtherSwitchStatus();
            }
            return;
        }
        checkStateAndChangeSwitch();
    }

    /**
     * Runs only before the parent key exists. It turns the parent on, lets SwitchAbilityUtils set
     * each reminder's detail list against its switch and card names, and then syncs the "other"
     * switch.
     */
    private static void checkStateAndChangeSwitch() {
        SwitchAbilityUtils.setSwitchStatusByKey("yoyo_holidaysAndSolarTerms", true);
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        switchAbilityUtils.checkStateAndChangeSwitch(mHolidaysReminderItems,
            "yoyo_holidaysReminder", "card_holidaysReminder", null);
        switchAbilityUtils.checkStateAndChangeSwitch(mSolarTermsReminderItems,
            "yoyo_solarTermsReminder", "card_solarTermsReminder", null);
        handleOtherSwitchStatus();
    }

    /**
     * Copies the "yoyo_personalize" state onto the "other" switch. If that SwitchInfo is not found
     * in mOtherItems, the Optional is empty and nothing changes.
     */
    private static void handleOtherSwitchStatus() {
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        boolean isSwitchChecked = SwitchAbilityUtils
            .getSwitchStates("yoyo_personalize");
        SwitchAbilityUtils
            .getSwitchInfoByKey(mOtherItems, "yoyo_holidaysAndSolarTerms_other")
            .ifPresent(switchInfo -> switchAbilityUtils.handleSwitchStatesChange(mOtherItems, switchInfo,
                isSwitchChecked, true));
    }

    /**
     * This method is used for controlling the display of primary settings.
     *
     * @return display control result.
     */
    public static boolean controlMainKeyDisplay() {
        // Each key's flag is set to whether DisplayCategoriesHolder allows that setting. The
        // method returns true when at least one key is allowed. Calling put on a key that already
        // exists only replaces its value, so it does not disturb the keySet iteration.
        boolean isIdHidden = false;
        for (String key : SETTING_KEY_MAP.keySet()) {
            if (DisplayCategoriesHolder.getInstance().commandSettingDisplay(key)) {
                SETTING_KEY_MAP.put(key, true);
                isIdHidden = true;
            } else {
                SETTING_KEY_MAP.put(key, false);
            }
        }
        return isIdHidden;
    }

    /**
     * Get all switch data.
     *
     * @return return mAllItems.
     */
    public static List<ListTypeItem> getAllSwitchData() {
        // Returns the static list itself, so callers see later changes made in place. It stays
        // empty until the first initSwitchData call.
        return mAllItems;
    }

    /**
     * Get home switch data.
     *
     * @return return mHomeList.
     */
    public static List<ListTypeItem> getHomeSwitchData() {
        // Returns the static list itself. Each initSwitchData call clears and refills this same
        // object.
        return mHomeList;
    }
}
