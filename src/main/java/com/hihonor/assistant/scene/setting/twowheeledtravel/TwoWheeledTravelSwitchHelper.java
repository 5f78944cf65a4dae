/*
 * Builds and keeps the settings switch tree for the two-wheeled travel scene, and seeds stored
 * switch states from it. initSwitchData first refreshes TWO_WHEELED_TRAVEL_KEY_MAP from
 * DisplayCategoriesHolder, then rebuilds the home entries for the sub-businesses marked visible.
 * On its first run it also builds the detail lists and registers them with
 * SceneSettingGlobalHelper under their switch keys. Each switch is a SwitchInfo wrapped in a
 * ListTypeItem and linked to its parent through the belonging-switch name. handleUpdate then
 * writes initial states through SwitchAbilityUtils once the agreement and ability switches allow
 * it.
 */
package com.hihonor.assistant.scene.setting.twowheeledtravel;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.assistant.model.SwitchChangeInfo;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.AbilitySwitchUtil;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.scene.setting.DisplayCategoriesHolder;
import com.hihonor.assistant.scene.setting.SceneSettingGlobalHelper;
import com.hihonor.assistant.scene.utils.SceneUtil;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Every member is static, so repeated calls to initSwitchData work on the same lists, and the
 * getters hand out those same list objects.
 */
public class TwoWheeledTravelSwitchHelper {

    private static final String TAG = "TwoWheeledTravelSwitchHelper";

    /**
     * Separator used when joining a channel prefix and a business name, e.g. "launcher_card_set" +
     * "_" + "bicycle" gives "launcher_card_set_bicycle".
     */
    private static final String UNDERLINE = "_";

    /**
     * Aggregate list registered under "yoyo_twoWheeledTravel". After the first initSwitchData it
     * holds five items in order: the main switch, the bicycle detail switch and its channel group,
     * then the electric-vehicle detail switch and its channel group. The channels in this list
     * belong to the main switch.
     */
    private static List<ListTypeItem> mAllItems = new ArrayList<>();

    /**
     * Home page list: the main switch followed by serviceItemList. It stays empty until the first
     * initSwitchData, and initSwitchData uses that emptiness to tell a first run from a refresh.
     */
    private static List<ListTypeItem> mHomeList = new ArrayList<>();

    /**
     * Bicycle detail page: the bicycle detail switch (the same object also placed in mAllItems)
     * and a channel group whose switches belong to "yoyo_bicycle".
     */
    private static List<ListTypeItem> mBicycleItems = new ArrayList<>();

    /**
     * Same layout as mBicycleItems for electric vehicles, with channels belonging to
     * "yoyo_electricVehicles".
     */
    private static List<ListTypeItem> mElectricVehiclesItems = new ArrayList<>();

    /**
     * Detail switch "yoyo_twoWheeledTravel_other" and its channel group. It is registered through
     * putOtherSwitchList rather than putSwitchInfo, and later kept in line with "yoyo_personalize"
     * by handleOtherSwitchStatus.
     */
    private static List<ListTypeItem> mOtherItems = new ArrayList<>();

    /**
     * Keys of the sub-businesses currently visible, rebuilt by setSubBusinessKey and handed to the
     * main switch as its sub-business list.
     */
    private static List<String> subBusinessItems = new ArrayList<>();

    /**
     * Home entries for the visible sub-businesses, rebuilt in the same pass as subBusinessItems so
     * both lists follow the same order.
     */
    private static List<ListTypeItem> serviceItemList = new ArrayList<>();

    /**
     * key-二轮出行卡包相关按键
     * value-二轮出行卡包相关按键的显示和隐藏，true-显示，false-隐藏
     */
    public static Map<String, Boolean> TWO_WHEELED_TRAVEL_KEY_MAP =
            new HashMap<String, Boolean>() {
                {
                    // Both entries start as visible until controlMainKeyDisplay overwrites each
                    // value from DisplayCategoriesHolder.
                    put("bicycle", true);
                    put("electricVehicles", true);
                }
            };

