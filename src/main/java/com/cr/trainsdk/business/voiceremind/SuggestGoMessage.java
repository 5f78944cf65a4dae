/*
 * Builds the reminder suggesting the user set off because departure is near. Only the train number
 * fills the inner template, which is then wrapped like ComingTrainStationMessage's text.
 */
package com.cr.trainsdk.business.voiceremind;

import com.cr.trainsdk.model.TicketInfo;
import com.cr.trainsdk.utils.ContextUtil;

/**
 * 即将发车建议前往提醒
 *
 */
public class SuggestGoMessage extends TrainRemindMessage {
    public static final String TAG = "SuggestGoMessage";
    public SuggestGoMessage(TicketInfo ticketInfo) {
        super(ticketInfo);
    }

    @Override
    public String buildRemindText(TicketInfo ticketInfo) {
        String remindMessage = ContextUtil.getContext().getString(2131823087, ticketInfo.getTrainNumber());
        return ContextUtil.getContext().getString(2131823225, remindMessage);
    }

    @Override
    public String buildDelayRemindText(TicketInfo ticketInfo) {
        String remindMessage = ContextUtil.getContext().getString(2131823087, ticketInfo.getTrainNumber());
        return ContextUtil.getContext().getString(2131823225, remindMessage);
    }

    @Override
    public String getMessageType() {
        return TAG;
    }
}
