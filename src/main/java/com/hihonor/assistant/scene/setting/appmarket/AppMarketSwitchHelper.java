/*
 * Builds and caches the app market settings switches as ListTypeItem rows with SwitchInfo
 * metadata, and reconciles their stored on/off states. initSwitchData is the entry point: it
 * refreshes which sub-businesses are displayed, rebuilds the home list, builds the detail lists
 * only while the home list is empty, registers them with SceneSettingGlobalHelper, then runs
 * handleUpdate. The static lists are shared across calls and returned directly by the public
 * getters. State changes go through SwitchAbilityUtils keyed by switch names such as
 * "yoyo_appMarket".
 */
package com.hihonor.assistant.scene.setting.appmarket;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.AbilitySwitchUtil;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.scene.setting.DisplayCategoriesHolder;
import com.hihonor.assistant.scene.setting.SceneSettingGlobalHelper;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All state is static, so every caller sees the same lists, and the build methods append to them
 * rather than replace them.
 */
public class AppMarketSwitchHelper {

    private static final String TAG = "AppMarketSwitchHelper";
    /**
     * Flat list of the business switch followed by each detail switch and its delivery-method
     * container; filled only on the first initSwitchData call that finds mHomeList empty.
     */
    private static List<ListTypeItem> mAllItems = new ArrayList<>();
    /**
     * Home page rows: the business switch, then one row per displayed sub-business taken from
     * serviceItemList; cleared and rebuilt on every initSwitchData call.
     */
    private static List<ListTypeItem> mHomeList = new ArrayList<>();
    private static List<ListTypeItem> mAppUpdatesItems = new ArrayList<>();
    private static List<ListTypeItem> mCleaningAccelerationItems = new ArrayList<>();
    private static List<ListTypeItem> mOtherItems = new ArrayList<>();
    /**
     * Switch names of the displayed sub-businesses, handed to the business switch as its
     * sub-business list; cleared and refilled by setSubBusinessKey.
     */
    private static List<String> subBusinessItems = new ArrayList<>();
    private static List<ListTypeItem> serviceItemList = new ArrayList<>();
    /**
     * Display flags per sub-business key, overwritten by controlMainKeyDisplay; a missing or FALSE
     * value hides that sub-business from the home list and from setHomePageSwitch's check.
     */
    public static Map<String, Boolean> APPMARKET_KEY_MAP = new HashMap<>();

    static {
        // Both keys start as displayed until controlMainKeyDisplay replaces the flags.
        APPMARKET_KEY_MAP.put("appUpdates", Boolean.TRUE);
        APPMARKET_KEY_MAP.put("cleaningAcceleration", Boolean.TRUE);
    }

    /**
     * Order matters: the display flags must be set before setSubBusinessKey reads them, and
     * serviceItemList must be filled before it is copied into mHomeList.
     */
    public static void initSwitchData() {
        LogUtil.info(TAG, "initSwitchData: init apply market switches!");
        controlMainKeyDisplay();
        setSubBusinessKey();
        // A non-empty home list means the detail lists were built by an earlier call, so only the
        // home rows are rebuilt; the detail lists and global registrations keep their first-built
        // items.
        if (!mHomeList.isEmpty()) {
            ListTypeItem businessItem = getBusinessSwitch();
            mHomeList.clear();
            mHomeList.add(businessItem);
            mHomeList.addAll(serviceItemList);
            handleUpdate();
            return;
        }
        // First-time path: the business switch goes first in mAllItems, ahead of the detail rows
        // that createAllDetailSwitch appends.
        ListTypeItem businessItem = getBusinessSwitch();
        mAllItems.add(businessItem);
        mHomeList.clear();
        mHomeList.add(businessItem);
        mHomeList.addAll(serviceItemList);
        createAllDetailSwitch();
        // Registers each list under its switch name so other settings code can look it up; the
        // "other" list goes through a separate registration call.
        SceneSettingGlobalHelper.putSwitchInfo("yoyo_appMarket", mAllItems);
        SceneSettingGlobalHelper.putSwitchInfo("yoyo_appUpdates", mAppUpdatesItems);
        SceneSettingGlobalHelper.putSwitchInfo("yoyo_cleaningAcceleration", mCleaningAccelerationItems);
        SceneSettingGlobalHelper.putOtherSwitchList("yoyo_applyMarket_other", mOtherItems);
        handleUpdate();
    }