    /**
     * 初始化两轮出行总开关+子业务
     */
    public static void initSwitchData() {
        LogUtil.info(TAG, "initSwitchData: init two wheeled travel switches!");
        // Order matters here. controlMainKeyDisplay must run before setSubBusinessKey, which reads
        // the visibility flags it writes. setSubBusinessKey must run before getBusinessSwitch, so
        // the main switch receives the current sub-business keys.
        controlMainKeyDisplay();
        setSubBusinessKey();
        // A non-empty home list means the detail lists were already built and registered. In that
        // case only the home entries are rebuilt from the fresh flags, and mAllItems and the
        // per-business lists are left as they are.
        if (!mHomeList.isEmpty()) {
            ListTypeItem businessSwitch = getBusinessSwitch();
            mHomeList.clear();
            mHomeList.add(businessSwitch);
            mHomeList.addAll(serviceItemList);
            handleUpdate();
            return;
        }
        // First run: the main switch goes into mAllItems before createAllDetailSwitch appends the
        // detail entries, so it stays at index 0.
        ListTypeItem businessSwitch = getBusinessSwitch();
        mAllItems.add(businessSwitch);
        mHomeList.clear();
        mHomeList.add(businessSwitch);
        mHomeList.addAll(serviceItemList);
        createAllDetailSwitch();
        // Registration happens only on the first run, after every list is filled.
        SceneSettingGlobalHelper.putSwitchInfo("yoyo_twoWheeledTravel", mAllItems);
        SceneSettingGlobalHelper.putSwitchInfo("yoyo_bicycle", mBicycleItems);
        SceneSettingGlobalHelper.putSwitchInfo("yoyo_electricVehicles", mElectricVehiclesItems);
        SceneSettingGlobalHelper.putOtherSwitchList("yoyo_twoWheeledTravel_other", mOtherItems);
        // handleUpdate runs last on both paths, so state seeding sees the fully built lists.
        handleUpdate();
    }

    /**
     * Clears and refills both lists from the visibility flags. With both flags true the result is
     * [bicycle item, electric item] and ["yoyo_bicycle", "yoyo_electricVehicles"]; with only
     * electric visible, only the electric entries remain. A missing or null flag counts as hidden
     * because of Boolean.TRUE.equals.
     */
    private static void setSubBusinessKey() {
        subBusinessItems.clear();
        serviceItemList.clear();
        if (Boolean.TRUE.equals(
                TwoWheeledTravelSwitchHelper.TWO_WHEELED_TRAVEL_KEY_MAP.get(
                        "bicycle"))) {
            serviceItemList.add(createBicycle());
            subBusinessItems.add("yoyo_bicycle");
        }
        if (Boolean.TRUE.equals(
                TwoWheeledTravelSwitchHelper.TWO_WHEELED_TRAVEL_KEY_MAP.get(
                        "electricVehicles"))) {
            serviceItemList.add(createElectricVehicles());
            subBusinessItems.add("yoyo_electricVehicles");
        }
    }

    /**
     * Builds a new main switch on every call. It is a business-type switch with no parent, reports
     * as "twoWheeledTravel", calls the brain with SETTING_SWITCH for "SceneAsm", calls the display
     * side with type 0, and sits in group 0.
     */
    private static ListTypeItem getBusinessSwitch() {
        SwitchInfo businessSwitch = new SwitchInfo();
        businessSwitch.setSwitchType("businessSwitchType");
        businessSwitch.setName("yoyo_twoWheeledTravel");
        businessSwitch.setAttentionAbilityLevel(2);
        businessSwitch.setNeedReport(true);
        businessSwitch.setReportService(
                "twoWheeledTravel"
        );
        businessSwitch.setRemindMethod("all");
        businessSwitch.setNeedCallBrain(true);
        businessSwitch.setCallBrainType("com.hihonor.brain.scene.SETTING_SWITCH");
        businessSwitch.setCallBrainBusiness("SceneAsm");
        businessSwitch.setNeedCallDisplay(true);
        businessSwitch.setDisplayProBusiness(
                "twoWheeledTravel"
        );
        businessSwitch.setDisplayProType(0);
        // Takes the sub-business key list as setSubBusinessKey left it, which is why that method
        // must run first.
        businessSwitch.setSubBusiness(subBusinessItems);
        ListTypeItem listTypeItem = new ListTypeItem(
                4,
                "yoyo_twoWheeledTravel",
                2131822413,
                2131822416,
                false);
        listTypeItem.setSwitchInfo(businessSwitch);
        listTypeItem.setGroupId(0);
        return listTypeItem;
    }

