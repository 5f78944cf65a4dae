/*
 * Builds ready-made UserInteraction directives as HeaderPayloads. Each one pairs a header with a
 * payload whose JSON object holds the text under the key "text".
 */
package com.hihonor.voicekit.voiceservice.common.utils;

import com.google.gson.JsonObject;
import com.hihonor.voicekit.voiceservice.common.HeaderPayload;
import com.hihonor.voicekit.voiceservice.common.payload.Header;
import com.hihonor.voicekit.voiceservice.common.payload.Payload;

public class DirectiveUtil {

    public static final String STRING_TEXT = "text";
    public static final String STRING_USER_INTERACTION = "UserInteraction";

    /**
     * Same shape as buildSpeakDirective, but the header is built with "DisplayText".
     */
    public static HeaderPayload buildDisplayTextDirective(String displayText) {
        HeaderPayload headerPayload = new HeaderPayload();
        headerPayload.setHeader(new Header("DisplayText", STRING_USER_INTERACTION));
        Payload payload = new Payload();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty(STRING_TEXT, displayText);
        payload.setJsonObject(jsonObject);
        headerPayload.setPayload(payload);
        return headerPayload;
    }

    /**
     * For example, buildSpeakDirective("Hello") yields a header built from "Speak" and
     * "UserInteraction" and the payload {"text":"Hello"}. A null text becomes a JSON null.
     */
    public static HeaderPayload buildSpeakDirective(String speakText) {
        HeaderPayload headerPayload = new HeaderPayload();
        headerPayload.setHeader(new Header("Speak", STRING_USER_INTERACTION));
        Payload payload = new Payload();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty(STRING_TEXT, speakText);
        payload.setJsonObject(jsonObject);
        headerPayload.setPayload(payload);
        return headerPayload;
    }
}
