/*
 * Builds and caches the takeout settings switch tree as static state: a top-level business switch
 * item plus a container item that holds delivery-method child switches chosen by device
 * capability. createBusinessSwitch fills mBusinessList once, or clears it on unsupported devices.
 * It then either hands the list to SwitchAbilityUtils to initialise states when the "yoyo_takeout"
 * key has never been stored, or resyncs the hiboard, AOD and notification children from the
 * business switch state. syncSwitchState and resetBusinessSwitch call createBusinessSwitch first
 * so the list is populated before they use it. The child builders store their SwitchInfo in static
 * fields that createBusinessSwitch reads afterwards, so building the container must come before
 * those reads.
 */
package com.hihonor.assistant.takeout.business.settings;

import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.takeout.utils.LogUtil;
import com.hihonor.assistant.takeout.utils.TakeoutUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * takeout switch helper
 *
 */
public class TakeoutSwitchHelper {
    public static final String TAG = "TakeoutSwitchHelper";

    /**
     * Shared cache that getAllSwitch returns directly. Once it is non-empty, createBusinessSwitch
     * never rebuilds it. In this class it is cleared only on unsupported devices, so
     * capability-dependent children are fixed at first build.
     */
    public static List<ListTypeItem> mBusinessList = new ArrayList<>();

    /**
     * Set by createHiboardSwitch and nulled when hiboard is unsupported and its key was stored. A
     * null value makes createBusinessSwitch skip the hiboard resync.
     */
    public static SwitchInfo sHiBoardSwitchInfo = null;

    /**
     * Set by createAodDynamicSwitch and nulled whenever AOD dynamic display is unsupported. A null
     * value skips the AOD resync in createBusinessSwitch.
     */
    public static SwitchInfo sAodSwitchInfo = null;

    /**
     * Set by createNotificationSwitch and nulled when capsules are unsupported and its key was
     * stored. A null value skips the notification resync.
     */
    public static SwitchInfo sNotifySwitchInfo = null;

    /**
     * 创建外卖业务开关列表
     */
    public static void createBusinessSwitch() {
        // Clearing here means getAllSwitch returns an empty list afterwards, so syncSwitchState
        // and resetBusinessSwitch pass an empty list on such devices.
        if (!TakeoutUtil.isDeviceSupport()) {
            LogUtil.warn(TAG, "intercept create switch");
            mBusinessList.clear();
            return;
        }

        // 开关列表已创建则直接返回
        if (!mBusinessList.isEmpty()) {
            return;
        }
        // The business switch is placed at index 0 and the container at index 1. Building the
        // container also assigns the static child SwitchInfo fields that the checks below depend
        // on.
        mBusinessList.add(getBusinessSwitch());
        mBusinessList.add(getServiceDeliveryMethodsListSwitch());
        // An instance is needed only for the sync and state-change calls; the key-existence and
        // state lookups are static.
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        // A missing business key means no state has been stored yet. The list is handed over with
        // the business, card and multi-device keys, and the early return skips the child resync on
        // this first pass.
        boolean isExistYoYoWattingSwitch = SwitchAbilityUtils.isSwitchKeyExist("yoyo_takeout");
        if (!isExistYoYoWattingSwitch) {
            switchAbilityUtils.checkStateAndChangeSwitch(getAllSwitch(), "yoyo_takeout", "card_takeout",
                    "multi_device_card_set_takeout");
            return;
        }
        // 开关已经存在，按业务开关状态同步子开关状态
        boolean switchStatus = SwitchAbilityUtils.getSwitchStates("yoyo_takeout");
        // 检查到开关存在，要检查一次子开关状态
        if (sHiBoardSwitchInfo != null) {
            // The hiboard child is resynced only when its own key is absent, whatever the business
            // state. This differs from AOD and notification, which also resync whenever the
            // business switch is off.
            boolean isExistMergeHiBoardSwitch = SwitchAbilityUtils.isSwitchKeyExist("hiboard_card_set_takeout");
            if (!isExistMergeHiBoardSwitch) {
                switchAbilityUtils.synServiceDeliveryMethodsChildSwitchStatus(mBusinessList, sHiBoardSwitchInfo,
                        switchStatus);
            }
        }
        // 检查到开关存在，要检查一次子开关状态
        boolean isExistAodSwitch = SwitchAbilityUtils.isSwitchKeyExist("aod_dynamic_display_takeout");
        // Resyncs when the AOD key is missing or the business switch is off. For example, business
        // on with the key stored skips the resync and keeps the stored AOD value; business off
        // resyncs even if the key exists.
        if (sAodSwitchInfo != null && (!isExistAodSwitch || !switchStatus)) {
            switchAbilityUtils.synServiceDeliveryMethodsChildSwitchStatus(mBusinessList, sAodSwitchInfo, switchStatus);
        }
        // 检查到开关存在，要检查一次子开关状态
        boolean isExistNotifySwitch = SwitchAbilityUtils.isSwitchKeyExist("notification_takeout");
        // Uses the same rule as AOD: with business on and the notification key stored nothing
        // happens; otherwise the child is synced to switchStatus.
        if (sNotifySwitchInfo != null && (!isExistNotifySwitch || !switchStatus)) {
            switchAbilityUtils.synServiceDeliveryMethodsChildSwitchStatus(mBusinessList, sNotifySwitchInfo, switchStatus);
        }
    }