    /**
     * Home-page entry for bicycles in group 1, below the main switch in group 0, with state text
     * and a divider shown.
     */
    private static ListTypeItem createBicycle() {
        SwitchInfo bicycleSwitch = getSwitchInfo("yoyo_bicycle",
                "bicycle");
        ListTypeItem listTypeItem = new ListTypeItem(
                1000,
                "yoyo_bicycle",
                2131822414,
                0,
                false);
        listTypeItem.setShowStateText(true);
        listTypeItem.setShowDivider(true);
        listTypeItem.setGroupId(1);
        listTypeItem.setSwitchInfo(bicycleSwitch);
        return listTypeItem;
    }

    /**
     * Same shape as createBicycle, but keyed "yoyo_electricVehicles" with its own item values.
     */
    private static ListTypeItem createElectricVehicles() {
        SwitchInfo electricSwitch = getSwitchInfo("yoyo_electricVehicles",
                "electricVehicles");
        ListTypeItem listTypeItem = new ListTypeItem(
                1001,
                "yoyo_electricVehicles",
                2131822417,
                0,
                false);
        listTypeItem.setShowStateText(true);
        listTypeItem.setShowDivider(true);
        listTypeItem.setGroupId(1);
        listTypeItem.setSwitchInfo(electricSwitch);
        return listTypeItem;
    }

    /**
     * Shared SwitchInfo for the home entries: a channel-type switch under "yoyo_twoWheeledTravel",
     * reported under displayType and routed to the business side with type "notification". Unlike
     * the main switch, it does not call the brain or the display side.
     */
    @NonNull
    private static SwitchInfo getSwitchInfo(String relatedSwitch, String displayType) {
        SwitchInfo switchInfo = new SwitchInfo();
        switchInfo.setName(relatedSwitch);
        switchInfo.setSwitchType("channelSwitchType");
        switchInfo.setAttentionAbilityLevel(2);
        switchInfo.setBelongBusinessSwitch("yoyo_twoWheeledTravel");
        switchInfo.setNeedReport(true);
        switchInfo.setReportService(displayType);
        switchInfo.setRemindMethod("all");
        switchInfo.setNeedCallBusiness(true);
        switchInfo.setBusinessProBusiness(displayType);
        switchInfo.setBusinessProType("notification");
        return switchInfo;
    }

    /**
     * Builds detail pages for bicycle, electric vehicles and the "other" group without consulting
     * the visibility flags. Each detail switch object is shared between its own page and
     * mAllItems, but the channel groups are separate instances. The per-business copy (false) has
     * channels belonging to the sub-business; the mAllItems copy (true) has channels belonging to
     * the main switch.
     */
    private static void createAllDetailSwitch() {
        ListTypeItem detailBusinessSwitch = getDetailBusinessSwitch(
                "bicycle");
        mBicycleItems.add(detailBusinessSwitch);
        mBicycleItems.add(getServiceDeliveryMethodsListSwitch(
                "bicycle", false));
        mAllItems.add(detailBusinessSwitch);
        mAllItems.add(getServiceDeliveryMethodsListSwitch(
                "bicycle", true));
        ListTypeItem electricSwitch = getDetailBusinessSwitch(
                "electricVehicles");
        mElectricVehiclesItems.add(electricSwitch);
        mElectricVehiclesItems.add(getServiceDeliveryMethodsListSwitch(
                "electricVehicles", false));
        mAllItems.add(electricSwitch);
        mAllItems.add(getServiceDeliveryMethodsListSwitch(
                "electricVehicles", true));
        // The "other" group goes only to mOtherItems and never into mAllItems.
        ListTypeItem otherSwitch = getDetailBusinessSwitch(
                "twoWheeledTravel_other");
        mOtherItems.add(otherSwitch);
        mOtherItems.add(getServiceDeliveryMethodsListSwitch(
                "twoWheeledTravel_other", false));
    }

