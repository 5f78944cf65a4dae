/*
 * Builds and caches the settings rows for the life-instant-shopping scene. The rows are a master
 * switch, one home row per service (takeout, group purchase verification, supermarket delivery,
 * freight, pickup code), a detail list per service, and the channel switches nested under each
 * detail switch. initSwitchData is the entry point: it refreshes SETTING_KEY_MAP, rebuilds the
 * home list, builds and registers every detail list with SceneSettingGlobalHelper on the first
 * call, then calls handleUpdate to seed or reconcile stored switch states through
 * SwitchAbilityUtils. All state is held in static lists that the getters hand out directly, so the
 * lists are cleared and refilled in place and never replaced.
 */
package com.hihonor.assistant.scene.setting.lifeinstantshopping;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.assistant.manager.configmgr.AssistantConfigManager;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.AbilitySwitchUtil;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.pdk.setting.views.spanablestring.BaseLinkTextClickableSpan;
import com.hihonor.assistant.scene.setting.DisplayCategoriesHolder;
import com.hihonor.assistant.scene.setting.SceneSettingGlobalHelper;
import com.hihonor.assistant.scene.utils.SceneUtil;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.PackageUtil;
import com.hihonor.assistant.utils.PickUpAutoRecognizeUtil;
import com.hihonor.assistant.utils.RomUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Life Instant Shopping Switch
 */
public class LifeInstantShoppingSwitchHelper {
    private static final String TAG = "LifeInstantShoppingSwitchHelper";

    private static final String UNDERLINE = "_";

    /**
     * Holds the master row first, then each service's detail switch followed by that service's
     * channel container built with isAll true. It is filled once, on the first initSwitchData
     * call, and is registered under the master key. handleUpdate also uses it to seed every child
     * of the master switch the first time the master key is missing.
     */
    private static List<ListTypeItem> mAllItems = new ArrayList<>();

    /**
     * Holds the master row followed by serviceItemList. It is cleared and refilled on every
     * initSwitchData call, so a caller holding the list from getHomeSwitchData sees the new rows
     * without fetching it again.
     */
    private static List<ListTypeItem> mHomeList = new ArrayList<>();

    /**
     * Each per-service detail list holds the service's detail business switch at index 0 and its
     * channel container, built with isAll false, at index 1. handleUpdate relies on index 0 of
     * mPickupCodeItems being the pickup code detail row when it refreshes that row's summary.
     */
    private static List<ListTypeItem> mGroupPurchaseVerificationItems = new ArrayList<>();

    private static List<ListTypeItem> mSupermarketDeliveryItems = new ArrayList<>();

    private static List<ListTypeItem> mTakeoutItems = new ArrayList<>();

    private static List<ListTypeItem> mFreightItems = new ArrayList<>();

    private static List<ListTypeItem> mPickupCodeItems = new ArrayList<>();

    /**
     * Holds only the pickup code authorization switch. initSwitchData does not register it with
     * SceneSettingGlobalHelper; only checkStateAndChangeSwitch reads it.
     */
    private static List<ListTypeItem> mAuthorizationCodeItems = new ArrayList<>();

    /**
     * Holds the "other" detail switch and its channel container. It is registered through
     * putOtherSwitchList, and handleOtherSwitchStatus looks up its switch by key to align it with
     * the personalize switch.
     */
    private static List<ListTypeItem> mOtherItems = new ArrayList<>();

    /**
     * Lists the keys of the services shown on the home page, in the same order as serviceItemList.
     * setSubBusinessKey rebuilds it, and getBusinessSwitch then hands it to the master SwitchInfo
     * as the sub-business list.
     */
    private static List<String> subBusinessItems = new ArrayList<>();

    /**
     * Holds the home-page service rows chosen by setSubBusinessKey. Takeout is always first,
     * followed by whichever of the other four pass their checks.
     */
    private static List<ListTypeItem> serviceItemList = new ArrayList<>();

    // value表示当前业务key在当前机型/ROM上是否展示
    public static Map<String, Boolean> SETTING_KEY_MAP = new HashMap<>();

    static {
        // Every key starts as true, and controlMainKeyDisplay overwrites each value before
        // setSubBusinessKey reads the map. Takeout has no entry, so the map never hides it.
        SETTING_KEY_MAP.put("groupPurchaseVerification", true);
        SETTING_KEY_MAP.put("supermarketDelivery", true);
        SETTING_KEY_MAP.put("freight", true);
        SETTING_KEY_MAP.put("pickUpCode", true);
    }

    /**
     * initSwitchData
     */
    public static void initSwitchData() {
        LogUtil.info(TAG, "initSwitchData: init life instant shopping switches!");
        // This must run before setSubBusinessKey, because that method reads the display flags this
        // call refreshes.
        controlMainKeyDisplay();
        //判断生活便民服务各子类开关是否需要纳入管控展示
        setSubBusinessKey();
        // A non-empty home list means an earlier call already built the detail lists and
        // registered them. In that case only the home rows and the master row are rebuilt, so
        // mAllItems and the detail lists are not filled a second time. handleUpdate still runs on
        // this path to reconcile stored states.
        if (!mHomeList.isEmpty()) {
            // A fresh master row is built on each call, so its description id follows the current
            // pad and super-mode state.
            ListTypeItem businessItem = getBusinessSwitch();
            mHomeList.clear();
            mHomeList.add(businessItem);
            mHomeList.addAll(serviceItemList);
            handleUpdate();
            return;
        }

        // First-call path: the master row is added before createAllDetailSwitch runs, which keeps
        // it at index 0 of mAllItems.
        ListTypeItem businessItem = getBusinessSwitch();
        mAllItems.add(businessItem);

        mHomeList.clear();
        mHomeList.add(businessItem);
        mHomeList.addAll(serviceItemList);

        // The detail lists are built for all five services, including any that setSubBusinessKey
        // left off the home page.
        createAllDetailSwitch();
        // Each service list is registered under the same yoyo_-prefixed key that
        // getDetailAllSwitch maps back to that list.
        SceneSettingGlobalHelper.putSwitchInfo("yoyo_lifeInstantShopping", mAllItems);
        SceneSettingGlobalHelper.putSwitchInfo("yoyo_takeout", mTakeoutItems);
        SceneSettingGlobalHelper.putSwitchInfo("yoyo_groupPurchaseVerification",
            mGroupPurchaseVerificationItems);
        SceneSettingGlobalHelper.putSwitchInfo("yoyo_supermarketDelivery", mSupermarketDeliveryItems);
        SceneSettingGlobalHelper.putSwitchInfo("yoyo_freight", mFreightItems);
        SceneSettingGlobalHelper.putSwitchInfo("yoyo_pickUpCode", mPickupCodeItems);
        SceneSettingGlobalHelper.putOtherSwitchList("yoyo_lifeInstantShopping_other", mOtherItems);
        // handleUpdate runs after registration because its seeding calls read the lists filled
        // above.
        handleUpdate();
    }

