/*
 * Builds and holds the red-envelope settings switches in a static list that is filled lazily. The
 * list has three items: the business master switch, the cue-tone switch, and a container item
 * whose child list holds the notification, float-window and headset switches. Each switch pairs a
 * ListTypeItem for display with a SwitchInfo that gives the shared switch utilities its name,
 * attention level, parent switch and report or callback targets. The public entry points first
 * call createBusinessSwitch, so the list is built once and then reused by SwitchAbilityUtils.
 */
package com.hihonor.assistant.redenvelope.setting;

import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 红包口令业务开关
 */
public class RedEnvelopeBusinessHelper {
    private static final String TAG = "RedEnvelopeBusinessHelper";

    // 语音播报
    public static final String CUE_TONE_KEY = "cue_tone_redEnvelope";

    // 主通知
    public static final String NOTIFICATION_KEY = "notification_redEnvelope";

    // 悬浮窗
    public static final String FLOATWINDOW_KEY = "floatwindow_redEnvelope";

    // 耳机弹框
    public static final String HEADSET_REMIND_KEY = "headset_remind_redEnvelope";

    // 业务总开关
    public static final String YOYO_REDENVELOPE_KEY = "yoyo_redEnvelope";

    /**
     * Shared by all callers and filled only once; getAllSwitch returns this list itself, not a
     * copy.
     */
    private static List<ListTypeItem> listTypeItems = new ArrayList<>();

    private RedEnvelopeBusinessHelper() {
    }

    /**
     * createBusinessSwitch
     */
    public static void createBusinessSwitch() {
        // Any existing entry means the list is already built, so repeated calls add no duplicates.
        // The add order fixes the list order: master switch, cue tone, then the delivery-method
        // container.
        if (listTypeItems.size() > 0) {
            return;
        }
        listTypeItems.add(getBusinessSwitch());
        listTypeItems.add(getCueToneSwitch());
        listTypeItems.add(getServiceDeliveryMethodsListSwitch());
    }

    /**
     * The cue-tone switch belongs to the master switch, sits in group 0 with it, and uses remind
     * method "all".
     */
    private static ListTypeItem getCueToneSwitch() {
        SwitchInfo switchInfo = new SwitchInfo();
        switchInfo.setName(CUE_TONE_KEY);
        switchInfo.setSwitchType("channelSwitchType");
        switchInfo.setAttentionAbilityLevel(2);
        switchInfo.setBelongBusinessSwitch(YOYO_REDENVELOPE_KEY);
        switchInfo.setNeedReport(true);
        switchInfo.setReportService("redEnvelope");
        switchInfo.setRemindMethod("all");

        ListTypeItem listTypeItem = new ListTypeItem(
                4, CUE_TONE_KEY, 2131822637,
                2131822638, true
        );
        listTypeItem.setSwitchInfo(switchInfo);
        listTypeItem.setGroupId(0); // main
        return listTypeItem;
    }

    /**
     * The container has no key or texts, sits in group -1, and gets no switch info here. Its three
     * delivery-method switches live in its child list, not in the top-level list.
     */
    private static ListTypeItem getServiceDeliveryMethodsListSwitch() {
        ListTypeItem listTypeItem = new ListTypeItem(13,
                null, 0,
                0, false);
        listTypeItem.setGroupId(-1);
        List<ListTypeItem> serviceDeliveryMethodsList = new ArrayList<>();
        serviceDeliveryMethodsList.add(createNotificationSwitch());
        serviceDeliveryMethodsList.add(createFloatWindowSwitch());
        serviceDeliveryMethodsList.add(createHeadsetRemindSwitch(HEADSET_REMIND_KEY));
        listTypeItem.setServiceDeliveryMethodsList(serviceDeliveryMethodsList);
        return listTypeItem;
    }

    /**
     * Unlike the cue tone, the notification and float-window switches also request a business
     * callback. Both name "redEnvelope"; the type is "notification" here and "floatwindow" in the
     * next method. Both sit in group 1.
     */
    private static ListTypeItem createNotificationSwitch() {
        LogUtil.info(TAG, "createNotificationExpressSwitch");
        SwitchInfo switchInfo = new SwitchInfo();
        switchInfo.setSwitchType("channelSwitchType");
        switchInfo.setName(NOTIFICATION_KEY);
        switchInfo.setAttentionAbilityLevel(2);
        switchInfo.setBelongBusinessSwitch(YOYO_REDENVELOPE_KEY);
        switchInfo.setNeedReport(true);
        switchInfo.setReportService("redEnvelope");
        switchInfo.setRemindMethod("notifier");
        switchInfo.setNeedCallBusiness(true);
        switchInfo.setBusinessProBusiness("redEnvelope");
        switchInfo.setBusinessProType("notification");

        ListTypeItem listTypeItem = new ListTypeItem(
                4, NOTIFICATION_KEY, 2131823673,
                2131823675, true
        );
        listTypeItem.setSwitchInfo(switchInfo);
        listTypeItem.setGroupId(1);
        return listTypeItem;
    }