    /**
     * Detail switch for one sub-business, configured like the main switch but with
     * "yoyo_twoWheeledTravel" as its parent and with its name, report service and display business
     * derived from business. For "twoWheeledTravel_other" the name is
     * "yoyo_twoWheeledTravel_other", while the title and description lookups hit their default
     * branch and return the bicycle values.
     */
    private static ListTypeItem getDetailBusinessSwitch(String business) {
        SwitchInfo detailSwitch = new SwitchInfo();
        String businessSwitchName = getNameByBusiness(business);
        detailSwitch.setName(businessSwitchName);
        detailSwitch.setSwitchType("businessSwitchType");
        detailSwitch.setAttentionAbilityLevel(2);
        detailSwitch.setBelongBusinessSwitch("yoyo_twoWheeledTravel");
        detailSwitch.setNeedReport(true);
        detailSwitch.setReportService(business);
        detailSwitch.setRemindMethod("all");
        detailSwitch.setNeedCallBrain(true);
        detailSwitch.setCallBrainType("com.hihonor.brain.scene.SETTING_SWITCH");
        detailSwitch.setCallBrainBusiness("SceneAsm");
        detailSwitch.setNeedCallDisplay(true);
        detailSwitch.setDisplayProBusiness(business);
        detailSwitch.setDisplayProType(0);
        ListTypeItem listTypeItem = new ListTypeItem(
                4,
                businessSwitchName,
                getListItemTitleByType(business),
                getListItemDescByType(business),
                false);
        listTypeItem.setSwitchInfo(detailSwitch);
        listTypeItem.setGroupId(0);
        return listTypeItem;
    }

    /**
     * Empty or null input (TextUtils.isEmpty covers both) and any unknown business log and fall
     * back to the bicycle title. Only "electricVehicles" gets a different value.
     */
    private static int getListItemTitleByType(String business) {
        if (TextUtils.isEmpty(business)) {
            LogUtil.info(TAG, "getListItemTitleByType: business is empty");
            return 2131822414;
        }
        switch (business) {
            case "bicycle":
                return 2131822414;
            case "electricVehicles":
                return 2131822417;
            default:
                LogUtil.info(TAG, "getListItemTitleByType: business not match: " + business);
                return 2131822414;
        }
    }

    /**
     * Mirrors getListItemTitleByType for the description, with the same bicycle fallback.
     */
    private static int getListItemDescByType(String business) {
        if (TextUtils.isEmpty(business)) {
            LogUtil.info(TAG, "getListItemDescByType: business is empty");
            return 2131822415;
        }
        switch (business) {
            case "bicycle":
                return 2131822415;
            case "electricVehicles":
                return 2131822418;
            default:
                LogUtil.info(TAG, "getListItemDescByType: business not match: " + business);
                return 2131822415;
        }
    }

    /**
     * Maps a business to its switch key and, unlike the title lookups, knows
     * "twoWheeledTravel_other". Empty or unlisted input logs and yields "yoyo_bicycle", so any
     * other business maps to the bicycle switch.
     */
    private static String getNameByBusiness(String business) {
        if (TextUtils.isEmpty(business)) {
            LogUtil.info(TAG, "getNameByBusiness: business is empty");
            return "yoyo_bicycle";
        }
        switch (business) {
            case "twoWheeledTravel_other":
                return "yoyo_twoWheeledTravel_other";
            case "bicycle":
                return "yoyo_bicycle";
            case "electricVehicles":
                return "yoyo_electricVehicles";
            default:
                LogUtil.info(TAG, "getNameByBusiness: business not match: " + business);
                return "yoyo_bicycle";
        }
    }

    /**
     * Same mapping as getNameByBusiness with a "card_" prefix, falling back to "card_bicycle".
     * Every channel switch uses it as its original card set name.
     */
    private static String getCardNameByBusiness(String business) {
        if (TextUtils.isEmpty(business)) {
            LogUtil.info(TAG, "getCardNameByBusiness: business is empty");
            return "card_bicycle";
        }
        switch (business) {
            case "twoWheeledTravel_other":
                return "card_twoWheeledTravel_other";
            case "bicycle":
                return "card_bicycle";
            case "electricVehicles":
                return "card_electricVehicles";
            default:
                LogUtil.info(TAG, "getCardNameByBusiness: business not match: " + business);
                return "card_bicycle";
        }
    }

