/*
 * Builds, once per process, the static list of switches for the "yoyo_scene" business and hands it
 * to SceneSettingGlobalHelper. createBusinessSwitch fills the list in a fixed order: the business
 * switch at index 0, the "card_scene" card switch at index 1, and a group item at index 2 whose
 * only child is the "notification_scene" switch. Building that child also stores its SwitchInfo in
 * a static field, which putSceneNotification needs for its one-time sync in the main process.
 * syncSwitchState and resetBusinessSwitch build the list first if needed, then pass it to
 * SwitchAbilityUtils.
 */
package com.hihonor.assistant.scene.setting.life;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.scene.setting.SceneSettingGlobalHelper;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class SceneHelper {
    private static final String TAG = "SceneHelper";

    private static final String NOTIFICATION_SCENE = "notification_scene";
    private static final String NOTIFICATION_SCENE_FLAG = "notification_scene_flag";

    /**
     * Shared by every caller and returned as is by getAllSwitch; once filled it is never rebuilt,
     * so later calls to createBusinessSwitch return at once.
     */
    private static List<ListTypeItem> sBusinessList = new ArrayList<>();

    /**
     * Set by createNotificationSwitch; it stays null until createBusinessSwitch has built the
     * list, and putSceneNotification does nothing while it is null.
     */
    private static SwitchInfo notificationSwitchInfo;

    /**
     * 创建便民生活开关
     */

    public static void createBusinessSwitch() {
        // A non-empty list means it was already built, so repeated calls add no duplicate items.
        if (!sBusinessList.isEmpty()) {
            return;
        }
        ListTypeItem businessSwitch = getBusinessSwitch();
        sBusinessList.add(businessSwitch);

        ListTypeItem widgetParkingServiceSwitch = createWidgetSwitch();
        sBusinessList.add(widgetParkingServiceSwitch);

        ListTypeItem serviceDeliveryMethodsListSwitch = getServiceDeliveryMethodsListSwitch();
        sBusinessList.add(serviceDeliveryMethodsListSwitch);

        // Must run after getServiceDeliveryMethodsListSwitch, which sets notificationSwitchInfo;
        // called earlier, the sync would be skipped.
        putSceneNotification(sBusinessList);

        SceneSettingGlobalHelper.putSwitchInfo("yoyo_scene",
            sBusinessList);
    }

    private static ListTypeItem getServiceDeliveryMethodsListSwitch() {
        // A type 13 item with no key and group -1 that only carries the notification switch as a
        // child in its service delivery methods list, so that child is not itself an element of
        // sBusinessList.
        ListTypeItem typeItem = new ListTypeItem(
            13, null, 0, 0, false);
        typeItem.setGroupId(-1);
        List<ListTypeItem> children = new ArrayList<>();
        ListTypeItem parkingNotificationSwitch = createNotificationSwitch();
        children.add(parkingNotificationSwitch);
        typeItem.setServiceDeliveryMethodsList(children);
        return typeItem;
    }

    private static ListTypeItem createNotificationSwitch() {
        // Channel switch under "yoyo_scene" that is reminded through "notifier"; besides returning
        // the item, it caches its SwitchInfo in notificationSwitchInfo for putSceneNotification.
        LogUtil.info(TAG, "createNotificationSwitch");
        SwitchInfo switchInfo = new SwitchInfo();
        switchInfo
            .setSwitchType("channelSwitchType");
        switchInfo.setName(NOTIFICATION_SCENE);
        switchInfo.setAttentionAbilityLevel(2);
        switchInfo.setBelongBusinessSwitch("yoyo_scene");

        switchInfo.setNeedReport(true);
        switchInfo.setReportService("scene");
        switchInfo.setRemindMethod("notifier");

        switchInfo.setNeedCallBusiness(true);
        switchInfo.setBusinessProBusiness("scene");
        switchInfo.setBusinessProType("notification");
        ListTypeItem item = new ListTypeItem(4, NOTIFICATION_SCENE,
            2131823673, 2131823675, false);
        item.setSwitchInfo(switchInfo);
        item.setGroupId(1);
        notificationSwitchInfo = switchInfo;
        return item;
    }

    private static ListTypeItem getBusinessSwitch() {
        // Top-level business switch named "yoyo_scene"; unlike the two channel switches, it also
        // sets up a brain call with the SCENE_LIFE_SWITCH action and uses display type 0. Its two
        // resource ids are the same as the title and subtitle ids returned by SceneProfile.
        LogUtil.info(TAG, "create business switch");
        SwitchInfo switchInfo = new SwitchInfo();
        switchInfo
            .setSwitchType("businessSwitchType");
        switchInfo.setName("yoyo_scene");
        switchInfo.setAttentionAbilityLevel(2);

        switchInfo.setNeedReport(true);
        switchInfo.setReportService("scene");
        switchInfo.setRemindMethod("all");

        switchInfo.setNeedCallBrain(true);
        switchInfo.setCallBrainType("com.hihonor.assistant.SCENE_LIFE_SWITCH");
        switchInfo.setCallBrainBusiness("SceneAsm");

        switchInfo.setNeedCallDisplay(true);
        switchInfo.setDisplayProBusiness("scene");
        switchInfo.setDisplayProType(0);

        switchInfo.setNeedCallBusiness(true);
        switchInfo.setBusinessProBusiness("yoyo_scene");
        switchInfo.setBusinessProType("business");
        ListTypeItem item = new ListTypeItem(4,
            "yoyo_scene", 2131822441,
            2131822442, false);
        item.setSwitchInfo(switchInfo);
        return item;
    }

    private static ListTypeItem createWidgetSwitch() {
        // Card channel switch "card_scene" under "yoyo_scene"; it sends a "scene" broadcast, uses
        // display type 1, and shares its second resource id with the business switch.
        LogUtil.info(TAG, "createWidgetParkingServiceSwitch");
        SwitchInfo switchInfo = new SwitchInfo();
        switchInfo
            .setSwitchType("channelSwitchType");
        switchInfo.setName("card_scene");
        switchInfo.setBelongBusinessSwitch("yoyo_scene");
        switchInfo.setAttentionAbilityLevel(2);

        switchInfo.setNeedReport(true);
        switchInfo.setReportService("scene");
        switchInfo.setRemindMethod("homepage");

        switchInfo.setNeedSentBroadcast(true);
        switchInfo.setBroadcastType("scene");

        switchInfo.setNeedCallDisplay(true);
        switchInfo.setDisplayProBusiness("scene");
        switchInfo.setDisplayProType(1);
        ListTypeItem item = new ListTypeItem(4,
            "card_scene", 2131823733,
            2131822442, false);
        item.setSwitchInfo(switchInfo);
        return item;
    }

    /**
     * Synchronize the business switch status with the card switch
     */
    public static void syncSwitchState() {
        createBusinessSwitch();
        List<ListTypeItem> switchInfos = getAllSwitch();
        SwitchAbilityUtils abilityUtils = new SwitchAbilityUtils();
        // Compares the business switch "yoyo_scene" with the card switch "card_scene" inside the
        // shared list; the last argument is null.
        abilityUtils.checkStateAndChangeSwitch(switchInfos,
            "yoyo_scene", "card_scene", null);
    }

    /**
     * Reset the business switch state
     */
    public static void resetBusinessSwitch() {
        createBusinessSwitch();
        SwitchAbilityUtils abilityUtils = new SwitchAbilityUtils();
        // Passes false as the new business state for the whole shared list.
        abilityUtils.handleBusinessStatesChange(getAllSwitch(),
            false);
    }

    private static void putSceneNotification(List<ListTypeItem> businessPickUpCodeList) {
        if (notificationSwitchInfo == null) {
            return;
        }
        // All three conditions must hold: running in the main process, no stored value yet for
        // "notification_scene", and the done flag not set. Example: on first run in the main
        // process with "yoyo_scene" on, true is passed as the state for the child notification
        // switch, then the flag is written so the sync is not repeated.
        if (isMainProcess()
            && !SharePreferenceUtil.contains(ContextUtils.getContext(),
            "com.hihonor.assistant_preferences", NOTIFICATION_SCENE,
            "main_process")
            && !SharePreferenceUtil.getBoolean(ContextUtils.getContext(),
            "com.hihonor.assistant_preferences", NOTIFICATION_SCENE_FLAG,
            "main_process", false)) {
            LogUtil.debug(TAG, "sync notificationSwitch status");
            new SwitchAbilityUtils().synServiceDeliveryMethodsChildSwitchStatus(
                businessPickUpCodeList, notificationSwitchInfo,
                SwitchAbilityUtils.getSwitchStates("yoyo_scene"));
            // Written only after the sync call, so later builds in any process that reads this
            // preference skip the sync.
            SharePreferenceUtil.putBoolean(ContextUtils.getContext(),
                "com.hihonor.assistant_preferences", NOTIFICATION_SCENE_FLAG, true,
                "main_process");
        }
    }

    private static boolean isMainProcess() {
        Context context = ContextUtils.getContext();
        if (context == null) {
            LogUtil.warn(TAG, "context is null");
            return false;
        }
        // Android names the default process after the package, so equality with getPackageName
        // marks the main process; a null context counts as not main, which skips the sync.
        return TextUtils.equals(Application.getProcessName(), context.getPackageName());
    }

    /**
     * 返回所有开关list
     *
     * @return 全部开关
     */
    public static List<ListTypeItem> getAllSwitch() {
        // Returns the shared static list itself, so changes made by callers change this class's
        // list.
        return sBusinessList;
    }
}
