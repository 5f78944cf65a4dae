/*
 * Builds the reminder text for the start of ticket checking, as a subclass of TrainRemindMessage.
 * Each constructor sets mEndCheckTime and then rebuilds remindText, because the base constructor
 * already built it while the offset was still 0. Both build methods format the departure time
 * minus that offset as hours and minutes. They then fill one of two string templates, chosen by
 * whether the ticket has a check point, and the delayed variant runs the same steps.
 */
package com.hihonor.assistant.retail.business.train.state;

import android.text.TextUtils;

import com.hihonor.assistant.retail.business.train.model.TicketInfo;
import com.hihonor.assistant.retail.business.train.utils.CommonUtil;
import com.hihonor.assistant.utils.ContextUtils;

/**
 * CheckTicketStartMessage
 *
 */
public class CheckTicketStartMessage extends TrainRemindMessage {
    public static final String TAG = "CheckTicketStartMessage";

    /**
     * Milliseconds subtracted from the departure time to get the displayed time; it still holds 0
     * while the base constructor runs.
     */
    public long mEndCheckTime;

    public CheckTicketStartMessage(TicketInfo ticketInfo) {
        super(ticketInfo);
        // 默认显示发车前五分钟的时间
        this.mEndCheckTime = 300000L;
        // The base constructor built the text before the offset was set, so it is built again.
        this.remindText = buildRemindText(ticketInfo);
    }

    /**
     * Lets a caller choose the offset in milliseconds; passing 0 shows the departure time itself.
     */
    public CheckTicketStartMessage(TicketInfo ticketInfo, long endCheckTime) {
        super(ticketInfo);
        this.mEndCheckTime = endCheckTime;
        this.remindText = buildRemindText(ticketInfo);
    }

    @Override
    public String buildRemindText(TicketInfo ticketInfo) {
        // 检票开始
        String checkPoint = ticketInfo.getCheckPoint();
        String carriageNumber = ticketInfo.getCarriageNumber();
        String seatNumber = ticketInfo.getSeatNumber();
        String carriageNum = "";
        String carriageStr;
        // A seat number that is null, empty or the literal text "null" is replaced by a fixed
        // string resource, and the carriage number is then not used.
        if (CommonUtil.isTextEmpty(seatNumber)) {
            carriageStr = ContextUtils.getContext().getString(2131823125);
        } else {
            if (!CommonUtil.isTextEmpty(carriageNumber)) {
                // With carriage 8 and seat 05A the text is 8车05A; with no carriage it is just 05A.
                carriageNum = String.format("%s车", carriageNumber);
            }
            carriageStr = carriageNum + seatNumber;
        }

        // Departure seconds times 1000 give 13-digit milliseconds, e.g. 1700391120 becomes
        // 1700391120000. Subtracting the default 300000 gives 1700390820000, still 13 digits, so
        // getHhMm formats it. A departure of 0 gives -300000, which getHhMm turns into an empty
        // string.
        long stopCheckTime = ticketInfo.getRealDepartureTimeStamp() * 1000L;
        String stopCheckStr = CommonUtil.getHhMm(stopCheckTime - mEndCheckTime);

        String checkTicketTemp;
        String express = ContextUtils.getContext().getString(2131823224);
        //有检票点，走有检票点的情况
        if (!TextUtils.isEmpty(checkPoint)) {
            // Removes every underscore from the check point; the replacement matches literal text,
            // not a pattern.
            String checkPointRegex = checkPoint.replace("_", "");
            checkTicketTemp = ContextUtils.getContext().getString(2131823186,
                    ticketInfo.getTrainNumber(), stopCheckStr, checkPointRegex, carriageStr, express);
        } else {
            // 车次,时间,座位,文字模版拼接
            checkTicketTemp = ContextUtils.getContext().getString(2131823187,
                    ticketInfo.getTrainNumber(), stopCheckStr, carriageStr, express);
        }
        return checkTicketTemp;
    }

    @Override
    public String buildDelayRemindText(TicketInfo ticketInfo) {
        // 检票开始
        String checkPoint = ticketInfo.getCheckPoint();
        String carriageNumber = ticketInfo.getCarriageNumber();
        String seatNumber = ticketInfo.getSeatNumber();
        String carriageNum = "";
        String carriageStr;
        if (CommonUtil.isTextEmpty(seatNumber)) {
            carriageStr = ContextUtils.getContext().getString(2131823125);
        } else {
            if (!CommonUtil.isTextEmpty(carriageNumber)) {
                carriageNum = String.format("%s车", carriageNumber);
            }
            carriageStr = carriageNum + seatNumber;
        }

        long stopCheckTime = ticketInfo.getRealDepartureTimeStamp() * 1000L;
        String stopCheckStr = CommonUtil.getHhMm(stopCheckTime - mEndCheckTime);

        String checkTicketTemp;
        String express = ContextUtils.getContext().getString(2131823224);
        //有检票点，走有检票点的情况
        if (!TextUtils.isEmpty(checkPoint)) {
            String checkPointRegex = checkPoint.replace("_", "");
            checkTicketTemp = ContextUtils.getContext().getString(2131823186,
                    ticketInfo.getTrainNumber(), stopCheckStr, checkPointRegex, carriageStr, express);
        } else {
            // 车次,时间,座位,文字模版拼接
            checkTicketTemp = ContextUtils.getContext().getString(2131823187,
                    ticketInfo.getTrainNumber(), stopCheckStr, carriageStr, express);
        }
        return checkTicketTemp;
    }

    @Override
    public String getMessageType() {
        return TAG;
    }
}
