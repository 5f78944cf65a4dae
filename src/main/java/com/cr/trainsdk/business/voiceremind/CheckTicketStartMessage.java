/*
 * Builds the spoken text that ticket checking starts at a given clock time. That time is the
 * departure time minus mEndCheckTime. A ticket with a check point gets a template that includes
 * it, and one without gets a shorter template. Empty seat info is replaced by a fallback string.
 * Both constructors rebuild remindText once the offset is in place.
 */
package com.cr.trainsdk.business.voiceremind;

import android.text.TextUtils;

import com.cr.trainsdk.model.TicketInfo;
import com.cr.trainsdk.utils.CalculateUtil;
import com.cr.trainsdk.utils.ContextUtil;

/**
 * 检票开始播报逻辑
 *
 */
public class CheckTicketStartMessage extends TrainRemindMessage {
    public static final String TAG = "CheckTicketStartMessage";

    // 默认发车前5分钟（毫秒）
    public long mEndCheckTime = 300000L;

    public CheckTicketStartMessage(TicketInfo ticketInfo) {
        super(ticketInfo);
        // The base constructor built the text before the offset was set, so it is built again.
        remindText = buildRemindText(ticketInfo);
    }

    /**
     * endCheckTime is in milliseconds, the same unit as the departure time after scaling.
     */
    public CheckTicketStartMessage(TicketInfo ticketInfo, long endCheckTime) {
        super(ticketInfo);
        mEndCheckTime = endCheckTime;
        remindText = buildRemindText(ticketInfo);
    }

    @Override
    public String buildRemindText(TicketInfo ticketInfo) {
        String realCheckPoint = ticketInfo.getCheckPoint();
        String realTrainSeats = ticketInfo.getTrainSeats();
        // A null or empty seat string falls back to a fixed resource text so the template never
        // gets an empty slot.
        if (TextUtils.isEmpty(realTrainSeats)) {
            realTrainSeats = ContextUtil.getContext().getString(2131823125);
        }
        String remindMessage;
        // The departure stamp is in seconds, so it is scaled by 1000 first. With a 10:00 departure
        // and the default 300000 ms, the result is 09:55.
        String startCheckTimeFormat = CalculateUtil.getHhMm((ticketInfo.getRealDepartureTimeStamp() * 1000L) - mEndCheckTime);
        // The check point picks the template, and underscores are stripped from it, so "A_1"
        // becomes "A1".
        if (!TextUtils.isEmpty(realCheckPoint)) {
            realCheckPoint = realCheckPoint.replace("_", "");
            remindMessage = ContextUtil.getContext().getString(2131823186,
                    ticketInfo.getTrainNumber(), startCheckTimeFormat,
                    realCheckPoint, realTrainSeats, ContextUtil.getContext().getString(2131823224));
        } else {
            remindMessage = ContextUtil.getContext().getString(2131823187, ticketInfo.getTrainNumber(),
                    startCheckTimeFormat, realTrainSeats, ContextUtil.getContext().getString(2131823224));
        }
        return remindMessage;
    }
    @Override
    public String buildDelayRemindText(TicketInfo ticketInfo) {
        String realCheckPoint = ticketInfo.getCheckPoint();
        String realTrainSeats = ticketInfo.getTrainSeats();

        if (TextUtils.isEmpty(realTrainSeats)) {
            realTrainSeats = ContextUtil.getContext().getString(2131823125);
        }

        String remindMessage;
        String startCheckTimeFormat = CalculateUtil.getHhMm((ticketInfo.getRealDepartureTimeStamp() * 1000L) - mEndCheckTime);
        if (!TextUtils.isEmpty(realCheckPoint)) {
            realCheckPoint = realCheckPoint.replace("_", "");
            remindMessage = ContextUtil.getContext().getString(2131823186,
                    ticketInfo.getTrainNumber(), startCheckTimeFormat,
                    realCheckPoint, realTrainSeats, ContextUtil.getContext().getString(2131823224));
        } else {
            remindMessage = ContextUtil.getContext().getString(2131823187, ticketInfo.getTrainNumber(),
                    startCheckTimeFormat, realTrainSeats, ContextUtil.getContext().getString(2131823224));
        }
        return remindMessage;
    }

    @Override
    public String getMessageType() {
        return TAG;
    }
}
