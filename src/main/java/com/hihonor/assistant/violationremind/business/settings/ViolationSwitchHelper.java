/*
 * Builds and caches the settings tree for the violation remind feature: one business switch item,
 * then a container item that holds the delivery-channel child switches (launcher card, HiBoard
 * card, an optional notification capsule, an optional AOD dynamic display and multi-device). The
 * tree lives in the shared static BUSINESS_LIST, which createBusinessSwitch fills once.
 * syncSwitchState and resetBusinessSwitch call it first and then pass the list to
 * SwitchAbilityUtils. The notification and AOD factories also store their SwitchInfo in static
 * fields, and createBusinessSwitch reads those fields afterwards to seed child state. When a
 * device lacks a capability, the matching field is cleared and its stored preference key is
 * deleted.
 */
package com.hihonor.assistant.violationremind.business.settings;

import static com.hihonor.assistant.violationremind.utils.ViolationConstants.AOD_DYNAMIC_DISPLAY_SWITCH;
import static com.hihonor.assistant.violationremind.utils.ViolationConstants.BRAIN_TRIGGER_SWITCH;
import static com.hihonor.assistant.violationremind.utils.ViolationConstants.BRAIN_VIOLATION_REMIND;
import static com.hihonor.assistant.violationremind.utils.ViolationConstants.HEADSET_REMIND_SWITCH;
import static com.hihonor.assistant.violationremind.utils.ViolationConstants.HIBOARD_CARD_SET;
import static com.hihonor.assistant.violationremind.utils.ViolationConstants.LAUNCHER_CARD_SET;
import static com.hihonor.assistant.violationremind.utils.ViolationConstants.MULTI_DEVICE_CARD_SET;
import static com.hihonor.assistant.violationremind.utils.ViolationConstants.NOTIFICATION_SWITCH;
import static com.hihonor.assistant.violationremind.utils.ViolationConstants.VIOLATION_REMIND_BUSINESS;
import static com.hihonor.assistant.violationremind.utils.ViolationConstants.WIDGET_VIOLATION_REMIND_SWITCH;
import static com.hihonor.assistant.violationremind.utils.ViolationConstants.YOYO_VIOLATION_REMIND_SWITCH;

import com.hihonor.assistant.R;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.assistant.violationremind.utils.ViolationConstants;
import com.hihonor.assistant.violationremind.utils.ViolationUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Switch config helper
 */
public class ViolationSwitchHelper {
    public static final String TAG = "ViolationSwitchHelper";

    /**
     * Shared cache of the whole switch tree. It is empty until createBusinessSwitch runs and is
     * cleared again on unsupported devices. getAllSwitch hands out this same list object, so every
     * caller sees the same items.
     */
    public static final List<ListTypeItem> BUSINESS_LIST = new ArrayList<>();

    /**
     * Non-null only after createNotificationSwitch has run. It is set back to null when capsules
     * are unsupported and a stored notification value exists. createBusinessSwitch uses it to
     * decide whether the notification child needs seeding.
     */
    public static SwitchInfo notifySwitchInfo = null;

    /**
     * Assigned by createAodDynamicSwitch and reset to null whenever AOD or dynamic display is
     * unsupported. createBusinessSwitch checks it before seeding the AOD child.
     */
    public static SwitchInfo aodSwitchInfo = null;