    /**
     * Both lists are cleared first so repeated calls do not duplicate rows. With appUpdates TRUE
     * and cleaningAcceleration FALSE, serviceItemList gets one row and subBusinessItems holds only
     * "yoyo_appUpdates".
     */
    private static void setSubBusinessKey() {
        subBusinessItems.clear();
        serviceItemList.clear();
        if (Boolean.TRUE.equals(APPMARKET_KEY_MAP.get("appUpdates"))) {
            serviceItemList.add(createAppUpdates());
            subBusinessItems.add("yoyo_appUpdates");
        }
        if (Boolean.TRUE.equals(APPMARKET_KEY_MAP.get("cleaningAcceleration"))) {
            serviceItemList.add(createCleaningAcceleration());
            subBusinessItems.add("yoyo_cleaningAcceleration");
        }
    }

    /**
     * Top-level "yoyo_appMarket" switch item, list type 4 in group 0, set up to call the brain and
     * display services with the business "appMarket".
     */
    private static ListTypeItem getBusinessSwitch() {
        SwitchInfo businessSwitch = new SwitchInfo();
        businessSwitch.setSwitchType("businessSwitchType");
        businessSwitch.setName("yoyo_appMarket");
        businessSwitch.setAttentionAbilityLevel(2);
        businessSwitch.setNeedReport(true);
        businessSwitch.setReportService("appMarket");
        businessSwitch.setRemindMethod("all");
        businessSwitch.setNeedCallBrain(true);
        businessSwitch.setCallBrainType("com.hihonor.brain.scene.SETTING_SWITCH");
        businessSwitch.setCallBrainBusiness("SceneAsm");
        businessSwitch.setNeedCallDisplay(true);
        businessSwitch.setDisplayProBusiness("appMarket");
        businessSwitch.setDisplayProType(0);
        // Receives the subBusinessItems list, so setSubBusinessKey must run before this method to
        // give it current contents.
        businessSwitch.setSubBusiness(subBusinessItems);
        ListTypeItem businessItem =
                new ListTypeItem(4, "yoyo_appMarket", 2131822238, 2131822239,
                        false);
        businessItem.setSwitchInfo(businessSwitch);
        businessItem.setGroupId(0);
        return businessItem;
    }

    /**
     * Home page row for app updates: list type 1000 in group 1, showing state text and a divider,
     * with a channel-type SwitchInfo under "yoyo_appMarket".
     */
    private static ListTypeItem createAppUpdates() {
        SwitchInfo switchInfo = getSwitchInfo("yoyo_appUpdates", "appUpdates");
        ListTypeItem Item =
                new ListTypeItem(1000, "yoyo_appUpdates", 2131822240, 0,
                        false);
        Item.setShowStateText(true);
        Item.setShowDivider(true);
        Item.setGroupId(1);
        Item.setSwitchInfo(switchInfo);
        return Item;
    }

    /**
     * Same layout as createAppUpdates but for cleaning acceleration, with list type 1001.
     */
    private static ListTypeItem createCleaningAcceleration() {
        SwitchInfo switchInfo = getSwitchInfo("yoyo_cleaningAcceleration", "cleaningAcceleration");
        ListTypeItem Item =
                new ListTypeItem(1001, "yoyo_cleaningAcceleration",
                        2131822271, 0, false);
        Item.setShowStateText(true);
        Item.setShowDivider(true);
        Item.setGroupId(1);
        Item.setSwitchInfo(switchInfo);
        return Item;
    }