    /**
     * Rebuilds serviceItemList and subBusinessItems from scratch, so repeated calls do not
     * duplicate rows. Takeout is always added. Every other service needs isSupperMode to be false
     * and its map flag to be true; group purchase, supermarket delivery and freight also need
     * SceneUtil.isDeviceSupport, while pickup code does not. For example, in super mode only
     * takeout is added; on an unsupported device outside super mode with all flags true, takeout
     * and pickup code are added.
     */
    private static void setSubBusinessKey() {
        subBusinessItems.clear();
        serviceItemList.clear();
        serviceItemList.add(createTakeout());
        subBusinessItems.add("yoyo_takeout");
        if (!AssistantConfigManager.getInstance().isSupperMode() && Boolean.TRUE.equals(
            SETTING_KEY_MAP.get("groupPurchaseVerification")) && SceneUtil.isDeviceSupport()) {
            serviceItemList.add(createGroupPurchaseVerification());
            subBusinessItems.add("yoyo_groupPurchaseVerification");
        }
        if (!AssistantConfigManager.getInstance().isSupperMode() && Boolean.TRUE.equals(
            SETTING_KEY_MAP.get("supermarketDelivery")) && SceneUtil.isDeviceSupport()) {
            serviceItemList.add(createSupermarketDelivery());
            subBusinessItems.add("yoyo_supermarketDelivery");
        }
        if (!AssistantConfigManager.getInstance().isSupperMode() && Boolean.TRUE.equals(
            SETTING_KEY_MAP.get("freight")) && SceneUtil.isDeviceSupport()) {
            serviceItemList.add(createFreight());
            subBusinessItems.add("yoyo_freight");
        }
        if (!AssistantConfigManager.getInstance().isSupperMode() && Boolean.TRUE.equals(
            SETTING_KEY_MAP.get("pickUpCode"))) {
            serviceItemList.add(createPickupCode());
            subBusinessItems.add("yoyo_pickUpCode");
        }
    }

    /**
     * Builds the master row. Its SwitchInfo asks for a brain call and a display call and reports
     * under lifeInstantShopping. It carries subBusinessItems, so setSubBusinessKey must run before
     * this method. The description id depends on isDeviceSupportPadAndSupperMode, and the row sits
     * in group 0.
     */
    private static ListTypeItem getBusinessSwitch() {
        SwitchInfo switchInfo = new SwitchInfo();
        switchInfo.setSwitchType("businessSwitchType");
        switchInfo.setName("yoyo_lifeInstantShopping");
        switchInfo.setAttentionAbilityLevel(2);
        switchInfo.setNeedReport(true);
        switchInfo.setReportService("lifeInstantShopping");
        switchInfo.setRemindMethod("all");
        switchInfo.setNeedCallBrain(true);
        switchInfo.setCallBrainType("com.hihonor.brain.scene.SETTING_SWITCH");
        switchInfo.setCallBrainBusiness("SceneAsm");
        switchInfo.setNeedCallDisplay(true);
        switchInfo.setDisplayProBusiness("lifeInstantShopping");
        switchInfo.setDisplayProType(0);
        switchInfo.setSubBusiness(subBusinessItems);
        ListTypeItem businessSwitchItem = new ListTypeItem(4,
            "yoyo_lifeInstantShopping", 2131822352,
            SceneUtil.isDeviceSupportPadAndSupperMode() ? 2131822338
                : 2131822339, false);
        businessSwitchItem.setSwitchInfo(switchInfo);
        businessSwitchItem.setGroupId(0);
        return businessSwitchItem;
    }

    /**
     * Builds the freight home row in group 1 with a state text and a divider; its switch key is
     * yoyo_freight. The other home-row builders below follow the same pattern and differ only in
     * the constructor number, key, title id and divider.
     */
    private static ListTypeItem createFreight() {
        SwitchInfo switchInfo = getSwitchInfo("yoyo_freight", "freight");
        ListTypeItem freightItem = new ListTypeItem(1003,
            "yoyo_freight", 2131822340, 0, false);
        freightItem.setShowStateText(true);
        freightItem.setShowDivider(true);
        freightItem.setGroupId(1);
        freightItem.setSwitchInfo(switchInfo);
        return freightItem;
    }

    private static ListTypeItem createPickupCode() {
        SwitchInfo switchInfo = getSwitchInfo("yoyo_pickUpCode", "pickUpCode");
        ListTypeItem pickupCode = new ListTypeItem(1004,
            "yoyo_pickUpCode", 2131822345, 0, false);
        pickupCode.setShowStateText(true);
        // Pickup code is the last row setSubBusinessKey can add, and it has no divider.
        pickupCode.setShowDivider(false);
        pickupCode.setGroupId(1);
        pickupCode.setSwitchInfo(switchInfo);
        return pickupCode;
    }

    private static ListTypeItem createGroupPurchaseVerification() {
        SwitchInfo switchInfo = getSwitchInfo("yoyo_groupPurchaseVerification",
            "groupPurchaseVerification");
        ListTypeItem businessSwitchItem = new ListTypeItem(1001,
            "yoyo_groupPurchaseVerification", 2131822317, 0,
            false);
        businessSwitchItem.setShowStateText(true);
        businessSwitchItem.setShowDivider(true);
        businessSwitchItem.setGroupId(1);
        businessSwitchItem.setSwitchInfo(switchInfo);
        return businessSwitchItem;
    }

