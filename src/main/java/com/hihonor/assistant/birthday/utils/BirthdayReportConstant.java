/*
 * Field names and fixed code values for reporting a click on the birthday card, with type "3" and
 * detailType "5".
 */
package com.hihonor.assistant.birthday.utils;

public class BirthdayReportConstant {

    public interface Type{
        String TYPE_BIRTHDAY = "3";
    }

    public interface DetailType{
        String DETAIL_TYPE_BIRTHDAY = "5";
    }

    public interface Action{
        String CLICK = "click";
    }

    public interface ReportField{
        String TYPE = "type";
        String DETAIL_TYPE = "detailType";
        String ACTION = "action";
    }
}