    /**
     * Wraps the channel switches of one business in a type-13 container item in group -1 with no
     * key. Launcher and HiBoard switches are always added. Notification/capsule is added only when
     * SceneUtil reports capsule support, and AOD only when it reports AOD support, giving two to
     * four children in fixed order. Example: capsule supported, AOD not, gives [launcher, hiboard,
     * notification].
     */
    private static ListTypeItem getServiceDeliveryMethodsListSwitch(String business,
            boolean isBelongAllSwitch) {
        ListTypeItem listTypeItem = new ListTypeItem(13,
                null,
                0,
                0,
                false);
        listTypeItem.setGroupId(-1);
        List<ListTypeItem> serviceDeliveryMethodsList = new ArrayList<>();
        serviceDeliveryMethodsList.add(createLauncherSwitch(business, isBelongAllSwitch));
        serviceDeliveryMethodsList.add(createHiBoardSwitch(business, isBelongAllSwitch));
        if (SceneUtil.isSupportCapsule()) {
            serviceDeliveryMethodsList.add(createNotificationAndCapsuleSwitch(business,
                    isBelongAllSwitch));
        }
        if (SceneUtil.isSupportAOD()) {
            serviceDeliveryMethodsList.add(createAodSwitch(business, isBelongAllSwitch));
        }
        listTypeItem.setServiceDeliveryMethodsList(serviceDeliveryMethodsList);
        return listTypeItem;
    }

    /**
     * Launcher channel switch named "launcher_card_set_" + business, e.g.
     * "launcher_card_set_electricVehicles".
     */
    private static ListTypeItem createLauncherSwitch(String business, boolean isAllSwitch) {
        LogUtil.info(TAG, "createLauncherSwitch: " + business);
        SwitchInfo launcherSwitch = new SwitchInfo();
        String launcherSwitchName = getLauncherNameByBusiness(business);
        launcherSwitch.setName(launcherSwitchName);
        launcherSwitch.setSwitchType("channelSwitchType");
        launcherSwitch.setAttentionAbilityLevel(2);
        // With isAllSwitch true the parent is the main switch; otherwise it is the sub-business
        // switch, e.g. "yoyo_bicycle" for "bicycle".
        launcherSwitch.setBelongBusinessSwitch(
                isAllSwitch ? "yoyo_twoWheeledTravel" :
                        getNameByBusiness(business));
        launcherSwitch.setOriginalCardSetName(getCardNameByBusiness(business));
        // Reporting is on only for the per-business copy; the mAllItems copy, built with
        // isAllSwitch true, does not report. Notification and AOD switches report in both copies.
        launcherSwitch.setNeedReport(!isAllSwitch);
        launcherSwitch.setReportService(business);
        launcherSwitch.setRemindMethod("homepage");
        // Changes are also broadcast with the business as the broadcast type, and the display side
        // gets type 2 under parent business "scene".
        launcherSwitch.setNeedSentBroadcast(true);
        launcherSwitch.setBroadcastType(business);
        launcherSwitch.setNeedCallDisplay(true);
        launcherSwitch.setParentBusiness("scene");
        launcherSwitch.setDisplayProBusiness(business);
        launcherSwitch.setDisplayProType(2);
        // Card set membership comes from SwitchUtils, based on the business name and, for the
        // child list, the "launcher" channel.
        launcherSwitch.setBelongCardSet(SwitchUtils.getBoothSwitchName(business));
        launcherSwitch.setCartSetNameList(SwitchUtils.getChildBoothSwitchName(business,
                "launcher")
        );
        ListTypeItem listTypeItem = new ListTypeItem(
                12,
                launcherSwitchName,
                2131823734,
                0,
                false);
        listTypeItem.setSwitchInfo(launcherSwitch);
        listTypeItem.setGroupId(-1);
        return listTypeItem;
    }