    private static ListTypeItem createSupermarketDelivery() {
        SwitchInfo switchInfo = getSwitchInfo("yoyo_supermarketDelivery",
            "supermarketDelivery");
        ListTypeItem supermarketDelivery = new ListTypeItem(1002,
            "yoyo_supermarketDelivery", 2131822395, 0,
            false);
        supermarketDelivery.setShowStateText(true);
        supermarketDelivery.setShowDivider(true);
        supermarketDelivery.setGroupId(1);
        supermarketDelivery.setSwitchInfo(switchInfo);
        return supermarketDelivery;
    }

    private static ListTypeItem createTakeout() {
        SwitchInfo switchInfo = getSwitchInfo("yoyo_takeout", "takeout");
        ListTypeItem takeout = new ListTypeItem(1000,
            "yoyo_takeout", 2131822397, 0, false);
        takeout.setShowStateText(true);
        // Takeout shows a divider only when isDeviceSupportPadAndSupperMode is true. In super mode
        // setSubBusinessKey adds no other service row after it.
        takeout.setShowDivider(SceneUtil.isDeviceSupportPadAndSupperMode());
        takeout.setGroupId(1);
        takeout.setSwitchInfo(switchInfo);
        return takeout;
    }

    @NonNull
    private static SwitchInfo getSwitchInfo(String name, String businessName) {
        SwitchInfo switchInfo = new SwitchInfo();
        switchInfo.setName(name);
        switchInfo.setSwitchType("channelSwitchType");
        switchInfo.setAttentionAbilityLevel(2);
        switchInfo.setBelongBusinessSwitch("yoyo_lifeInstantShopping");
        switchInfo.setNeedReport(true);
        switchInfo.setReportService(businessName);
        switchInfo.setRemindMethod("all");
        switchInfo.setNeedCallBusiness(true);
        switchInfo.setBusinessProBusiness(businessName);
        switchInfo.setBusinessProType("notification");
        return switchInfo;
    }

    /**
     * For each service, one detail switch instance is added to both the service's own list and
     * mAllItems. The channel container, however, is built twice: with isAll false for the service
     * list, so its channels belong to the service switch, and with isAll true for mAllItems, so
     * that copy belongs to the master switch.
     */
    private static void createAllDetailSwitch() {
        // 团购核销
        ListTypeItem businessSwitchItem = getDetailBusinessSwitch(
            "groupPurchaseVerification");
        mGroupPurchaseVerificationItems.add(businessSwitchItem);
        mGroupPurchaseVerificationItems.add(
            getServiceDeliveryMethodsListSwitch("groupPurchaseVerification", false));
        mAllItems.add(businessSwitchItem);
        mAllItems.add(
            getServiceDeliveryMethodsListSwitch("groupPurchaseVerification", true));

        // 超市配送
        ListTypeItem supermarketSwitchItem = getDetailBusinessSwitch(
            "supermarketDelivery");
        mSupermarketDeliveryItems.add(supermarketSwitchItem);
        mSupermarketDeliveryItems.add(
            getServiceDeliveryMethodsListSwitch("supermarketDelivery", false));
        mAllItems.add(supermarketSwitchItem);
        mAllItems.add(getServiceDeliveryMethodsListSwitch("supermarketDelivery", true));

        // 外卖点餐
        ListTypeItem takeoutSwitchItem = getDetailBusinessSwitch("takeout");
        mTakeoutItems.add(takeoutSwitchItem);
        mTakeoutItems.add(getServiceDeliveryMethodsListSwitch("takeout", false));
        mAllItems.add(takeoutSwitchItem);
        mAllItems.add(getServiceDeliveryMethodsListSwitch("takeout", true));

        // 货运
        ListTypeItem freightSwitchItem = getDetailBusinessSwitch("freight");
        mFreightItems.add(freightSwitchItem);
        mFreightItems.add(getServiceDeliveryMethodsListSwitch("freight", false));
        mAllItems.add(freightSwitchItem);
        mAllItems.add(getServiceDeliveryMethodsListSwitch("freight", true));

        // 取件码
        ListTypeItem pickupCodeSwitchItem = getDetailBusinessSwitch("pickUpCode");
        mPickupCodeItems.add(pickupCodeSwitchItem);
        mPickupCodeItems.add(getServiceDeliveryMethodsListSwitch("pickUpCode", false));
        mAllItems.add(pickupCodeSwitchItem);
        mAllItems.add(getServiceDeliveryMethodsListSwitch("pickUpCode", true));
        // 取件码授权开关
        ListTypeItem pickUpCodeAuthorizationSwitch = getDetailBusinessAuthorizeSwitch(
            "pick_up_code_authorize");
        mAuthorizationCodeItems.add(pickUpCodeAuthorizationSwitch);

        // 其他
        ListTypeItem otherSwitchItem = getDetailBusinessSwitch("lifeInstantShopping_other");
        mOtherItems.add(otherSwitchItem);
        mOtherItems.add(
            getServiceDeliveryMethodsListSwitch("lifeInstantShopping_other", false));
        mAllItems.add(otherSwitchItem);
        mAllItems.add(getServiceDeliveryMethodsListSwitch("lifeInstantShopping_other", true));
    }

