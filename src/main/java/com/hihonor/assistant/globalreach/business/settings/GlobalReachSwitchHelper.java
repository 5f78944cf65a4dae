/*
 * Builds and caches the settings switch tree for the globalReach business in the static
 * mBusinessList. The tree has one business switch and a container of channel switches: hiboard,
 * launcher, an optional notification channel, an optional AOD channel, and multi-device.
 * createBusinessSwitch builds the tree, and syncSwitchState and resetBusinessSwitch call it first
 * so the list exists before SwitchAbilityUtils checks or resets states. Building the container has
 * side effects: it stores the hiboard, notification and AOD SwitchInfo objects in static fields,
 * and it removes stored preference keys for channels the device does not support.
 * createBusinessSwitch then reads those static fields to seed channel states from the stored
 * business switch state.
 */
package com.hihonor.assistant.globalreach.business.settings;

import com.hihonor.assistant.globalreach.utils.GlobalReachUtil;
import com.hihonor.assistant.model.SwitchChangeInfo;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * GlobalReachSwitchHelper is load switch data.
 */
public class GlobalReachSwitchHelper {
    public static final String TAG = "GlobalReachSwitchHelper";

    /**
     * Shared cache of the built items. Empty means not built yet, or cleared on a non-SIM device.
     * Once filled, it holds the business item at index 0 and the delivery-methods container at
     * index 1.
     */
    public static List<ListTypeItem> mBusinessList = new ArrayList<>();

    /**
     * Replaced by createHiboardSwitch each time the container is built, and read by
     * createBusinessSwitch to pass the business state to this channel.
     */
    public static SwitchInfo sHiBoardSwitchInfo = null;

    /**
     * Set by createAodDynamicSwitch, or set to null when the device does not support AOD.
     */
    public static SwitchInfo sAodSwitchInfo = null;

    /**
     * Set by createNotificationSwitch. It is set to null only when capsules are unsupported and
     * the notification key is already stored; otherwise it keeps its previous value.
     */
    public static SwitchInfo sNotifySwitchInfo = null;

    /**
     * createBusinessSwitch
     */
    public static void createBusinessSwitch() {
        // When isSimDevice is false no switches are offered: the cache is emptied, so getAllSwitch
        // then returns an empty list.
        if (!CommonLibTools.isSimDevice()) {
            LogUtil.warn(TAG, "intercept create switch");
            mBusinessList.clear();
            return;
        }
        // Building happens once; a non-empty list means an earlier call built it, and the static
        // SwitchInfo fields are not rebuilt either.
        if (!mBusinessList.isEmpty()) {
            return;
        }
        // Order matters: the business item goes first, and building the container second also
        // fills the static SwitchInfo fields checked below.
        mBusinessList.add(getBusinessSwitch());
        mBusinessList.add(getServiceDeliveryMethodsListSwitch());
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        // When the business key is stored, each channel whose SwitchInfo exists but whose own key
        // has no stored value is given the stored business state through
        // synServiceDeliveryMethodsChildSwitchStatus. For example, an AOD channel newly supported
        // after the business switch was saved gets the saved business state.
        if (SwitchAbilityUtils.isSwitchKeyExist("yoyo_globalReach")) {
            if (sHiBoardSwitchInfo != null && !SwitchAbilityUtils.isSwitchKeyExist(
                    "hiboard_card_set_globalReach")) {
                switchAbilityUtils.synServiceDeliveryMethodsChildSwitchStatus(mBusinessList, sHiBoardSwitchInfo,
                        SwitchAbilityUtils.getSwitchStates("yoyo_globalReach"));
            }
            if (sAodSwitchInfo != null &&
                    !SwitchAbilityUtils.isSwitchKeyExist("aod_dynamic_display_globalReach")) {
                switchAbilityUtils.synServiceDeliveryMethodsChildSwitchStatus(mBusinessList, sAodSwitchInfo,
                        SwitchAbilityUtils.getSwitchStates("yoyo_globalReach"));
            }
            if (sNotifySwitchInfo != null &&
                    !SwitchAbilityUtils.isSwitchKeyExist("notification_globalReach")) {
                switchAbilityUtils.synServiceDeliveryMethodsChildSwitchStatus(mBusinessList, sNotifySwitchInfo,
                        SwitchAbilityUtils.getSwitchStates("yoyo_globalReach"));
            }
        } else {
            // With no stored business state, SwitchAbilityUtils checks the list using the business
            // key, the original card set name and the multi-device card set name.
            switchAbilityUtils.checkStateAndChangeSwitch(getAllSwitch(), "yoyo_globalReach",
                    "card_globalReach",
                    "multi_device_card_set_globalReach");
        }
    }