    /**
     * business switch create
     */
    public static void createBusinessSwitch() {
        // On an unsupported device the list is emptied rather than built, so getAllSwitch returns
        // an empty list and the later sync and reset calls get nothing to act on.
        if (!ViolationUtil.isDeviceSupport()) {
            LogUtil.warn(TAG, "intercept create switch");
            BUSINESS_LIST.clear();
            return;
        }
        // Makes creation idempotent. Once the list holds items, later calls neither rebuild nor
        // reseed, so the child seeding below runs only on the first build, or the first build
        // after a clear.
        if (!BUSINESS_LIST.isEmpty()) {
            // created return
            return;
        }
        // The order is fixed: the business switch sits at index 0 and the channel container at
        // index 1.
        BUSINESS_LIST.add(getBusinessSwitch());
        BUSINESS_LIST.add(getServiceDeliveryMethodsListSwitch());
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        // If no value has been stored yet for the business switch, the whole tree is synced
        // against ability state and the method returns early, skipping the per-channel seeding
        // below.
        if (!SwitchAbilityUtils.isSwitchKeyExist(YOYO_VIOLATION_REMIND_SWITCH)) {
            // sync switch state with ability
            switchAbilityUtils.checkStateAndChangeSwitch(getAllSwitch(),
                    YOYO_VIOLATION_REMIND_SWITCH, WIDGET_VIOLATION_REMIND_SWITCH, null);
            return;
        }
        // The business key exists but the AOD child was just created without a stored value. That
        // child's state is seeded from the business switch's stored state.
        if ((aodSwitchInfo != null)
                && !SwitchAbilityUtils.isSwitchKeyExist(
                        ViolationConstants.AOD_DYNAMIC_DISPLAY_SWITCH)) {
            switchAbilityUtils.synServiceDeliveryMethodsChildSwitchStatus(
                    BUSINESS_LIST, aodSwitchInfo,
                    SwitchAbilityUtils.getSwitchStates(YOYO_VIOLATION_REMIND_SWITCH));
        }
        // Same seeding as for AOD, applied to the notification child when it was built but has no
        // stored value.
        if ((notifySwitchInfo != null)
                && !SwitchAbilityUtils.isSwitchKeyExist(NOTIFICATION_SWITCH)) {
            switchAbilityUtils.synServiceDeliveryMethodsChildSwitchStatus(
                    BUSINESS_LIST, notifySwitchInfo,
                    SwitchAbilityUtils.getSwitchStates(YOYO_VIOLATION_REMIND_SWITCH));
        }
    }

    /**
     * sync switch state
     */
    public static void syncSwitchState() {
        // Makes sure the list exists before syncing. On a first build with no stored business key,
        // checkStateAndChangeSwitch therefore runs twice: once inside createBusinessSwitch and
        // once here.
        createBusinessSwitch(); // switch created
        // sync switch
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        switchAbilityUtils.checkStateAndChangeSwitch(
                getAllSwitch(), YOYO_VIOLATION_REMIND_SWITCH, WIDGET_VIOLATION_REMIND_SWITCH, null);
    }

    /**
     * reset config value
     */
    public static void resetBusinessSwitch() {
        createBusinessSwitch(); // switch created
        // The tree is built first, so the reset acts on the full item list rather than on an empty
        // one. It passes false as the state argument for every switch in the list.
        new SwitchAbilityUtils().handleBusinessStatesChange(getAllSwitch(), false);
    }

    /**
     * Builds the top-level feature switch. Its SwitchInfo turns on usage reporting, a brain
     * callback of the switch-trigger type, and a display callback with display type 0. The item
     * uses list type 4, the same type as the AOD and notification children, and sits in group 0.
     */
    public static ListTypeItem getBusinessSwitch() {
        SwitchInfo switchInfo =
                new SwitchInfo.Builder()
                        .setName(YOYO_VIOLATION_REMIND_SWITCH)
                        .setSwitchType("businessSwitchType")
                        .setAttentionAbilityLevel(2)
                        .setNeedReport(true) // report usage
                        .setReportService(VIOLATION_REMIND_BUSINESS)
                        .setRemindMethod("all")
                        .setNeedCallBrain(true)
                        .setNeedCallDisplay(true)
                        .setCallBrainBusiness(BRAIN_VIOLATION_REMIND) // call brain callback
                        .setCallBrainType(
                                BRAIN_TRIGGER_SWITCH) // switch change callback type
                        .setDisplayProBusiness(VIOLATION_REMIND_BUSINESS) // service name
                        .setDisplayProType(0) // service type
                        .build();
        ListTypeItem businessSwitch =
                new ListTypeItem(
                        4,
                        YOYO_VIOLATION_REMIND_SWITCH,
                        R.string.setting_assistant_violation_remind,
                        R.string.setting_common_desc,
                        true);
        businessSwitch.setSwitchInfo(switchInfo);
        businessSwitch.setGroupId(0);
        return businessSwitch;
    }

