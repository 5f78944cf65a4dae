/*
 * Reports the current flight card type to the Brain system by sending a SUGGEST_GO message to the
 * flight business assembler, with the type under the "cardType" key.
 */
package com.hihonor.assistant.flight.util;

import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>向Brain上报航班卡片状态</p>
 */
public class FlightAtomaticReportUtil {
    public static final String TAG = "FlightAtomaticReportUtil";

    /**
     * 本插件在Brain系统中的BusinessId
     * 责任组件名称
     */
    public interface TriggerName {
        String FLIGHT_BUSINESS_ASSEMBLER = CommonFields.EXECUTETRIGGER_BUSINESSID;
    }

    /**
     * SUGGEST_GO
     * 给Brain发送状态信息
     *
     * @param cardType 当前卡片类型
     */
    public static void sendStatusMsgToBrain(String cardType) {
        LogUtil.info(TAG, "sendStatusMsgToBrain: " + cardType);
        Map<String, Object> data = new HashMap<>();
        data.put("cardType", cardType);
        // The recipient resolves to CommonFields.EXECUTETRIGGER_BUSINESSID, so changing that
        // constant changes where reports go.
        BrainMessageSender.getInstance().send("com.hihonor.brain.SUGGEST_GO",
            FlightAtomaticReportUtil.TriggerName.FLIGHT_BUSINESS_ASSEMBLER, data, null);
    }
}
