/*
 * Builds the metro ride-code switch tree and keeps it in one static list that the settings
 * framework works on. The tree holds a business switch and an AI-reminder parent whose children
 * are the launcher booth, the hiboard booth and either a notification switch or a float-window
 * switch. createBusinessSwitch fills the list only once and seeds the stored reminder state from
 * the children. syncSwitchState and resetBusinessSwitch call it before handing the list to
 * SwitchAbilityUtils. changeSwitchStates and getSmartSwitchStates look keys up in the list without
 * filling it, so they depend on one of those entry points having run first.
 */
package com.hihonor.assistant.qrcode.setting;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.GlobalValuesUtils;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.pdk.setting.views.spanablestring.BaseLinkTextClickableSpan;
import com.hihonor.assistant.pdk.utils.CommMmKvManager;
import com.hihonor.assistant.qrcode.utils.MetroCitiesLink;
import com.hihonor.assistant.qrcode.utils.MetroHelper;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

/**
 * 地铁乘车码业务开关管理
 */
public class SubwaySwitchHelper {
    private static final String TAG = "SubwaySwitchManager";
    // 开关列表
    private static final List<ListTypeItem> BUSINESS_SWITCH_LIST = new ArrayList<>();
    /**
     * Set by createDynamicNotificationSubwaySwitch or createFloatWindowSwitch while the
     * AI-reminder children are built, so it is non-null after the first createBusinessSwitch. It
     * holds the third child's SwitchInfo, which is handed to the child-status sync.
     */
    private static SwitchInfo sNotifySwitchInfo = null;

    /**
     * Holds only static members and is never instantiated.
     */
    private SubwaySwitchHelper() {
    }

    /**
     * <p>创建业务开关信息</p>
     */
    public static void createBusinessSwitch() {
        // This guard makes the method idempotent. Once the two items are in the list, later calls
        // from syncSwitchState or resetBusinessSwitch return at once and skip every seeding step
        // below.
        if (BUSINESS_SWITCH_LIST.size() > 0) {
            return;
        }
        BUSINESS_SWITCH_LIST.add(getBusinessSwitch());
        // Building the AI-reminder parent here also assigns sNotifySwitchInfo, which the
        // child-status sync a few lines down reads.
        BUSINESS_SWITCH_LIST.add(getServiceDeliveryMethodsListSwitch());
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();

        boolean businessSwitchKeyExisted = SwitchAbilityUtils.isSwitchKeyExist("yoyo_QRCodeMetro");
        // When no state is stored yet, the business switch counts as on.
        boolean businessSwitch = businessSwitchKeyExisted ? SwitchAbilityUtils.getSwitchStates("yoyo_QRCodeMetro") : true;
        // Child status is synced only while no state has been stored yet for the child switch.
        if (sNotifySwitchInfo != null && !SwitchAbilityUtils.isSwitchKeyExist(
                YoYoInteractionUtils.isSupportDynamic() && YoYoInteractionUtils.isSupportCapsule()
                        ? "notification_QRCodeMetro" : "floatwindow_QRCodeMetro")) {
            // Runs only while the third child's key (chosen by the same support test used to build
            // it) has no stored state. Once that key exists, its stored value is left as it is.
            switchAbilityUtils.synServiceDeliveryMethodsChildSwitchStatus(
                    BUSINESS_SWITCH_LIST, sNotifySwitchInfo, businessSwitch);
        }

        // Each booth flag defaults to true and takes the stored value only when its key exists, so
        // a missing key never reads as off.
        boolean hiboardBooth = true;
        if (SwitchAbilityUtils.isSwitchKeyExist("hiboard_card_set_QRCodeMetro")) {
            hiboardBooth = SwitchAbilityUtils.getSwitchStates("hiboard_card_set_QRCodeMetro");
        }

        boolean launcherBooth = true;
        if (SwitchAbilityUtils.isSwitchKeyExist("launcher_card_set_QRCodeMetro")) {
            launcherBooth = SwitchAbilityUtils.getSwitchStates("launcher_card_set_QRCodeMetro");
        }

        // Holds the state of whichever third child was built: notification on dynamic-and-capsule
        // devices, float window otherwise. It follows the same default-true rule as the booth
        // flags.
        boolean extraKey = true;
        if (YoYoInteractionUtils.isSupportDynamic() && YoYoInteractionUtils.isSupportCapsule()) {
            if (SwitchAbilityUtils.isSwitchKeyExist("notification_QRCodeMetro")) {
                extraKey = SwitchAbilityUtils.getSwitchStates("notification_QRCodeMetro");
            }
        } else {
            if (SwitchAbilityUtils.isSwitchKeyExist("floatwindow_QRCodeMetro")) {
                extraKey = SwitchAbilityUtils.getSwitchStates("floatwindow_QRCodeMetro");
            }
        }

        // 智能提醒开关尚未保存时，按各展位开关状态初始化
        if (!SwitchAbilityUtils.isSwitchKeyExist("ai_reminder_metro")) {
            // The seed is the AND of the three children. For example, hiboard true, launcher false
            // and extraKey true gives false. It runs only while ai_reminder_metro has no stored
            // key, and the same value goes both to MetroHelper.syncSwitchToBrain and to the shared
            // preferences entry, keeping the two in step.
            boolean aiReminderSwitchValue = hiboardBooth && launcherBooth && extraKey;
            MetroHelper.syncSwitchToBrain(aiReminderSwitchValue);
            SharePreferenceUtil.putBoolean(ContextUtils.getContext(), "com.hihonor.assistant_preferences",
                    "ai_reminder_metro", aiReminderSwitchValue, "main_process");
        }
    }

