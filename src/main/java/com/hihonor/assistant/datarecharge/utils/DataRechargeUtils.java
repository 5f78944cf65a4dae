package com.hihonor.assistant.datarecharge.utils;

import com.hihonor.assistant.support.BrainMessageSender;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * This class is a utility class used by plug-ins.
 */
public class DataRechargeUtils {

    /**
     * Parse displayMode from the string return a string array
     *
     * @param displayMode displayMode
     * @return optional string[]
     */
    public static Optional<String[]> getDisplayMode(String displayMode) {
        // A null displayMode yields an empty Optional. String.split drops trailing empty entries,
        // so "a,b," gives ["a","b"], while "" gives [""].
        return Optional.ofNullable(displayMode)
                .map(it -> it.split(","));
    }

    public static final String TAG = "DataRechargeUtils";

    /**
     * Notification card expires, will remove this card
     *
     * @param businessId       businessId
     * @param cardDeleteReason cardDeleteReason
     * @param removeReason     removeReason
     */
    public static void notifyCardRemove(String businessId, String cardDeleteReason, String removeReason) {
        LogUtils.info(TAG, "notifyCardRemove: businessId = [" + businessId + "],"
                + " cardDeleteReason = [" + cardDeleteReason + "],"
                + " removeReason = [" + removeReason + "]");
        // The card-removal payload. Null arguments are stored as null values, which HashMap
        // allows, and are sent as given.
        Map<String, Object> cardInfo = new HashMap<>();
        cardInfo.put("businessId", businessId);
        cardInfo.put("cardDeleteReason", cardDeleteReason);
        cardInfo.put("removeReason", removeReason);
        // No reply callback is passed, so the caller gets no result from the send.
        BrainMessageSender.getInstance().send(DataRechargeConstant.BRAIN_TRIGGER_CARD_IGNORE,
                DataRechargeConstant.BRAIN_ASSEMBLER, cardInfo, null);
    }
}
