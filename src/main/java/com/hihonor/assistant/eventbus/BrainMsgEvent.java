/*
 * Event holding one brain data entity; unlike the other events its payload can be swapped through
 * the setter after construction.
 */
package com.hihonor.assistant.eventbus;

import com.hihonor.assistant.database.entity.BrainDataEntity;

public class BrainMsgEvent {
    private BrainDataEntity brainData;

    public BrainMsgEvent(BrainDataEntity brainData) {
        this.brainData = brainData;
    }

    public BrainDataEntity getBrainData() {
        return brainData;
    }

    public void setBrainData(BrainDataEntity brainData) {
        this.brainData = brainData;
    }
}