    /**
     * 获取业务开关信息
     *
     * @return 业务开关项
     */
    private static ListTypeItem getBusinessSwitch() {
        LogUtil.info(TAG, "createYoyoSubwaySwitch");
        SwitchInfo switchInfo = new SwitchInfo();
        switchInfo.setSwitchType("businessSwitchType");
        // yoyo_QRCodeMetro is the key that every child switch names through
        // setBelongBusinessSwitch, and the key createBusinessSwitch reads for businessSwitch.
        switchInfo.setName("yoyo_QRCodeMetro");
        switchInfo.setAttentionAbilityLevel(2);
        switchInfo.setNeedReport(true);
        switchInfo.setReportService("QRCodeMetro");
        switchInfo.setRemindMethod("all");
        switchInfo.setNeedCallBrain(true);
        switchInfo.setCallBrainType("com.hihonor.assistant.METRO_SWITCH");
        switchInfo.setCallBrainBusiness("SubwayBusinessAssembler");
        switchInfo.setNeedCallDisplay(true);
        switchInfo.setDisplayProBusiness("QRCodeMetro");
        switchInfo.setDisplayProType(0);

        // Type-4 item whose title id matches SubwaySettingProfile.getTitleResId().
        ListTypeItem listTypeItem = new ListTypeItem(4,
                "yoyo_QRCodeMetro", 2131822720, 2131822650, true);
        // The link-text list and the click list are parallel: the single text id pairs with the
        // single listener below, which opens the metro cities link using the clicked view's
        // context.
        listTypeItem.setSummaryLinkTxtList(Arrays.asList(2131822654));
        listTypeItem.setSummaryLinkClickList(Arrays.asList(new BaseLinkTextClickableSpan.ClickListener() {
            @Override
            public void onClick(@NonNull View view) {
                MetroCitiesLink link = new MetroCitiesLink(view.getContext());
                link.click();
            }
        }));
        listTypeItem.setSwitchInfo(switchInfo);
        listTypeItem.setGroupId(0);
        return listTypeItem;
    }

    /**
     * <p>保存各展位开关状态</p>
     */
    public static void saveSwitchStates() {
        // Copies the current booth states into the shared key-value store under metro_* keys. Only
        // the third child built for this device is saved, so metro_notification and
        // metro_floatwindow are never both written in one call.
        boolean hiboardSwitch = SwitchAbilityUtils.getSwitchStates("hiboard_card_set_QRCodeMetro");
        CommMmKvManager.getInstance().encode("metro_hiboard", hiboardSwitch);
        boolean launcherSwitch = SwitchAbilityUtils.getSwitchStates("launcher_card_set_QRCodeMetro");
        CommMmKvManager.getInstance().encode("metro_launcher", launcherSwitch);
        if (YoYoInteractionUtils.isSupportDynamic() && YoYoInteractionUtils.isSupportCapsule()) {
            boolean notificationSwitch = SwitchAbilityUtils.getSwitchStates("notification_QRCodeMetro");
            CommMmKvManager.getInstance().encode("metro_notification", notificationSwitch);
        } else {
            boolean floatwindowSwitch = SwitchAbilityUtils.getSwitchStates("floatwindow_QRCodeMetro");
            CommMmKvManager.getInstance().encode("metro_floatwindow", floatwindowSwitch);
        }
    }