    /**
     * syncSwitchState
     */
    public static void syncSwitchState() {
        // Builds the list first if needed; unlike the first-build path in createBusinessSwitch, no
        // multi-device card set name is passed here.
        createBusinessSwitch();
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        switchAbilityUtils.checkStateAndChangeSwitch(getAllSwitch(), "yoyo_globalReach",
                "card_globalReach",
                null);
    }

    /**
     * resetBusinessSwitch
     */
    public static void resetBusinessSwitch() {
        // Without this call the list handed to handleBusinessStatesChange could still be empty.
        createBusinessSwitch();
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        switchAbilityUtils.handleBusinessStatesChange(getAllSwitch(), false);
        // The change with current status true and origin 6 is applied to the whole list only when
        // the business key has never been stored.
        if (!SwitchAbilityUtils.isSwitchKeyExist("yoyo_globalReach")) {
            SwitchChangeInfo changeInfo = new SwitchChangeInfo();
            changeInfo.setCurrStatus(true);
            changeInfo.setOrigin(6);
            // getBusinessSwitch builds a new SwitchInfo here rather than reusing the one at index
            // 0; both carry the same settings.
            switchAbilityUtils.handleAllSwitchStates(mBusinessList,
                    getBusinessSwitch().getSwitchInfo(), changeInfo, true, false);
        }
    }

    /**
     * getBusinessSwitch
     *
     * @return ListTypeItem
     */
    public static ListTypeItem getBusinessSwitch() {
        // Every call builds new objects, so the returned item is never the one held in
        // mBusinessList.
        SwitchInfo switchInfo = new SwitchInfo.Builder()
                .setName("yoyo_globalReach")
                .setSwitchType("businessSwitchType")
                .setAttentionAbilityLevel(2)
                .setNeedReport(true)
                .setReportService("globalReach")
                .setRemindMethod("all")
                .setNeedCallBrain(true)
                .setNeedCallDisplay(true)
                .setCallBrainBusiness("SceneSolutionAsm")
                .setCallBrainType("com.hihonor.assistant.GLOBAL_REACH_SWITCH")
                .setDisplayProBusiness("globalReach")
                .setDisplayProType(0)
                .build();

        ListTypeItem item = new ListTypeItem(4);
        item.setSwitchInfo(switchInfo);
        // Group 0, while the container, hiboard and launcher items use -1, and the notification
        // and multi-device items use 1.
        item.setGroupId(0);
        return item;
    }

    /**
     * getServiceDeliveryMethodsListSwitch
     *
     * @return ListTypeItem
     */
    public static ListTypeItem getServiceDeliveryMethodsListSwitch() {
        // The container has no name or text of its own; its channels are attached through
        // setServiceDeliveryMethodsList below.
        ListTypeItem item = new ListTypeItem(13, null, 0, 0, false);
        item.setGroupId(-1);
        List<ListTypeItem> mulChildSwitchList = new ArrayList<>();
        // Channels appear in this order: hiboard, launcher, notification if capsules are
        // supported, AOD if supported, then multi-device. With neither optional channel, the list
        // has three entries.
        mulChildSwitchList.add(createHiboardSwitch(
                SwitchUtils.getChildBoothSwitchName(
                        "globalReach", "hiboard")));
        mulChildSwitchList.add(createLauncherSwitch(
                SwitchUtils.getChildBoothSwitchName(
                        "globalReach", "launcher")));
        if (GlobalReachUtil.isSupportCapsule()) {
            mulChildSwitchList.add(createNotificationSwitch());
        } else {
            // Clearing only happens when the key is stored, and only then is sNotifySwitchInfo
            // reset.
            if (SwitchAbilityUtils.isSwitchKeyExist("notification_globalReach")) {
                sNotifySwitchInfo = null;
                LogUtil.info(TAG, "remove key %s", "notification_globalReach");
                SharePreferenceUtil.cleanDataByKey(ContextUtils.getContext(), "com.hihonor.assistant_preferences",
                        "notification_globalReach");
            }
        }
        if (YoYoInteractionUtils.isSupportAOD()) {
            mulChildSwitchList.add(createAodDynamicSwitch());
        } else {
            // Unlike the notification branch, the AOD field is reset and its preference key
            // removed whenever AOD is unsupported, whether or not the key is stored.
            sAodSwitchInfo = null;
            LogUtil.info(TAG, "remove key %s", "aod_dynamic_display_globalReach");
            SharePreferenceUtil.cleanDataByKey(ContextUtils.getContext(), "com.hihonor.assistant_preferences",
                    "aod_dynamic_display_globalReach");
        }
        // The multi-device channel receives the single card set name headset_remind_globalReach
        // through the varargs parameter.
        mulChildSwitchList.add(
                createMultiDeviceSwitch("headset_remind_globalReach"));
        item.setServiceDeliveryMethodsList(mulChildSwitchList);
        return item;
    }