    /**
     * Same configuration as createLauncherSwitch except for the "hiboard_card_set_" name prefix,
     * the "hiboard" remind method, the child card set channel and the item title.
     */
    private static ListTypeItem createHiBoardSwitch(String business, boolean isAllSwitch) {
        LogUtil.info(TAG, "createHiBoardSwitch: " + business);
        SwitchInfo hiBoardSwitch = new SwitchInfo();
        String hiBoardSwitchName = getHiboardNameByBusiness(business);
        hiBoardSwitch.setName(hiBoardSwitchName);
        hiBoardSwitch.setSwitchType("channelSwitchType");
        hiBoardSwitch.setAttentionAbilityLevel(2);
        hiBoardSwitch.setBelongBusinessSwitch(
                isAllSwitch ? "yoyo_twoWheeledTravel" :
                        getNameByBusiness(business));
        hiBoardSwitch.setOriginalCardSetName(getCardNameByBusiness(business));
        hiBoardSwitch.setNeedReport(!isAllSwitch);
        hiBoardSwitch.setReportService(business);
        hiBoardSwitch.setRemindMethod("hiboard");
        hiBoardSwitch.setNeedSentBroadcast(true);
        hiBoardSwitch.setBroadcastType(business);
        hiBoardSwitch.setNeedCallDisplay(true);
        hiBoardSwitch.setParentBusiness("scene");
        hiBoardSwitch.setDisplayProBusiness(business);
        hiBoardSwitch.setDisplayProType(2);
        hiBoardSwitch.setBelongCardSet(SwitchUtils.getBoothSwitchName(business));
        hiBoardSwitch.setCartSetNameList(SwitchUtils.getChildBoothSwitchName(business,
                "hiboard")
        );
        ListTypeItem listTypeItem = new ListTypeItem(
                12,
                hiBoardSwitchName,
                2131823738,
                0,
                false);
        listTypeItem.setSwitchInfo(hiBoardSwitch);
        listTypeItem.setGroupId(-1);
        return listTypeItem;
    }

    /**
     * Notification/capsule channel switch named "notification_" + business, in group 1. Unlike
     * launcher and HiBoard, it sets no broadcast or card sets and is routed to the business side
     * with type "notification".
     */
    private static ListTypeItem createNotificationAndCapsuleSwitch(String business,
            boolean isAllSwitch) {
        SwitchInfo notificationAndCapsuleSwitch = new SwitchInfo();
        notificationAndCapsuleSwitch.setSwitchType("channelSwitchType");
        notificationAndCapsuleSwitch.setName(getNotifyCationNameByBusiness(business));
        notificationAndCapsuleSwitch.setAttentionAbilityLevel(2);
        notificationAndCapsuleSwitch.setBelongBusinessSwitch(
                isAllSwitch ? "yoyo_twoWheeledTravel" :
                        getNameByBusiness(business));
        notificationAndCapsuleSwitch.setOriginalCardSetName(getCardNameByBusiness(business));
        notificationAndCapsuleSwitch.setNeedReport(true);
        notificationAndCapsuleSwitch.setReportService(business);
        notificationAndCapsuleSwitch.setParentBusiness("scene");
        notificationAndCapsuleSwitch.setRemindMethod("notifier");
        notificationAndCapsuleSwitch.setDisplayProType(
                2);
        notificationAndCapsuleSwitch.setNeedCallBusiness(true);
        notificationAndCapsuleSwitch.setDisplayProBusiness(business);
        notificationAndCapsuleSwitch.setBusinessProType("notification");
        // Display style 1 is set only when YoYoInteractionUtils reports both dynamic and capsule
        // support; otherwise the SwitchInfo keeps its default.
        if (YoYoInteractionUtils.isSupportDynamic() && YoYoInteractionUtils.isSupportCapsule()) {
            notificationAndCapsuleSwitch.setDisplayStyle(1);
        }
        ListTypeItem listTypeItem = new ListTypeItem(
                4,
                notificationAndCapsuleSwitch.getName(),
                2131823674,
                2131823675,
                true);
        listTypeItem.setSwitchInfo(notificationAndCapsuleSwitch);
        listTypeItem.setGroupId(1);
        return listTypeItem;
    }

    /**
     * 创建aod息屏开关
     *
     * @param business business
     * @param isAllSwitch isAllSwitch
     * @return ListTypeItem ListTypeItem
     */
    public static ListTypeItem createAodSwitch(String business, boolean isAllSwitch) {
        // AOD channel switch named "aod_dynamic_display_" + business, routed to the business side
        // with type "aod" under parent business "scene", and placed in group 1.
        SwitchInfo keyguardShowAodSwitch = new SwitchInfo();
        keyguardShowAodSwitch.setSwitchType("channelSwitchType");
        keyguardShowAodSwitch.setName(getAODSwitchName(business));
        keyguardShowAodSwitch.setAttentionAbilityLevel(2);
        keyguardShowAodSwitch.setBelongBusinessSwitch(
                isAllSwitch ? "yoyo_twoWheeledTravel" :
                        getNameByBusiness(business));
        keyguardShowAodSwitch.setOriginalCardSetName(getCardNameByBusiness(business));
        keyguardShowAodSwitch.setNeedReport(true);
        keyguardShowAodSwitch.setReportService(business);
        keyguardShowAodSwitch.setRemindMethod("aod");
        keyguardShowAodSwitch.setDisplayProType(2);
        keyguardShowAodSwitch.setNeedCallBusiness(true);
        keyguardShowAodSwitch.setDisplayProBusiness(business);
        keyguardShowAodSwitch.setParentBusiness("scene");
        keyguardShowAodSwitch.setBusinessProType("aod");
        ListTypeItem listTypeItem = new ListTypeItem(
                4,
                keyguardShowAodSwitch.getName(),
                0,
                0,
                false);
        listTypeItem.setSwitchInfo(keyguardShowAodSwitch);
        listTypeItem.setGroupId(1);
        return listTypeItem;
    }