    /**
     * Shared channel-type SwitchInfo for home page sub-business rows; it reports and calls the
     * business service for the given business with type "notification", and belongs to
     * "yoyo_appMarket".
     */
    @NonNull
    private static SwitchInfo getSwitchInfo(String name, String business) {
        SwitchInfo switchInfo = new SwitchInfo();
        switchInfo.setName(name);
        switchInfo.setSwitchType("channelSwitchType");
        switchInfo.setAttentionAbilityLevel(2);
        switchInfo.setBelongBusinessSwitch("yoyo_appMarket");
        switchInfo.setNeedReport(true);
        switchInfo.setReportService(business);
        switchInfo.setRemindMethod("all");
        switchInfo.setNeedCallBusiness(true);
        switchInfo.setBusinessProBusiness(business);
        switchInfo.setBusinessProType("notification");
        return switchInfo;
    }

    /**
     * Builds detail rows for appUpdates and cleaningAcceleration whatever the display flags say.
     * Each per-business list gets a delivery container with allItems false, and mAllItems gets a
     * separate container with allItems true, so their launcher and hiboard children differ in
     * owner and reporting.
     */
    private static void createAllDetailSwitch() {
        ListTypeItem appUpdatesItem = getDetailBusinessSwitch("appUpdates");
        mAppUpdatesItems.add(appUpdatesItem);
        mAppUpdatesItems.add(getServiceDeliveryMethodsListSwitch("appUpdates", false));
        mAllItems.add(appUpdatesItem);
        mAllItems.add(getServiceDeliveryMethodsListSwitch("appUpdates", true));
        ListTypeItem cleanItem = getDetailBusinessSwitch("cleaningAcceleration");
        mCleaningAccelerationItems.add(cleanItem);
        mCleaningAccelerationItems.add(getServiceDeliveryMethodsListSwitch("cleaningAcceleration", false));
        mAllItems.add(cleanItem);
        mAllItems.add(getServiceDeliveryMethodsListSwitch("cleaningAcceleration", true));
        // The "applyMarket_other" business goes only into mOtherItems, never into mAllItems.
        ListTypeItem otherSwitchItem = getDetailBusinessSwitch("applyMarket_other");
        mOtherItems.add(otherSwitchItem);
        mOtherItems.add(getServiceDeliveryMethodsListSwitch("applyMarket_other", false));
    }

    /**
     * Business-type detail switch for one sub-business; its name, title and description come from
     * the lookup methods below, which fall back to the appUpdates values for an unknown business.
     */
    private static ListTypeItem getDetailBusinessSwitch(String business) {
        SwitchInfo switchInfo = new SwitchInfo();
        String name = getNameByBusiness(business);
        switchInfo.setName(name);
        switchInfo.setSwitchType("businessSwitchType");
        switchInfo.setAttentionAbilityLevel(2);
        switchInfo.setBelongBusinessSwitch("yoyo_appMarket");
        switchInfo.setNeedReport(true);
        switchInfo.setReportService(business);
        switchInfo.setRemindMethod("all");
        switchInfo.setNeedCallBrain(true);
        switchInfo.setCallBrainType("com.hihonor.brain.scene.SETTING_SWITCH");
        switchInfo.setCallBrainBusiness("SceneAsm");
        switchInfo.setNeedCallDisplay(true);
        switchInfo.setDisplayProBusiness(business);
        switchInfo.setDisplayProType(0);
        ListTypeItem listTypeItem =
                new ListTypeItem(4, name, getListItemTitleByType(business),
                        getListItemDescByType(business), false);
        listTypeItem.setSwitchInfo(switchInfo);
        listTypeItem.setGroupId(0);
        return listTypeItem;
    }