    /**
     * Builds the hiboard channel, tied to the business switch and the globalReach card set. It
     * replaces the shared sHiBoardSwitchInfo, so each container build gives createBusinessSwitch a
     * fresh instance to sync.
     */
    public static ListTypeItem createHiboardSwitch(String cardSetNameList) {
        LogUtil.info(TAG, "createHiboardSwitch");
        sHiBoardSwitchInfo = new SwitchInfo();
        sHiBoardSwitchInfo.setSwitchType("channelSwitchType");
        sHiBoardSwitchInfo.setName("hiboard_card_set_globalReach");
        sHiBoardSwitchInfo.setAttentionAbilityLevel(2);
        sHiBoardSwitchInfo.setBelongBusinessSwitch("yoyo_globalReach");
        sHiBoardSwitchInfo.setOriginalCardSetName("card_globalReach");
        sHiBoardSwitchInfo.setNeedReport(true);
        sHiBoardSwitchInfo.setReportService("globalReach");
        sHiBoardSwitchInfo.setRemindMethod("hiboard");
        sHiBoardSwitchInfo.setNeedSentBroadcast(true);
        sHiBoardSwitchInfo.setBroadcastType("globalReach");
        sHiBoardSwitchInfo.setNeedCallDisplay(true);
        sHiBoardSwitchInfo.setDisplayProBusiness("globalReach");
        sHiBoardSwitchInfo.setDisplayProType(2);
        sHiBoardSwitchInfo.setBelongCardSet(SwitchUtils.getBoothSwitchName("globalReach"));
        sHiBoardSwitchInfo.setCartSetNameList(cardSetNameList);

        ListTypeItem listTypeItemHiboard = new ListTypeItem(12,
                "hiboard_card_set_globalReach", 2131823738, 0, false);
        listTypeItemHiboard.setSwitchInfo(sHiBoardSwitchInfo);
        listTypeItemHiboard.setGroupId(-1);
        return listTypeItemHiboard;
    }

    /**
     * Same settings as the hiboard channel except the name, the remind method homepage and the
     * label resource. Its SwitchInfo stays local, so createBusinessSwitch has no launcher field to
     * sync.
     */
    public static ListTypeItem createLauncherSwitch(String cardSetNameList) {
        LogUtil.info(TAG, "createLauncherSwitch");
        SwitchInfo switchInfoLauncher = new SwitchInfo();
        switchInfoLauncher.setSwitchType("channelSwitchType");
        switchInfoLauncher.setName("launcher_card_set_globalReach");
        switchInfoLauncher.setAttentionAbilityLevel(2);
        switchInfoLauncher.setBelongBusinessSwitch("yoyo_globalReach");
        switchInfoLauncher.setOriginalCardSetName("card_globalReach");
        switchInfoLauncher.setNeedReport(true);
        switchInfoLauncher.setReportService("globalReach");
        switchInfoLauncher.setRemindMethod("homepage");
        switchInfoLauncher.setNeedSentBroadcast(true);
        switchInfoLauncher.setBroadcastType("globalReach");
        switchInfoLauncher.setNeedCallDisplay(true);
        switchInfoLauncher.setDisplayProBusiness("globalReach");
        switchInfoLauncher.setDisplayProType(2);
        switchInfoLauncher.setBelongCardSet(SwitchUtils.getBoothSwitchName("globalReach"));
        switchInfoLauncher.setCartSetNameList(cardSetNameList);

        ListTypeItem listTypeItemLauncher = new ListTypeItem(12,
                "launcher_card_set_globalReach", 2131823734, 0, false);
        listTypeItemLauncher.setSwitchInfo(switchInfoLauncher);
        listTypeItemLauncher.setGroupId(-1);
        return listTypeItemLauncher;
    }

