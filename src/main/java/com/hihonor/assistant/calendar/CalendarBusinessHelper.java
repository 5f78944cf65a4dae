/*
 * Builds and caches, in one shared static list, the calendar settings switches. Index 0 holds the
 * business switch. Index 1 holds a service-delivery container whose children are the launcher and
 * hiboard channel switches, plus the multi-device switch for the main user only. The sync, reset
 * and plugin entry points call createBusinessSwitch before reading the list, so it is filled once
 * and then reused by the plugin, settings screen and message receiver. Building the multi-device
 * child stores its SwitchInfo in a static field, which createBusinessSwitch uses for a one-time
 * sync in the main process, recorded by a shared-preferences flag.
 */
package com.hihonor.assistant.calendar;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class CalendarBusinessHelper {
    public static final String TAG = "CalendarBusinessHelper";

    /**
     * Process-wide switch list. It is empty until createBusinessSwitch runs, and getAllSwitch
     * returns this same reference, so any edit through it changes the cached items for every
     * caller.
     */
    public static List<ListTypeItem> mBusinessList = new ArrayList<>();

    /**
     * Holds the SwitchInfo from the most recent createMultiDeviceSwitch call. It stays null if
     * that method has not run, for example when the current user is not the main user.
     */
    public static SwitchInfo multiDeviceSwitchInfo = null;

    /**
     * 创建业务开关
     */
    public static void createBusinessSwitch() {
        // After the first fill, later calls return here. Callers that index the list rely on the
        // order below: business switch first, container second.
        if (mBusinessList.size() > 0) {
            return;
        }
        mBusinessList.add(getBusinessSwitch());
        // This must run before the check below, because building the container's multi-device
        // child is what sets multiDeviceSwitchInfo.
        mBusinessList.add(getServiceDeliveryMethodsListSwitch());
        // The sync runs only in the main process, only when a stored state exists for the
        // multi-device key, and only while the sync flag is not yet true. The flag is written at
        // the end, so the stored multi-device state goes through
        // synServiceDeliveryMethodsChildSwitchStatus at most once per stored preferences.
        if (multiDeviceSwitchInfo != null && isMainProcess() && SharePreferenceUtil.contains(ContextUtils.getContext(),
                "com.hihonor.assistant_preferences",
                "multi_device_card_set_calendar", "main_process")
                && !SharePreferenceUtil.getBoolean(ContextUtils.getContext(),
                "com.hihonor.assistant_preferences",
                "multi_device_calendar_sync_flag", "main_process", false)) {
            if (LogUtil.isDebuggable()) {
                LogUtil.debug(TAG, "sync multiDevice");
            }
            SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
            switchAbilityUtils.synServiceDeliveryMethodsChildSwitchStatus(mBusinessList, multiDeviceSwitchInfo,
                    SwitchAbilityUtils.getSwitchStates("multi_device_card_set_calendar"));
            SharePreferenceUtil.putBoolean(ContextUtils.getContext(), "com.hihonor.assistant_preferences",
                    "multi_device_calendar_sync_flag", true, "main_process");
        }
    }

    /**
     * Compares the current process name with the package name, which on Android is the default
     * name of an app's main process. A missing context counts as not main, which also skips the
     * sync in createBusinessSwitch.
     */
    public static boolean isMainProcess() {
        Context context = ContextUtils.getContext();
        if (context == null) {
            LogUtil.warn(TAG, "context is null");
            return false;
        }
        return TextUtils.equals(Application.getProcessName(), context.getPackageName());
    }

    /**
     * Container item with no key or title of its own; it carries the channel items through
     * setServiceDeliveryMethodsList. The launcher and hiboard children each get one card-set name.
     * The multi-device child is added only for the main user and gets two names (synergy and
     * carlife), so a non-main user ends up with two children and the main user with three.
     */
    public static ListTypeItem getServiceDeliveryMethodsListSwitch() {
        ListTypeItem serviceDeliverMethodSwitch = new ListTypeItem(13,
                null, 0, 0, false);
        serviceDeliverMethodSwitch.setGroupId(-1);
        List<ListTypeItem> serviceDeliverMethodList = new ArrayList<>();
        serviceDeliverMethodList.add(createLauncherSwitch(
                SwitchUtils.getChildBoothSwitchName("calendar",
                        "launcher")));
        serviceDeliverMethodList.add(createHiboardSwitch(
                SwitchUtils.getChildBoothSwitchName("calendar",
                        "hiboard")));
        if (IaUtils.isMainUser()) {
            List<String> childSwitches = new ArrayList<>();
            childSwitches.add(SwitchUtils.getChildBoothSwitchName("calendar",
                    "synergy"));
            childSwitches.add(SwitchUtils.getChildBoothSwitchName("calendar",
                    "carlife"));
            serviceDeliverMethodList.add(createMultiDeviceSwitch(childSwitches.toArray(new String[]{})));
        }
        serviceDeliverMethodSwitch.setServiceDeliveryMethodsList(serviceDeliverMethodList);
        return serviceDeliverMethodSwitch;
    }

    /**
     * Same shape as createLauncherSwitch, but with group id 1 instead of -1, no broadcast settings
     * and the multiple-device remind method. Each call overwrites multiDeviceSwitchInfo with the
     * new SwitchInfo.
     */
    public static ListTypeItem createMultiDeviceSwitch(String... cardSetName) {
        LogUtil.info(TAG, "createMultiDeviceSwitch");
        SwitchInfo switchInfo = new SwitchInfo();
        switchInfo.setSwitchType("channelSwitchType");
        switchInfo.setName("multi_device_card_set_calendar");
        switchInfo.setAttentionAbilityLevel(1);
        switchInfo.setOriginalCardSetName("card_calendar");
        switchInfo.setBelongBusinessSwitch("yoyo_calendar");
        switchInfo.setNeedReport(true);
        switchInfo.setReportService("calendar");
        switchInfo.setRemindMethod("multiple_device");
        switchInfo.setNeedCallDisplay(true);
        switchInfo.setDisplayProBusiness("calendar");
        switchInfo.setDisplayProType(2);
        switchInfo.setBelongCardSet(SwitchUtils.getBoothSwitchName("calendar"));
        switchInfo.setCartSetNameList(cardSetName);
        ListTypeItem mySwitch = new ListTypeItem(
                12,
                "multi_device_card_set_calendar"
                , R.string.settings_assistant_service_delivery_multiple_device, 0,
                false);
        mySwitch.setSwitchInfo(switchInfo);
        mySwitch.setGroupId(1);
        multiDeviceSwitchInfo = switchInfo;
        return mySwitch;
    }

    /**
     * Channel item that belongs to the business switch and to the calendar booth card set, with
     * broadcast flags set to the calendar type.
     */
    public static ListTypeItem createLauncherSwitch(String... cardSetName) {
        LogUtil.info(TAG, "createLauncherSwitch");
        SwitchInfo switchInfo = new SwitchInfo();
        switchInfo.setSwitchType("channelSwitchType");
        switchInfo.setName("launcher_card_set_calendar");
        switchInfo.setAttentionAbilityLevel(1);
        switchInfo.setOriginalCardSetName("card_calendar");
        switchInfo.setBelongBusinessSwitch("yoyo_calendar");
        switchInfo.setNeedReport(true);
        switchInfo.setReportService("calendar");
        switchInfo.setRemindMethod("homepage");
        switchInfo.setNeedSentBroadcast(true);
        switchInfo.setBroadcastType("calendar");
        switchInfo.setNeedCallDisplay(true);
        switchInfo.setDisplayProBusiness("calendar");
        switchInfo.setDisplayProType(2);
        switchInfo.setBelongCardSet(SwitchUtils.getBoothSwitchName("calendar"));
        switchInfo.setCartSetNameList(cardSetName);
        ListTypeItem mySwitch = new ListTypeItem(
                12,
                "launcher_card_set_calendar"
                , R.string.settings_assistant_service_delivery_launcher, 0,
                false);
        mySwitch.setSwitchInfo(switchInfo);
        mySwitch.setGroupId(-1);
        return mySwitch;
    }

    /**
     * Like createLauncherSwitch, plus a call-brain flag and action string; only this channel item
     * sets them.
     */
    public static ListTypeItem createHiboardSwitch(String... cardSetName) {
        LogUtil.info(TAG, "createHiboardSwitch");
        SwitchInfo switchInfo = new SwitchInfo();
        switchInfo.setSwitchType("channelSwitchType");
        switchInfo.setName("hiboard_card_set_calendar");
        switchInfo.setAttentionAbilityLevel(1);
        switchInfo.setBelongBusinessSwitch("yoyo_calendar");
        switchInfo.setOriginalCardSetName("card_calendar");
        switchInfo.setNeedReport(true);
        switchInfo.setReportService("calendar");
        switchInfo.setRemindMethod("hiboard");
        switchInfo.setNeedSentBroadcast(true);
        switchInfo.setBroadcastType("calendar");
        switchInfo.setNeedCallDisplay(true);
        switchInfo.setDisplayProBusiness("calendar");
        switchInfo.setDisplayProType(2);
        switchInfo.setNeedCallBrain(true);
        switchInfo.setCallBrainType("com.hihonor.assistant.CALENDAR_CARD_SWITCH");
        switchInfo.setBelongCardSet(SwitchUtils.getBoothSwitchName("calendar"));
        switchInfo.setCartSetNameList(cardSetName);
        ListTypeItem myswitch = new ListTypeItem(
                12,
                "hiboard_card_set_calendar",
                R.string.settings_assistant_service_delivery_hiboard,
                0,
                false);
        myswitch.setSwitchInfo(switchInfo);
        myswitch.setGroupId(-1);
        return myswitch;
    }

    /**
     * 获取业务开关
     *
     * @return 业务开关
     */
    public static ListTypeItem getBusinessSwitch() {
        // Unlike the channel items, this top-level switch uses the business switch type, remind
        // method all, display type 0 and group id 0. It names no card set and has both a title and
        // a summary.
        SwitchInfo switchInfo = new SwitchInfo();
        switchInfo.setSwitchType("businessSwitchType");
        switchInfo.setName("yoyo_calendar");
        switchInfo.setAttentionAbilityLevel(1);
        switchInfo.setNeedReport(true);
        switchInfo.setReportService("calendar");
        switchInfo.setRemindMethod("all");
        switchInfo.setNeedCallDisplay(true);
        switchInfo.setDisplayProBusiness("calendar");
        switchInfo.setDisplayProType(0);
        ListTypeItem mySwitch = new ListTypeItem(
                4,
                "yoyo_calendar",
                R.string.settings_title_calendar,
                R.string.settings_summary_calendar,
                false);
        mySwitch.setSwitchInfo(switchInfo);
        mySwitch.setGroupId(0);
        return mySwitch;
    }

    /**
     * 同步业务设置
     */
    public static void syncSwitchState() {
        createBusinessSwitch();
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        // Checks states against the business key, the original card-set name that all three
        // channel items share, and the multi-device key.
        switchAbilityUtils.checkStateAndChangeSwitch(getAllSwitch(), "yoyo_calendar", "card_calendar",
                "multi_device_card_set_calendar");
    }

    /**
     * 重置业务开关
     */
    public static void resetBusinessSwitch() {
        createBusinessSwitch();
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        // CalendarPlugin's constructor calls this, so it runs whenever a plugin instance is
        // created.
        switchAbilityUtils.handleBusinessStatesChange(getAllSwitch(), false);
    }

    /**
     * 获取所有开关
     *
     * @return 全部开关
     */
    public static List<ListTypeItem> getAllSwitch() {
        // Returns the live shared list, not a copy. It is empty if createBusinessSwitch has not
        // yet run.
        return mBusinessList;
    }
}
