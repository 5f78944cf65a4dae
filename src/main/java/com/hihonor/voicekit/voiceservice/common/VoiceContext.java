/*
 * Holds a Gson-mapped list of header-payload contexts under the JSON key "contexts" and finds one
 * entry by payload name and namespace by handing the whole list to BaseUtils.parseHeaderPayload.
 */
package com.hihonor.voicekit.voiceservice.common;

import com.google.gson.annotations.SerializedName;
import com.hihonor.voicekit.voiceservice.common.utils.BaseUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * voice context
 */

public class VoiceContext {
    /**
     * TAG
     */
    public static final String TAG = "VoiceContext";

    @SerializedName("contexts")
    public List<HeaderPayload> contexts;

    {
        // The instance initializer runs before any constructor body, so a freshly built object
        // starts with an empty list, not null.
        contexts = new ArrayList<>(1);
    }

    /**
     * getVoiceContexts
     *
     * @return List<HeaderPayload>
     */
    public List<HeaderPayload> getVoiceContexts() {
        return contexts;
    }

    /**
     * setVoiceContexts
     * @param voiceContexts
     */
    public void setVoiceContexts(List<HeaderPayload> voiceContexts) {
        this.contexts = voiceContexts;
    }

    /**
     * getVoicePayload
     *
     * @param payloadName payloadName
     * @param nameSpace nameSpace
     * @return HeaderPayload
     */
    public HeaderPayload getVoicePayload(String payloadName, String nameSpace) {
        // The result depends entirely on BaseUtils.parseHeaderPayload and whatever list
        // setVoiceContexts last stored.
        return BaseUtils.parseHeaderPayload(contexts, payloadName, nameSpace);
    }
}