    /**
     * <p>创建卡片开关</p>
     *
     * @return ListTypeItem
     */
    private static ListTypeItem createWidgetSubwaySwitch() {
        LogUtil.info(TAG, "createWidgetSubwaySwitch");
        SwitchInfo switchInfo = new SwitchInfo();
        // A card channel switch tied to the business switch, in group 1, with display type 1.
        switchInfo.setSwitchType("channelSwitchType");
        switchInfo.setName("card_QRCodeMetro");
        switchInfo.setAttentionAbilityLevel(2);
        switchInfo.setBelongBusinessSwitch("yoyo_QRCodeMetro");
        switchInfo.setNeedReport(true);
        switchInfo.setReportService("QRCodeMetro");
        switchInfo.setRemindMethod("homepage");
        switchInfo.setNeedSentBroadcast(true);
        switchInfo.setBroadcastType("QRCodeMetro");
        switchInfo.setNeedCallDisplay(true);
        switchInfo.setDisplayProBusiness("QRCodeMetro");
        switchInfo.setDisplayProType(1);

        ListTypeItem listTypeItem = new ListTypeItem(4,
                "card_QRCodeMetro", 2131823733,
                2131823735, true);
        listTypeItem.setSwitchInfo(switchInfo);
        listTypeItem.setGroupId(1);
        return listTypeItem;
    }

    /**
     * <p>智能透出总开关</p>
     *
     * @return ListTypeItem
     */
    private static ListTypeItem getServiceDeliveryMethodsListSwitch() {
        // Type-13 parent item in group -1. Its three children are attached through
        // setServiceDeliveryMethodsList rather than added to BUSINESS_SWITCH_LIST directly.
        ListTypeItem listTypeItem = new ListTypeItem(13,
                "ai_reminder_metro", 2131822677,
                2131822678, false);
        listTypeItem.setGroupId(-1);
        SwitchInfo switchInfo = new SwitchInfo();
        switchInfo.setSwitchType("aiReminderSwitchType");
        switchInfo.setName("ai_reminder_metro");
        listTypeItem.setSwitchInfo(switchInfo);
        List<ListTypeItem> aiReminderSwitchList = new ArrayList<>();
        // The children go in this order: launcher, hiboard, then notification or float window.
        // Each booth receives its card-set name from SwitchUtils.getChildBoothSwitchName for its
        // position.
        aiReminderSwitchList.add(createLauncherSwitch(SwitchUtils.getChildBoothSwitchName(
                "QRCodeMetro", "launcher")));
        aiReminderSwitchList.add(createHiboardSwitch(SwitchUtils.getChildBoothSwitchName(
                "QRCodeMetro", "hiboard")));
        // This support test also decides which factory assigns sNotifySwitchInfo.
        if (YoYoInteractionUtils.isSupportDynamic() && YoYoInteractionUtils.isSupportCapsule()) {
            aiReminderSwitchList.add(createDynamicNotificationSubwaySwitch());
        } else {
            aiReminderSwitchList.add(createFloatWindowSwitch());
        }
        listTypeItem.setServiceDeliveryMethodsList(aiReminderSwitchList);
        return listTypeItem;
    }