    /**
     * Builds a detail business switch. Its key comes from getNameByBusiness, for example freight
     * gives yoyo_freight. Its title and description ids come from the lookups below, and it sits
     * in group 0 under the master switch. Its SwitchInfo mirrors the master row's brain and
     * display settings, with type used as the report and display business.
     */
    private static ListTypeItem getDetailBusinessSwitch(String type) {
        SwitchInfo switchInfo = new SwitchInfo();
        String name = getNameByBusiness(type);
        switchInfo.setName(name);
        switchInfo.setSwitchType("businessSwitchType");
        switchInfo.setAttentionAbilityLevel(2);
        switchInfo.setBelongBusinessSwitch("yoyo_lifeInstantShopping");
        switchInfo.setNeedReport(true);
        switchInfo.setReportService(type);
        switchInfo.setRemindMethod("all");
        switchInfo.setNeedCallBrain(true);
        switchInfo.setCallBrainType("com.hihonor.brain.scene.SETTING_SWITCH");
        switchInfo.setCallBrainBusiness("SceneAsm");
        switchInfo.setNeedCallDisplay(true);
        switchInfo.setDisplayProBusiness(type);
        switchInfo.setDisplayProType(0);
        ListTypeItem businessSwitchItem = new ListTypeItem(4, name,
            getListItemTitleByType(type), getListItemDescByType(type), false);
        // Pickup code gets a clickable summary link only when the magic-version check against 40
        // passes, the checked package is installed and readCollectCenterMetaData returns true.
        // getListItemDescByType applies the same three checks, so the description id and the link
        // are chosen together. Clicking the link opens a PickUpCodeLink built from the clicked
        // view's context.
        if ("pickUpCode".equals(type)) {
            if (RomUtil.compareMagicVersion(40) && PackageUtil.isAppInstalled(
                "com.hihonor.collectcenter")
                && PickUpAutoRecognizeUtil.readCollectCenterMetaData()) {
                List<Integer> summaryLinkTxtList = Arrays.asList(2131822348);
                businessSwitchItem.setSummaryLinkTxtList(summaryLinkTxtList);
                List<BaseLinkTextClickableSpan.ClickListener> summaryLinkClickList = Arrays.asList(view -> {
                    PickUpCodeLink pickUpCodeLink = new PickUpCodeLink(view.getContext());
                    pickUpCodeLink.click();
                });
                businessSwitchItem.setSummaryLinkClickList(summaryLinkClickList);
            }
        }
        businessSwitchItem.setSwitchInfo(switchInfo);
        businessSwitchItem.setGroupId(0);
        return businessSwitchItem;
    }

    /**
     * Builds the authorization row. It differs from getDetailBusinessSwitch in the constructor
     * number (16), the switch type (defaultSwitchType) and the absence of brain or display call
     * settings. With type pick_up_code_authorize, the key becomes yoyo_pick_up_code_authorize.
     */
    public static ListTypeItem getDetailBusinessAuthorizeSwitch(String type) {
        SwitchInfo switchInfo = new SwitchInfo();
        String name = getNameByBusiness(type);
        switchInfo.setName(name);
        switchInfo.setSwitchType("defaultSwitchType");
        switchInfo.setBelongBusinessSwitch("yoyo_lifeInstantShopping");
        switchInfo.setNeedReport(true);
        switchInfo.setReportService(type);
        ListTypeItem businessSwitchItem = new ListTypeItem(16, name,
            getListItemTitleByType(type), getListItemDescByType(type), false);
        businessSwitchItem.setSwitchInfo(switchInfo);
        businessSwitchItem.setGroupId(0);
        return businessSwitchItem;
    }

    /**
     * Maps a business type to its title resource id. An empty type, or any type without a case
     * (lifeInstantShopping_other included), is logged and gets the group purchase title id.
     */
    private static int getListItemTitleByType(String business) {
        if (TextUtils.isEmpty(business)) {
            LogUtil.info(TAG, "getListItemTitleByType: business is empty");
            return 2131822317;
        }

        switch (business) {
            case "groupPurchaseVerification":
                return 2131822317;
            case "supermarketDelivery":
                return 2131822395;
            case "takeout":
                return 2131822397;
            case "freight":
                return 2131822340;
            case "pickUpCode":
                return 2131822345;
            case "pick_up_code_authorize":
                return 2131822344;
            default:
                LogUtil.info(TAG, "getListItemTitleByType: business not match: " + business);
                return 2131822317;
        }
    }

    /**
     * Maps a business type to its description resource id, with the same fallback as the title
     * lookup. Pickup code picks between two ids using the three checks that also decide its
     * summary link in getDetailBusinessSwitch and handleUpdate.
     */
    private static int getListItemDescByType(String business) {
        if (TextUtils.isEmpty(business)) {
            LogUtil.info(TAG, "getListItemDescByType: business is empty");
            return 2131822316;
        }

        switch (business) {
            case "groupPurchaseVerification":
                return 2131822316;
            case "supermarketDelivery":
                return 2131822396;
            case "takeout":
                return 2131822398;
            case "freight":
                return 2131822341;
            case "pickUpCode":
                if (RomUtil.compareMagicVersion(40) && PackageUtil.isAppInstalled(
                    "com.hihonor.collectcenter")
                    && PickUpAutoRecognizeUtil.readCollectCenterMetaData()) {
                    return 2131822347;
                }
                return 2131822346;
            case "pick_up_code_authorize":
                return 2131822350;
            default:
                LogUtil.info(TAG, "getListItemDescByType: business not match: " + business);
                return 2131822316;
        }
    }

    /**
     * getNameByBusiness
     * @param business business
     * @return String
     */
    public static String getNameByBusiness(String business) {
        // Each known business gets the yoyo_ prefix, for example takeout gives yoyo_takeout. An
        // empty or unknown value is logged and falls back to the group purchase key, so a mistyped
        // type silently addresses that switch.
        if (TextUtils.isEmpty(business)) {
            LogUtil.info(TAG, "getNameByBusiness: business is empty");
            return "yoyo_groupPurchaseVerification";
        }
        switch (business) {
            case "groupPurchaseVerification":
                return "yoyo_groupPurchaseVerification";
            case "supermarketDelivery":
                return "yoyo_supermarketDelivery";
            case "takeout":
                return "yoyo_takeout";
            case "freight":
                return "yoyo_freight";
            case "pickUpCode":
                return "yoyo_pickUpCode";
            case "pick_up_code_authorize":
                return "yoyo_pick_up_code_authorize";
            case "lifeInstantShopping_other":
                return "yoyo_lifeInstantShopping_other";
            default:
                LogUtil.info(TAG, "getNameByBusiness: business not match: " + business);
                return "yoyo_groupPurchaseVerification";
        }
    }

    /**
     * Card-set names follow the same mapping with a card_ prefix and the same group purchase
     * fallback. The channel builders store the result as the original card set name.
     */
    private static String getCardNameByBusiness(String business) {
        if (TextUtils.isEmpty(business)) {
            LogUtil.info(TAG, "getCardNameByBusiness: business is empty");
            return "card_groupPurchaseVerification";
        }

        switch (business) {
            case "groupPurchaseVerification":
                return "card_groupPurchaseVerification";
            case "supermarketDelivery":
                return "card_supermarketDelivery";
            case "takeout":
                return "card_takeout";
            case "freight":
                return "card_freight";
            case "pickUpCode":
                return "card_pickUpCode";
            case "pick_up_code_authorize":
                return "card_pick_up_code_authorize";
            case "lifeInstantShopping_other":
                return "card_lifeInstantShopping_other";
            default:
                LogUtil.info(TAG, "getCardNameByBusiness: business not match: " + business);
                return "card_groupPurchaseVerification";
        }
    }