    private static ListTypeItem createFloatWindowSwitch() {
        LogUtil.info(TAG, "createFloatWindowSwitch");
        SwitchInfo switchInfo = new SwitchInfo();
        switchInfo.setSwitchType("channelSwitchType");
        switchInfo.setName(FLOATWINDOW_KEY);
        switchInfo.setAttentionAbilityLevel(2);
        switchInfo.setBelongBusinessSwitch(YOYO_REDENVELOPE_KEY);
        switchInfo.setNeedReport(true);
        switchInfo.setReportService("redEnvelope");
        switchInfo.setRemindMethod("floatWindow");
        switchInfo.setNeedCallBusiness(true);
        switchInfo.setBusinessProBusiness("redEnvelope");
        switchInfo.setBusinessProType("floatwindow");

        ListTypeItem listTypeItem = new ListTypeItem(
                4, FLOATWINDOW_KEY, 2131823650,
                2131823651, true
        );
        listTypeItem.setSwitchInfo(switchInfo);
        listTypeItem.setGroupId(1);
        return listTypeItem;
    }

    /**
     * The card-set names are stored on the switch info as given, and the only caller here passes
     * the headset key. The switch itself is named "multi_device_card_set_redEnvelope", and it
     * belongs to the card set that SwitchUtils names for "redEnvelope".
     */
    private static ListTypeItem createHeadsetRemindSwitch(String... cardSets) {
        LogUtil.info(TAG, "createHeadsetRemindSwitch");
        SwitchInfo switchInfo = new SwitchInfo();
        switchInfo.setSwitchType("channelSwitchType");
        switchInfo.setName("multi_device_card_set_redEnvelope");
        switchInfo.setAttentionAbilityLevel(2);
        switchInfo.setBelongBusinessSwitch(YOYO_REDENVELOPE_KEY);
        switchInfo.setNeedReport(true);
        switchInfo.setReportService("redEnvelope");
        switchInfo.setRemindMethod("headset_remind");
        switchInfo.setBelongCardSet(SwitchUtils.getBoothSwitchName("redEnvelope"));
        switchInfo.setDisplayProType(2);
        switchInfo.setCartSetNameList(cardSets);

        ListTypeItem listTypeItem = new ListTypeItem(
                12, "multi_device_card_set_redEnvelope",
                2131823671, 0, false
        );
        listTypeItem.setSwitchInfo(switchInfo);
        listTypeItem.setGroupId(1);
        return listTypeItem;
    }

    /**
     * The master switch is the only businessSwitchType item here and has no parent switch. It asks
     * for a brain call with "com.hihonor.assistant.RED_ENVELOPE_SWITCH" to "RedEnvelopeAsm", and
     * for a display call with type 0.
     */
    private static ListTypeItem getBusinessSwitch() {
        SwitchInfo switchInfo = new SwitchInfo();
        switchInfo.setName(YOYO_REDENVELOPE_KEY);
        switchInfo.setSwitchType("businessSwitchType");
        switchInfo.setAttentionAbilityLevel(2);
        switchInfo.setNeedReport(true);
        switchInfo.setReportService("redEnvelope");
        switchInfo.setRemindMethod("all");
        switchInfo.setNeedCallBrain(true);
        switchInfo.setCallBrainType("com.hihonor.assistant.RED_ENVELOPE_SWITCH");
        switchInfo.setCallBrainBusiness("RedEnvelopeAsm");
        switchInfo.setNeedCallDisplay(true);
        switchInfo.setDisplayProBusiness("redEnvelope");
        switchInfo.setDisplayProType(0);

        ListTypeItem listTypeItem = new ListTypeItem(
                4, YOYO_REDENVELOPE_KEY,
                2131822636, 2131822641, true
        );
        listTypeItem.setSwitchInfo(switchInfo);
        listTypeItem.setGroupId(0); // main
        return listTypeItem;
    }

    /**
     * 刷新开关跟主开关状态
     */
    public static void syncSwitchState() {
        // The list must exist before the utility checks the switches against the master key. The
        // last argument matches the headset switch's name.
        createBusinessSwitch();
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        switchAbilityUtils.checkStateAndChangeSwitch(getAllSwitch(), YOYO_REDENVELOPE_KEY, null,
                "multi_device_card_set_redEnvelope");
    }

    /**
     * 恢复初始化
     */
    public static void resetBusinessSwitch() {
        // Builds the list if needed, then passes it with false to the shared business-state change
        // handler.
        createBusinessSwitch();
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        switchAbilityUtils.handleBusinessStatesChange(getAllSwitch(), false);
    }

    /**
     * Empty until createBusinessSwitch has run once; the callers in this package call that first.
     */
    public static List<ListTypeItem> getAllSwitch() {
        return listTypeItems;
    }

}