    /**
     * <p>创建桌面卡片开关</p>
     *
     * @param cardSetNames 卡片流名称
     * @return ListTypeItem
     */
    private static ListTypeItem createLauncherSwitch(String... cardSetNames) {
        LogUtil.info(TAG, "createLauncherSwitch");
        SwitchInfo switchInfo = new SwitchInfo();
        switchInfo.setSwitchType("channelSwitchType");
        // Yields launcher_card_set_QRCodeMetro, the same literal key that createBusinessSwitch,
        // saveSwitchStates and getSmartSwitchStates read.
        switchInfo.setName(getPageBoothSwitchName("launcher", "QRCodeMetro"));
        switchInfo.setAttentionAbilityLevel(2);
        switchInfo.setOriginalCardSetName("card_QRCodeMetro");
        switchInfo.setBelongBusinessSwitch("yoyo_QRCodeMetro");
        switchInfo.setNeedReport(true);
        switchInfo.setReportService("QRCodeMetro");
        switchInfo.setRemindMethod("homepage");
        switchInfo.setNeedSentBroadcast(true);
        switchInfo.setBroadcastType("QRCodeMetro");
        switchInfo.setNeedCallDisplay(true);
        switchInfo.setDisplayProBusiness("QRCodeMetro");
        switchInfo.setDisplayProType(2);
        // Booth children carry both the original card key card_QRCodeMetro and a belonging card
        // set from SwitchUtils. Display type 2 distinguishes them from the business switch, which
        // uses type 0.
        switchInfo.setBelongCardSet(SwitchUtils.getBoothSwitchName("QRCodeMetro"));
        switchInfo.setCartSetNameList(cardSetNames);
        ListTypeItem listTypeItem = new ListTypeItem(12,
                getPageBoothSwitchName("launcher", "QRCodeMetro"),
                2131823734, 0, false);
        listTypeItem.setSwitchInfo(switchInfo);
        listTypeItem.setGroupId(-1);
        return listTypeItem;
    }

    /**
     * 获取卡片设置开关
     *
     * @param position 展示位置
     * @param name 开关名称
     * @return 开关名称
     */
    public static String getPageBoothSwitchName(String position, String name) {
        // For example, ("hiboard", "QRCodeMetro") gives hiboard_card_set_QRCodeMetro, and
        // Locale.ENGLISH keeps the result independent of the device locale. There is no null
        // check, so a null argument is formatted as the text null.
        return String.format(Locale.ENGLISH, "%s_card_set_%s", position, name);
    }

    /**
     * <p>创建通知开关</p>
     *
     * @return 通知开关
     */
    private static ListTypeItem createNotificationSubwaySwitch() {
        LogUtil.info(TAG, "createNotificationSubwaySwitch");
        SwitchInfo switchInfo = new SwitchInfo();
        // A plain notification switch that shares its key with the dynamic variant below. Unlike
        // that variant, it leaves sNotifySwitchInfo and the display style unset.
        switchInfo.setSwitchType("channelSwitchType");
        switchInfo.setName("notification_QRCodeMetro");
        switchInfo.setAttentionAbilityLevel(2);
        switchInfo.setBelongBusinessSwitch("yoyo_QRCodeMetro");
        switchInfo.setNeedReport(true);
        switchInfo.setReportService("QRCodeMetro");
        switchInfo.setRemindMethod("notifier");
        switchInfo.setDisplayProType(0);
        switchInfo.setNeedCallBusiness(true);
        switchInfo.setBusinessProBusiness("QRCodeMetro");
        switchInfo.setBusinessProType("notification");

        ListTypeItem listTypeItem = new ListTypeItem(4,
                "notification_QRCodeMetro", 2131823673,
                2131823675, false);
        listTypeItem.setSwitchInfo(switchInfo);
        return listTypeItem;
    }

