/*
 * Holds one calendar entry of a wearable card, read from a JSON item and annotated for TLV
 * encoding under tags 6 to 17. These tags follow the card-level tags 1 to 5 in
 * CalendarWearCardInfo, whose encoded block is placed in front of each entry. Each field is
 * encoded under the tag in its annotation.
 */
package com.hihonor.assistant.calendar.wear;

import com.google.gson.JsonObject;
import com.hihonor.assistant.support.tlv.annotation.TLVField;
import com.hihonor.assistant.support.tlv.annotation.TLVMsgBean;
import com.hihonor.assistant.utils.JsonUtil;

@TLVMsgBean
public class CalendarWearCardContent {

    @TLVField(tag = 6)
    private int calendarWorkType;

    @TLVField(tag = 7)
    private int calendarConflict;

    @TLVField(tag = 8)
    private int calendarImportant;

    @TLVField(tag = 9)
    private String calendarTomorrowTitle;

    @TLVField(tag = 10)
    private String calendarTomorrowContent;

    @TLVField(tag = 11)
    private String calendarOtherWork;

    @TLVField(tag = 12)
    private String calendarDate;

    /**
     * The title is the only field given a length limit in its TLV annotation, 180.
     */
    @TLVField(tag = 13, lengthLimit = 180)
    private String calendarTitle;

    @TLVField(tag = 14)
    private String calendarTime;

    @TLVField(tag = 15)
    private String calendarAddress;

    @TLVField(tag = 16)
    private int calendarWorkCount;

    @TLVField(tag = 17)
    private long eventEndTime;

    /**
     * Missing JSON keys fall back to 0 for the int and long fields, as passed to JsonUtil. The
     * string fields are read without a stated default.
     */
    public CalendarWearCardContent(JsonObject jsonItem) {
        this.calendarWorkType = JsonUtil.getInt(jsonItem, "calendar_work_type", 0);
        this.calendarConflict = JsonUtil.getInt(jsonItem, "calendar_conflict", 0);
        this.calendarImportant = JsonUtil.getInt(jsonItem, "calendar_important", 0);
        this.calendarTomorrowTitle = JsonUtil.getString(jsonItem, "calendar_tomorrow_title");
        this.calendarTomorrowContent = JsonUtil.getString(jsonItem, "calendar_tomorrow_content");
        this.calendarOtherWork = JsonUtil.getString(jsonItem, "calendar_other_work");
        this.calendarDate = JsonUtil.getString(jsonItem, "calendar_date");
        this.calendarTitle = JsonUtil.getString(jsonItem, "calendar_title");
        this.calendarTime = JsonUtil.getString(jsonItem, "calendar_time");
        this.calendarAddress = JsonUtil.getString(jsonItem, "calendar_address");
        this.calendarWorkCount = JsonUtil.getInt(jsonItem, "calendar_work_count", 0);
        this.eventEndTime = JsonUtil.getLong(jsonItem, "event_end_time", 0L);
    }
}