    /**
     * Builds the container row (constructor number 13, null key, group -1) that holds a service's
     * channel switches. Launcher and HiBoard channels are added for every type.
     * Notification/capsule and AOD channels are added only for the four types checked below, and
     * only where the device supports them. Takeout alone gets a multi-device channel. For example,
     * takeout on a device supporting both capsule and AOD gets five rows in this order: launcher,
     * HiBoard, notification, AOD, multi-device. groupPurchaseVerification always gets two.
     */
    private static ListTypeItem getServiceDeliveryMethodsListSwitch(String type, boolean isAll) {
        ListTypeItem serviceDeliveryMethodsListItem = new ListTypeItem(
            13, null, 0, 0, false);
        serviceDeliveryMethodsListItem.setGroupId(-1);
        List<ListTypeItem> serviceDeliveryMethodsList = new ArrayList<>();
        // 无特殊情况，都有这俩
        serviceDeliveryMethodsList.add(createLauncherSwitch(type, isAll));
        serviceDeliveryMethodsList.add(createHiBoardSwitch(type, isAll));
        // 超市配送、外卖点餐、货运、取件码，有这俩
        if (TextUtils.equals("takeout", type) || TextUtils.equals(
            "supermarketDelivery", type)
            || TextUtils.equals("freight", type) || TextUtils.equals(
            "pickUpCode", type)) {
            if (SceneUtil.isSupportCapsule()) {
                serviceDeliveryMethodsList.add(createNotificationAndCapsuleSwitch(type, isAll));
            }
            if (SceneUtil.isSupportAOD()) {
                serviceDeliveryMethodsList.add(createAodSwitch(type, isAll));
            }
        }
        // 只有外卖点餐有这个
        if (TextUtils.equals("takeout", type)) {
            String synergySwitchName = SwitchUtils.getChildBoothSwitchName(
                "takeout", "synergy");
            // The multi-device switch receives two card-set names: the takeout synergy child booth
            // name and headset_remind_takeout.
            String headSetSwitchName = getHeadSetNameByBusiness("takeout");
            serviceDeliveryMethodsList.add(createMultiDeviceSwitch(new String[] {
                synergySwitchName, headSetSwitchName }));
        }
        serviceDeliveryMethodsListItem.setServiceDeliveryMethodsList(serviceDeliveryMethodsList);

        return serviceDeliveryMethodsListItem;
    }

    /**
     * Builds the launcher channel under key launcher_card_set_<type>. isAll picks the parent: the
     * master switch for the copy in mAllItems, or the service's own switch otherwise. Reporting is
     * turned on only when isAll is false, so a channel built twice reports once.
     */
    private static ListTypeItem createLauncherSwitch(String type, boolean isAll) {
        LogUtil.info(TAG, "createLauncherSwitch: " + type);
        SwitchInfo switchInfo = new SwitchInfo();
        String name = getLauncherNameByBusiness(type);
        switchInfo.setName(name);
        switchInfo.setSwitchType("channelSwitchType");
        switchInfo.setAttentionAbilityLevel(2);
        switchInfo.setBelongBusinessSwitch(isAll ? "yoyo_lifeInstantShopping" : getNameByBusiness(
            type));
        switchInfo.setOriginalCardSetName(getCardNameByBusiness(type));
        switchInfo.setNeedReport(!isAll);
        switchInfo.setReportService(type);
        switchInfo.setRemindMethod("homepage");
        switchInfo.setNeedSentBroadcast(true);
        switchInfo.setBroadcastType(type);
        switchInfo.setNeedCallDisplay(true);
        switchInfo.setParentBusiness("scene");
        switchInfo.setDisplayProBusiness(type);
        switchInfo.setDisplayProType(2);
        switchInfo.setBelongCardSet(SwitchUtils.getBoothSwitchName(type));
        switchInfo.setCartSetNameList(SwitchUtils.getChildBoothSwitchName(type, "launcher"));

        ListTypeItem launcherItem = new ListTypeItem(12, name,
            2131823734, 0, false);
        launcherItem.setSwitchInfo(switchInfo);
        launcherItem.setGroupId(-1);
        return launcherItem;
    }

    /**
     * Same as the launcher channel but keyed hiboard_card_set_<type>, with the hiboard remind
     * method and the hiboard child booth name.
     */
    private static ListTypeItem createHiBoardSwitch(String type, boolean isAll) {
        LogUtil.info(TAG, "createHiBoardSwitch: " + type);
        SwitchInfo switchInfo = new SwitchInfo();
        String name = getHiboardNameByBusiness(type);
        switchInfo.setName(name);
        switchInfo.setSwitchType("channelSwitchType");
        switchInfo.setAttentionAbilityLevel(2);
        switchInfo.setBelongBusinessSwitch(isAll ? "yoyo_lifeInstantShopping" : getNameByBusiness(
            type));
        switchInfo.setOriginalCardSetName(getCardNameByBusiness(type));
        switchInfo.setNeedReport(!isAll);
        switchInfo.setReportService(type);
        switchInfo.setRemindMethod("hiboard");
        switchInfo.setNeedSentBroadcast(true);
        switchInfo.setBroadcastType(type);
        switchInfo.setNeedCallDisplay(true);
        switchInfo.setParentBusiness("scene");
        switchInfo.setDisplayProBusiness(type);
        switchInfo.setDisplayProType(2);
        switchInfo.setBelongCardSet(SwitchUtils.getBoothSwitchName(type));
        switchInfo.setCartSetNameList(SwitchUtils.getChildBoothSwitchName(type, "hiboard"));

        ListTypeItem hiboardItem = new ListTypeItem(12, name,
            2131823738, 0, false);
        hiboardItem.setSwitchInfo(switchInfo);
        hiboardItem.setGroupId(-1);
        return hiboardItem;
    }

