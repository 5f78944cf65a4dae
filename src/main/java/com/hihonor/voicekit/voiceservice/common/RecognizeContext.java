/*
 * Gson-mapped container for the "events" and "contexts" lists of HeaderPayload entries, with a
 * lookup that finds one context entry by name and namespace through BaseUtils.
 */
package com.hihonor.voicekit.voiceservice.common;

import com.google.gson.annotations.SerializedName;
import com.hihonor.voicekit.voiceservice.common.utils.BaseUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * recognize context
 */
public class RecognizeContext {
    @SerializedName("events")
    public List<HeaderPayload> events;
    @SerializedName("contexts")
    public List<HeaderPayload> contexts;

    /**
     * Both lists start empty, sized for one entry, so the getters return non-null lists until a
     * setter passes null.
     */
    public RecognizeContext() {
        events = new ArrayList<>(1);
        contexts = new ArrayList<>(1);
    }

    public List<HeaderPayload> getContexts() {
        return contexts;
    }

    public void setContexts(List<HeaderPayload> contexts) {
        this.contexts = contexts;
    }

    public List<HeaderPayload> getEvents() {
        return events;
    }

    public void setEvents(List<HeaderPayload> events) {
        this.events = events;
    }

    /**
     * contexts payload;
     *
     * @param name      name
     * @param nameSpace namespace
     * @return HeaderPayload
     */
    public HeaderPayload getContextsPayload(String name, String nameSpace) {
        // Searches only the contexts list; the events list is never consulted here.
        return BaseUtils.parseHeaderPayload(contexts, name, nameSpace);
    }
}
