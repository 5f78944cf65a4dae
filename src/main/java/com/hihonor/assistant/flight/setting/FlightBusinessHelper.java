/*
 * Builds and caches the flight service's settings switch tree, and drives its state sync and
 * reset. createBusinessSwitch fills a static list once under LOCK with two items: the top-level
 * business switch and a container whose channel children are chosen by device capability checks.
 * Building the notification and AOD children also stores their SwitchInfo in static fields, and
 * the one-time AOD sync in createBusinessSwitch then reads those fields. syncSwitchState,
 * resetBusinessSwitch and FlightSettingMsgReceiver each call createBusinessSwitch first and then
 * hand the shared list to SwitchAbilityUtils.
 */
package com.hihonor.assistant.flight.setting;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.hihonor.assistant.flight.util.FlightHelper;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class FlightBusinessHelper {
    private static final String TAG = "FlightBusinessHelper";
    /**
     * Guards building and reading mBusinessList, so concurrent first callers of
     * createBusinessSwitch cannot add the items twice.
     */
    private static final Object LOCK = new Object();
    /**
     * Empty until createBusinessSwitch runs. After that it holds exactly two items, the business
     * switch at index 0 and the delivery-methods container at index 1. Nothing in this class
     * clears it.
     */
    private static List<ListTypeItem> mBusinessList = new ArrayList();
    /**
     * Set only as a side effect of createAodDynamicSwitch. It stays null when the device does not
     * qualify for the AOD child, and while it is null the one-time sync in createBusinessSwitch is
     * skipped.
     */
    private static volatile SwitchInfo aodSwitchInfo = null;
    /**
     * Set as a side effect of createNotificationSwitch, which runs on every container build, so it
     * is non-null once the list has been built.
     */
    private static volatile SwitchInfo notifySwitchInfo = null;

    public static void createBusinessSwitch() {
        synchronized (LOCK) {
            // A non-empty list means the tree is already built. Returning here keeps the list at
            // two items however many times sync, reset or message handling call this.
            if (!mBusinessList.isEmpty()) {
                return;
            }
            // The container must be built before the check below, because building it is what
            // assigns aodSwitchInfo and notifySwitchInfo.
            mBusinessList.add(getBusinessSwitch());
            mBusinessList.add(getServiceDeliveryMethodsListSwitch());
            // 开关状态同步，仅在已创建AOD开关、支持动态岛且为主进程时执行一次
            if (aodSwitchInfo != null && isMainProcess()
                    && YoYoInteractionUtils.isSupportDynamic()
                    && FlightHelper.isSupportRemoteviewsCapsule()
                    && !SharePreferenceUtil.getBoolean(ContextUtils.getContext(),
                        "com.hihonor.assistant_preferences", "flight_aod_switch_update_flag",
                        "main_process", false)) {
                LogUtil.info(TAG, "sync aod switch states");
                // Both calls below pass the stored state of the business switch, read with
                // getSwitchStates for its key, together with the target child's SwitchInfo and the
                // whole list.
                SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
                // 支持AOD时，同步AOD子开关状态
                if (YoYoInteractionUtils.isSupportAOD()) {
                    switchAbilityUtils.synServiceDeliveryMethodsChildSwitchStatus(mBusinessList, aodSwitchInfo,
                            SwitchAbilityUtils.getSwitchStates("yoyo_flight"));
                }
                // 更新推送通知子开关状态
                switchAbilityUtils.synServiceDeliveryMethodsChildSwitchStatus(mBusinessList, notifySwitchInfo,
                        SwitchAbilityUtils.getSwitchStates("yoyo_flight"));
                // The flag is set only after both sync calls. If either call throws, the flag
                // stays false, so a later process start tries the sync again. Once the flag is
                // true, this block is skipped on every later build.
                SharePreferenceUtil.putBoolean(ContextUtils.getContext(),
                        "com.hihonor.assistant_preferences", "flight_aod_switch_update_flag",
                        true, "main_process");
            }
        }
    }

    /**
     * Builds the container item whose children appear in this order: launcher, HiBoard,
     * notification, then the optional float window and AOD entries, then multi-device.
     */
    private static ListTypeItem getServiceDeliveryMethodsListSwitch() {
        // 新建一级开关对象
        ListTypeItem serviceDeliveryMethodsSwitch = new ListTypeItem(13, null, 0, 0, false);
        serviceDeliveryMethodsSwitch.setGroupId(-1);
        List<ListTypeItem> list = new ArrayList<>();
        // 创建启动器二级，轻选服务 -- 启动器
        list.add(createLauncherSwitch(SwitchUtils.getChildBoothSwitchName(
                "flight", "launcher")));
        // 创建HiBoard二级，轻选服务 -- HiBoard
        list.add(createHiboardSwitch(SwitchUtils.getChildBoothSwitchName(
                "flight", "hiboard")));
        // 创建推送通知二级
        list.add(createNotificationSwitch());
        // 创建浮窗二级
        if (!YoYoInteractionUtils.isSupportDynamic() || !YoYoInteractionUtils.isSupportCapsule()
                || !FlightHelper.isSupportRemoteviewsCapsule()) {
            // The float window child is added when any of the three capability checks fails, and
            // it does not exclude the AOD child. For example, with dynamic and remote-views
            // capsule support, no capsule support and AOD support, both children are added.
            list.add(createFloatWindowSwitch());
        }
        // 创建AOD二级
        if (YoYoInteractionUtils.isSupportDynamic() && FlightHelper.isSupportRemoteviewsCapsule()
                && YoYoInteractionUtils.isSupportAOD()) {
            // This call is the only place in the class where aodSwitchInfo gets assigned.
            list.add(createAodDynamicSwitch());
        }

        // 创建多设备协同二级，轻选服务 -- 多设备协同
        list.add(createMultiDeviceSwitch(SwitchUtils.getChildBoothSwitchName(
                "flight", "synergy"),
                SwitchUtils.getChildBoothSwitchName(
                        "flight", "carlife"),
                "yoyo_headset_remind"));
        serviceDeliveryMethodsSwitch.setServiceDeliveryMethodsList(list);
        return serviceDeliveryMethodsSwitch;
    }

    /**
     * Returns the static list itself, so callers share one instance. It is empty unless
     * createBusinessSwitch has already run.
     */
    public static List<ListTypeItem> getAllSwitch() {
        synchronized (LOCK) {
            return mBusinessList;
        }
    }

    /**
     * Builds the top-level switch keyed yoyo_flight. Every channel switch in this class names this
     * key through setBelongBusinessSwitch.
     */
    private static ListTypeItem getBusinessSwitch() {
        // 业务开关内容
        SwitchInfo businessSwitchInfo = new SwitchInfo();
        businessSwitchInfo.setSwitchType("businessSwitchType");
        businessSwitchInfo.setName("yoyo_flight");
        businessSwitchInfo.setAttentionAbilityLevel(2);
        businessSwitchInfo.setNeedReport(true);
        businessSwitchInfo.setReportService("flight");
        businessSwitchInfo.setRemindMethod("all");
        businessSwitchInfo.setNeedCallBrain(true);
        businessSwitchInfo.setCallBrainType("com.hihonor.assistant.FLIGHT_SWITCH");
        businessSwitchInfo.setNeedCallDisplay(true);
        businessSwitchInfo.setDisplayProBusiness("flight");
        businessSwitchInfo.setDisplayProType(0);
        // Three assembler names packed into one comma-separated string.
        businessSwitchInfo.setCallBrainBusiness("FlightTravelBusinessAssembler,FlightDriveTaxiAssembler,AlertAsm");

        // Uses the same title and subtitle resource ids that FlightSettingProfile returns from
        // getTitleResId and getSubTitleResId.
        ListTypeItem businessSwitch = new ListTypeItem(4,
                "yoyo_flight",
                2131823647, 2131823648, true);
        businessSwitch.setSwitchInfo(businessSwitchInfo);
        businessSwitch.setGroupId(0);
        return businessSwitch;
    }

    /**
     * The varargs names become the card-set name list. Its only caller passes a single child booth
     * name built from the flight and hiboard keys.
     */
    private static ListTypeItem createHiboardSwitch(String... name) {
        LogUtil.info(TAG, "createHiboardSwitch");
        // 渠道开关内容
        SwitchInfo hiboardSwitchInfo = new SwitchInfo();
        hiboardSwitchInfo.setSwitchType("channelSwitchType");
        hiboardSwitchInfo.setName("hiboard_card_set_flight");
        hiboardSwitchInfo.setAttentionAbilityLevel(2);
        hiboardSwitchInfo.setBelongBusinessSwitch("yoyo_flight");
        hiboardSwitchInfo.setOriginalCardSetName("card_flight");
        hiboardSwitchInfo.setNeedReport(true);
        hiboardSwitchInfo.setReportService("flight");
        hiboardSwitchInfo.setRemindMethod("hiboard");
        hiboardSwitchInfo.setNeedSentBroadcast(true);
        hiboardSwitchInfo.setBroadcastType("flight");
        hiboardSwitchInfo.setNeedCallDisplay(true);
        hiboardSwitchInfo.setDisplayProBusiness("flight");
        hiboardSwitchInfo.setDisplayProType(2);
        hiboardSwitchInfo.setBelongCardSet(SwitchUtils.getBoothSwitchName("flight"));
        hiboardSwitchInfo.setCartSetNameList(name);

        ListTypeItem hiboardSwitch = new ListTypeItem(12,
                "hiboard_card_set_flight", 2131823738, 0,
                false);
        hiboardSwitch.setSwitchInfo(hiboardSwitchInfo);
        hiboardSwitch.setGroupId(-1);
        return hiboardSwitch;
    }

    /**
     * Same shape as createHiboardSwitch. Only the switch name, remind method, title resource and
     * the booth name passed in differ.
     */
    private static ListTypeItem createLauncherSwitch(String... name) {
        LogUtil.info(TAG, "createWidgetFlightSwitch");
        // 渠道开关内容
        SwitchInfo launcherSwitchInfo = new SwitchInfo();
        launcherSwitchInfo.setSwitchType("channelSwitchType");
        launcherSwitchInfo.setName("launcher_card_set_flight");
        launcherSwitchInfo.setAttentionAbilityLevel(2);
        launcherSwitchInfo.setOriginalCardSetName("card_flight");
        launcherSwitchInfo.setBelongBusinessSwitch("yoyo_flight");
        launcherSwitchInfo.setNeedReport(true);
        launcherSwitchInfo.setReportService("flight");
        launcherSwitchInfo.setRemindMethod("homepage");
        launcherSwitchInfo.setNeedSentBroadcast(true);
        launcherSwitchInfo.setBroadcastType("flight");
        launcherSwitchInfo.setNeedCallDisplay(true);
        launcherSwitchInfo.setDisplayProBusiness("flight");
        launcherSwitchInfo.setDisplayProType(2);
        launcherSwitchInfo.setBelongCardSet(SwitchUtils.getBoothSwitchName("flight"));
        launcherSwitchInfo.setCartSetNameList(name);

        ListTypeItem launcherSwitch = new ListTypeItem(12,
                "launcher_card_set_flight", 2131823734,
                0, false);
        launcherSwitch.setSwitchInfo(launcherSwitchInfo);
        launcherSwitch.setGroupId(-1);
        return launcherSwitch;
    }

    /**
     * 创建推送通知开关
     *
     * @return 推送通知开关
     */
    private static ListTypeItem createNotificationSwitch() {
        LogUtil.info(TAG, "createNotificationFlightSwitch");
        // 推送通知开关内容
        notifySwitchInfo = new SwitchInfo();
        notifySwitchInfo.setSwitchType("channelSwitchType");
        notifySwitchInfo.setName("notification_flight");
        notifySwitchInfo.setAttentionAbilityLevel(2);
        notifySwitchInfo.setBelongBusinessSwitch("yoyo_flight");
        notifySwitchInfo.setNeedReport(true);
        notifySwitchInfo.setReportService("flight");
        notifySwitchInfo.setRemindMethod("notifier");
        notifySwitchInfo.setDisplayProType(0);
        notifySwitchInfo.setNeedCallBusiness(true);
        notifySwitchInfo.setBusinessProBusiness("flight");
        notifySwitchInfo.setBusinessProType("notification");
        // This is the float window condition inverted. When it holds, the float window child is
        // omitted, and this switch gets display style 1 and the alternate title resource.
        boolean isSupportDynamic = YoYoInteractionUtils.isSupportDynamic()
                && FlightHelper.isSupportRemoteviewsCapsule()
                && YoYoInteractionUtils.isSupportCapsule();
        if (isSupportDynamic) {
            notifySwitchInfo.setDisplayStyle(1);
        }
        ListTypeItem notificationSwitch = new ListTypeItem(12,
                "notification_flight",
                isSupportDynamic ? 2131823674
                        : 2131823673,
                0, false);
        notificationSwitch.setSwitchInfo(notifySwitchInfo);
        notificationSwitch.setGroupId(1);
        return notificationSwitch;
    }

    /**
     * 创建AOD动态背景动画模式开关
     *
     * @return AOD动态背景动画模式开关
     */
    private static ListTypeItem createAodDynamicSwitch() {
        LogUtil.info(TAG, "createAodDynamicSwitch");
        // AOD开关内容
        aodSwitchInfo = new SwitchInfo();
        aodSwitchInfo.setSwitchType("channelSwitchType");
        aodSwitchInfo.setName("aod_flight");
        aodSwitchInfo.setAttentionAbilityLevel(2);
        aodSwitchInfo.setBelongBusinessSwitch("yoyo_flight");
        aodSwitchInfo.setNeedReport(true);
        aodSwitchInfo.setReportService("flight");
        aodSwitchInfo.setRemindMethod("aod");
        aodSwitchInfo.setDisplayProType(0);
        aodSwitchInfo.setNeedCallBusiness(true);
        aodSwitchInfo.setBusinessProBusiness("flight");
        aodSwitchInfo.setBusinessProType("aod");

        // Unlike the other channel children, no title resource and no group id are set here.
        ListTypeItem aodSwitch = new ListTypeItem(4,
                "aod_flight",
                0, 0, false);
        aodSwitch.setSwitchInfo(aodSwitchInfo);
        return aodSwitch;
    }

    /**
     * 创建浮窗开关
     *
     * @return 浮窗开关
     */
    private static ListTypeItem createFloatWindowSwitch() {
        LogUtil.info(TAG, "createFloatWindowFlightSwitch");
        // 渠道开关内容
        SwitchInfo floatWindowSwitchInfo = new SwitchInfo();
        floatWindowSwitchInfo.setSwitchType("channelSwitchType");
        floatWindowSwitchInfo.setName("floatwindow_flight");
        floatWindowSwitchInfo.setAttentionAbilityLevel(2);
        floatWindowSwitchInfo.setBelongBusinessSwitch("yoyo_flight");
        floatWindowSwitchInfo.setNeedReport(true);
        floatWindowSwitchInfo.setReportService("flight");
        floatWindowSwitchInfo.setRemindMethod("floatWindow");
        floatWindowSwitchInfo.setDisplayProType(0);
        floatWindowSwitchInfo.setNeedCallBusiness(true);
        floatWindowSwitchInfo.setBusinessProBusiness("flight");
        floatWindowSwitchInfo.setBusinessProType("floatwindow");

        ListTypeItem floatWindowSwitch = new ListTypeItem(12,
                "floatwindow_flight", 2131823650,
                0, false);
        floatWindowSwitch.setSwitchInfo(floatWindowSwitchInfo);
        // Shares group id 1 with the notification and multi-device switches.
        floatWindowSwitch.setGroupId(1);
        return floatWindowSwitch;
    }

    /**
     * Receives three card-set names: the synergy and carlife child booth names and the literal
     * yoyo_headset_remind key. Unlike the launcher and HiBoard switches, it sets no broadcast
     * flag.
     */
    private static ListTypeItem createMultiDeviceSwitch(String... name) {
        LogUtil.info(TAG, "createHeadsetRemindSwitch");
        // 渠道开关内容
        SwitchInfo multiDeviceSwitchInfo = new SwitchInfo();
        multiDeviceSwitchInfo.setSwitchType("channelSwitchType");
        multiDeviceSwitchInfo.setName("multi_device_card_set_flight");
        multiDeviceSwitchInfo.setAttentionAbilityLevel(2);
        multiDeviceSwitchInfo.setOriginalCardSetName("card_flight");
        multiDeviceSwitchInfo.setBelongBusinessSwitch("yoyo_flight");
        multiDeviceSwitchInfo.setNeedReport(true);
        multiDeviceSwitchInfo.setReportService("flight");
        multiDeviceSwitchInfo.setRemindMethod("multiple_device");
        multiDeviceSwitchInfo.setNeedCallDisplay(true);
        multiDeviceSwitchInfo.setDisplayProBusiness("flight");
        multiDeviceSwitchInfo.setDisplayProType(2);
        multiDeviceSwitchInfo.setBelongCardSet(SwitchUtils.getBoothSwitchName("flight"));
        multiDeviceSwitchInfo.setCartSetNameList(name);

        ListTypeItem multiDeviceSwitch = new ListTypeItem(12,
                "multi_device_card_set_flight", 2131823671,
                0, false);
        multiDeviceSwitch.setSwitchInfo(multiDeviceSwitchInfo);
        multiDeviceSwitch.setGroupId(1);
        return multiDeviceSwitch;
    }

    /**
     * 同步开关状态
     */
    public static void syncSwitchState() {
        // 设备不支持时不同步
        if (!FlightHelper.isDeviceSupport()) {
            return;
        }
        // Building first guarantees the list is populated before it is checked. The last argument
        // names the multi-device switch by its switch name.
        createBusinessSwitch();
        new SwitchAbilityUtils().checkStateAndChangeSwitch(getAllSwitch(),
                "yoyo_flight", "card_flight",
                "multi_device_card_set_flight");
    }

    /**
     * 恢复默认
     */
    public static void resetBusinessSwitch() {
        // Unlike syncSwitchState, this runs no device support check first. It passes false to
        // handleBusinessStatesChange together with the full list.
        createBusinessSwitch();
        new SwitchAbilityUtils().handleBusinessStatesChange(getAllSwitch(), false);
    }

    /**
     * The process name equals the package name only in the app's default process. A null context
     * returns false, which also skips the one-time AOD sync.
     */
    private static boolean isMainProcess() {
        Context context = ContextUtils.getContext();
        if (context == null) {
            LogUtil.warn(TAG, "context is null");
            return false;
        }
        return TextUtils.equals(Application.getProcessName(), context.getPackageName());
    }
}
