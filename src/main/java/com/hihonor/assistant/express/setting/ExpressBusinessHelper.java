/*
 * Builds and caches the express settings switch tree that the settings screen, message receiver
 * and sync or reset calls all read. createBusinessSwitch fills the static list once: the master
 * business switch first, then a container holding the per-channel delivery switches. Building the
 * notification and AOD children also stores their SwitchInfo in static fields, which a one-time,
 * main-process-only step then uses to sync the child switch states. syncSwitchState and
 * resetBusinessSwitch both call createBusinessSwitch first, so they always work on a filled list.
 */
package com.hihonor.assistant.express.setting;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.assistant.express.support.ExpressJumpUtils;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.pdk.setting.views.spanablestring.BaseLinkTextClickableSpan;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Express business switches
 *
 **/
public class ExpressBusinessHelper {
    private static final String TAG = "ExpressBusinessHelper";

    /**
     * Shared cache of the top-level items, filled only by createBusinessSwitch and returned as-is
     * by getAllSwitch. Index 0 is the master switch, and ExpressSettingMsgReceiver relies on that
     * when it compares event keys with the first item's key.
     */
    private static List<ListTypeItem> mBusinessList = new ArrayList<>();

    /**
     * Set only when createAodDynamicSwitch runs, which needs both AOD and dynamic support. It
     * stays null otherwise, and the AOD sync step is then skipped.
     */
    private static SwitchInfo aodSwitchInfo = null;

    /**
     * Set each time the delivery-method container is built, so it is non-null once
     * createBusinessSwitch has filled the list.
     */
    private static SwitchInfo notifySwitchInfo = null;

    /**
     * Creating a Business Switch
     */
    public static void createBusinessSwitch() {
        // The list doubles as the "already built" flag, so repeated calls from sync, reset and
        // message handling do not add duplicate items.
        if (mBusinessList.size() > 0) {
            //已初始化
            return;
        }
        //业务总开关
        mBusinessList.add(getBusinessSwitch());
        //服务提醒方式
        mBusinessList.add(getServiceDeliveryMethodsListSwitch());

        // This block must run after the two adds above, because aodSwitchInfo and notifySwitchInfo
        // are only assigned while the delivery-method children are built. It runs only in the
        // process whose name equals the package name, and only when dynamic interaction is
        // supported.
        if (isMainProcess() && YoYoInteractionUtils.isSupportDynamic()) {
            LogUtil.info(TAG, "sync aod switch states");
            SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
            // A stored flag makes the AOD sync happen once. After it is written true, later builds
            // in the same install skip this branch.
            boolean hasSyncAod = SharePreferenceUtil.getBoolean(ContextUtils.getContext(),
                "com.hihonor.assistant_preferences", "express_aod_switch_update_flag",
                "main_process", false);
            // The child state is synced from the current states of the master switch, and the flag
            // is written only after that sync call returns.
            if (aodSwitchInfo != null && !hasSyncAod) {
                switchAbilityUtils.synServiceDeliveryMethodsChildSwitchStatus(mBusinessList, aodSwitchInfo,
                    SwitchAbilityUtils.getSwitchStates("yoyo_express"));
                SharePreferenceUtil.putBoolean(ContextUtils.getContext(),
                    "com.hihonor.assistant_preferences", "express_aod_switch_update_flag", true,
                    "main_process");
            }
            // The notification sync has its own one-time flag, so each channel is synced
            // independently. If one flag is already set, the other channel can still sync.
            boolean hasSyncNoti = SharePreferenceUtil.getBoolean(ContextUtils.getContext(),
                "com.hihonor.assistant_preferences", "express_notify_switch_update_flag",
                "main_process", false);
            if (notifySwitchInfo != null && !hasSyncNoti) {
                switchAbilityUtils.synServiceDeliveryMethodsChildSwitchStatus(mBusinessList, notifySwitchInfo,
                    SwitchAbilityUtils.getSwitchStates("yoyo_express"));
                SharePreferenceUtil.putBoolean(ContextUtils.getContext(),
                    "com.hihonor.assistant_preferences", "express_notify_switch_update_flag",
                    true, "main_process");
            }
        }

    }

