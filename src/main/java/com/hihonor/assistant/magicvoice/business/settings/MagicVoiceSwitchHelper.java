/*
 * Builds and caches the magicVoice switch tree for settings: a business switch in group 0, then a
 * delivery-methods item that holds a launcher card-set switch and a notification switch.
 * createBusinessSwitch fills the shared BUSINESS_LIST once under LOCK, and syncSwitchState and
 * resetBusinessSwitch call it before reading getAllSwitch. On that first fill, a sync can run if
 * the process is the main one, the agreement is enabled and no earlier sync is recorded in
 * preferences. The sync pushes the switch states through SwitchAbilityUtils, records
 * yoyo_magicVoice as done, and turns the notification switch on when the business switch is on.
 */
package com.hihonor.assistant.magicvoice.business.settings;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.hihonor.assistant.pdk.R;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * MagicVoiceSwitchHelper
 **/
public class MagicVoiceSwitchHelper {
    public static final String TAG = "MagicVoiceSwitchHelper";
    /**
     * Holds the business switch first and the delivery-methods item second, and is filled only
     * inside createBusinessSwitch while LOCK is held.
     */
    public static final List<ListTypeItem> BUSINESS_LIST = new ArrayList<>();
    /**
     * Built lazily by getBusinessSwitch and volatile so that other threads see it;
     * createBusinessSwitch passes it to the one-time state sync.
     */
    public static volatile SwitchInfo sBusinessSwitchInfo = null;
    public static final Object LOCK = new Object();

    /**
     * create business switch, if not exit
     */
    public static void createBusinessSwitch() {
        synchronized (LOCK) {
            // A non-empty list means the work is already done, so later calls return at once.
            if (BUSINESS_LIST.isEmpty()) {
                BUSINESS_LIST.add(getBusinessSwitch());
                BUSINESS_LIST.add(getServiceDeliveryMethodsListSwitch());
                // getBusinessSwitch has just set sBusinessSwitchInfo, so this mainly checks for
                // the main process with the agreement enabled.
                if (sBusinessSwitchInfo != null && isMainProcess() && SharePreferenceUtil.isAgreementEnabled()) {
                    boolean isRecorded = SharePreferenceUtil.getBoolean(ContextUtils.getContext(),
                        "com.hihonor.assistant_preferences", "yoyo_magicVoice", "main_process", false);
                    // 同步卡片开关状态
                    LogUtil.info(TAG , "sync card switch states isRecorded:" + isRecorded);
                    if (isRecorded) {
                        // The list stays filled after this return, so the sync is not tried again
                        // in this process. The stored flag also stops it after a restart.
                        return;
                    }
                    new SwitchAbilityUtils().handleSwitchStatesChange(BUSINESS_LIST, sBusinessSwitchInfo, true, true);
                    // The flag is written only after handleSwitchStatesChange returns, so an
                    // exception there leaves the sync unrecorded.
                    SharePreferenceUtil.putBoolean(ContextUtils.getContext(), "com.hihonor.assistant_preferences",
                        "yoyo_magicVoice", true, "main_process");
                    initNotificationSwitchData();
                }
            }
        }
    }

    public static void initNotificationSwitchData() {
        // Copies an on business switch to the notification switch; when the business switch is
        // off, the notification switch is left unchanged.
        if (SwitchAbilityUtils.getSwitchStates("yoyo_magicVoice")) {
            SwitchAbilityUtils.setSwitchStatusByKey("notification_magicVoice", true);
        }
    }

    public static ListTypeItem getServiceDeliveryMethodsListSwitch() {
        // A type 13 container with no key or text resources in group -1. Its children are the
        // launcher switch, whose card set list is the launcher child booth name, and the
        // notification switch.
        ListTypeItem listTypeItem = new ListTypeItem(13, null, 0, 0, false);
        listTypeItem.setGroupId(-1);
        List<ListTypeItem> serviceDeliveryMethodsList = new ArrayList<>();
        serviceDeliveryMethodsList.add(createLauncherSwitch(SwitchUtils.getChildBoothSwitchName("magicVoice", "launcher")));
        serviceDeliveryMethodsList.add(createNotificationSwitch());
        listTypeItem.setServiceDeliveryMethodsList(serviceDeliveryMethodsList);
        return listTypeItem;
    }

    public static ListTypeItem createNotificationSwitch() {
        LogUtil.info(TAG, "createNotificationSwitch");
        SwitchInfo switchInfo = new SwitchInfo();
        switchInfo.setSwitchType("channelSwitchType");
        switchInfo.setName("notification_magicVoice");
        switchInfo.setAttentionAbilityLevel(2);
        switchInfo.setBelongBusinessSwitch("yoyo_magicVoice");
        switchInfo.setNeedReport(true);
        switchInfo.setReportService("magicVoice");
        switchInfo.setRemindMethod("notifier");
        switchInfo.setNeedCallBusiness(true);
        switchInfo.setBusinessProBusiness("magicVoice");
        switchInfo.setBusinessProType("notification");

        // Type 4 item in group 1, tied to yoyo_magicVoice, with the business call set to
        // magicVoice and notification.
        ListTypeItem listTypeItem = new ListTypeItem(4, "notification_magicVoice", R.string.yoyo_notification,
            R.string.yoyo_notification_describe, false);
        listTypeItem.setSwitchInfo(switchInfo);
        listTypeItem.setGroupId(1);
        return listTypeItem;
    }

