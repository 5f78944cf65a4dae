/*
 * Own event class for brain data; subscribers to BrainMsgEvent also receive it under the default
 * bus.
 */
package com.hihonor.assistant.eventbus;

import com.hihonor.assistant.database.entity.BrainDataEntity;

public class NotificationMsgEvent extends BrainMsgEvent {
    public NotificationMsgEvent(BrainDataEntity brainData) {
        super(brainData);
    }

}