    /**
     * 同步开关状态
     */
    public static void syncSwitchState() {
        // Guarantees the list exists before it is read; on unsupported devices it is empty here.
        createBusinessSwitch();
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        // Passes null where the first-run call in createBusinessSwitch passes the multi-device
        // key.
        switchAbilityUtils.checkStateAndChangeSwitch(getAllSwitch(), "yoyo_takeout", "card_takeout",
                null);
    }

    /**
     * 重置业务开关
     */
    public static void resetBusinessSwitch() {
        createBusinessSwitch();
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        // The list must be built first, because getAllSwitch returns whatever the cache holds at
        // this moment; false is passed as the new state.
        switchAbilityUtils.handleBusinessStatesChange(getAllSwitch(), false);
    }

    /**
     * 一级开关
     *
     * @return 业务开关
     */
    public static ListTypeItem getBusinessSwitch() {
        // The name "yoyo_takeout" is the key that every child references through
        // setBelongBusinessSwitch and that createBusinessSwitch looks up in storage.
        SwitchInfo businessSwitchInfo = new SwitchInfo.Builder()
                .setName("yoyo_takeout")
                .setSwitchType("businessSwitchType")
                .setAttentionAbilityLevel(2)
                .setNeedReport(true)
                .setReportService("takeout")
                .setRemindMethod("all")
                .setNeedCallBrain(true)
                .setNeedCallDisplay(true)
                .setCallBrainBusiness("TakeoutAsm")
                .setCallBrainType("com.hihonor.assistant.TAKEOUT_SWITCH")
                .setDisplayProBusiness("takeout")
                .setDisplayProType(0)
                .build();
        ListTypeItem specialSwitchA = new ListTypeItem(4, "yoyo_takeout",
                2131822877, 2131822868, true);
        specialSwitchA.setSwitchInfo(businessSwitchInfo);
        // Group 0 sets the top-level item apart from the children, which use -1 or 1.
        specialSwitchA.setGroupId(0);
        return specialSwitchA;
    }

    /**
     * 二级列表开关界面
     *
     * @return 结果显示方式开关
     */
    public static ListTypeItem getServiceDeliveryMethodsListSwitch() {
        // The container item has no key of its own; it only carries the child list set at the end
        // of this method.
        ListTypeItem serviceDeliveryMethodsSwitch = new ListTypeItem(13, null, 0, 0,
                false);
        serviceDeliveryMethodsSwitch.setGroupId(-1);
        List<ListTypeItem> serviceDeliveryMethodsList = new ArrayList<>();
        // The launcher child is always added and always comes first in the child list.
        String launcherCartSetName = SwitchUtils.getChildBoothSwitchName("takeout", "launcher");
        serviceDeliveryMethodsList
                .add(createLauncherSwitch(launcherCartSetName));
        // 支持负一屏
        if (!YoYoInteractionUtils.isSupportDynamic() || TakeoutUtil.isSupportHiBoard()) {
            String hiboardCartSetName = SwitchUtils.getChildBoothSwitchName("takeout", "hiboard");
            serviceDeliveryMethodsList
                    .add(createHiboardSwitch(hiboardCartSetName));
        } else {
            boolean isExistHiboardSwitch = SwitchAbilityUtils.isSwitchKeyExist("hiboard_card_set_takeout");
            if (isExistHiboardSwitch) {
                //不支持负一屏，且该开关被文件缓存过，需要删除
                sHiBoardSwitchInfo = null;
                LogUtil.info(TAG, "remove key %s", "hiboard_card_set_takeout");
                SharePreferenceUtil.cleanDataByKey(ContextUtils.getContext(), "com.hihonor.assistant_preferences", "hiboard_card_set_takeout");
            }
        }

        // The notification child appears only with capsule support; otherwise a previously stored
        // key is removed.
        if (TakeoutUtil.isSupportCapsule()) {
            serviceDeliveryMethodsList.add(createNotificationSwitch());
        } else {
            boolean isExistNotifySwitch = SwitchAbilityUtils.isSwitchKeyExist("notification_takeout");
            if (isExistNotifySwitch) {
                // 该开关被文件缓存过，且当前不支持端侧胶囊，需要删除
                sNotifySwitchInfo = null;
                LogUtil.info(TAG, "remove key %s", "notification_takeout");
                SharePreferenceUtil.cleanDataByKey(ContextUtils.getContext(), "com.hihonor.assistant_preferences", "notification_takeout");
            }
        }

        // AOD needs both AOD and dynamic support. Unlike the other branches, the else path clears
        // the key without first checking that it exists.
        if (YoYoInteractionUtils.isSupportAOD() && YoYoInteractionUtils.isSupportDynamic()) {
            ListTypeItem aod_switch = createAodDynamicSwitch();
            serviceDeliveryMethodsList
                    .add(aod_switch);
        } else {
            // 不支持AOD动态显示，删除缓存的aod开关
            sAodSwitchInfo = null;
            LogUtil.info(TAG, "remove key %s", "aod_dynamic_display_takeout");
            SharePreferenceUtil.cleanDataByKey(ContextUtils.getContext(), "com.hihonor.assistant_preferences", "aod_dynamic_display_takeout");
        }

        // With dynamic support, the multi-device item gets two names (the synergy child booth name
        // and "headset_remind_takeout"); without it, only the headset name.
        if (YoYoInteractionUtils.isSupportDynamic()) {
            // 支持动态能力
            String multiDeviceCartSetName = SwitchUtils.getChildBoothSwitchName("takeout", "synergy");
            serviceDeliveryMethodsList.add(createMultiDeviceSwitch(multiDeviceCartSetName,
                    "headset_remind_takeout"));
        } else {
            serviceDeliveryMethodsList.add(createMultiDeviceSwitch("headset_remind_takeout"));
        }
        serviceDeliveryMethodsSwitch.setServiceDeliveryMethodsList(serviceDeliveryMethodsList);
        return serviceDeliveryMethodsSwitch;
    }