    /**
     * Unlike the card-set channels, this one uses a business call of type notification instead of
     * display and broadcast settings. It has no card set, uses display style 1, and sits in group
     * 1.
     */
    public static ListTypeItem createNotificationSwitch() {
        LogUtil.info(TAG, "createNotificationSwitch");
        sNotifySwitchInfo = new SwitchInfo();
        sNotifySwitchInfo.setSwitchType("channelSwitchType");
        sNotifySwitchInfo.setName("notification_globalReach");
        sNotifySwitchInfo.setAttentionAbilityLevel(2);
        sNotifySwitchInfo.setBelongBusinessSwitch("yoyo_globalReach");
        sNotifySwitchInfo.setNeedReport(true);
        sNotifySwitchInfo.setReportService("globalReach");
        sNotifySwitchInfo.setRemindMethod("notifier");
        sNotifySwitchInfo.setNeedCallBusiness(true);
        sNotifySwitchInfo.setBusinessProBusiness("globalReach");
        sNotifySwitchInfo.setBusinessProType("notification");
        sNotifySwitchInfo.setDisplayStyle(1);

        ListTypeItem listTypeItemNotification = new ListTypeItem(4,
                "notification_globalReach", 2131823674, 2131823675, true);
        listTypeItemNotification.setSwitchInfo(sNotifySwitchInfo);
        listTypeItemNotification.setGroupId(1);
        return listTypeItemNotification;
    }

    /**
     * Like the notification channel it uses a business call, here of type aod. No group id is set,
     * so the item keeps whatever ListTypeItem starts with.
     */
    public static ListTypeItem createAodDynamicSwitch() {
        LogUtil.info(TAG, "createAodDynamicSwitch");
        sAodSwitchInfo = new SwitchInfo();
        sAodSwitchInfo.setSwitchType("channelSwitchType");
        sAodSwitchInfo.setName("aod_dynamic_display_globalReach");
        sAodSwitchInfo.setAttentionAbilityLevel(2);
        sAodSwitchInfo.setBelongBusinessSwitch("yoyo_globalReach");
        sAodSwitchInfo.setNeedReport(true);
        sAodSwitchInfo.setReportService("globalReach");
        sAodSwitchInfo.setRemindMethod("aod");
        sAodSwitchInfo.setDisplayProType(0);
        sAodSwitchInfo.setNeedCallBusiness(true);
        sAodSwitchInfo.setBusinessProBusiness("globalReach");
        sAodSwitchInfo.setBusinessProType("aod");

        ListTypeItem listTypeItemAodDynamic = new ListTypeItem(4,
                "aod_dynamic_display_globalReach", 2131823676, 0, true);
        listTypeItemAodDynamic.setSwitchInfo(sAodSwitchInfo);
        return listTypeItemAodDynamic;
    }

    /**
     * The whole varargs array goes to setCartSetNameList, so a caller may pass several card set
     * names or none.
     */
    public static ListTypeItem createMultiDeviceSwitch(String... cardSetNameList) {
        LogUtil.info(TAG, "createMultiDeviceSwitch");
        SwitchInfo switchInfoMultiDevice = new SwitchInfo();
        switchInfoMultiDevice.setSwitchType("channelSwitchType");
        switchInfoMultiDevice.setName("multi_device_card_set_globalReach");
        switchInfoMultiDevice.setAttentionAbilityLevel(2);
        switchInfoMultiDevice.setBelongBusinessSwitch("yoyo_globalReach");
        switchInfoMultiDevice.setOriginalCardSetName(
                "card_globalReach");
        switchInfoMultiDevice.setNeedReport(true);
        switchInfoMultiDevice.setReportService(
                "globalReach");
        switchInfoMultiDevice.setRemindMethod(
                "multiple_device");
        switchInfoMultiDevice.setNeedCallDisplay(true);
        switchInfoMultiDevice.setDisplayProBusiness(
                "globalReach");
        switchInfoMultiDevice.setDisplayProType(2);
        switchInfoMultiDevice.setBelongCardSet(
                SwitchUtils.getBoothSwitchName("globalReach"));
        switchInfoMultiDevice.setCartSetNameList(cardSetNameList);

        ListTypeItem listTypeItemMultiDevice = new ListTypeItem(12,
                "multi_device_card_set_globalReach", 2131823671, 0, false);
        listTypeItemMultiDevice.setSwitchInfo(switchInfoMultiDevice);
        listTypeItemMultiDevice.setGroupId(1);
        return listTypeItemMultiDevice;
    }

    /**
     * getAllSwitch
     *
     * @return List<ListTypeItem>
     */
    public static List<ListTypeItem> getAllSwitch() {
        // Returns the live static list, not a copy, so any change a caller makes alters the cache
        // that createBusinessSwitch checks for emptiness.
        return mBusinessList;
    }
}
