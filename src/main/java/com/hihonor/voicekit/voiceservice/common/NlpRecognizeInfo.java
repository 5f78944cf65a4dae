/*
 * Holds one natural-language recognition result as a Payload: the domain, subdomain and intent
 * ids, whether this is the last turn, the recognized speech text, and a nested result. That nested
 * result lists intentions, each with a task type and a list of Gson JSON slot objects. All values
 * are filled and read through plain setters and getters, with no checks on what is passed in.
 */
package com.hihonor.voicekit.voiceservice.common;

import com.google.gson.JsonObject;
import com.hihonor.voicekit.voiceservice.common.payload.Payload;

import java.util.ArrayList;
import java.util.List;

/**
 * nlp recognize info
 */
public class NlpRecognizeInfo extends Payload {
    private String domainId;
    private String subDomainId;
    private String intentId;
    private boolean isLastTurn;
    private String asrText;
    /**
     * Null until setFinalNluResult is called, and getFinalNluResult returns the stored reference
     * as is.
     */
    private FinalNluResult finalNluResult;

    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }

    public String getDomainId() {
        return domainId;
    }

    public String getSubDomainId() {
        return subDomainId;
    }

    public void setSubDomainId(String subDomainId) {
        this.subDomainId = subDomainId;
    }

    public String getIntentId() {
        return intentId;
    }

    public void setIntentId(String intentId) {
        this.intentId = intentId;
    }

    public boolean isLastTurn() {
        return isLastTurn;
    }

    public void setLastTurn(boolean lastTurn) {
        isLastTurn = lastTurn;
    }

    public String getAsrText() {
        return asrText;
    }

    public void setAsrText(String asrText) {
        this.asrText = asrText;
    }

    public FinalNluResult getFinalNluResult() {
        return this.finalNluResult;
    }

    public void setFinalNluResult(FinalNluResult finalNluResult) {
        this.finalNluResult = finalNluResult;
    }

    /**
     * A non-static inner class, so creating one in Java needs an enclosing NlpRecognizeInfo
     * instance, e.g. info.new FinalNluResult().
     */
    public class FinalNluResult {
        public List<IntentionBean> intentions;

        public FinalNluResult() {
            // Starts with an empty list so a fresh result can be iterated or appended to at once;
            // setIntentions may still replace it with null.
            this.intentions = new ArrayList<>();
        }

        public List<IntentionBean> getIntentions() {
            return intentions;
        }

        public void setIntentions(List<IntentionBean> intentions) {
            this.intentions = intentions;
        }
    }

    public class IntentionBean {
        public String taskType;
        /**
         * Null until set; each element is a raw Gson JsonObject with no fixed shape.
         */
        public List<JsonObject> slots;

        public String getTaskType() {
            return taskType;
        }

        public void setTaskType(String taskType) {
            this.taskType = taskType;
        }

        public List<JsonObject> getSlots() {
            return slots;
        }

        public void setSlots(List<JsonObject> slots) {
            this.slots = slots;
        }
    }
}
