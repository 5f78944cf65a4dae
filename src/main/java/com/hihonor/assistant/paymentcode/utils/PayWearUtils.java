/*
 * Builds and publishes the payment-code card for wearables. convertWidgetInfo maps a brain data
 * entity's JSON into a WidgetInfo. createWatchData TLV-encodes that info into watch bytes.
 * sendDataToDynamic wraps those bytes, with service, app clip and switch details, into an
 * InteractionMessage and shows it through YoYoInteractionManager.
 * getStartedDisplayPaymentBusinessId reads back the business id of a started payment message that
 * is displaying. All members are static and none holds mutable state.
 */
package com.hihonor.assistant.paymentcode.utils;

import android.os.Bundle;

import com.hihonor.android.appclip.AppClipManager;
import com.hihonor.android.interaction.InteractionDisplayManager;
import com.hihonor.android.interaction.display.InteractionMessage;
import com.hihonor.android.interaction.display.InteractionResult;
import com.hihonor.android.interaction.model.AppClipData;
import com.hihonor.android.interaction.model.WatchData;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.paymentcode.bean.CardInfo;
import com.hihonor.assistant.paymentcode.bean.PaymentWearInfo;
import com.hihonor.assistant.paymentcode.bean.WidgetInfo;
import com.hihonor.assistant.support.Interaction.YoYoInteractionManager;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.support.tlv.codec.TLVCodec;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class PayWearUtils {
    public static final String TAG = "PayWearUtils";
    public static final String WECHAT_PAY_APP = "WeChatPay";
    public static final String ALI_PAY_APP = "AliPay";
    /**
     * Fixed identifier used to look up the app clip that is attached to every message
     * sendDataToDynamic builds.
     */
    public static final String UUID = "B1129252-6CC3-FF47-C893-FD9AFA50994C";

    /**
     * createWatchData
     * @param widgetInfo  widgetInfo
     * @return WatchData
     */
    public static WatchData createWatchData(WidgetInfo widgetInfo) {
        PaymentWearInfo paymentWearInfo = new PaymentWearInfo(widgetInfo);
        WatchData watchData = new WatchData();
        // An empty encode result leaves the WatchData with no data set instead of failing, so
        // callers always get a non-null object.
        new TLVCodec().encode(paymentWearInfo).ifPresent(bytes -> {
            LogUtil.info(TAG, "createWatchData success");
            watchData.setData(bytes);
        });
        return watchData;
    }

    /**
     * 发送或者更新卡片信息
     * @param widgetInfo 卡片信息
     * @param brainData 大脑数据
     * @return String
     */
    public static String sendDataToDynamic(WidgetInfo widgetInfo, BrainDataEntity brainData) {
        InteractionMessage message = new InteractionMessage();
        // getStartedDisplayPaymentBusinessId filters started messages by this same service name,
        // and it returns the service id set here as the business id.
        message.setServiceName(ReguPaymentConstant.WEAR_BUSINESS_TYPE_PAYMENT);
        message.setServiceId(brainData.getBusinessId());
        message.setDegreeLevel("L32");
        message.setSourcePackageName(widgetInfo.getWidgetPackage());

        // app clip 实例
        message.setAppClipInfo(AppClipManager.queryAppClipInfo(UUID));

        // 业务开关信息
        message.setServiceSwitchInfo(YoYoInteractionUtils.getSwitchInfoList(ReguPaymentConstant.BUSINESS_SWITCH_KEY,
                YoYoInteractionUtils.querySwitchState(ReguPaymentConstant.BUSINESS_SWITCH_KEY)));

        // hrd data
        AppClipData appClipData = new AppClipData();
        appClipData.setWatchData(createWatchData(widgetInfo));
        message.setAppClipData(appClipData);

        // extra
        Bundle bundle = new Bundle();
        // The extra lists this app's own package under KEY_OBSERVE_PACKAGES and the widget's
        // business id under BUSINESS_ID. BUSINESS_ID is the key PayDynamicWidgetProvider.onUpdate
        // reads from its custom bundle.
        ArrayList<String> pkgNameList = new ArrayList<>();
        pkgNameList.add(ContextUtils.getContext().getPackageName());
        bundle.putStringArrayList(ReguPaymentConstant.KEY_OBSERVE_PACKAGES, pkgNameList);
        bundle.putString(ReguPaymentConstant.BUSINESS_ID, widgetInfo.getBusinessId());
        message.setExtra(bundle);
        InteractionResult interactionResult = YoYoInteractionManager.getInstance().display(message, brainData);
        // A null display result becomes an empty instance id rather than null.
        if (interactionResult == null) {
            LogUtil.info(TAG, "YoYoInteractionManager interactionResult is null, return");
            return "";
        }
        return interactionResult.getInstanceId();
    }

    /**
     * convertWidgetInfo
     * @param brainData  brainData
     * @return WidgetInfo
     */
    public static WidgetInfo convertWidgetInfo(BrainDataEntity brainData) {
        // Parsing works on a deep copy, so binding into CardInfo reads a separate tree from the
        // entity's own. Null data becomes an empty object, and a failed parse falls back to an
        // empty CardInfo.
        CardInfo cardInfo = JsonUtil.jsonToBean(PaymentUtils.deepCopyJsonObject(brainData.getData()), CardInfo.class)
                .orElse(new CardInfo());
        WidgetInfo widgetInfo = new WidgetInfo();
        widgetInfo.setBusinessId(brainData.getBusinessId());
        widgetInfo.setServiceType(ReguPaymentConstant.SERVICE_TYPE_PAYMENT_CODE);
        widgetInfo.setWidgetPackage(cardInfo.getPackageName());
        widgetInfo.setEndTime(brainData.getEndTime());
        // Only an exact match with ALI_PACKAGE_NAME picks ALI_PAY_APP; any other package name,
        // null included, is labelled WECHAT_PAY_APP.
        widgetInfo.setPaymentApp(ReguPaymentConstant.ALI_PACKAGE_NAME.equals(cardInfo.getPackageName())
                ? ALI_PAY_APP : WECHAT_PAY_APP);
        HashMap<String, Object> map = new HashMap<>();
        map.put("payTrigType", cardInfo.getPayTrigType());
        map.put("payConfidence", cardInfo.getConfidence());
        widgetInfo.setExtend(map);
        LogUtil.info(TAG, JsonUtil.beanToJson(widgetInfo));
        return widgetInfo;
    }

    /**
     * getStartedDisplayPaymentBusinessId
     *
     * @return Optional<String>
     */
    public static Optional<String> getStartedDisplayPaymentBusinessId() {
        Map<String, InteractionMessage> interactionMap = InteractionDisplayManager.getStartedInteractionMessage();
        // If no interaction has started at all, no payment card can be showing.
        if (interactionMap == null || interactionMap.size() == 0) {
            LogUtil.warn(TAG, "current not show dynamicCard");
            return Optional.empty();
        }
        // The first displaying message with the payment service name wins, in the map's iteration
        // order. A null service id on that message still yields an empty Optional, and the search
        // does not continue.
        for (Map.Entry<String, InteractionMessage> entry : interactionMap.entrySet()) {
            InteractionMessage message = entry.getValue();
            if (ReguPaymentConstant.WEAR_BUSINESS_TYPE_PAYMENT.equals(message.getServiceName()) && message.isDisplaying()) {
                LogUtil.info(TAG, "displaying businessId: " + message.getServiceId());
                return Optional.ofNullable(message.getServiceId());
            }
        }
        return Optional.empty();
    }
}
