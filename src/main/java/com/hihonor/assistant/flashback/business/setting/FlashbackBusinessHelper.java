/*
 * Builds and caches the settings switch items for the flashback feature in a shared static list,
 * and keeps their child delivery switches in step with the main switch. createBusinessSwitch fills
 * the list once. It adds the main business item and a container of delivery-method children, whose
 * makeup depends on dynamic-display and AOD support. Building those children also assigns the
 * static notify and AOD SwitchInfo fields. syncSwitchState, resetBusinessSwitch and the message
 * receiver each call createBusinessSwitch first and then pass getAllSwitch to SwitchAbilityUtils,
 * so the list is built before any state change is applied.
 */
package com.hihonor.assistant.flashback.business.setting;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.hihonor.assistant.flashback.constant.FlashbackConstant;
import com.hihonor.assistant.flashback.util.FlashbackUtil;
import com.hihonor.assistant.flashback.util.LogUtil;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.pdk.setting.views.spanablestring.BaseLinkTextClickableSpan;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class FlashbackBusinessHelper {
    public static final String TAG = "FlashbackBusinessHelper";

    /**
     * Shared by every caller through getAllSwitch. Once non-empty it is never rebuilt, so it holds
     * the items from the first build for the life of the process.
     */
    public static List<ListTypeItem> listTypeItems = new ArrayList<>();

    /**
     * Assigned only by createAodDynamicSwitch. It stays null when dynamic display or AOD is
     * unsupported, and that skips the one-time state sync in createBusinessSwitch.
     */
    public static SwitchInfo aodSwitchInfo = null;

    /**
     * Assigned only by createNotificationSwitch, so it stays null on devices without dynamic
     * display support.
     */
    public static SwitchInfo notifySwitchInfo = null;

    /**
     * 创建特色开关
     */
    public static void createBusinessSwitch() {
        // Build-once guard: a second call returns without adding, so the list never holds
        // duplicate items.
        if (listTypeItems.size() > 0) {
            return;
        }
        listTypeItems.add(getBusinessSwitch());
        // Building this container runs the create methods that assign aodSwitchInfo and
        // notifySwitchInfo, so it must come before the null check below.
        listTypeItems.add(getServiceDeliveryMethodsListSwitch());
        // The sync below runs only in the main process and only when the AOD child was created,
        // which requires both dynamic display and AOD support.
        if (aodSwitchInfo != null && isMainProcess()) {
            if (!FlashbackUtil.isSupportDynamic()) {
                return;
            }
            LogUtil.info(TAG, "sync aod switch states");
            // Persistent flag in shared preferences. Once written true, the child states are not
            // copied again, even after a process restart.
            boolean isAodSwitchStates =
                    SharePreferenceUtil.getBoolean(
                            ContextUtils.getContext(),
                            "com.hihonor.assistant_preferences",
                            "floatwindow_aod_switch_update_flag",
                            "main_process",
                            false);
            if (isAodSwitchStates) {
                return;
            }
            SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
            // Copies the current state of the main switch onto the AOD child, then does the same
            // for the notification child.
            switchAbilityUtils.synServiceDeliveryMethodsChildSwitchStatus(
                    listTypeItems,
                    aodSwitchInfo,
                    SwitchAbilityUtils.getSwitchStates("yoyo_flashback"));
            switchAbilityUtils.synServiceDeliveryMethodsChildSwitchStatus(
                    listTypeItems,
                    notifySwitchInfo,
                    SwitchAbilityUtils.getSwitchStates("yoyo_flashback"));
            // Written only after both sync calls return, so the flag never marks a sync that did
            // not run.
            SharePreferenceUtil.putBoolean(
                    ContextUtils.getContext(),
                    "com.hihonor.assistant_preferences",
                    "floatwindow_aod_switch_update_flag",
                    true,
                    "main_process");
        }
    }

    /**
     * 鬼畜电影开关选项
     *
     * @return ListTypeItem 电影开关选项
     */
    public static ListTypeItem getBusinessSwitch() {
        // The main switch is a business-type switch reported to "flashback" and forwarded to both
        // the brain and display sides. Every child switch refers back to it by the name
        // "yoyo_flashback".
        SwitchInfo switchInfo =
                new SwitchInfo.Builder()
                        .setName("yoyo_flashback")
                        .setSwitchType("businessSwitchType")
                        .setAttentionAbilityLevel(2)
                        .setNeedReport(true)
                        .setReportService("flashback")
                        .setRemindMethod("all")
                        .setNeedCallBrain(true)
                        .setCallBrainBusiness("FlashbackAsm")
                        .setCallBrainType("com.hihonor.assistant.FLASHBACK_SWITCH")
                        .setNeedCallDisplay(true)
                        .setDisplayProBusiness("flashback")
                        .setDisplayProType(0)
                        .build();
        // Type 4 item keyed by the same name as its SwitchInfo.
        ListTypeItem resSwitch = new ListTypeItem(4,
                "yoyo_flashback",
                2131821177,
                2131821179, true);
        // The summary link text and its click listener are set as parallel one-element lists. Each
        // tap builds a new FlashbackLinkClick from the tapped view's context, so dialog state is
        // not kept between taps.
        List<Integer> strings = new ArrayList<>();
        strings.add(2131821190);
        resSwitch.setSummaryLinkTxtList(strings);
        List<BaseLinkTextClickableSpan.ClickListener> clickListeners = new ArrayList<>();
        clickListeners.add(
                view -> new FlashbackLinkClick(view.getContext()).click());
        resSwitch.setSummaryLinkClickList(clickListeners);
        // Resets the static failure counter each time this item is built, so the toast limit in
        // FlashbackLinkClick starts over.
        FlashbackLinkClick.setFailTimes(0);
        resSwitch.setSwitchInfo(switchInfo);
        // Group 0 holds the main switch; the delivery children use group 1 and their container
        // uses -1.
        resSwitch.setGroupId(0);
        return resSwitch;
    }

    /**
     * Returns true only when the running process name equals the package name, which is the
     * default name of an app's main process. Returns false when no context is available.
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
     * 将浮窗状态与电影开关状态关联
     */
    public static ListTypeItem createFloatWindowSwitch() {
        // Float-window child, used when dynamic display is unsupported. It points back to the main
        // switch through setBelongBusinessSwitch and, unlike the other children, is not kept in a
        // static field.
        LogUtil.info(TAG, "createFloatWindowSwitch");
        // SwitchInfo 构造函数
        SwitchInfo floatWindowSwitch = new SwitchInfo();
        // 设置开关类型与名称
        floatWindowSwitch.setSwitchType("channelSwitchType");
        floatWindowSwitch.setName("floatwindow_flashback");
        // 设置Profile的AI能力等级
        floatWindowSwitch.setAttentionAbilityLevel(2);
        floatWindowSwitch.setBelongBusinessSwitch("yoyo_flashback");
        // 设置需要上报
        floatWindowSwitch.setNeedReport(true);
        // 设置上报的上报服务名称
        floatWindowSwitch.setReportService("flashback");
        floatWindowSwitch.setRemindMethod("floatWindow");
        floatWindowSwitch.setNeedCallBusiness(true);
        floatWindowSwitch.setBusinessProBusiness("flashback");
        floatWindowSwitch.setBusinessProType("floatwindow");
        ListTypeItem floatWindowAbility = new ListTypeItem(4,
                "floatwindow_flashback",
                2131823650,
                2131823651,
                true);
        floatWindowAbility.setSwitchInfo(floatWindowSwitch);
        floatWindowAbility.setGroupId(1);
        return floatWindowAbility;
    }

    /**
     * 鬼畜电影开关同步开关状态
     */
    public static void syncSwitchState() {
        // Builds the list first so getAllSwitch is not empty when the check runs.
        createBusinessSwitch();
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        // Reconciles the switches under the main key "yoyo_flashback"; the two remaining arguments
        // are passed as null.
        switchAbilityUtils.checkStateAndChangeSwitch(getAllSwitch(), "yoyo_flashback",
                null, null);
    }

    /**
     * Container item of type 13 with no key, whose children depend on device support. Without
     * dynamic display it holds only the float-window switch. With it, it holds the notification
     * switch, plus the AOD switch when AOD is supported. FlashbackSettingProfile.getSettingsValues
     * follows the same branches, so change both together.
     */
    public static ListTypeItem getServiceDeliveryMethodsListSwitch() {
        ListTypeItem item = new ListTypeItem(13,
                null,
                0, 0, false);
        item.setGroupId(-1);
        // This local list shadows the static field, so the children go into the container and not
        // into the shared list.
        List<ListTypeItem> listTypeItems = new ArrayList<>();
        if (!FlashbackUtil.isSupportDynamic()) {
            listTypeItems.add(createFloatWindowSwitch());
        } else {
            listTypeItems.add(createNotificationSwitch());
            if (YoYoInteractionUtils.isSupportAOD()) {
                listTypeItems.add(createAodDynamicSwitch());
            }
        }
        item.setServiceDeliveryMethodsList(listTypeItems);
        return item;
    }

    /**
     * 将Notification状态与电影开关状态关联
     */
    public static ListTypeItem createNotificationSwitch() {
        // Also stores its SwitchInfo in notifySwitchInfo for the one-time sync in
        // createBusinessSwitch; each call replaces that field.
        LogUtil.info(TAG, "createNotificationSwitch");
        // SwitchInfo 构造函数
        notifySwitchInfo = new SwitchInfo();
        // 设置开关类型与名称
        notifySwitchInfo
                .setSwitchType("channelSwitchType");
        notifySwitchInfo.setName(FlashbackConstant.NOTIFICATION_SWITCH);
        // 设置Profile的AI能力等级
        notifySwitchInfo.setAttentionAbilityLevel(2);
        notifySwitchInfo.setBelongBusinessSwitch("yoyo_flashback");
        // 设置需要上报
        notifySwitchInfo.setNeedReport(true);
        // 设置上报的上报服务名称
        notifySwitchInfo.setReportService("flashback");
        notifySwitchInfo.setRemindMethod(
                "notifier");
        notifySwitchInfo.setNeedCallBusiness(true);
        notifySwitchInfo.setBusinessProBusiness("flashback");
        notifySwitchInfo
                .setBusinessProType("notification");
        notifySwitchInfo.setDisplayStyle(
                1);
        // 设置创建相应开关名称以及title
        ListTypeItem notificationAbility = new ListTypeItem(4,
                FlashbackConstant.NOTIFICATION_SWITCH,
                2131823674,
                2131823675, true);
        notificationAbility.setSwitchInfo(notifySwitchInfo);
        notificationAbility.setGroupId(1);
        return notificationAbility;
    }

    public static ListTypeItem createAodDynamicSwitch() {
        // Also stores its SwitchInfo in aodSwitchInfo. Unlike the notification child, this item
        // gets zero text ids and no group id.
        LogUtil.info(TAG, "createAodDynamicSwitch");
        // SwitchInfo 构造函数
        aodSwitchInfo = new SwitchInfo();
        // 设置开关类型与名称
        aodSwitchInfo
                .setSwitchType("channelSwitchType");
        aodSwitchInfo.setName(FlashbackConstant.AOD_DYNAMIC_DISPLAY_SWITCH);
        // 设置Profile的AI能力等级
        aodSwitchInfo.setAttentionAbilityLevel(2);
        aodSwitchInfo.setBelongBusinessSwitch("yoyo_flashback");
        // 设置需要上报
        aodSwitchInfo.setNeedReport(true);
        // 设置上报的上报服务名称
        aodSwitchInfo.setReportService("flashback");
        aodSwitchInfo.setRemindMethod(
                "aod");
        aodSwitchInfo.setDisplayProType(0);
        aodSwitchInfo.setNeedCallBusiness(true);
        aodSwitchInfo.setBusinessProBusiness("flashback");
        aodSwitchInfo
                .setBusinessProType("aod");
        // 设置创建相应开关名称以及title
        ListTypeItem aodAbility = new ListTypeItem(4,
                FlashbackConstant.AOD_DYNAMIC_DISPLAY_SWITCH,
                0, 0, false);
        aodAbility.setSwitchInfo(aodSwitchInfo);
        return aodAbility;
    }

    /**
     * 重置电影开关
     */
    public static void resetBusinessSwitch() {
        // Builds the list if needed, then hands the whole list to handleBusinessStatesChange with
        // false as the state.
        createBusinessSwitch();
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        switchAbilityUtils.handleBusinessStatesChange(getAllSwitch(), false);
    }

    /**
     * 获取所有开关
     *
     * @return 所有开关
     */
    public static List<ListTypeItem> getAllSwitch() {
        // Returns the shared list itself, not a copy, so changes made by one caller are seen by
        // every later caller.
        return listTypeItems;
    }
}