    private static String getLauncherNameByBusiness(String business) {
        return "launcher_card_set_" + business;
    }

    private static String getHiboardNameByBusiness(String business) {
        return "hiboard_card_set_" + business;
    }

    /**
     * Builds the notification channel under key notification_<type>. It always reports, whatever
     * isAll is. Display style 1 is set only when YoYoInteractionUtils reports support for both
     * dynamic display and capsule. Unlike the other channel rows, it passes true as the last
     * constructor argument.
     */
    private static ListTypeItem createNotificationAndCapsuleSwitch(String type, boolean isAll) {
        SwitchInfo switchInfo = new SwitchInfo();

        switchInfo.setSwitchType("channelSwitchType");
        switchInfo.setName(getNotifyCationNameByBusiness(type));
        switchInfo.setAttentionAbilityLevel(2);
        switchInfo.setBelongBusinessSwitch(isAll ? "yoyo_lifeInstantShopping" : getNameByBusiness(
            type));
        switchInfo.setOriginalCardSetName(getCardNameByBusiness(type));
        switchInfo.setNeedReport(true);
        switchInfo.setReportService(type);
        switchInfo.setParentBusiness("scene");
        switchInfo.setRemindMethod("notifier");
        switchInfo.setDisplayProType(2);
        switchInfo.setNeedCallBusiness(true);
        switchInfo.setDisplayProBusiness(type);
        switchInfo.setBusinessProType("notification");
        if (YoYoInteractionUtils.isSupportDynamic() && YoYoInteractionUtils.isSupportCapsule()) {
            switchInfo.setDisplayStyle(1);
        }
        ListTypeItem notificationSwitch = new ListTypeItem(4, switchInfo.getName(),
            2131823674, 2131823675, true);
        notificationSwitch.setSwitchInfo(switchInfo);
        notificationSwitch.setGroupId(1);
        return notificationSwitch;
    }

    /**
     * 创建息屏显示开关
     *
     * @param type 业务类型
     * @param isAll 是否归属生活便民服务总开关
     * @return 开关Item
     */
    public static ListTypeItem createAodSwitch(String type, boolean isAll) {
        SwitchInfo switchInfo = new SwitchInfo();
        switchInfo.setSwitchType("channelSwitchType");
        switchInfo.setName(getAODSwitchName(type));
        switchInfo.setAttentionAbilityLevel(2);
        switchInfo.setBelongBusinessSwitch(isAll ? "yoyo_lifeInstantShopping" : getNameByBusiness(
            type));
        switchInfo.setOriginalCardSetName(getCardNameByBusiness(type));
        switchInfo.setNeedReport(true);
        switchInfo.setReportService(type);
        switchInfo.setRemindMethod("aod");
        switchInfo.setDisplayProType(2);
        switchInfo.setNeedCallBusiness(true);
        switchInfo.setDisplayProBusiness(type);
        switchInfo.setParentBusiness("scene");
        switchInfo.setBusinessProType("aod");
        ListTypeItem aodSwitch = new ListTypeItem(4, switchInfo.getName(), 0, 0, false);
        aodSwitch.setSwitchInfo(switchInfo);
        aodSwitch.setGroupId(1);
        return aodSwitch;
    }

    /**
     * 创建多设备及耳机开关
     *
     * @param cartSetNames 多设备及耳机CartSetNames
     * @return 开关Item
     */
    private static ListTypeItem createMultiDeviceSwitch(String... cartSetNames) {
        LogUtil.info(TAG, "createMultiDeviceSwitch");
        SwitchInfo switchInfo = new SwitchInfo();
        switchInfo.setSwitchType("channelSwitchType");
        switchInfo.setName(getMultiDeviceNameByBusiness("takeout"));
        switchInfo.setAttentionAbilityLevel(2);
        switchInfo.setBelongBusinessSwitch("yoyo_takeout");
        switchInfo.setOriginalCardSetName("card_takeout");
        switchInfo.setNeedReport(true);
        switchInfo.setReportService("takeout");
        switchInfo.setRemindMethod("multiple_device");
        switchInfo.setNeedCallDisplay(true);
        switchInfo.setDisplayProBusiness("takeout");
        switchInfo.setDisplayProType(2);
        switchInfo.setBelongCardSet(SwitchUtils.getBoothSwitchName("takeout"));
        switchInfo.setCartSetNameList(cartSetNames);
        ListTypeItem multiDeviceSwitch = new ListTypeItem(12,
            getMultiDeviceNameByBusiness("takeout"),
            2131823671, 0, false);
        multiDeviceSwitch.setSwitchInfo(switchInfo);
        multiDeviceSwitch.setGroupId(1);
        return multiDeviceSwitch;
    }

    /**
     * handleUpdate builds the keys it reads and writes with these same helpers, so a change to a
     * prefix here changes which keys both sides address.
     */
    public static String getNotifyCationNameByBusiness(String business) {
        return "notification_" + business;
    }

    public static String getAODSwitchName(String business) {
        return "aod_dynamic_display_" + business;
    }

    public static String getMultiDeviceNameByBusiness(String business) {
        return "multi_device_card_set_" + business;
    }

    public static String getHeadSetNameByBusiness(String business) {
        return "headset_remind_" + business;
    }

    private static void closeSwitch(SwitchAbilityUtils setting) {
        SwitchAbilityUtils.setSwitchStatusByKey("yoyo_lifeInstantShopping", false);
        SwitchAbilityUtils.getSwitchInfoByKey(mOtherItems, "yoyo_lifeInstantShopping_other")
            .ifPresent(switchInfo -> setting.handleSwitchStatesChange(mOtherItems, switchInfo, false, true));
    }

    /**
     * getDetailAllSwitch
     * @param type type
     * @return List
     */
    public static List<ListTypeItem> getDetailAllSwitch(String type) {
        if (TextUtils.isEmpty(type)) {
            LogUtil.info(TAG, "getDetailAllSwitch: business is null");
            return mGroupPurchaseVerificationItems;
        }

        switch (type) {
            case "yoyo_groupPurchaseVerification":
                return mGroupPurchaseVerificationItems;
            case "yoyo_supermarketDelivery":
                return mSupermarketDeliveryItems;
            case "yoyo_takeout":
                return mTakeoutItems;
            case "yoyo_freight":
                return mFreightItems;
            case "yoyo_pickUpCode":
                return mPickupCodeItems;
            default:
                LogUtil.info(TAG, "getDetailAllSwitch: business not match: " + type);
                return mGroupPurchaseVerificationItems;
        }
    }