    public static ListTypeItem createLauncherSwitch(String... strings) {
        LogUtil.info(TAG, "createLauncherSwitch");
        SwitchInfo switchInfo = new SwitchInfo();
        switchInfo.setSwitchType("channelSwitchType");
        switchInfo.setName("launcher_card_set_magicVoice");
        switchInfo.setAttentionAbilityLevel(2);
        switchInfo.setBelongBusinessSwitch("yoyo_magicVoice");
        switchInfo.setOriginalCardSetName("card_magicVoice");
        switchInfo.setNeedReport(true);
        switchInfo.setReportService("magicVoice");
        switchInfo.setRemindMethod("homepage");      //提醒消息
        switchInfo.setNeedSentBroadcast(true);
        switchInfo.setBroadcastType("magicVoice");
        switchInfo.setNeedCallDisplay(true);
        switchInfo.setDisplayProBusiness("magicVoice");
        switchInfo.setDisplayProType(2);

        switchInfo.setBelongCardSet(SwitchUtils.getBoothSwitchName("magicVoice"));
        // strings becomes the card set name list, and getServiceDeliveryMethodsListSwitch passes
        // exactly one name. The switch keeps card_magicVoice as its original card set and the
        // magicVoice booth name as the set it belongs to.
        switchInfo.setCartSetNameList(strings);
        ListTypeItem listTypeItem = new ListTypeItem(12, "launcher_card_set_magicVoice", R.string.yoyo_widget_Launcher_card_set,
            0, false);
        listTypeItem.setSwitchInfo(switchInfo);
        listTypeItem.setGroupId(-1);
        return listTypeItem;
    }

    /**
     * get all switch data
     * @return All switches
     */
    public static List<ListTypeItem> getAllSwitch() {
        synchronized (LOCK) {
            // Returns the shared list itself rather than a copy. It is empty until
            // createBusinessSwitch has run.
            return BUSINESS_LIST;
        }
    }

    /**
     * get getBusinessSwitch data
     * @return business
     */
    public static ListTypeItem getBusinessSwitch() {
        // The SwitchInfo is built once and reused. Each call wraps it in a new ListTypeItem in
        // group 0, whose last constructor argument is true, while the child switches pass false.
        if (sBusinessSwitchInfo == null) {
            sBusinessSwitchInfo = new SwitchInfo.Builder().setName("yoyo_magicVoice").setSwitchType("businessSwitchType")
                .setAttentionAbilityLevel(2).setNeedReport(true).setReportService("magicVoice").setRemindMethod("all")
                .setNeedCallBrain(true).setNeedCallDisplay(true).setDisplayProBusiness("magicVoice").setDisplayProType(0)
                .setCallBrainBusiness("MagicVoiceAsm").setCallBrainType("com.hihonor.assistant.MAGICVOICE_SWITCH").build();
        }
        ListTypeItem listTypeItem = new ListTypeItem(4, "yoyo_magicVoice",
            com.hihonor.assistant.magicvoice.R.string.magicvoice_assistant,
            com.hihonor.assistant.magicvoice.R.string.magicvoice_describe, true);
        listTypeItem.setSwitchInfo(sBusinessSwitchInfo);
        listTypeItem.setGroupId(0);
        return listTypeItem;
    }

    /**
     * sync switch status
     */
    public static void syncSwitchState() {
        createBusinessSwitch();
        // Fills the list first, then passes it with the business key and card set name to
        // checkStateAndChangeSwitch.
        new SwitchAbilityUtils().checkStateAndChangeSwitch(MagicVoiceSwitchHelper.getAllSwitch(), "yoyo_magicVoice", "card_magicVoice", null);
    }

    /**
     * reset business switch data
     */
    public static void resetBusinessSwitch() {
        createBusinessSwitch();
        // Fills the list first, then passes it to handleBusinessStatesChange with false.
        new SwitchAbilityUtils().handleBusinessStatesChange(MagicVoiceSwitchHelper.getAllSwitch(), false);
    }

    public static boolean isMainProcess() {
        // An Android app's main process is named after its package, so equal names mean the main
        // process. A null context counts as not main.
        Context context = ContextUtils.getContext();
        if (context == null) {
            LogUtil.warn(TAG, "context is null");
            return false;
        }
        return TextUtils.equals(Application.getProcessName(), context.getPackageName());
    }
}