    /**
     * <p>创建动态通知开关</p>
     *
     * @return 动态通知开关
     */
    private static ListTypeItem createDynamicNotificationSubwaySwitch() {
        LogUtil.info(TAG, "createNotificationSubwaySwitch");
        // Assigned to the shared field instead of a local, so createBusinessSwitch can pass this
        // same object to the child-status sync.
        sNotifySwitchInfo = new SwitchInfo();
        sNotifySwitchInfo.setSwitchType("channelSwitchType");
        sNotifySwitchInfo.setName("notification_QRCodeMetro");
        sNotifySwitchInfo.setAttentionAbilityLevel(2);
        sNotifySwitchInfo.setBelongBusinessSwitch("yoyo_QRCodeMetro");
        sNotifySwitchInfo.setNeedReport(true);
        sNotifySwitchInfo.setReportService("QRCodeMetro");
        sNotifySwitchInfo.setRemindMethod("notifier");
        sNotifySwitchInfo.setDisplayProType(0);
        sNotifySwitchInfo.setNeedCallBusiness(true);
        sNotifySwitchInfo.setBusinessProBusiness("QRCodeMetro");
        sNotifySwitchInfo.setBusinessProType("notification");
        // Display style 1 and a zero title id distinguish this item from
        // createNotificationSubwaySwitch.
        sNotifySwitchInfo.setDisplayStyle(1);

        ListTypeItem listTypeItem = new ListTypeItem(4,
                "notification_QRCodeMetro", 0,
                2131823675, false);
        listTypeItem.setSwitchInfo(sNotifySwitchInfo);
        return listTypeItem;
    }

    /**
     * Third child used when the device fails the dynamic-and-capsule test. Like the dynamic
     * notification switch, it stores its SwitchInfo in sNotifySwitchInfo, but it is a type-12 item
     * in group 1.
     */
    private static ListTypeItem createFloatWindowSwitch() {
        LogUtil.info(TAG, "createFloatWindowSwitch");
        sNotifySwitchInfo = new SwitchInfo();
        sNotifySwitchInfo.setSwitchType("channelSwitchType");
        sNotifySwitchInfo.setName("floatwindow_QRCodeMetro");
        sNotifySwitchInfo.setAttentionAbilityLevel(2);
        sNotifySwitchInfo.setBelongBusinessSwitch("yoyo_QRCodeMetro");
        sNotifySwitchInfo.setNeedReport(true);
        sNotifySwitchInfo.setReportService("QRCodeMetro");
        sNotifySwitchInfo.setRemindMethod("floatWindow");
        sNotifySwitchInfo.setDisplayProType(0);
        sNotifySwitchInfo.setNeedCallBusiness(true);
        sNotifySwitchInfo.setBusinessProBusiness("QRCodeMetro");
        sNotifySwitchInfo.setBusinessProType("floatwindow");

        ListTypeItem listTypeItem = new ListTypeItem(12,
                "floatwindow_QRCodeMetro", 2131823650, 0, false);
        listTypeItem.setSwitchInfo(sNotifySwitchInfo);
        listTypeItem.setGroupId(1);
        return listTypeItem;
    }

    /**
     * 创建负一屏卡片开关
     *
     * @param cardSetNames 卡片流名称
     * @return ListTypeItem
     */
    private static ListTypeItem createHiboardSwitch(String... cardSetNames) {
        LogUtil.info(TAG, "createHiboardSwitch");
        // Mirrors createLauncherSwitch for the hiboard booth, with remind method hiboard instead
        // of homepage.
        SwitchInfo switchInfo = new SwitchInfo();
        switchInfo.setSwitchType("channelSwitchType");
        switchInfo.setName(getPageBoothSwitchName("hiboard", "QRCodeMetro"));
        switchInfo.setAttentionAbilityLevel(2);
        switchInfo.setBelongBusinessSwitch("yoyo_QRCodeMetro");
        switchInfo.setOriginalCardSetName("card_QRCodeMetro");
        switchInfo.setNeedReport(true);
        switchInfo.setReportService("QRCodeMetro");
        switchInfo.setRemindMethod("hiboard");
        switchInfo.setNeedSentBroadcast(true);
        switchInfo.setBroadcastType("QRCodeMetro");
        switchInfo.setNeedCallDisplay(true);
        switchInfo.setDisplayProBusiness("QRCodeMetro");
        switchInfo.setDisplayProType(2);
        switchInfo.setBelongCardSet(SwitchUtils.getBoothSwitchName("QRCodeMetro"));
        switchInfo.setCartSetNameList(cardSetNames);

        ListTypeItem listTypeItem = new ListTypeItem(12,
                getPageBoothSwitchName("hiboard", "QRCodeMetro"),
                2131823738, 0, false);
        listTypeItem.setSwitchInfo(switchInfo);
        listTypeItem.setGroupId(-1);
        return listTypeItem;
    }