    /**
     * Builds the container item of type 13, which has no key or strings and carries the child
     * list. Launcher, HiBoard and multi-device are always added; notification and AOD depend on
     * device support. The list therefore holds 3 to 5 children, always in the order launcher,
     * HiBoard, notification, AOD, multi-device.
     */
    public static ListTypeItem getServiceDeliveryMethodsListSwitch() {
        ListTypeItem switchListTypeItem =
                new ListTypeItem(13, null, 0, 0, false);
        switchListTypeItem.setGroupId(-1);
        List<ListTypeItem> childSwitchList = new ArrayList<>();
        childSwitchList.add(
                createLauncherSwitch(
                        SwitchUtils.getChildBoothSwitchName(
                                VIOLATION_REMIND_BUSINESS, "launcher")));
        childSwitchList.add(
                createHiboardSwitch(
                        SwitchUtils.getChildBoothSwitchName(
                                VIOLATION_REMIND_BUSINESS, "hiboard")));
        // The notification child exists only with capsule support. Otherwise any stored value is
        // removed from the preferences file, so a stale state cannot outlive the switch.
        if (YoYoInteractionUtils.isSupportCapsule()) {
            childSwitchList.add(createNotificationSwitch());
        } else {
            if (SwitchAbilityUtils.isSwitchKeyExist(NOTIFICATION_SWITCH)) {
                notifySwitchInfo = null;
                LogUtil.info(TAG, "remove key %s", NOTIFICATION_SWITCH);
                SharePreferenceUtil.cleanDataByKey(
                        ContextUtils.getContext(),
                        "com.hihonor.assistant_preferences",
                        NOTIFICATION_SWITCH);
            }
        }
        // AOD needs both AOD and dynamic display support. Unlike the notification branch, the
        // field is cleared and the key deleted on every unsupported call, whether or not a value
        // was stored.
        if (YoYoInteractionUtils.isSupportAOD() && YoYoInteractionUtils.isSupportDynamic()) {
            childSwitchList.add(createAodDynamicSwitch());
        } else {
            aodSwitchInfo = null;
            LogUtil.info(TAG, "remove key %s", AOD_DYNAMIC_DISPLAY_SWITCH);
            SharePreferenceUtil.cleanDataByKey(
                    ContextUtils.getContext(),
                    "com.hihonor.assistant_preferences",
                    AOD_DYNAMIC_DISPLAY_SWITCH);
        }
        // The multi-device child receives the headset remind switch name as its only card-set
        // name.
        childSwitchList.add(createMultiDeviceSwitch(HEADSET_REMIND_SWITCH));
        switchListTypeItem.setServiceDeliveryMethodsList(childSwitchList);
        return switchListTypeItem;
    }

    /**
     * Builds the multi-device child from a varargs list of card-set names. Unlike the launcher and
     * HiBoard children it sends no broadcast, and it is placed in group 1 instead of -1. Display
     * type 2 and the booth name tie it to the same card set as the other card children.
     */
    public static ListTypeItem createMultiDeviceSwitch(String ...cartSetNameList) {
        LogUtil.info(TAG, "createMultiDeviceSwitch");
        SwitchInfo childSwitchInfo = new SwitchInfo();
        childSwitchInfo.setSwitchType("channelSwitchType");
        childSwitchInfo.setName(MULTI_DEVICE_CARD_SET);
        childSwitchInfo.setAttentionAbilityLevel(2);
        childSwitchInfo.setBelongBusinessSwitch(YOYO_VIOLATION_REMIND_SWITCH);
        childSwitchInfo.setOriginalCardSetName(WIDGET_VIOLATION_REMIND_SWITCH);
        childSwitchInfo.setNeedReport(true);
        childSwitchInfo.setReportService(VIOLATION_REMIND_BUSINESS);
        childSwitchInfo.setRemindMethod("multiple_device");
        childSwitchInfo.setNeedCallDisplay(true);
        childSwitchInfo.setDisplayProBusiness(VIOLATION_REMIND_BUSINESS); // service name
        childSwitchInfo.setDisplayProType(2); // service type
        childSwitchInfo.setBelongCardSet(
                SwitchUtils.getBoothSwitchName(VIOLATION_REMIND_BUSINESS)); // belong booth
        childSwitchInfo.setCartSetNameList(cartSetNameList);

        ListTypeItem multiDeviceSwitch =
                new ListTypeItem(
                        12, // type
                        MULTI_DEVICE_CARD_SET, // key
                        R.string.setting_assistant_multi_device_card_set, // title
                        0,
                        false);
        multiDeviceSwitch.setSwitchInfo(childSwitchInfo); // switch info
        multiDeviceSwitch.setGroupId(1);
        return multiDeviceSwitch;
    }

