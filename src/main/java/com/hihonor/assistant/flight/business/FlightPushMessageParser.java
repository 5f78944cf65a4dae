/*
 * Reads the showCard integer from a push message. The content.parameters value is itself a JSON
 * string and must be parsed a second time. Each missing layer throws FlightPushParseException with
 * a message naming that layer. cardId is required and logged but not returned.
 */
package com.hihonor.assistant.flight.business;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

public class FlightPushMessageParser {
    public static final String TAG = "FlightPushMessageParser";

    /**
     * Layout read: {"content":{"parameters":"{\"cardId\":..., \"showCard\":1}"}}; that example
     * returns 1.
     */
    public int parsePushMessage(String pushMessage) throws FlightPushParseException {
        if (pushMessage == null) {
            throw new FlightPushParseException("push message is null");
        }
        LogUtil.info(TAG, "PUSH_MESSAGE: " + pushMessage);
        JsonObject messageJsonObject = JsonUtil.parseJson(pushMessage);
        if (messageJsonObject == null) {
            throw new FlightPushParseException("messageJsonObject in push message is null");
        }
        // A "content" value that is present but is not an object makes Gson throw a
        // ClassCastException here, not FlightPushParseException.
        JsonObject contentJsonObject = messageJsonObject.getAsJsonObject("content");
        if (contentJsonObject == null) {
            throw new FlightPushParseException("contentJsonObject in push message is null");
        }
        JsonElement parametersJsonElement = contentJsonObject.get("parameters");
        if (parametersJsonElement == null) {
            throw new FlightPushParseException("parametersJsonElement in push message is null");
        }
        // parameters holds JSON text, not an object, so it is passed to JsonUtil.parseJson again
        // below.
        String parameters = parametersJsonElement.getAsString();
        if (parameters == null) {
            throw new FlightPushParseException("parameters in push message is null");
        }
        JsonObject parametersJsonObject = JsonUtil.parseJson(parameters);
        if (parametersJsonObject == null) {
            throw new FlightPushParseException("parametersJsonObject in push message is null");
        }
        JsonElement cardIdJsonElement = parametersJsonObject.get("cardId");
        // The message is rejected without a cardId even though only showCard is returned.
        if (cardIdJsonElement == null) {
            throw new FlightPushParseException("cardIdJsonElement in push message is null");
        }
        JsonElement showCardJsonElement = parametersJsonObject.get("showCard");
        if (showCardJsonElement == null) {
            throw new FlightPushParseException("cardIdJsonElement|showCardJsonElement is null");
        }
        String cardId = cardIdJsonElement.getAsString();
        // A showCard value that is not numeric makes Gson throw its own runtime exception rather
        // than FlightPushParseException.
        int showCardValue = showCardJsonElement.getAsInt();
        LogUtil.info(TAG, "in push message cardId is " + cardId + " showCard value is " + showCardValue);
        return showCardValue;
    }

    /**
     * The exception is checked, so every caller must handle or declare it.
     */
    public static class FlightPushParseException extends Exception {
        public FlightPushParseException(String msg) {
            super(msg);
        }
    }
}