    /**
     * Does nothing unless both the agreement switch and the AI ability switch are on. Otherwise
     * there are two paths: if the master key already exists it seeds any missing service keys and
     * resyncs dependent keys; if not, it seeds every switch from scratch.
     */
    private static void handleUpdate() {
        // 先判断AI用户协议是否开启，未开启则直接return
        if (!SwitchAbilityUtils.getSwitchStates("yoyo_agreemnt")) {
            LogUtil.info(TAG, "disagree user agreement!");
            return;
        }
        // 先判断AI总开关是否开启，未开启则直接return
        if (!AbilitySwitchUtil.isAbilitySwitchOpen()) {
            LogUtil.info(TAG, "ai ability not open!");
            return;
        }

        SwitchAbilityUtils setting;
        boolean isExist = SwitchAbilityUtils.isSwitchKeyExist("yoyo_lifeInstantShopping");
        // The takeout state is read once, before any write below, and both branches use this
        // value.
        boolean isTakeOutSwitchOpen1 = SwitchAbilityUtils.getSwitchStates("yoyo_takeout");
        if (isExist) {
            LogUtil.info(TAG, "Child scene business switch is already exist!");
            // 外卖开关
            if (SwitchAbilityUtils.isSwitchKeyExist("yoyo_takeout")) {
                if (isTakeOutSwitchOpen1) {
                    if (!SwitchAbilityUtils.getSwitchStates("yoyo_lifeInstantShopping")) {
                        SwitchAbilityUtils.setSwitchStatusByKey("yoyo_lifeInstantShopping", true);
                    }
                    if (AssistantConfigManager.getInstance().isSupperMode()) {
                        SharePreferenceUtil.putLong(ContextUtils.getContext(), "com.hihonor.assistant_preferences",
                            "yoyo_lifeInstantShopping_recordTime", System.currentTimeMillis(),
                            "main_process");
                    }
                }
            } else {
                setting = new SwitchAbilityUtils();
                setting.checkStateAndChangeSwitch(mTakeoutItems, "yoyo_takeout",
                    "card_takeout", null);
                SwitchAbilityUtils.setSwitchStatusByKey("yoyo_takeout", true);
                if (!SwitchAbilityUtils.getSwitchStates("yoyo_lifeInstantShopping")) {
                    SwitchAbilityUtils.setSwitchStatusByKey("yoyo_lifeInstantShopping", true);
                }
            }
            // 货运
            boolean isFreightExist = SwitchAbilityUtils.isSwitchKeyExist("yoyo_freight");
            boolean isMainSwitchFreightOpen = SwitchAbilityUtils.getSwitchStates(
                "yoyo_lifeInstantShopping");
            if (!isFreightExist) {
                setting = new SwitchAbilityUtils();
                setting.checkStateAndChangeSwitch(mFreightItems, "yoyo_freight",
                    "card_freight", null);
                SwitchAbilityUtils.setSwitchStatusByKey("yoyo_freight", true);
                if (!isMainSwitchFreightOpen) {
                    SwitchAbilityUtils.setSwitchStatusByKey("yoyo_lifeInstantShopping", true);
                }
            }

            // 取件码
            boolean isPickupCodeExist = SwitchAbilityUtils.isSwitchKeyExist("yoyo_pickUpCode");
            // This reads the master state, not the pickup code state, and uses it the same way as
            // the freight step.
            boolean pickupCodeSwitchStatus = SwitchAbilityUtils.getSwitchStates(
                "yoyo_lifeInstantShopping");
            if (!isPickupCodeExist) {
                setting = new SwitchAbilityUtils();
                setting.checkStateAndChangeSwitch(mPickupCodeItems, "yoyo_pickUpCode",
                    "card_pickUpCode", null);
                SwitchAbilityUtils.setSwitchStatusByKey("yoyo_pickUpCode", true);
                if (!pickupCodeSwitchStatus) {
                    SwitchAbilityUtils.setSwitchStatusByKey("yoyo_lifeInstantShopping", true);
                }
            } else {
                // When the pickup code key already exists, row 0 of mPickupCodeItems has its
                // summary and link reset to match the current checks. The link lists are emptied
                // when the checks fail, so a link added on an earlier call does not remain.
                if (mPickupCodeItems != null && !mPickupCodeItems.isEmpty()) {
                    ListTypeItem listTypeItem = mPickupCodeItems.get(0);
                    if (listTypeItem != null) {
                        if (RomUtil.compareMagicVersion(40) && PackageUtil.isAppInstalled(
                            "com.hihonor.collectcenter")
                            && PickUpAutoRecognizeUtil.readCollectCenterMetaData()) {
                            listTypeItem.setSummary(2131822347);
                            List<Integer> summaryLinkTxtList = Arrays.asList(2131822348);
                            listTypeItem.setSummaryLinkTxtList(summaryLinkTxtList);
                            List<BaseLinkTextClickableSpan.ClickListener> summaryLinkClickList = Arrays.asList(
                                view -> {
                                    PickUpCodeLink pickUpCodeLink = new PickUpCodeLink(view.getContext());
                                    pickUpCodeLink.click();
                                });
                            listTypeItem.setSummaryLinkClickList(summaryLinkClickList);
                        } else {
                            listTypeItem.setSummary(2131822346);
                            listTypeItem.setSummaryLinkTxtList(new ArrayList<>());
                            listTypeItem.setSummaryLinkClickList(new ArrayList<>());
                        }
                    }
                }
            }

            // 若识别到'授权'开关未启用，需要初始化为false
            boolean hasAuthorizeSwitch = SwitchAbilityUtils.isSwitchKeyExist(
                "yoyo_pick_up_code_authorize");
            // The authorization switch is seeded off only when its key is absent; an existing
            // value is never overwritten here.
            if (!hasAuthorizeSwitch) {
                SwitchAbilityUtils.setSwitchStatusByKey("yoyo_pick_up_code_authorize", false);
            }

            // This holds the supermarket delivery switch state, not whether its key exists. The
            // AOD key is set to that state when the AOD key is missing or supermarket delivery is
            // off, and only on devices that support AOD. For example, with supermarket delivery
            // off the AOD key is written false on every call; with it on and the key present, the
            // key is untouched.
            boolean isSupermarketDeliveryExist = SwitchAbilityUtils.getSwitchStates(
                "yoyo_supermarketDelivery");
            if ((!SwitchAbilityUtils.isSwitchKeyExist(getAODSwitchName(
                "supermarketDelivery")) || !isSupermarketDeliveryExist) && SceneUtil.isSupportAOD()) {
                LogUtil.info(TAG, "syncSwitchState SUPERMARKET_DELIVERY AOD and main key");
                SwitchAbilityUtils.setSwitchStatusByKey(getAODSwitchName("supermarketDelivery"),
                    isSupermarketDeliveryExist);
            }

            // The same rule applies to the supermarket delivery notification key, gated on capsule
            // support.
            if ((!SwitchAbilityUtils.isSwitchKeyExist(
                getNotifyCationNameByBusiness("supermarketDelivery")) || !isSupermarketDeliveryExist)
                && SceneUtil.isSupportCapsule()) {
                LogUtil.info(TAG, "syncSwitchState SUPERMARKET_DELIVERY Notify and main key");
                SwitchAbilityUtils.setSwitchStatusByKey(
                    getNotifyCationNameByBusiness("supermarketDelivery"),
                    isSupermarketDeliveryExist);
            }
            // 其他开关与个性化开关状态不一致时同步
            if (SwitchAbilityUtils.getSwitchStates("yoyo_personalize")
                != SwitchAbilityUtils.getSwitchStates("yoyo_lifeInstantShopping_other")) {
                // This runs only when the two states differ, and copies the personalize state onto
                // the other switch.
                handleOtherSwitchStatus();
            }
        } else {
            // First-run path: every child of the master listed in mAllItems is seeded and the
            // master is turned on. If takeout was off, takeout is written off, and the master is
            // written off too unless isDeviceSupportPadAndSupperMode holds. The per-service lists
            // are then seeded.
            setting = new SwitchAbilityUtils();
            setting.checkStateAndChangeSwitch(getAllSwitchData(), "yoyo_lifeInstantShopping", null,
                null);
            SwitchAbilityUtils.setSwitchStatusByKey("yoyo_lifeInstantShopping", true);
            // 若外卖开关为关，则外卖开关置为关，非平板超级模式下生活便民服务开关也置为关
            if (!isTakeOutSwitchOpen1) {
                SwitchAbilityUtils.setSwitchStatusByKey("yoyo_takeout", false);
                if (!SceneUtil.isDeviceSupportPadAndSupperMode()) {
                    SwitchAbilityUtils.setSwitchStatusByKey("yoyo_lifeInstantShopping", false);
                }
            }
            checkStateAndChangeSwitch();
        }
    }