    /**
     * Each call replaces sHiBoardSwitchInfo, so the field always refers to the most recently built
     * hiboard child.
     */
    public static ListTypeItem createHiboardSwitch(String cartSetNameList) {
        LogUtil.info(TAG, "createHiboardSwitch");
        sHiBoardSwitchInfo = new SwitchInfo();
        sHiBoardSwitchInfo.setSwitchType("channelSwitchType");
        sHiBoardSwitchInfo.setName("hiboard_card_set_takeout");
        sHiBoardSwitchInfo.setAttentionAbilityLevel(2);
        sHiBoardSwitchInfo.setBelongBusinessSwitch("yoyo_takeout");
        sHiBoardSwitchInfo.setOriginalCardSetName("card_takeout");
        sHiBoardSwitchInfo.setNeedReport(true);
        sHiBoardSwitchInfo.setReportService("takeout");
        sHiBoardSwitchInfo.setRemindMethod("hiboard");
        sHiBoardSwitchInfo.setNeedSentBroadcast(true);
        sHiBoardSwitchInfo.setBroadcastType("takeout");
        sHiBoardSwitchInfo.setNeedCallDisplay(true);
        sHiBoardSwitchInfo.setDisplayProBusiness("takeout");
        sHiBoardSwitchInfo.setDisplayProType(2);
        String belongCardSet = SwitchUtils.getBoothSwitchName("takeout");
        sHiBoardSwitchInfo.setBelongCardSet(belongCardSet);
        sHiBoardSwitchInfo.setCartSetNameList(cartSetNameList);
        ListTypeItem switchInfo = new ListTypeItem(12, "hiboard_card_set_takeout",
                2131823738, 0, false);
        switchInfo.setSwitchInfo(sHiBoardSwitchInfo);
        switchInfo.setGroupId(-1);
        return switchInfo;
    }

    /**
     * Unlike hiboard, the launcher SwitchInfo is kept only inside the returned item, so
     * createBusinessSwitch never resyncs it separately.
     */
    public static ListTypeItem createLauncherSwitch(String cartSetNameList) {
        LogUtil.info(TAG, "createLauncherSwitch");
        SwitchInfo launcherSwitch = new SwitchInfo();
        launcherSwitch.setSwitchType("channelSwitchType");
        launcherSwitch.setName("launcher_card_set_takeout");
        launcherSwitch.setAttentionAbilityLevel(2);
        launcherSwitch.setBelongBusinessSwitch("yoyo_takeout");
        launcherSwitch.setOriginalCardSetName("card_takeout");
        launcherSwitch.setNeedReport(true);
        launcherSwitch.setReportService("takeout");
        launcherSwitch.setRemindMethod("homepage");
        launcherSwitch.setNeedSentBroadcast(true);
        launcherSwitch.setBroadcastType("takeout");
        launcherSwitch.setNeedCallDisplay(true);
        launcherSwitch.setDisplayProBusiness("takeout");
        launcherSwitch.setDisplayProType(2);
        launcherSwitch.setBelongCardSet(SwitchUtils.getBoothSwitchName("takeout"));
        launcherSwitch.setCartSetNameList(cartSetNameList);
        ListTypeItem switchInfo = new ListTypeItem(12, "launcher_card_set_takeout",
                2131823734, 0, false);
        switchInfo.setSwitchInfo(launcherSwitch);
        switchInfo.setGroupId(-1);
        return switchInfo;
    }

