/*
 * Event that carries a list of brain data entities to event bus subscribers; both constructors end
 * with a list, so getBrainDataList is non-null unless null was passed.
 */
package com.hihonor.assistant.eventbus;

import com.hihonor.assistant.database.entity.BrainDataEntity;

import java.util.ArrayList;
import java.util.List;

public class AppWidgetMsgEvent {
    private List<BrainDataEntity> brainDataList;

    public AppWidgetMsgEvent(List<BrainDataEntity> brainDataList) {
        this.brainDataList = brainDataList;
    }

    /**
     * Wraps the one entity in a new mutable one-element list, even when brainData is null.
     */
    public AppWidgetMsgEvent(BrainDataEntity brainData) {
        this.brainDataList = new ArrayList<>();
        this.brainDataList.add(brainData);
    }

    public List<BrainDataEntity> getBrainDataList() {
        return brainDataList;
    }
}