    /**
     * Plain concatenation with no check, so a null business yields "launcher_card_set_null".
     */
    private static String getLauncherNameByBusiness(String business) {
        return "launcher_card_set" + UNDERLINE + business;
    }

    private static String getHiboardNameByBusiness(String business) {
        return "hiboard_card_set" + UNDERLINE + business;
    }

    /**
     * setHomePageSwitch
     *
     * @param status status
     */
    public static void setHomePageSwitch(boolean status) {
        // Reads the stored states of the main switch and both sub-business switches, plus the two
        // visibility flags, before deciding.
        boolean twoWheeledSwitchState = SwitchAbilityUtils.getSwitchStates(
                "yoyo_twoWheeledTravel");
        boolean bicycleSwitchState = SwitchAbilityUtils.getSwitchStates(
                "yoyo_bicycle");
        boolean electricVehiclesSwitchState = SwitchAbilityUtils.getSwitchStates(
                "yoyo_electricVehicles");
        boolean isElectricVehiclesOpen =
                Boolean.TRUE.equals(TWO_WHEELED_TRAVEL_KEY_MAP.get("electricVehicles"));
        boolean isBicycleOpen =
                Boolean.TRUE.equals(TWO_WHEELED_TRAVEL_KEY_MAP.get("bicycle"));
        // Turns the main switch on when status is true and it is off. Otherwise it turns the main
        // switch off when it is on and no visible sub-business switch is on; the state of a hidden
        // sub-business is ignored. Example: status false, bicycle visible but off, electric hidden
        // but on, gives off. The else branch is also reached when status is true and the main
        // switch is already on.
        if (status && !twoWheeledSwitchState) {
            SwitchAbilityUtils.setSwitchStatusByKey("yoyo_twoWheeledTravel",
                    true);
        } else if (!(isBicycleOpen && bicycleSwitchState) &&
                !(isElectricVehiclesOpen && electricVehiclesSwitchState) &&
                twoWheeledSwitchState) {
            SwitchAbilityUtils.setSwitchStatusByKey("yoyo_twoWheeledTravel",
                    false);
        }
    }

    /**
     * getDetailAllSwitch
     *
     * @param switchKey switchKey
     * @return List<ListTypeItem>
     */
    public static List<ListTypeItem> getDetailAllSwitch(String switchKey) {
        // Returns the live detail list for a sub-business key. Empty, null or unknown keys,
        // including "yoyo_twoWheeledTravel_other", log and return the bicycle list.
        if (TextUtils.isEmpty(switchKey)) {
            LogUtil.info(TAG, "getDetailAllSwitch: business is null");
            return mBicycleItems;
        }
        switch (switchKey) {
            case "yoyo_bicycle":
                return mBicycleItems;
            case "yoyo_electricVehicles":
                return mElectricVehiclesItems;
            default:
                LogUtil.info(TAG, "getDetailAllSwitch: business not match: " + switchKey);
                return mBicycleItems;
        }
    }