    /**
     * 同步YOYO业务switch状态
     */
    public static void syncSwitchState() {
        // 1.更新本地开关
        createBusinessSwitch();
        // 2.同步开关状态
        new SwitchAbilityUtils().checkStateAndChangeSwitch(getAllSwitch(),
                "yoyo_QRCodeMetro", "card_QRCodeMetro", null);
    }

    /**
     * Moves the legacy subway booth states onto the QRCodeMetro keys. Only an on legacy value is
     * carried over, and the legacy key is then turned off so the move happens once. An off legacy
     * value leaves the new key untouched.
     */
    private static void migrateBoothStatus() {
        if (SwitchAbilityUtils.getSwitchStates("hiboard_card_set_subway")) {
            SwitchAbilityUtils.setSwitchStatusByKey(getPageBoothSwitchName("hiboard",
                            "QRCodeMetro"), true);
            SwitchAbilityUtils.setSwitchStatusByKey("hiboard_card_set_subway", false);
        }
        if (SwitchAbilityUtils.getSwitchStates("launcher_card_set_subway")) {
            SwitchAbilityUtils.setSwitchStatusByKey(getPageBoothSwitchName("launcher",
                            "QRCodeMetro"), true);
            SwitchAbilityUtils.setSwitchStatusByKey("launcher_card_set_subway", false);
        }
    }

    /**
     * 重置业务开关
     */
    public static void resetBusinessSwitch() {
        // 迁移旧的展位开关状态
        migrateBoothStatus();
        // 1.更新本地开关
        createBusinessSwitch();
        // 2.同步开关状态
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        // Runs after the migration and createBusinessSwitch, so it acts on the filled list and
        // sees the migrated booth states.
        switchAbilityUtils.handleBusinessStatesChange(getAllSwitch(), false);
    }

    /**
     * <p>改变开关状态</p>
     *
     * @param key  开关key
     * @param isOn 开关是否被打开
     */
    public static void changeSwitchStates(String key, boolean isOn) {
        // When no SwitchInfo matches the key, for instance before createBusinessSwitch has filled
        // the list, the call only logs an error and returns.
        Optional<SwitchInfo> switchOptional = SwitchAbilityUtils.getSwitchInfoByKey(BUSINESS_SWITCH_LIST, key);
        if (!switchOptional.isPresent()) {
            LogUtil.error(TAG, "switchInfo object get failed!");
            return;
        }
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        switchAbilityUtils.handleSwitchStatesChange(BUSINESS_SWITCH_LIST, switchOptional.get(), isOn, true);
        // Runs only after a successful state change, never on the early-return path above.
        GlobalValuesUtils.setYOYOValuesToGlobal();
    }

    /**
     * Recomputes the AI-reminder parent from its three children with the same AND rule as the seed
     * in createBusinessSwitch. Unlike the seed, it reads states without the isSwitchKeyExist
     * check, and it sets the parent through changeSwitchStates before informing MetroHelper.
     */
    public static void getSmartSwitchStates() {
        boolean hiboardSwitch = SwitchAbilityUtils.getSwitchStates("hiboard_card_set_QRCodeMetro");
        boolean launcherSwitch = SwitchAbilityUtils.getSwitchStates("launcher_card_set_QRCodeMetro");
        boolean otherSwitch;
        if (YoYoInteractionUtils.isSupportDynamic() && YoYoInteractionUtils.isSupportCapsule()) {
            otherSwitch = SwitchAbilityUtils.getSwitchStates("notification_QRCodeMetro");
        } else {
            otherSwitch = SwitchAbilityUtils.getSwitchStates("floatwindow_QRCodeMetro");
        }
        // With all three children on, ai_reminder_metro turns on; any single child off turns it
        // off.
        changeSwitchStates("ai_reminder_metro", hiboardSwitch && launcherSwitch && otherSwitch);
        MetroHelper.syncSwitchToBrain(hiboardSwitch && launcherSwitch && otherSwitch);
    }

    /**
     * Returns the live static list rather than a copy, so callers act on the same items. The list
     * stays empty until createBusinessSwitch runs.
     */
    public static List<ListTypeItem> getAllSwitch() {
        return BUSINESS_SWITCH_LIST;
    }

}