    /**
     * Builds the non-toggle container item, type 13 with no key or title, that holds the delivery
     * channels. The child order on screen is launcher, hiboard, notification, the optional AOD
     * item, then multi-device.
     */
    private static ListTypeItem getServiceDeliveryMethodsListSwitch() {
        ListTypeItem listTypeItem = new ListTypeItem(13, null, 0, 0,
            false);
        listTypeItem.setGroupId(-1);
        List<ListTypeItem> serviceDeliveryMethodsList = new ArrayList<>();
        serviceDeliveryMethodsList.add(createLauncherSwitch(SwitchUtils
            .getChildBoothSwitchName("express", "launcher")));
        serviceDeliveryMethodsList.add(createHiboardSwitch(SwitchUtils
            .getChildBoothSwitchName("express", "hiboard")));
        serviceDeliveryMethodsList.add(createNotificationSwitch());
        // The AOD child exists only when AOD and dynamic support are both present. On other
        // devices the list has four children and aodSwitchInfo stays null.
        if (YoYoInteractionUtils.isSupportAOD() && YoYoInteractionUtils.isSupportDynamic()) {
            serviceDeliveryMethodsList.add(createAodDynamicSwitch());
        }
        // Takes three card-set names: the child booth names for the synergy and car channels, plus
        // a literal headset reminder key.
        serviceDeliveryMethodsList.add(createMultiDeviceSwitch(SwitchUtils
                .getChildBoothSwitchName("express", "synergy"),
            SwitchUtils.getChildBoothSwitchName("express", "carlife"),
            "headset_remind_express"));
        listTypeItem.setServiceDeliveryMethodsList(serviceDeliveryMethodsList);
        return listTypeItem;
    }

    /**
     * Channel switch for the always-on-display reminder, tied to the master switch "yoyo_express".
     * Unlike the card channels, it is handled through a business call with type "aod" rather than
     * a broadcast.
     */
    private static ListTypeItem createAodDynamicSwitch() {
        LogUtil.info(TAG, "createAodDynamicSwitch");
        aodSwitchInfo = new SwitchInfo();
        aodSwitchInfo.setSwitchType("channelSwitchType");
        aodSwitchInfo.setName("aod_card_set_express");
        aodSwitchInfo.setAttentionAbilityLevel(2);
        aodSwitchInfo.setBelongBusinessSwitch("yoyo_express");
        aodSwitchInfo.setNeedReport(true);
        aodSwitchInfo.setReportService("express");
        aodSwitchInfo.setRemindMethod("aod");
        aodSwitchInfo.setDisplayProType(0);
        aodSwitchInfo.setNeedCallBusiness(true);
        aodSwitchInfo.setBusinessProBusiness("express");
        aodSwitchInfo.setBusinessProType("aod");

        ListTypeItem listTypeItem = new ListTypeItem(4,
            "aod_card_set_express", 0, 0, false);
        listTypeItem.setSwitchInfo(aodSwitchInfo);
        return listTypeItem;
    }

    /**
     * Master switch for the whole express business. Its key "yoyo_express" is the value every
     * channel switch names as its owning business switch.
     */
    private static ListTypeItem getBusinessSwitch() {
        SwitchInfo businessSwitchInfo = new SwitchInfo();
        businessSwitchInfo.setSwitchType("businessSwitchType");
        businessSwitchInfo.setName("yoyo_express");
        businessSwitchInfo.setAttentionAbilityLevel(2);
        businessSwitchInfo.setNeedReport(true);
        businessSwitchInfo.setReportService("express");
        businessSwitchInfo.setRemindMethod("all");
        businessSwitchInfo.setNeedCallBrain(true);
        businessSwitchInfo.setCallBrainType("com.hihonor.assistant.EXPRESS_SWITCH");
        businessSwitchInfo.setCallBrainBusiness("ExpressAsm");
        businessSwitchInfo.setNeedCallDisplay(true);
        businessSwitchInfo.setDisplayProBusiness("express");
        businessSwitchInfo.setDisplayProType(0);

        // The final true flag is set only on this item among those built here.
        ListTypeItem listTypeItem = new ListTypeItem(4,
                "yoyo_express", R.string.on_open_mobile_number_express,
                R.string.on_open_mobile_number_express_summary, true);
        // The link text and its click listener are paired by list position, so each list holds one
        // entry.
        listTypeItem.setSummaryLinkTxtList(Collections.singletonList(R.string.link_express_list));
        listTypeItem.setSummaryLinkClickList(Collections.singletonList(new BaseLinkTextClickableSpan.ClickListener() {
            @Override
            public void onClick(@NonNull View widget) {
                // Uses the clicked view's context to open the express list, so the jump starts
                // from the screen showing the link.
                ExpressJumpUtils.jumpCenterToList(widget.getContext());
            }
        }));
        listTypeItem.setSwitchInfo(businessSwitchInfo);
        listTypeItem.setGroupId(0);
        return listTypeItem;
    }