    /**
     * 开关状态变更后处理方法
     */
    private static void handleUpdate() {
        // Nothing is written until the "yoyo_agreemnt" switch is on and AbilitySwitchUtil reports
        // the ability switch open.
        if (!SwitchAbilityUtils.getSwitchStates("yoyo_agreemnt")) {
            LogUtil.info(TAG, "disagree user agreement!");
            return;
        }
        if (!AbilitySwitchUtil.isAbilitySwitchOpen()) {
            LogUtil.info(TAG, "ai ability not open!");
            return;
        }
        // An existing main key means states were already seeded. Then only the "other" group is
        // resynchronized, and only when its stored state differs from "yoyo_personalize".
        if (SwitchAbilityUtils.isSwitchKeyExist("yoyo_twoWheeledTravel")) {
            LogUtil.info(TAG, "Child scene business switch is already exist!");
            boolean personalizeStates = SwitchAbilityUtils.getSwitchStates(
                    "yoyo_personalize");
            boolean otherSwitchStates = SwitchAbilityUtils.getSwitchStates(
                    "yoyo_twoWheeledTravel_other");
            if (personalizeStates != otherSwitchStates) {
                handleOtherSwitchStatus();
            }
            return;
        }
        checkStateAndChangeSwitch();
    }

    private static void checkStateAndChangeSwitch() {
        // First seeding: the main switch is turned on before each per-business list is passed to
        // SwitchAbilityUtils with its key and card name, and the "other" group is synchronized
        // last.
        SwitchAbilityUtils.setSwitchStatusByKey("yoyo_twoWheeledTravel", true);
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        switchAbilityUtils.checkStateAndChangeSwitch(
                mBicycleItems, "yoyo_bicycle",
                "card_bicycle", null);
        switchAbilityUtils.checkStateAndChangeSwitch(
                mElectricVehiclesItems, "yoyo_electricVehicles",
                "card_electricVehicles", null);
        handleOtherSwitchStatus();
    }

    /**
     * Pushes the "yoyo_personalize" state onto the "yoyo_twoWheeledTravel_other" switch found in
     * mOtherItems, as a SwitchChangeInfo with origin 6. The handler runs only if the lookup finds
     * the switch, so nothing happens before createAllDetailSwitch has filled mOtherItems.
     */
    private static void handleOtherSwitchStatus() {
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        boolean personalizeStates = SwitchAbilityUtils.getSwitchStates(
                "yoyo_personalize");
        Optional switchesInfoByKey = SwitchAbilityUtils.getSwitchInfoByKey(
                mOtherItems, "yoyo_twoWheeledTravel_other");
        SwitchChangeInfo switchChangeInfo = new SwitchChangeInfo();
        switchChangeInfo.setCurrStatus(personalizeStates);
        switchChangeInfo.setOrigin(6);
        switchesInfoByKey.ifPresent(
                o -> switchAbilityUtils.handleAllSwitchStates(
                        mOtherItems, (SwitchInfo) o, switchChangeInfo, true, true));
    }

    /**
     * Builds the notification channel key, e.g. "notification_bicycle" for "bicycle".
     */
    public static String getNotifyCationNameByBusiness(String business) {
        return "notification" + UNDERLINE + business;
    }

    /**
     * Builds the AOD channel key, e.g. "aod_dynamic_display_electricVehicles" for
     * "electricVehicles".
     */
    public static String getAODSwitchName(String business) {
        return "aod_dynamic_display" + UNDERLINE + business;
    }

    /**
     * controlMainKeyDisplay
     *
     * @return 是否有按键显示 true:有按键显示  false:所有按键都不显示
     */
    public static boolean controlMainKeyDisplay() {
        // Writes each flag from DisplayCategoriesHolder and returns true if at least one key is
        // visible. With both keys hidden it returns false, and setSubBusinessKey then leaves the
        // home list with only the main switch. Replacing values of existing keys does not change
        // the map's structure, so iterating keySet while calling put is allowed.
        boolean hasDisplay = false;
        for (String key : TWO_WHEELED_TRAVEL_KEY_MAP.keySet()) {
            if (DisplayCategoriesHolder.getInstance().commandSettingDisplay(key)) {
                TWO_WHEELED_TRAVEL_KEY_MAP.put(key, true);
                hasDisplay = true;
            } else {
                TWO_WHEELED_TRAVEL_KEY_MAP.put(key, false);
            }
        }
        return hasDisplay;
    }

    /**
     * Live aggregate list, empty until the first initSwitchData.
     */
    public static List<ListTypeItem> getAllSwitchData() {
        return mAllItems;
    }

    /**
     * Live home list, holding the main switch and the visible sub-business entries after
     * initSwitchData.
     */
    public static List<ListTypeItem> getHomeSwitchData() {
        return mHomeList;
    }
}
