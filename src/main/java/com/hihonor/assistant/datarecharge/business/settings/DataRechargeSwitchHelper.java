/*
 * Builds and holds the data-recharge settings switches in a static list shared with the settings
 * receiver. createBusinessSwitch fills the list once with a business switch and a delivery-methods
 * item whose only child is the hiboard channel switch; the receiver, syncSwitchState and
 * resetBusinessSwitch call it before reading the list. The sync and reset helpers then hand the
 * whole list to SwitchAbilityUtils.
 */
package com.hihonor.assistant.datarecharge.business.settings;

import com.hihonor.assistant.datarecharge.utils.LogUtils;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * DataRechargeSwitchHelper
 */
public class DataRechargeSwitchHelper {
    public static final String TAG = "DataRechargeSwitchHelper";

    /**
     * Public, static and mutable: getAllSwitch returns this same instance, so any change made to
     * it is seen by every caller.
     */
    public static List<ListTypeItem> mBusinessList =
        new ArrayList<>();

    public static void createBusinessSwitch() {
        // A non-empty list means it is already built; the add order puts the business switch at
        // index 0 and the delivery-methods item at index 1.
        if (mBusinessList.size() > 0) {
            return;
        }
        mBusinessList.add(getBusinessSwitch());
        mBusinessList.add(getServiceDeliveryMethodsListSwitch());
    }

    public static ListTypeItem getServiceDeliveryMethodsListSwitch() {
        // The container item has no key and no SwitchInfo; its child list holds the actual channel
        // switch.
        ListTypeItem businessListTypeItem = new ListTypeItem(13, null, 0, 0, false);
        businessListTypeItem.setGroupId(-1);
        List<ListTypeItem> childItems = new ArrayList<>();
        String[] cardSetNameStrings = {
            SwitchUtils.getChildBoothSwitchName("datarecharge", "hiboard")
        };
        ListTypeItem hiboardSwitch = createHiboardSwitch(cardSetNameStrings);
        childItems.add(hiboardSwitch);
        businessListTypeItem.setServiceDeliveryMethodsList(childItems);
        return businessListTypeItem;
    }

    public static ListTypeItem createHiboardSwitch(String... cartSetNameList) {
        LogUtils.info(TAG, "createHiboardSwitch");
        SwitchInfo switchInfo = new SwitchInfo();
        // The channel switch names yoyo_datarecharge as its business switch and card_datarecharge
        // as its original card set, which ties it to the item built in getBusinessSwitch.
        switchInfo.setSwitchType("channelSwitchType");
        switchInfo.setName("hiboard_card_set_datarecharge");
        switchInfo.setAttentionAbilityLevel(2);
        switchInfo.setBelongBusinessSwitch("yoyo_datarecharge");
        switchInfo.setOriginalCardSetName("card_datarecharge");
        switchInfo.setNeedReport(true);
        switchInfo.setReportService("datarecharge");
        switchInfo.setRemindMethod("hiboard");

        // Flagged to broadcast and to call display with type 2; the business switch instead uses
        // display type 0 and is flagged to call the brain.
        switchInfo.setNeedSentBroadcast(true);
        switchInfo.setBroadcastType("datarecharge");

        switchInfo.setNeedCallDisplay(true);
        switchInfo.setDisplayProBusiness("datarecharge");
        switchInfo.setDisplayProType(2);

        switchInfo.setBelongCardSet(SwitchUtils.getBoothSwitchName("datarecharge"));
        // Stored as given; the one caller here passes a single hiboard child booth name.
        switchInfo.setCartSetNameList(cartSetNameList);

        ListTypeItem typeItem;
        typeItem = new ListTypeItem(12, "hiboard_card_set_datarecharge",
            2131823738, 0, false);
        typeItem.setSwitchInfo(switchInfo);
        typeItem.setGroupId(-1);
        return typeItem;
    }

    public static ListTypeItem getBusinessSwitch() {
        SwitchInfo switchInfo = new SwitchInfo();
        switchInfo.setSwitchType("businessSwitchType");
        switchInfo.setName("yoyo_datarecharge");
        switchInfo.setAttentionAbilityLevel(2);

        switchInfo.setNeedReport(true);
        switchInfo.setReportService("datarecharge");
        switchInfo.setRemindMethod("all");
        switchInfo.setNeedCallBrain(true);
        switchInfo.setCallBrainType("com.hihonor.assistant.DATARECHARGE_SERVICE_SWITCH");
        switchInfo.setCallBrainBusiness("DatarechargeAsm");
        switchInfo.setNeedCallDisplay(true);
        switchInfo.setDisplayProBusiness("datarecharge");
        switchInfo.setDisplayProType(0);

        ListTypeItem businessListTypeItem = new ListTypeItem(4,
            "yoyo_datarecharge", 0, 0, false);
        businessListTypeItem.setSwitchInfo(switchInfo);
        businessListTypeItem.setGroupId(0);
        return businessListTypeItem;
    }

    /**
     * 同步业务开关与卡片开关状态
     */
    public static void syncSwitchState() {
        createBusinessSwitch();
        // Passes the business switch key and the card switch key so their states can be compared
        // across the whole list; the last argument is null.
        new SwitchAbilityUtils().checkStateAndChangeSwitch(getAllSwitch(), "yoyo_datarecharge",
            "card_datarecharge", null);
    }

    /**
     * 协议已同意时重置业务开关状态
     */
    public static void resetBusinessSwitch() {
        // Nothing happens until the agreement flag is set, so on this path the list may stay
        // unbuilt.
        if (SharePreferenceUtil.isAgreementEnabled()) {
            createBusinessSwitch();
            new SwitchAbilityUtils().handleBusinessStatesChange(getAllSwitch(), true);
        }
    }

    public static List<ListTypeItem> getAllSwitch() {
        return mBusinessList;
    }
}