    /**
     * Returns a title resource for the business. Empty or unmatched input, such as
     * "applyMarket_other", logs and returns the appUpdates title.
     */
    private static int getListItemTitleByType(String business) {
        if (TextUtils.isEmpty(business)) {
            LogUtil.info(TAG, "getListItemTitleByType: business is empty");
            return 2131822240;
        }
        switch (business) {
            case "appUpdates":
                return 2131822240;
            case "cleaningAcceleration":
                return 2131822271;
            default:
                LogUtil.info(TAG, "getListItemTitleByType: business not match: " + business);
                return 2131822240;
        }
    }

    /**
     * Same mapping and fallback as getListItemTitleByType, but for the description resource.
     */
    private static int getListItemDescByType(String business) {
        if (TextUtils.isEmpty(business)) {
            LogUtil.info(TAG, "getListItemDescByType: business is empty");
            return 2131822241;
        }
        switch (business) {
            case "appUpdates":
                return 2131822241;
            case "cleaningAcceleration":
                return 2131822272;
            default:
                LogUtil.info(TAG, "getListItemDescByType: business not match: " + business);
                return 2131822241;
        }
    }

    /**
     * Maps a business to its "yoyo_" switch name; empty or unknown input falls back to
     * "yoyo_appUpdates", so an unexpected business acts on the app updates switch.
     */
    private static String getNameByBusiness(String business) {
        if (TextUtils.isEmpty(business)) {
            LogUtil.info(TAG, "getNameByBusiness: business is empty");
            return "yoyo_appUpdates";
        }
        switch (business) {
            case "appUpdates":
                return "yoyo_appUpdates";
            case "cleaningAcceleration":
                return "yoyo_cleaningAcceleration";
            case "applyMarket_other":
                return "yoyo_applyMarket_other";
            default:
                LogUtil.info(TAG, "getNameByBusiness: business not match: " + business);
                return "yoyo_appUpdates";
        }
    }

    /**
     * Maps a business to its "card_" set name, with the same "appUpdates" fallback.
     */
    private static String getCardNameByBusiness(String business) {
        if (TextUtils.isEmpty(business)) {
            LogUtil.info(TAG, "getCardNameByBusiness: business is empty");
            return "card_appUpdates";
        }
        switch (business) {
            case "appUpdates":
                return "card_appUpdates";
            case "cleaningAcceleration":
                return "card_cleaningAcceleration";
            case "applyMarket_other":
                return "card_applyMarket_other";
            default:
                LogUtil.info(TAG, "getCardNameByBusiness: business not match: " + business);
                return "card_appUpdates";
        }
    }

    /**
     * Wraps a launcher and a hiboard channel switch in a type-13 container in group -1. The
     * allItems flag is passed through to set which switch the children belong to and whether they
     * report.
     */
    private static ListTypeItem getServiceDeliveryMethodsListSwitch(String business, boolean allItems) {
        // The container has no name or text resources of its own; only its child list is set.
        ListTypeItem listTypeItem = new ListTypeItem(13, null, 0, 0, false);
        listTypeItem.setGroupId(-1);
        List<ListTypeItem> serviceDeliveryMethodsList = new ArrayList<>();
        serviceDeliveryMethodsList.add(createLauncherSwitch(business, allItems));
        serviceDeliveryMethodsList.add(createHiBoardSwitch(business, allItems));
        listTypeItem.setServiceDeliveryMethodsList(serviceDeliveryMethodsList);
        return listTypeItem;
    }

