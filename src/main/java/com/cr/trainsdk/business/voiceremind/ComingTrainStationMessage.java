/*
 * Builds the spoken reminder that the train is about to reach its arrival station. The normalized
 * station name fills an inner template, and that result is wrapped in the outer template also used
 * by SuggestGoMessage.
 */
package com.cr.trainsdk.business.voiceremind;

import com.cr.trainsdk.model.TicketInfo;
import com.cr.trainsdk.utils.CommonUtil;
import com.cr.trainsdk.utils.ContextUtil;

/**
 * 即将到站提醒
 *
 */
public class ComingTrainStationMessage extends TrainRemindMessage {
    public static final String TAG = "ComingTrainStationMessage";
    public ComingTrainStationMessage(TicketInfo ticketInfo) {
        super(ticketInfo);
    }

    @Override
    public String buildRemindText(TicketInfo ticketInfo) {
        String remindMessage;
        remindMessage = ContextUtil.getContext().getString(2131823123, ticketInfo.getTrainNumber(),
                CommonUtil.matchTrainStation(ticketInfo.getArrivalStationName()));
        return ContextUtil.getContext().getString(2131823225, remindMessage);
    }

    @Override
    public String buildDelayRemindText(TicketInfo ticketInfo) {
        String remindMessage;
        remindMessage = ContextUtil.getContext().getString(2131823123, ticketInfo.getTrainNumber(),
                CommonUtil.matchTrainStation(ticketInfo.getArrivalStationName()));
        return ContextUtil.getContext().getString(2131823225, remindMessage);
    }
    @Override
    public String getMessageType() {
        return TAG;
    }
}