    /**
     * Differs from the display-channel children: it has no original card set name, uses the
     * business-pro call path, and sits in group 1.
     */
    public static ListTypeItem createNotificationSwitch() {
        LogUtil.info(TAG, "createNotificationSwitch");
        sNotifySwitchInfo = new SwitchInfo();
        sNotifySwitchInfo.setSwitchType("channelSwitchType");
        sNotifySwitchInfo.setName("notification_takeout");
        sNotifySwitchInfo.setAttentionAbilityLevel(2);
        sNotifySwitchInfo.setBelongBusinessSwitch("yoyo_takeout");
        sNotifySwitchInfo.setNeedReport(true);
        sNotifySwitchInfo.setReportService("takeout");
        sNotifySwitchInfo.setRemindMethod("notifier");
        sNotifySwitchInfo.setNeedCallBusiness(true);
        sNotifySwitchInfo.setBusinessProBusiness("takeout");
        sNotifySwitchInfo.setBusinessProType("notification");
        sNotifySwitchInfo.setDisplayStyle(1);
        ListTypeItem switchInfo = new ListTypeItem(4, "notification_takeout",
                2131823674, 2131823675, true);
        switchInfo.setSwitchInfo(sNotifySwitchInfo);
        switchInfo.setGroupId(1);
        return switchInfo;
    }

    /**
     * No setGroupId call is made, so this item keeps ListTypeItem's default group.
     */
    public static ListTypeItem createAodDynamicSwitch() {
        LogUtil.info(TAG, "createAodDynamicSwitch");
        sAodSwitchInfo = new SwitchInfo();
        sAodSwitchInfo.setSwitchType("channelSwitchType");
        sAodSwitchInfo.setName("aod_dynamic_display_takeout");
        sAodSwitchInfo.setAttentionAbilityLevel(2);
        sAodSwitchInfo.setBelongBusinessSwitch("yoyo_takeout");
        sAodSwitchInfo.setNeedReport(true);
        sAodSwitchInfo.setReportService("takeout");
        sAodSwitchInfo.setRemindMethod("aod");
        sAodSwitchInfo.setDisplayProType(0);
        sAodSwitchInfo.setNeedCallBusiness(true);
        sAodSwitchInfo.setBusinessProBusiness("takeout");
        sAodSwitchInfo.setBusinessProType("aod");
        ListTypeItem aodSwitch = new ListTypeItem(4, "aod_dynamic_display_takeout",
                2131823676, 0, true);
        aodSwitch.setSwitchInfo(sAodSwitchInfo);
        return aodSwitch;
    }

    /**
     * Varargs lets callers pass one or two names; the array is passed straight to
     * setCartSetNameList.
     */
    public static ListTypeItem createMultiDeviceSwitch(String... cartSetNameList) {
        LogUtil.info(TAG, "createMultiDeviceSwitch");
        SwitchInfo multiDeviceSwitch = new SwitchInfo();
        multiDeviceSwitch.setSwitchType("channelSwitchType");
        multiDeviceSwitch.setName("multi_device_card_set_takeout");
        multiDeviceSwitch.setAttentionAbilityLevel(2);
        multiDeviceSwitch.setBelongBusinessSwitch("yoyo_takeout");
        multiDeviceSwitch.setOriginalCardSetName("card_takeout");
        multiDeviceSwitch.setNeedReport(true);
        multiDeviceSwitch.setReportService("takeout");
        multiDeviceSwitch.setRemindMethod("multiple_device");
        multiDeviceSwitch.setNeedCallDisplay(true);
        multiDeviceSwitch.setDisplayProBusiness("takeout");
        multiDeviceSwitch.setDisplayProType(2);
        String belongCardSet = SwitchUtils.getBoothSwitchName("takeout");
        multiDeviceSwitch.setBelongCardSet(belongCardSet);
        multiDeviceSwitch.setCartSetNameList(cartSetNameList);
        ListTypeItem serviceDeliveryMethodSwitch = new ListTypeItem(12,
                "multi_device_card_set_takeout",
                2131823671, 0, false);
        serviceDeliveryMethodSwitch.setSwitchInfo(multiDeviceSwitch);
        serviceDeliveryMethodSwitch.setGroupId(1);
        return serviceDeliveryMethodSwitch;
    }

    /**
     * Returns the live cached list rather than a copy, so a caller that modifies it changes state
     * seen by later createBusinessSwitch calls.
     */
    public static List<ListTypeItem> getAllSwitch() {
        return mBusinessList;
    }
}