    /**
     * Besides returning the item, this overwrites the static aodSwitchInfo that
     * createBusinessSwitch later checks. The AOD child uses a business callback of type "aod"
     * rather than a display callback, and no group id is set here.
     */
    public static ListTypeItem createAodDynamicSwitch() {
        LogUtil.info(TAG, "createAodDynamicSwitch");
        aodSwitchInfo = new SwitchInfo();
        aodSwitchInfo.setSwitchType("channelSwitchType");
        aodSwitchInfo.setName(AOD_DYNAMIC_DISPLAY_SWITCH);
        aodSwitchInfo.setAttentionAbilityLevel(2);
        aodSwitchInfo.setBelongBusinessSwitch(YOYO_VIOLATION_REMIND_SWITCH);
        aodSwitchInfo.setNeedReport(true);
        aodSwitchInfo.setReportService(VIOLATION_REMIND_BUSINESS);
        aodSwitchInfo.setRemindMethod("aod");
        aodSwitchInfo.setDisplayProType(0);
        aodSwitchInfo.setNeedCallBusiness(true);
        aodSwitchInfo.setBusinessProBusiness(VIOLATION_REMIND_BUSINESS);
        aodSwitchInfo.setBusinessProType("aod");

        ListTypeItem aodDynamicDisplay = new ListTypeItem(
                4,
                AOD_DYNAMIC_DISPLAY_SWITCH,
                R.string.setting_common_aod_desc,
                0,
                true);
        aodDynamicDisplay.setSwitchInfo(aodSwitchInfo);

        return aodDynamicDisplay;
    }

    /**
     * Overwrites the static notifySwitchInfo as a side effect, and createBusinessSwitch later
     * reads that field. The child uses a business callback of type "notification" and display
     * style 1, and sits in group 1.
     */
    public static ListTypeItem createNotificationSwitch() {
        LogUtil.info(TAG, "createNotificationSwitch");
        notifySwitchInfo = new SwitchInfo();
        notifySwitchInfo.setSwitchType("channelSwitchType");
        notifySwitchInfo.setName(NOTIFICATION_SWITCH);
        notifySwitchInfo.setAttentionAbilityLevel(2);
        notifySwitchInfo.setBelongBusinessSwitch(YOYO_VIOLATION_REMIND_SWITCH);
        notifySwitchInfo.setNeedReport(true);
        notifySwitchInfo.setReportService(VIOLATION_REMIND_BUSINESS);
        notifySwitchInfo.setRemindMethod("notifier");
        notifySwitchInfo.setNeedCallBusiness(true);
        notifySwitchInfo.setBusinessProBusiness(VIOLATION_REMIND_BUSINESS);
        notifySwitchInfo.setBusinessProType("notification");
        notifySwitchInfo.setDisplayStyle(1);

        ListTypeItem notifySwitch = new ListTypeItem(
                4,
                NOTIFICATION_SWITCH, // key
                R.string.setting_assistant_capsule, // title
                R.string.setting_assistant_capsule_desc,
                true);
        notifySwitch.setSwitchInfo(notifySwitchInfo);
        notifySwitch.setGroupId(1);
        return notifySwitch;
    }

