/*
 * Builds the payment-code switch model once and keeps it in a static list that
 * PaymentSettingActivity reads. The list holds a business switch named yoyo_paymentCode and a
 * container of two channel switches: multi-device card sync and app-suggestion recommend. Both
 * channel switches name yoyo_paymentCode as their belong-business switch. The names set here are
 * the keys the activity matches in saveStateToMMKV and when looking switches up by view tag, so
 * they must stay in step.
 */
package com.hihonor.assistant.recommend.activity;

import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 开关数据构造
 */
public class PaymentSwitchHelper {
    public static final String TAG = "PaymentSwitchHelper";

    /**
     * This list is shared by every caller and filled by createBusinessSwitch, and getAllSwitch
     * hands out this same list.
     */
    public static List<ListTypeItem> sBusinessList = new ArrayList<>();

    /**
     * 生成业务开关和服务方式开关
     */
    public static synchronized void createBusinessSwitch() {
        // The method is synchronized and returns once the list is non-empty, so repeated calls add
        // nothing. The first call leaves two entries, business switch first.
        if (!sBusinessList.isEmpty()) {
            return;
        }
        sBusinessList.add(getBusinessSwitch());
        sBusinessList.add(getServiceDeliveryMethodsListSwitch());
    }

    /**
     * 付款码开关
     *
     * @return 返回付款码的开关
     */
    public static ListTypeItem getBusinessSwitch() {
        LogUtil.info(TAG, "createBusinessSwitch");
        SwitchInfo businessSwitchInfo = new SwitchInfo();
        businessSwitchInfo.setSwitchType("businessSwitchType");
        businessSwitchInfo.setName("yoyo_paymentCode");
        businessSwitchInfo.setAttentionAbilityLevel(2);
        businessSwitchInfo.setNeedReport(true);
        businessSwitchInfo.setReportService("yoyo_paymentCode");
        businessSwitchInfo.setRemindMethod("all");
        businessSwitchInfo.setNeedCallBrain(true);
        businessSwitchInfo.setCallBrainType("com.hihonor.assistant.reguQrcode");
        businessSwitchInfo.setCallBrainBusiness("ReguPaymentAsm");
        businessSwitchInfo.setNeedCallDisplay(true);
        businessSwitchInfo.setDisplayProBusiness("payment");
        businessSwitchInfo.setDisplayProType(0);

        // A type 4 row in group 0, the same group the activity gives the support-app row, carrying
        // the SwitchInfo built above.
        ListTypeItem listTypeItem = new ListTypeItem(4,
                "yoyo_paymentCode",
                R.string.payment_code_switch,
                R.string.payment_code_switch_summary,
                false);
        listTypeItem.setSwitchInfo(businessSwitchInfo);
        listTypeItem.setGroupId(0);
        return listTypeItem;
    }

    /**
     * 服务方式
     *
     * @return 返回服务方式的卡片组
     */
    public static ListTypeItem getServiceDeliveryMethodsListSwitch() {
        // A type 13 container in group -1. Its children, multi-device first and recommend second,
        // are passed through setServiceDeliveryMethodsList rather than as top-level rows.
        ListTypeItem outerContainer = new ListTypeItem(13,
                null, 0, 0, false);
        outerContainer.setGroupId(-1);
        List<ListTypeItem> typeItemList = new ArrayList<>();
        // The child booth name built from "payment" and "synergy" becomes this switch's card set
        // name list.
        typeItemList.add(createMultiDeviceSwitch(
                SwitchUtils.getChildBoothSwitchName("payment", "synergy")));
        typeItemList.add(createRecommendSwitch());
        outerContainer.setServiceDeliveryMethodsList(typeItemList);
        return outerContainer;
    }

    /**
     * 多设备同步，名字为：同步生成多设备卡片
     *
     * @param capabilityAiSceneNameCollection capabilityAiSceneNameCollection
     * @return 返回多设备推送卡片的服务方式开关
     */
    public static ListTypeItem createMultiDeviceSwitch(String... capabilityAiSceneNameCollection) {
        LogUtil.info(TAG, "createMultiDeviceSwitch");
        SwitchInfo multiDevicePushSwitchInfo = new SwitchInfo();
        multiDevicePushSwitchInfo.setSwitchType("channelSwitchType");
        multiDevicePushSwitchInfo.setName("multi_device_card_set_payment");
        multiDevicePushSwitchInfo.setNeedReport(true);
        multiDevicePushSwitchInfo.setAttentionAbilityLevel(2);
        multiDevicePushSwitchInfo.setOriginalCardSetName("card_payment");
        // This name ties the channel switch to yoyo_paymentCode. The activity reads that switch's
        // state to decide whether to skip the ability dialog.
        multiDevicePushSwitchInfo.setBelongBusinessSwitch("yoyo_paymentCode");
        multiDevicePushSwitchInfo.setReportService("payment");
        multiDevicePushSwitchInfo.setRemindMethod("multiple_device");
        multiDevicePushSwitchInfo.setDisplayProType(2);
        multiDevicePushSwitchInfo.setBelongCardSet(
                SwitchUtils.getBoothSwitchName("payment"));
        multiDevicePushSwitchInfo.setCartSetNameList(capabilityAiSceneNameCollection);
        ListTypeItem items = new ListTypeItem(12,
                "multi_device_card_set_payment",
                R.string.multi_device_card_set_payment,
                0, false);
        items.setSwitchInfo(multiDevicePushSwitchInfo);
        // Both channel switches use type 12 and group 1 inside the container.
        items.setGroupId(1);
        return items;
    }

    /**
     * 支持付款码的应用显示建议开关
     *
     * @return 返回付款码的支持应用检测
     */
    public static ListTypeItem createRecommendSwitch() {
        LogUtil.info(TAG, "createMultiDeviceSwitch");
        SwitchInfo supportAppSwitchInfo = new SwitchInfo();
        supportAppSwitchInfo.setSwitchType("channelSwitchType");
        supportAppSwitchInfo.setName("app_suggestion_recommend_payment");
        supportAppSwitchInfo.setNeedReport(true);
        supportAppSwitchInfo.setAttentionAbilityLevel(2);
        supportAppSwitchInfo.setBelongBusinessSwitch("yoyo_paymentCode");
        supportAppSwitchInfo.setReportService("payment");
        supportAppSwitchInfo.setRemindMethod("app_suggestion");
        supportAppSwitchInfo.setDisplayProType(2);
        supportAppSwitchInfo.setBusinessProBusiness("payment");
        supportAppSwitchInfo.setBusinessProType("app_suggestion");

        // app_suggestion_recommend_payment
        ListTypeItem items = new ListTypeItem(12,
                "app_suggestion_recommend_payment",
                R.string.app_suggestion_recommend_payment,
                0, false);

        items.setSwitchInfo(supportAppSwitchInfo);
        items.setGroupId(1);
        return items;
    }

    /**
     * 获取付款码的全部开关
     *
     * @return 付款码全部的开关
     */
    public static List<ListTypeItem> getAllSwitch() {
        // Returns the static list itself, so callers that add to or clear it change what later
        // screens see.
        return sBusinessList;
    }
}
