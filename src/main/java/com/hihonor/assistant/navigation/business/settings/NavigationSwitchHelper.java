/*
 * Builds and caches the settings items for the navigation business: a master switch item named
 * "yoyo_navigation", then a container item that holds the per-channel delivery switches.
 * createBusinessSwitch fills the shared static list once. On first run, when no master key is
 * stored, it checks and sets states for the whole list. On later runs it aligns each child channel
 * that has no stored key with the master state. The hiboard, notification and AOD factories also
 * publish their SwitchInfo in static fields, which createBusinessSwitch reads after building the
 * list. syncSwitchState and resetBusinessSwitch build the list before acting on it.
 */
package com.hihonor.assistant.navigation.business.settings;

import com.hihonor.assistant.navigation.utils.LogUtil;
import com.hihonor.assistant.navigation.utils.NavigationUtil;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class NavigationSwitchHelper {

    public static final String TAG = "NavigationSwitchHelper";

    /**
     * Shared cache of setting items: createBusinessSwitch fills it once and empties it on
     * unsupported devices, and getAllSwitch hands out this same instance.
     */
    public static List<ListTypeItem> mBusinessList = new ArrayList<>();

    /**
     * These three are set by their create*Switch factories and can be set back to null when a
     * channel is unsupported; createBusinessSwitch reads a non-null value as meaning that
     * channel's item was built.
     */
    public static SwitchInfo sHiBoardSwitchInfo = null;
    public static SwitchInfo sAodSwitchInfo = null;
    public static SwitchInfo sNotifySwitchInfo = null;

    public static void createBusinessSwitch() {
        // On an unsupported device the list is emptied, so getAllSwitch returns an empty list and
        // the sync and reset calls receive no items.
        if (!NavigationUtil.isDeviceSupport()) {
            LogUtil.warn(TAG, "intercept create switch");
            mBusinessList.clear();
            return;
        }
        // A non-empty list means it was already built, so repeated calls change nothing until the
        // list is cleared.
        if (!mBusinessList.isEmpty()) {
            return;
        }

        // The order matters: the master switch sits at index 0 and the delivery container at index
        // 1.
        mBusinessList.add(getBusinessSwitch());
        mBusinessList.add(getServiceDeliveryMethodsListSwitch());

        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        // With no stored state for the master key, the whole list goes through
        // checkStateAndChangeSwitch; otherwise only child channels are aligned below.
        if (!SwitchAbilityUtils.isSwitchKeyExist("yoyo_navigation")) {
            switchAbilityUtils.checkStateAndChangeSwitch(getAllSwitch(), "yoyo_navigation", "card_navigation",
                null);
        } else {
            // 同步交付子开关与总开关的状态
            if (sHiBoardSwitchInfo != null && !SwitchAbilityUtils.isSwitchKeyExist("hiboard_card_set_navigation")) {
                switchAbilityUtils
                    .synServiceDeliveryMethodsChildSwitchStatus(mBusinessList, sHiBoardSwitchInfo,
                        SwitchAbilityUtils.getSwitchStates("yoyo_navigation"));
            }
            if (sAodSwitchInfo != null && !SwitchAbilityUtils.isSwitchKeyExist("aod_dynamic_display_navigation")) {
                switchAbilityUtils
                    .synServiceDeliveryMethodsChildSwitchStatus(mBusinessList, sAodSwitchInfo,
                        SwitchAbilityUtils.getSwitchStates("yoyo_navigation"));
            }
            if (sNotifySwitchInfo != null && !SwitchAbilityUtils.isSwitchKeyExist("notification_navigation")) {
                switchAbilityUtils
                    .synServiceDeliveryMethodsChildSwitchStatus(mBusinessList, sNotifySwitchInfo,
                        SwitchAbilityUtils.getSwitchStates("yoyo_navigation"));
            }
        }
    }

    public static void syncSwitchState() {
        // The list is built first because checkStateAndChangeSwitch works on getAllSwitch; unlike
        // the first-run branch, this call runs even when the master key already exists.
        createBusinessSwitch();
        new SwitchAbilityUtils().checkStateAndChangeSwitch(getAllSwitch(), "yoyo_navigation",
            "card_navigation", null);
    }

    public static void resetBusinessSwitch() {
        createBusinessSwitch();
        // The full list is passed with false, after createBusinessSwitch guarantees the list is
        // built (or empty on unsupported devices).
        new SwitchAbilityUtils().handleBusinessStatesChange(getAllSwitch(), false);
    }

    public static ListTypeItem getBusinessSwitch() {
        // Child switches link back to this master through
        // setBelongBusinessSwitch("yoyo_navigation").
        SwitchInfo navigationSwitchInfo = new SwitchInfo.Builder()
                .setName("yoyo_navigation")
                .setSwitchType("businessSwitchType")
                .setAttentionAbilityLevel(2)
                .setNeedReport(true)
                .setReportService("navigation")
                .setRemindMethod("all")
                .setNeedCallBrain(true)
                .setNeedCallDisplay(true)
                .setCallBrainBusiness("NavigationAsm")
                .setCallBrainType("com.hihonor.assistant.NAVIGATION_SWITCH")
                .setDisplayProBusiness("navigation")
                .setDisplayProType(0)
                .build();

        // Item type 4 is shared with the notification and AOD items, while the launcher and
        // hiboard use 12 and the container uses 13; this item is placed in group 0.
        ListTypeItem businessSwitch = new ListTypeItem(4,
                "yoyo_navigation",
                2131821695, 2131821696, true);
        businessSwitch.setSwitchInfo(navigationSwitchInfo);
        businessSwitch.setGroupId(0);
        return businessSwitch;
    }

    public static ListTypeItem getServiceDeliveryMethodsListSwitch() {
        // The container has no key and no text; its children are attached through
        // setServiceDeliveryMethodsList instead of a SwitchInfo of its own.
        ListTypeItem serviceDeliveryMethodsListSwitch = new ListTypeItem(13, null, 0, 0, false);
        serviceDeliveryMethodsListSwitch.setGroupId(-1);
        List<ListTypeItem> serviceDeliveryMethodsList = new ArrayList<>();
        // The launcher channel is added first on every device, without a support check.
        ListTypeItem launcher = createLauncherSwitch(SwitchUtils
            .getChildBoothSwitchName("navigation", "launcher"));
        serviceDeliveryMethodsList.add(launcher);
        if (NavigationUtil.isSupportHiBoard()) {
            ListTypeItem hiBoard =
                    createHiboardSwitch(SwitchUtils.getChildBoothSwitchName("navigation",
                    "hiboard"));
            serviceDeliveryMethodsList.add(hiBoard);
        } else {
            // When hiboard is unsupported, any stored value is deleted from preferences and the
            // static info is nulled, so createBusinessSwitch skips syncing this channel.
            if (SwitchAbilityUtils.isSwitchKeyExist("hiboard_card_set_navigation")) {
                sHiBoardSwitchInfo = null;
                LogUtil.info(TAG, "remove key %s", "hiboard_card_set_navigation");
                SharePreferenceUtil.cleanDataByKey((ContextUtils.getContext()), "com.hihonor.assistant_preferences",
                        "hiboard_card_set_navigation");
            }
        }

        if (NavigationUtil.isSupportCapsule()) {
            serviceDeliveryMethodsList.add(createNotificationSwitch());
        } else {
            // Same cleanup as for hiboard: the stored key is removed only if it exists.
            if (SwitchAbilityUtils.isSwitchKeyExist("notification_navigation")) {
                sNotifySwitchInfo = null;
                LogUtil.info(TAG, "remove key %s", "notification_navigation");
                SharePreferenceUtil.cleanDataByKey((ContextUtils.getContext()), "com.hihonor.assistant_preferences",
                        "notification_navigation");
            }
        }

        if (YoYoInteractionUtils.isSupportAOD()) {
            serviceDeliveryMethodsList.add(createAodDynamicSwitch());
        } else {
            // Unlike the two branches above, the AOD cleanup runs without first checking whether
            // the key exists.
            sAodSwitchInfo = null;
            LogUtil.info(TAG, "remove key %s", "aod_dynamic_display_navigation");
            SharePreferenceUtil.cleanDataByKey((ContextUtils.getContext()), "com.hihonor.assistant_preferences",
                    "aod_dynamic_display_navigation");
        }
        // The final order is launcher, hiboard, notification, AOD, each present only if supported;
        // for example, a device supporting only the capsule gets [launcher, notification].
        serviceDeliveryMethodsListSwitch.setServiceDeliveryMethodsList(serviceDeliveryMethodsList);
        return serviceDeliveryMethodsListSwitch;
    }


    public static ListTypeItem createHiboardSwitch(String cardSetNameList) {
        LogUtil.info(TAG, "createHiboardSwitch");
        // The static field is assigned before the item is built, so each call replaces the info
        // that createBusinessSwitch will later sync.
        sHiBoardSwitchInfo = new SwitchInfo();
        sHiBoardSwitchInfo.setSwitchType("channelSwitchType");
        sHiBoardSwitchInfo.setName("hiboard_card_set_navigation");
        sHiBoardSwitchInfo.setAttentionAbilityLevel(2);
        sHiBoardSwitchInfo.setBelongBusinessSwitch("yoyo_navigation");
        sHiBoardSwitchInfo.setOriginalCardSetName("card_navigation");
        sHiBoardSwitchInfo.setNeedReport(true);
        sHiBoardSwitchInfo.setReportService("navigation");
        sHiBoardSwitchInfo.setRemindMethod("hiboard");
        sHiBoardSwitchInfo.setNeedSentBroadcast(true);
        sHiBoardSwitchInfo.setBroadcastType("navigation");
        sHiBoardSwitchInfo.setNeedCallDisplay(true);
        sHiBoardSwitchInfo.setDisplayProBusiness("navigation");
        sHiBoardSwitchInfo.setDisplayProType(2);
        // The parent card set comes from getBoothSwitchName("navigation"), while the card-set name
        // list comes from the caller.
        sHiBoardSwitchInfo.setBelongCardSet(
                SwitchUtils.getBoothSwitchName("navigation"));
        sHiBoardSwitchInfo.setCartSetNameList(cardSetNameList);
        ListTypeItem hiboard = new ListTypeItem(12, "hiboard_card_set_navigation",
                2131823738, 0, false);
        hiboard.setSwitchInfo(sHiBoardSwitchInfo);
        hiboard.setGroupId(-1);
        return hiboard;
    }

    public static ListTypeItem createLauncherSwitch(String cardSetNameList) {
        LogUtil.info(TAG, "createLauncherSwitch");
        // The launcher info stays local, unlike the other channels, so createBusinessSwitch never
        // syncs it; otherwise it matches hiboard except for its name and remind method "homepage".
        SwitchInfo launcherSwitchInfo = new SwitchInfo();
        launcherSwitchInfo.setSwitchType("channelSwitchType");
        launcherSwitchInfo.setName("launcher_card_set_navigation");
        launcherSwitchInfo.setAttentionAbilityLevel(2);
        launcherSwitchInfo
                .setBelongBusinessSwitch("yoyo_navigation");
        launcherSwitchInfo.setOriginalCardSetName("card_navigation");
        launcherSwitchInfo.setNeedReport(true);
        launcherSwitchInfo.setReportService("navigation");
        launcherSwitchInfo.setRemindMethod("homepage");
        launcherSwitchInfo.setNeedSentBroadcast(true);
        launcherSwitchInfo.setBroadcastType("navigation");
        launcherSwitchInfo.setNeedCallDisplay(true);
        launcherSwitchInfo.setDisplayProBusiness("navigation");
        launcherSwitchInfo.setDisplayProType(2);
        launcherSwitchInfo.setBelongCardSet(
                SwitchUtils.getBoothSwitchName("navigation"));
        launcherSwitchInfo.setCartSetNameList(cardSetNameList);
        ListTypeItem launcher = new ListTypeItem(12, "launcher_card_set_navigation",
                2131823734, 0, false);
        launcher.setSwitchInfo(launcherSwitchInfo);
        launcher.setGroupId(-1);
        return launcher;
    }

    public static ListTypeItem createNotificationSwitch() {
        LogUtil.info(TAG, "createNotificationSwitch");
        // The notification channel uses the business-call settings instead of the broadcast and
        // display settings used by the launcher and hiboard, and it sits in group 1.
        sNotifySwitchInfo = new SwitchInfo();
        sNotifySwitchInfo.setSwitchType("channelSwitchType");
        sNotifySwitchInfo.setName("notification_navigation");
        sNotifySwitchInfo.setAttentionAbilityLevel(2);
        sNotifySwitchInfo.setBelongBusinessSwitch("yoyo_navigation");
        sNotifySwitchInfo.setNeedReport(true);
        sNotifySwitchInfo.setReportService("navigation");
        sNotifySwitchInfo.setRemindMethod("notifier");
        sNotifySwitchInfo.setNeedCallBusiness(true);
        sNotifySwitchInfo.setBusinessProBusiness("navigation");
        sNotifySwitchInfo.setBusinessProType("notification");
        sNotifySwitchInfo.setDisplayStyle(1);
        ListTypeItem notification = new ListTypeItem(4, "notification_navigation",
                2131823674, 2131823675, true);
        notification.setSwitchInfo(sNotifySwitchInfo);
        notification.setGroupId(1);
        return notification;
    }

    public static ListTypeItem createAodDynamicSwitch() {
        LogUtil.info(TAG, "createAodDynamicSwitch");
        // Like the notification channel, AOD uses the business-call path; no group id is set on
        // this item.
        sAodSwitchInfo = new SwitchInfo();
        sAodSwitchInfo.setSwitchType("channelSwitchType");
        sAodSwitchInfo.setName("aod_dynamic_display_navigation");
        sAodSwitchInfo.setAttentionAbilityLevel(2);
        sAodSwitchInfo.setBelongBusinessSwitch("yoyo_navigation");
        sAodSwitchInfo.setNeedReport(true);
        sAodSwitchInfo.setReportService("navigation");
        sAodSwitchInfo.setRemindMethod("aod");
        sAodSwitchInfo.setDisplayProType(0);
        sAodSwitchInfo.setNeedCallBusiness(true);
        sAodSwitchInfo.setBusinessProBusiness("navigation");
        sAodSwitchInfo.setBusinessProType("aod");
        ListTypeItem aodDynamic = new ListTypeItem(4, "aod_dynamic_display_navigation",
                2131823676, 0, true);
        aodDynamic.setSwitchInfo(sAodSwitchInfo);
        return aodDynamic;
    }

    /**
     * The live cached list is returned, so callers share and can change the same instance.
     */
    public static List<ListTypeItem> getAllSwitch() {
        return mBusinessList;
    }
}