    /**
     * Launcher delivery channel for one business, named "launcher_card_set_" plus the business,
     * with remind method "homepage" and child booth names for "launcher".
     */
    private static ListTypeItem createLauncherSwitch(String business, boolean allItems) {
        LogUtil.info(TAG, "createLauncherSwitch: " + business);
        SwitchInfo switchInfo = new SwitchInfo();
        String name = getLauncherNameByBusiness(business);
        switchInfo.setName(name);
        switchInfo.setSwitchType("channelSwitchType");
        switchInfo.setAttentionAbilityLevel(2);
        // In the all-items view the channel hangs directly under "yoyo_appMarket"; in a detail
        // view it hangs under the business's own switch, e.g. "yoyo_cleaningAcceleration".
        switchInfo.setBelongBusinessSwitch(allItems ? "yoyo_appMarket" : getNameByBusiness(business));
        switchInfo.setOriginalCardSetName(getCardNameByBusiness(business));
        // Only the detail-view copy reports, so a channel listed in both views is not reported
        // twice through these items.
        switchInfo.setNeedReport(!allItems);
        switchInfo.setReportService(business);
        switchInfo.setRemindMethod("homepage");
        switchInfo.setNeedSentBroadcast(true);
        switchInfo.setBroadcastType(business);
        switchInfo.setNeedCallDisplay(true);
        switchInfo.setParentBusiness("scene");
        switchInfo.setDisplayProBusiness(business);
        switchInfo.setDisplayProType(2);
        // Card-set names come from SwitchUtils keyed by the raw business, not by the "yoyo_"
        // switch name.
        switchInfo.setBelongCardSet(SwitchUtils.getBoothSwitchName(business));
        switchInfo.setCartSetNameList(SwitchUtils.getChildBoothSwitchName(business, "launcher"));
        ListTypeItem listTypeItem =
                new ListTypeItem(12, name, 2131823734, 0, false);
        listTypeItem.setSwitchInfo(switchInfo);
        listTypeItem.setGroupId(-1);
        return listTypeItem;
    }

    /**
     * Mirror of createLauncherSwitch for the hiboard channel: the "hiboard_card_set_" prefix,
     * remind method "hiboard" and "hiboard" child booth names; the rest is set up the same way.
     */
    private static ListTypeItem createHiBoardSwitch(String business, boolean allItems) {
        LogUtil.info(TAG, "createHiBoardSwitch: " + business);
        SwitchInfo switchInfo = new SwitchInfo();
        String name = getHiboardNameByBusiness(business);
        switchInfo.setName(name);
        switchInfo.setSwitchType("channelSwitchType");
        switchInfo.setAttentionAbilityLevel(2);
        switchInfo.setBelongBusinessSwitch(allItems ? "yoyo_appMarket" : getNameByBusiness(business));
        switchInfo.setOriginalCardSetName(getCardNameByBusiness(business));
        switchInfo.setNeedReport(!allItems);
        switchInfo.setReportService(business);
        switchInfo.setRemindMethod("hiboard");
        switchInfo.setNeedSentBroadcast(true);
        switchInfo.setBroadcastType(business);
        switchInfo.setNeedCallDisplay(true);
        switchInfo.setParentBusiness("scene");
        switchInfo.setDisplayProBusiness(business);
        switchInfo.setDisplayProType(2);
        switchInfo.setBelongCardSet(SwitchUtils.getBoothSwitchName(business));
        switchInfo.setCartSetNameList(SwitchUtils.getChildBoothSwitchName(business, "hiboard"));
        ListTypeItem listTypeItem =
                new ListTypeItem(12, name, 2131823738, 0, false);
        listTypeItem.setSwitchInfo(switchInfo);
        listTypeItem.setGroupId(-1);
        return listTypeItem;
    }

    /**
     * These prefixes must match the keys refreshNewHiBoardSwitch and the switch store use; e.g.
     * "cleaningAcceleration" gives "launcher_card_set_cleaningAcceleration".
     */
    private static String getLauncherNameByBusiness(String business) {
        return "launcher_card_set_" + business;
    }

    private static String getHiboardNameByBusiness(String business) {
        return "hiboard_card_set_" + business;
    }

