/*
 * Adds the card set through AssistantCardController in response to a button click and reports
 * analytics around the attempt. addYoYo reports the click and sends the add request. Only when the
 * controller returns result code 0 does it ask BrainMessageSender to pin the business to the top
 * and report success.
 */
package com.hihonor.assistant.utils;

import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;

import com.hihonor.assistant.pdk.setting.addcard.AssistantCardController;
import com.hihonor.assistant.report.ReportBuilders;
import com.hihonor.assistant.support.BrainMessageSender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 添加卡片工具类
 *
 */
public class PushAddCardUtil {
    private static final String TAG = "AddCardUtil";

    /**
     * 点击按钮主动添加卡片
     *
     * @param business   business
     * @param businessId businessId
     */
    public static void addYoYo(String business, String businessId) {
        // The click event is reported before the add attempt, so it is recorded even when adding
        // fails.
        reportClickOrAddCardSuccess("881600010071", businessId, "Button");
        Bundle cardBundle = new Bundle();
        ArrayList<String> needAddTypeList = new ArrayList<>();
        needAddTypeList.add("CARD_SET");
        cardBundle.putStringArrayList("needAddTypeList", needAddTypeList);
        cardBundle.putString("callingPackage", "com.hihonor.assistant");
        cardBundle.putString("source", "2");
        cardBundle.putInt("locationType", 3);

        // The argument JSON carries the same scene id, click area and udid that the report events
        // use, with an empty click source.
        Map<String, String> map = new HashMap<>();
        map.put("sceneId", businessId);
        map.put("clickSource", "");
        map.put("udid", RomUtil.getUdid());
        map.put("clickArea", "Button");
        String jsonData = JsonUtil.beanToJson(map);
        cardBundle.putString("argument", jsonData);

        BaseBundle result = new AssistantCardController().addYoYoCard(cardBundle);
        if (result == null) {
            LogUtil.debug(TAG, "result is null");
            return;
        }
        // A result without "resultCode" reads as -1, and like any non-zero code it skips the pin
        // request and the success report.
        int resultCode = result.getInt("resultCode", -1);
        LogUtil.debug(TAG, "callResultCode %s", resultCode);
        if (resultCode == 0) {
            notifyDeskTopAppSuggestTop(business, businessId);
            reportClickOrAddCardSuccess("881600010072", businessId, "Button");
        }
    }

    /**
     * 数据上报
     *
     * @param eventId    eventId
     * @param businessId businessId
     * @param clickArea  clickArea
     */
    public static void reportClickOrAddCardSuccess(String eventId, String businessId, String clickArea) {
        // Each call reads the device model, this app's version code and the udid afresh.
        // clickSource is always empty and clientId is fixed.
        ReportBuilders.newHaOperWithUdidReportEventBuilder(eventId).putString("model", Build.MODEL)
                .putString("YOYOVersion", String.valueOf(PackageUtil.getVersionCode(ContextUtils.getContext())))
                .putString("udid", RomUtil.getUdid()).putString("sceneId", businessId)
                .putString("clickSource", "").putString("clientId", "YOYO_SUGGEST")
                .putString("clickArea", clickArea).build().report();
    }

    /**
     * 添加卡片成功后通知桌面应用实体服务置顶
     *
     * @param business   business
     * @param businessId businessId
     */
    private static void notifyDeskTopAppSuggestTop(String business, String businessId) {
        LogUtil.debug(TAG, "%s-> notifyDeskTopAppSuggestTop business = %s", businessId, business);
        Map<String, Object> message = new HashMap<>();
        message.put("business", business);
        message.put("businessId", businessId);
        String destAction = "com.hihonor.brain.SORT_SERVICES_PIN_TOP_ONCE";
        // The message goes to "CardSortingAssembler" under the pin-top action, with null as the
        // final argument.
        BrainMessageSender.getInstance().send(destAction, "CardSortingAssembler", message, null);
    }
}