    /**
     * Hiboard card channel. Its varargs names become the card-set name list, and it sends an
     * "express" broadcast and uses display type 2, like the launcher and multi-device channels.
     */
    private static ListTypeItem createHiboardSwitch(String... switchName) {
        LogUtil.info(TAG, "createHiboardSwitch");
        SwitchInfo hiboardSwitchInfo = new SwitchInfo();
        hiboardSwitchInfo.setSwitchType("channelSwitchType");
        hiboardSwitchInfo.setName("hiboard_card_set_express");
        hiboardSwitchInfo.setAttentionAbilityLevel(2);
        hiboardSwitchInfo.setBelongBusinessSwitch("yoyo_express");
        hiboardSwitchInfo.setOriginalCardSetName("card_express");
        hiboardSwitchInfo.setNeedReport(true);
        hiboardSwitchInfo.setReportService("express");
        hiboardSwitchInfo.setRemindMethod("hiboard");
        hiboardSwitchInfo.setNeedSentBroadcast(true);
        hiboardSwitchInfo.setBroadcastType("express");
        hiboardSwitchInfo.setNeedCallDisplay(true);
        hiboardSwitchInfo.setDisplayProBusiness("express");
        hiboardSwitchInfo.setDisplayProType(2);
        // Links this channel to the express booth card set, alongside the original card set name
        // "card_express".
        hiboardSwitchInfo.setBelongCardSet(SwitchUtils.getBoothSwitchName("express"));
        hiboardSwitchInfo.setCartSetNameList(switchName);

        ListTypeItem listTypeItem = new ListTypeItem(12,
            "hiboard_card_set_express", R.string.express_hiboard_card, 0, false);
        listTypeItem.setSwitchInfo(hiboardSwitchInfo);
        listTypeItem.setGroupId(-1);
        return listTypeItem;
    }

    /**
     * Launcher widget channel, configured the same way as the hiboard channel except for its key,
     * remind method "homepage" and title. The log text names it differently from its key.
     */
    private static ListTypeItem createLauncherSwitch(String... childSwitchName) {
        LogUtil.info(TAG, "createWidgetExpressSwitch");
        SwitchInfo widgetExpressSwitchInfo = new SwitchInfo();
        widgetExpressSwitchInfo.setSwitchType("channelSwitchType");
        widgetExpressSwitchInfo.setName("launcher_card_set_express");
        widgetExpressSwitchInfo.setAttentionAbilityLevel(2);
        widgetExpressSwitchInfo.setOriginalCardSetName("card_express");
        widgetExpressSwitchInfo.setBelongBusinessSwitch("yoyo_express");
        widgetExpressSwitchInfo.setNeedReport(true);
        widgetExpressSwitchInfo.setReportService("express");
        widgetExpressSwitchInfo.setRemindMethod("homepage");
        widgetExpressSwitchInfo.setNeedSentBroadcast(true);
        widgetExpressSwitchInfo.setBroadcastType("express");
        widgetExpressSwitchInfo.setNeedCallDisplay(true);
        widgetExpressSwitchInfo.setDisplayProBusiness("express");
        widgetExpressSwitchInfo.setDisplayProType(2);
        widgetExpressSwitchInfo.setBelongCardSet(SwitchUtils.getBoothSwitchName("express"));
        widgetExpressSwitchInfo.setCartSetNameList(childSwitchName);

        ListTypeItem listTypeItem = new ListTypeItem(12,
            "launcher_card_set_express", R.string.express_launcher_card, 0, false);
        listTypeItem.setSwitchInfo(widgetExpressSwitchInfo);
        listTypeItem.setGroupId(-1);
        return listTypeItem;
    }