    /**
     * Seeds each service list through one SwitchAbilityUtils instance, passing each list's service
     * key and card name. The authorization list is passed with yoyo_pickUpCode as its key. The
     * other switch is then aligned with personalize.
     */
    private static void checkStateAndChangeSwitch() {
        SwitchAbilityUtils setting;
        setting = new SwitchAbilityUtils();
        setting.checkStateAndChangeSwitch(mTakeoutItems, "yoyo_takeout",
            "card_takeout", null);
        setting.checkStateAndChangeSwitch(mGroupPurchaseVerificationItems,
            "yoyo_groupPurchaseVerification", "card_groupPurchaseVerification", null);
        setting.checkStateAndChangeSwitch(mSupermarketDeliveryItems, "yoyo_supermarketDelivery",
            "card_supermarketDelivery", null);
        setting.checkStateAndChangeSwitch(mFreightItems, "yoyo_freight",
            "card_freight", null);
        setting.checkStateAndChangeSwitch(mPickupCodeItems, "yoyo_pickUpCode",
            "card_pickUpCode", null);
        setting.checkStateAndChangeSwitch(mAuthorizationCodeItems, "yoyo_pickUpCode",
            "pick_up_code_authorize", null);
        handleOtherSwitchStatus();
    }

    /**
     * Sets the other switch to the current personalize state through handleSwitchStatesChange on
     * mOtherItems. If that switch is not found in mOtherItems, the Optional is empty and nothing
     * changes, which is the case before the first full initSwitchData.
     */
    private static void handleOtherSwitchStatus() {
        SwitchAbilityUtils setting = new SwitchAbilityUtils();
        boolean personalizeSwitch = SwitchAbilityUtils.getSwitchStates("yoyo_personalize");
        SwitchAbilityUtils.getSwitchInfoByKey(mOtherItems, "yoyo_lifeInstantShopping_other")
            .ifPresent(switchInfo -> setting.handleSwitchStatesChange(mOtherItems, switchInfo, personalizeSwitch,
                true));
    }

    /**
     * controlMainKeyDisplay
     */
    public static void controlMainKeyDisplay() {
        // Each value is replaced by what DisplayCategoriesHolder reports for that type. Putting an
        // existing key back into a HashMap is not a structural change, so writing during the
        // keySet loop does not throw ConcurrentModificationException.
        for (String type : SETTING_KEY_MAP.keySet()) {
            if (DisplayCategoriesHolder.getInstance().commandSettingDisplay(type)) {
                SETTING_KEY_MAP.put(type, true);
            } else {
                SETTING_KEY_MAP.put(type, false);
            }
        }
    }

    /**
     * getAllSwitchData
     * @return List
     */
    public static List<ListTypeItem> getAllSwitchData() {
        // The live static list is returned. It is empty until the first initSwitchData call, and
        // changes made by the caller affect this helper's state.
        return mAllItems;
    }

    /**
     * getAllTakeoutSwitch
     * @return List
     */
    public static List<ListTypeItem> getAllTakeoutSwitch() {
        return mTakeoutItems;
    }

    /**
     * getHomeSwitchData
     * @return List
     */
    public static List<ListTypeItem> getHomeSwitchData() {
        // The same list object is returned on every call; initSwitchData clears and refills it
        // rather than replacing it.
        return mHomeList;
    }
}
