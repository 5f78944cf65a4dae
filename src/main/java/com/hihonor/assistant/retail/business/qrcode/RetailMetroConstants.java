/*
 * Holds the string codes and keys of the metro QR-code business. These are event ids for
 * reporting, display stages, report parameter names, scene values, brain message actions and data
 * keys.
 */
package com.hihonor.assistant.retail.business.qrcode;

public class RetailMetroConstants {
    /**
     * Event ids are kept as strings, so leading zeros are preserved when reported.
     */
    public interface EventGroup {
        String EVENT_NOTIFY = "010050001";
        String EVENT_DISPLAY = "010050002";
        String EVENT_CLICK = "010050003";
        String EVENT_DISAPPEAR = "010050004";
        String EVENT_USER_REMOVED = "010050005";
    }

    /**
     * Display stages are the strings "0" and "1", so compare them as strings, not numbers.
     */
    public interface DisplayGroup {
        String START = "0";
        String SUCCESS = "1";
    }

    /**
     * Names of the keys placed in report parameter maps.
     */
    public interface ReportParameters {
        String REPORT_ACTION = "action";
        String REPORT_NAME = "name";
        String REPORT_TYPE = "type";
        String REPORT_SOURCE_PACKAGE = "sourcePackage";
        String REPORT_SOURCE_TYPE = "sourceType";
        String REPORT_BUSINESS_ID = "businessId";
        String REPORT_CITY = "city";
    }

    public static final String NORMAL = "normal";
    public static final String IN_QRCODE = "inQrCode";
    public static final String IN_LAUNCHER = "inLauncher";
    public static final String OUT_LAUNCHER = "outLauncher";
    public static final String FENCE_TRIGGER = "fenceTrigger";

    /**
     * Paired action names for entering and leaving the QR page through a fence trigger.
     */
    public static final String BRAIN_MSG_ACTION_IN_QR_PAGE_FENCE_TRIGGER = "inQRPageFenceTrigger";
    public static final String BRAIN_MSG_ACTION_OUT_QR_PAGE_FENCE_TRIGGER = "outQRPageFenceTrigger";
    public static final String SUBWAY_BUSINESS_ASSEMBLER = "SubwayBusinessAssembler";

    public static final String BRAIN_MSG_ACTION_DISPLAY = "display";
    public static final String BRAIN_MSG_ACTION_DISAPPEAR = "disappear";

    public static final String IN_OUT_STATION = "inOutStation";

    public static final String DISPLAY_STATUS = "displayStatus";
}