    /**
     * Notification channel. Building it always reassigns notifySwitchInfo, which the one-time sync
     * in createBusinessSwitch depends on.
     */
    private static ListTypeItem createNotificationSwitch() {
        LogUtil.info(TAG, "createNotificationExpressSwitch");
        notifySwitchInfo = new SwitchInfo();
        notifySwitchInfo.setSwitchType("channelSwitchType");
        notifySwitchInfo.setName("notification_express");
        notifySwitchInfo.setAttentionAbilityLevel(2);
        notifySwitchInfo.setBelongBusinessSwitch("yoyo_express");
        notifySwitchInfo.setNeedReport(true);
        notifySwitchInfo.setReportService("express");
        notifySwitchInfo.setRemindMethod("notifier");
        notifySwitchInfo.setDisplayProType(0);
        notifySwitchInfo.setNeedCallBusiness(true);
        notifySwitchInfo.setBusinessProBusiness("express");
        notifySwitchInfo.setBusinessProType("notification");
        // When dynamic and capsule support are both present, the switch uses display style 1 and
        // gets title resource 0 instead of the notification card title.
        boolean isPopMenuExpress = YoYoInteractionUtils.isSupportDynamic() && YoYoInteractionUtils.isSupportCapsule();
        if (isPopMenuExpress) {
            notifySwitchInfo.setDisplayStyle(1);
        }

        ListTypeItem listTypeItem = new ListTypeItem(
            12, "notification_express",
            isPopMenuExpress ? 0
                : R.string.express_notification_card, 0, false);
        listTypeItem.setSwitchInfo(notifySwitchInfo);
        // Group 1 puts this item in the same group as the multi-device switch, while the launcher
        // and hiboard items use -1.
        listTypeItem.setGroupId(1);
        return listTypeItem;
    }

    /**
     * Multi-device channel, grouped with notification. Its card-set list carries the three names
     * passed from getServiceDeliveryMethodsListSwitch.
     */
    private static ListTypeItem createMultiDeviceSwitch(String... switchName) {
        LogUtil.info(TAG, "createMultiDeviceSwitch");
        SwitchInfo multiDeviceSwitchInfo = new SwitchInfo();
        multiDeviceSwitchInfo.setSwitchType("channelSwitchType");
        multiDeviceSwitchInfo.setName("multi_device_card_set_express");
        multiDeviceSwitchInfo.setAttentionAbilityLevel(2);
        multiDeviceSwitchInfo.setOriginalCardSetName("card_express");
        multiDeviceSwitchInfo.setBelongBusinessSwitch("yoyo_express");
        multiDeviceSwitchInfo.setDisplayProBusiness("express");
        multiDeviceSwitchInfo.setNeedReport(true);
        multiDeviceSwitchInfo.setNeedCallDisplay(true);
        multiDeviceSwitchInfo.setReportService("express");
        multiDeviceSwitchInfo.setRemindMethod("multiple_device");
        multiDeviceSwitchInfo.setDisplayProType(2);
        multiDeviceSwitchInfo.setBelongCardSet(SwitchUtils.getBoothSwitchName("express"));
        multiDeviceSwitchInfo.setCartSetNameList(switchName);
        ListTypeItem listTypeItem = new ListTypeItem(12,
            "multi_device_card_set_express", R.string.express_multi_device_card, 0,
            false);
        listTypeItem.setSwitchInfo(multiDeviceSwitchInfo);
        listTypeItem.setGroupId(1);
        return listTypeItem;
    }

    /**
     * Syncs the business switch states
     */
    public static void syncSwitchState() {
        // The list may be empty on first use, so it is built before being checked against stored
        // state.
        createBusinessSwitch();
        // Passes the master key, the original card set name and the multi-device key so the shared
        // checker can reconcile the matching switches.
        new SwitchAbilityUtils().checkStateAndChangeSwitch(getAllSwitch(), "yoyo_express",
            "card_express", "multi_device_card_set_express");
    }


    /**
     * 开关恢复默认值
     */
    public static void resetBusinessSwitch() {
        createBusinessSwitch();
        // Applies a false business-state change across every item in the built list.
        new SwitchAbilityUtils().handleBusinessStatesChange(getAllSwitch(), false);
    }

    /**
     * True only when the current process name equals the package name. A null context counts as
     * not main, which skips the one-time sync.
     */
    private static boolean isMainProcess() {
        Context context = ContextUtils.getContext();
        if (context == null) {
            LogUtil.warn(TAG, "context is null");
            return false;
        }
        return TextUtils.equals(Application.getProcessName(), context.getPackageName());
    }

    /**
     * get all switch
     */
    public static List<ListTypeItem> getAllSwitch() {
        // Returns the cached list itself, not a copy, so it is empty until createBusinessSwitch
        // has run, and any change to it affects every caller.
        return mBusinessList;
    }
}