    /**
     * Keeps the "yoyo_appMarket" state in step with its sub-switches: opening turns it on if off,
     * and any other call turns it off when no displayed sub-switch is on.
     */
    public static void setHomePageSwitch(boolean openState) {
        boolean appMarketState = SwitchAbilityUtils.getSwitchStates("yoyo_appMarket");
        boolean appUpdatesState = SwitchAbilityUtils.getSwitchStates("yoyo_appUpdates");
        boolean cleaningAccState = SwitchAbilityUtils.getSwitchStates("yoyo_cleaningAcceleration");
        boolean hasCleaning = Boolean.TRUE.equals(APPMARKET_KEY_MAP.get("cleaningAcceleration"));
        boolean hasAppUpdates = Boolean.TRUE.equals(APPMARKET_KEY_MAP.get("appUpdates"));
        // Turning on only needs a write when the business switch is currently off; if it is
        // already on, control falls to the else branch.
        if (openState && !appMarketState) {
            SwitchAbilityUtils.setSwitchStatusByKey("yoyo_appMarket", true);
        } else {
            // A closed business switch needs no change whatever openState says.
            if (!appMarketState) {
                return;
            }
            // A sub-switch counts only if it is both displayed and on. Example: appUpdates off,
            // cleaning on but hidden by its display flag, so neither counts and "yoyo_appMarket"
            // is set false.
            if (!(hasAppUpdates && appUpdatesState) && !(hasCleaning && cleaningAccState)) {
                SwitchAbilityUtils.setSwitchStatusByKey("yoyo_appMarket", false);
            }
        }
    }

    /**
     * Looks up by "yoyo_" switch name, not by raw business; empty or unknown names, including
     * "yoyo_applyMarket_other", return the app updates list.
     */
    public static List<ListTypeItem> getDetailAllSwitch(String business) {
        if (TextUtils.isEmpty(business)) {
            LogUtil.info(TAG, "getDetailAllSwitch: business is null");
            return mAppUpdatesItems;
        }
        switch (business) {
            case "yoyo_appUpdates":
                return mAppUpdatesItems;
            case "yoyo_cleaningAcceleration":
                return mCleaningAccelerationItems;
            default:
                LogUtil.info(TAG, "getDetailAllSwitch: business not match: " + business);
                return mAppUpdatesItems;
        }
    }

    /**
     * Reconciles stored states after each init: nothing runs without the agreement and ability
     * switches, and the first-time setup runs only when "yoyo_appMarket" has no stored key.
     */
    private static void handleUpdate() {
        boolean isAgreeAgreement = SwitchAbilityUtils.getSwitchStates("yoyo_agreemnt");
        if (!isAgreeAgreement) {
            LogUtil.info(TAG, "disagree user agreement!");
            return;
        }
        boolean isAbilitySwitchOpen = AbilitySwitchUtil.isAbilitySwitchOpen();
        if (!isAbilitySwitchOpen) {
            LogUtil.info(TAG, "ai ability not open!");
            return;
        }
        // An existing key means the switches were set up before, so only the one-time hiboard sync
        // and the "other" switch check run.
        boolean isKeyExist = SwitchAbilityUtils.isSwitchKeyExist("yoyo_appMarket");
        if (isKeyExist) {
            LogUtil.info(TAG, "Child scene business switch is already exist!");
            if (SwitchAbilityUtils.isSwitchKeyExist("yoyo_cleaningAcceleration")) {
                refreshNewHiBoardSwitch();
            }
            boolean personalState = SwitchAbilityUtils.getSwitchStates("yoyo_personalize");
            boolean applyMarketState = SwitchAbilityUtils.getSwitchStates("yoyo_applyMarket_other");
            // The "other" switch should track "yoyo_personalize"; when their states already match
            // there is nothing to change.
            if (personalState == applyMarketState) {
                return;
            }
            handleOtherSwitchStatus();
            return;
        }
        // No stored key yet, so the initial states are written.
        checkStateAndChangeSwitch();
    }

