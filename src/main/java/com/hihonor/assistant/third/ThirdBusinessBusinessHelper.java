/*
 * Builds and holds the two static settings switches for the third-party business and hands them to
 * SwitchAbilityUtils. createBusinessSwitch fills the shared list once: a business switch in group
 * 0, then a card channel switch in group 1 that names the business switch as its owner.
 * syncSwitchState and resetBusinessSwitch both build the list first, so they work even before any
 * explicit build call.
 */
package com.hihonor.assistant.third;

import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.third.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 三方高级业务开关帮助类
 */
public class ThirdBusinessBusinessHelper {
    private static final String TAG = "ThirdBusinessBusinessHelper";

    /**
     * Shared by all callers and returned as-is by getAllSwitch, so any change made through that
     * list affects every later call.
     */
    private static List<ListTypeItem> sBusinessList = new ArrayList<>();

    /**
     * 构建开关列表
     */
    public static void createBusinessSwitch() {
        // A non-empty list means it is already built, so repeat calls add nothing; if the list is
        // cleared from outside, the next call rebuilds both items.
        if (sBusinessList.size() > 0) {
            return;
        }
        sBusinessList.add(getBusinessSwitch());
        sBusinessList.add(createWidgetSwitch());
    }

    /**
     * Settings for the top-level switch: display type 0 and business type "business", both
     * reported under "third_business".
     */
    private static ListTypeItem getBusinessSwitch() {
        LogUtil.info(TAG, "create business switch");
        SwitchInfo switchInfo = new SwitchInfo();
        switchInfo.setSwitchType("businessSwitchType");
        switchInfo.setName("yoyo_third_business");
        switchInfo.setAttentionAbilityLevel(1);
        switchInfo.setNeedReport(true);
        switchInfo.setReportService("third_business");
        switchInfo.setRemindMethod("all");
        switchInfo.setNeedCallDisplay(true);
        switchInfo.setDisplayProBusiness("third_business");
        switchInfo.setDisplayProType(0);
        switchInfo.setNeedCallBusiness(true);
        switchInfo.setBusinessProBusiness("yoyo_third_business");
        switchInfo.setBusinessProType("business");
        ListTypeItem businessSwitch = new ListTypeItem(4, "yoyo_third_business",
                0x7f110c64, 0x7f110c65, false);
        businessSwitch.setGroupId(0);
        businessSwitch.setSwitchInfo(switchInfo);
        return businessSwitch;
    }

    private static ListTypeItem createWidgetSwitch() {
        LogUtil.info(TAG, "createWidgetCalendarSwitch");
        SwitchInfo switchInfo = new SwitchInfo();
        switchInfo.setSwitchType("channelSwitchType");
        switchInfo.setName("card_third_business");
        // Links this card switch by name to the business switch built above.
        switchInfo.setBelongBusinessSwitch("yoyo_third_business");
        switchInfo.setAttentionAbilityLevel(1);
        switchInfo.setNeedCallBusiness(true);
        switchInfo.setBusinessProBusiness("card_third_business");
        switchInfo.setBusinessProType("card");
        switchInfo.setNeedReport(true);
        switchInfo.setReportService("third_business");
        switchInfo.setRemindMethod("homepage");
        switchInfo.setNeedSentBroadcast(true);
        switchInfo.setBroadcastType("third_business");
        switchInfo.setNeedCallDisplay(true);
        switchInfo.setDisplayProBusiness("third_business");
        switchInfo.setDisplayProType(1);
        // Of the two switches, only this one sets the brain call and the broadcast.
        switchInfo.setNeedCallBrain(true);
        switchInfo.setCallBrainType("com.hihonor.assistant.THIRD_BUSINESS_SWITCH");
        switchInfo.setCallBrainBusiness("CarCtrlAsm");
        ListTypeItem businessSwitch = new ListTypeItem(4, "card_third_business",
                0x7f110c75, 0x7f110c77, false);
        businessSwitch.setGroupId(1);
        businessSwitch.setSwitchInfo(switchInfo);
        return businessSwitch;
    }

    /**
     * 同步开关状态
     */
    public static void syncSwitchState() {
        createBusinessSwitch();
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        // Passes the business and card switch names together with the two-item list; the last
        // argument is null.
        switchAbilityUtils.checkStateAndChangeSwitch(getAllSwitch(),
                "yoyo_third_business", "card_third_business", null);
    }

    /**
     * 重置开关状态
     */
    public static void resetBusinessSwitch() {
        createBusinessSwitch();
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        switchAbilityUtils.handleBusinessStatesChange(getAllSwitch(), false);
    }

    /**
     * 获取所有的开关
     *
     * @return 所有的开关
     */
    public static List<ListTypeItem> getAllSwitch() {
        return sBusinessList;
    }
}