    /**
     * The HiBoard and launcher children are configured the same way apart from name, remind method
     * and title. Both send a broadcast typed with the business name, use display type 2 under the
     * business booth, and sit in group -1. The single string argument becomes the item's card-set
     * name.
     */
    public static ListTypeItem createHiboardSwitch(String cartSetNameList) {
        LogUtil.info(TAG, "createHiboardSwitch");
        SwitchInfo childSwitchInfo = new SwitchInfo();
        childSwitchInfo.setSwitchType("channelSwitchType");
        childSwitchInfo.setName(HIBOARD_CARD_SET);
        childSwitchInfo.setAttentionAbilityLevel(2);
        childSwitchInfo.setBelongBusinessSwitch(YOYO_VIOLATION_REMIND_SWITCH);
        childSwitchInfo.setOriginalCardSetName(WIDGET_VIOLATION_REMIND_SWITCH);
        childSwitchInfo.setNeedReport(true);
        childSwitchInfo.setReportService(VIOLATION_REMIND_BUSINESS);
        childSwitchInfo.setRemindMethod("hiboard");
        childSwitchInfo.setNeedSentBroadcast(true);
        childSwitchInfo.setBroadcastType(VIOLATION_REMIND_BUSINESS);
        childSwitchInfo.setNeedCallDisplay(true);
        childSwitchInfo.setDisplayProBusiness(VIOLATION_REMIND_BUSINESS); // service name
        childSwitchInfo.setDisplayProType(2); // service type
        childSwitchInfo.setBelongCardSet(
                SwitchUtils.getBoothSwitchName(VIOLATION_REMIND_BUSINESS)); // belong booth
        childSwitchInfo.setCartSetNameList(cartSetNameList);

        ListTypeItem hiBoardSwitch =
                new ListTypeItem(
                        12, // type
                        HIBOARD_CARD_SET, // key
                        R.string.setting_assistant_hiboard_card_set, // title
                        0,
                        false);
        hiBoardSwitch.setSwitchInfo(childSwitchInfo); // switch info
        hiBoardSwitch.setGroupId(-1);
        return hiBoardSwitch;
    }

    /**
     * Launcher counterpart of createHiboardSwitch. It differs only in the card-set name, the
     * remind method "homepage" and the title string.
     */
    public static ListTypeItem createLauncherSwitch(String cartSetNameList) {
        LogUtil.info(TAG, "createLauncherSwitch");
        SwitchInfo childSwitchInfo = new SwitchInfo();
        childSwitchInfo.setSwitchType("channelSwitchType");
        childSwitchInfo.setName(LAUNCHER_CARD_SET);
        childSwitchInfo.setAttentionAbilityLevel(2);
        childSwitchInfo.setBelongBusinessSwitch(YOYO_VIOLATION_REMIND_SWITCH);
        childSwitchInfo.setOriginalCardSetName(WIDGET_VIOLATION_REMIND_SWITCH);
        childSwitchInfo.setNeedReport(true);
        childSwitchInfo.setReportService(VIOLATION_REMIND_BUSINESS);
        childSwitchInfo.setRemindMethod("homepage");
        childSwitchInfo.setNeedSentBroadcast(true);
        childSwitchInfo.setBroadcastType(VIOLATION_REMIND_BUSINESS);
        childSwitchInfo.setNeedCallDisplay(true);
        childSwitchInfo.setDisplayProBusiness(VIOLATION_REMIND_BUSINESS); // service name
        childSwitchInfo.setDisplayProType(2); // service type
        childSwitchInfo.setBelongCardSet(
                SwitchUtils.getBoothSwitchName(VIOLATION_REMIND_BUSINESS)); // belong booth
        childSwitchInfo.setCartSetNameList(cartSetNameList);

        ListTypeItem launchSwitch =
                new ListTypeItem(
                        12, // type
                        LAUNCHER_CARD_SET, // key
                        R.string.setting_assistant_launcher_card_set, // title
                        0,
                        false);
        launchSwitch.setSwitchInfo(childSwitchInfo); // switch info
        launchSwitch.setGroupId(-1);
        return launchSwitch;
    }

    /**
     * get all switches
     *
     * @return SwitchInfoList
     */
    public static List<ListTypeItem> getAllSwitch() {
        // Returns the live shared list, not a copy. It is empty before createBusinessSwitch runs
        // and on unsupported devices.
        return BUSINESS_LIST;
    }
}