    /**
     * Runs at most once: it copies the cleaning acceleration state onto its hiboard channel
     * switch, then stores the current time as a marker.
     */
    private static void refreshNewHiBoardSwitch() {
        long changedVal = SharePreferenceUtil.getLong(ContextUtils.getContext(),
                "com.hihonor.assistant_preferences",
                "cleaningAcceleration_otc_recordTime",
                "main_process");
        // A non-zero stored value means the copy already happened, so later calls return here.
        if (changedVal != 0L) {
            return;
        }
        LogUtil.info(TAG, "refreshNewHiBoardSwitch changedVal: %s--", changedVal);
        String name = getHiboardNameByBusiness("cleaningAcceleration");
        SwitchAbilityUtils.setSwitchStatusByKey(name, SwitchAbilityUtils.getSwitchStates("yoyo_cleaningAcceleration"));
        // The timestamp is written after the switch state, so the copy is repeated next time if
        // this step is never reached.
        SharePreferenceUtil.putLong(ContextUtils.getContext(),
                "com.hihonor.assistant_preferences",
                "cleaningAcceleration_otc_recordTime",
                System.currentTimeMillis(),
                "main_process");
    }

    /**
     * First-time setup: turns the business switch on, lets SwitchAbilityUtils reconcile each
     * detail list against its switch and card names, then syncs the "other" switch.
     */
    private static void checkStateAndChangeSwitch() {
        LogUtil.info(TAG, "checkStateAndChangeSwitch: check & change switch status!");
        // The business switch is forced on before the children are checked.
        SwitchAbilityUtils.setSwitchStatusByKey("yoyo_appMarket", true);
        SwitchAbilityUtils util = new SwitchAbilityUtils();
        util.checkStateAndChangeSwitch(mAppUpdatesItems, "yoyo_appUpdates", "card_appUpdates", null);
        util.checkStateAndChangeSwitch(mCleaningAccelerationItems, "yoyo_cleaningAcceleration",
                "card_cleaningAcceleration", null);
        handleOtherSwitchStatus();
    }

    /**
     * Passes the personalize state to SwitchAbilityUtils for the "yoyo_applyMarket_other" item in
     * mOtherItems; if that item is not found, nothing happens.
     */
    private static void handleOtherSwitchStatus() {
        SwitchAbilityUtils util = new SwitchAbilityUtils();
        boolean personalState = SwitchAbilityUtils.getSwitchStates("yoyo_personalize");
        SwitchAbilityUtils.getSwitchInfoByKey(mOtherItems, "yoyo_applyMarket_other")
                .ifPresent(item -> util.handleSwitchStatesChange(mOtherItems, item, personalState, true));
    }

    /**
     * control display
     *
     * @return 是否有一个为true
     */
    public static boolean controlMainKeyDisplay() {
        boolean isControl = false;
        // Replacing the value of an existing key is not a structural change to a HashMap, so
        // writing during this keySet loop is allowed. The method returns true if at least one key
        // is displayed.
        for (String key : APPMARKET_KEY_MAP.keySet()) {
            boolean isDisplay = DisplayCategoriesHolder.getInstance().commandSettingDisplay(key);
            if (isDisplay) {
                APPMARKET_KEY_MAP.put(key, Boolean.TRUE);
                isControl = true;
            } else {
                APPMARKET_KEY_MAP.put(key, Boolean.FALSE);
            }
        }
        return isControl;
    }

    /**
     * 获取全部的开关子项数据
     *
     * @return 开关子项数据
     */
    public static List<ListTypeItem> getAllSwitchData() {
        // Returns the live static list rather than a copy, so changes by callers show in this
        // helper's state.
        return mAllItems;
    }

    /**
     * 获取首页的开关子项数据
     *
     * @return 开关子项数据
     */
    public static List<ListTypeItem> getHomeSwitchData() {
        // Returns the live home list, which the next initSwitchData call clears and refills in
        // place.
        return mHomeList;
    }
}
