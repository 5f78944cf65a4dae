/*
 * Holds the shared string constants for the metro QR code business. These cover intent action
 * names, per-surface switch keys, keys and values carried in brain messages, event and display
 * codes, report parameter names and jump type codes. Nothing is computed here. Every value is a
 * compile-time constant, some as top-level fields and some in nested interfaces, whose fields are
 * implicitly public static final.
 */
package com.hihonor.assistant.retail.business.qrcode.widget;

public class MetroConstants {
    public static final String ID_881600109 = "881600109";

    public static final String METRO_SERVICE_TRIGGER = "com.hihonor.assistant.METRO_SWITCH";

    public static final String METRO_CLICK_CARD_TRIGGER = "com.hihonor.assistant.METRO_CLICK_CARD";

    /**
     * These four switch keys each join a surface prefix (floatwindow, notification, yoyo, card) to
     * the business name QRCodeMetro, so they differ only before the underscore.
     */
    public static final String FLOATWINDOW_SUBWAY_SWICTH = "floatwindow_QRCodeMetro";

    public static final String NOTIFICATION_SUBWAY_SWITCH = "notification_QRCodeMetro";

    public static final String YOYO_SUBWAY_SWITCH = "yoyo_QRCodeMetro";

    public static final String WIDGET_SUBWAY_SWITCH = "card_QRCodeMetro";

    public static final String SUBWAY_BUSINESS_ASSEMBLER = "SubwayBusinessAssembler";

    /**
     * Unlike the keys above, these two use the yoyo_ prefix followed by a surface name and carry
     * no business name.
     */
    public static final String FLOATWINDOW_SWICTH = "yoyo_floatwindow";

    public static final String NOTIFICATION_SWITCH = "yoyo_notification";


    public static final String ACTION = "action";

    public static final String ALI_PAY_APP_NAME = "com.eg.android.AlipayGphone";

    public static final String TENCENT_APP_NAME = "com.tencent.mm";

    public static final String ALI_PAY_SERVICE_ID = "4712a6699e294cba8e748de6c57dded4";

    public static final String TENCENT_SERVICE_ID = "b857aee0255c45e8b7da1962841f53a9";

    //进出站标识
    public static final String IN_OUT_STATION = "inOutStation";
    //进出站是否在负一屏
    public static final String IN_LAUNCHER  = "inLauncher";
    //进出站是否在负一屏之外
    public static final String OUT_LAUNCHER  = "outLauncher";
    //非进出站是否在二维码界面
    public static final String IN_QRCODE  = "inQrCode";
    //普通类型二维码
    public static final String NORMAL = "normal";

    //是否展示中
    public static final String DISPLAY_TYPE = "displayType";
    //非进出站类型:二维码界面触发类型
    public static final String FENCE_TRIGGER = "fenceTrigger";

    //当前展示状态：是否已展示过
    public static final String DISPLAY_STATUS = "displayStatus";

    /**
     * These are the action values for brain messages: display and disappear, then an in/out pair
     * for the health code fence and an in/out pair for the QR page fence.
     */
    public static final String BRAIN_MSG_ACTION_DISPLAY = "display";
    public static final String BRAIN_MSG_ACTION_DISAPPEAR = "disappear";
    public static final String BRAIN_MSG_ACTION_IN_HEALTH_CODE_FENCE_TRIGGER = "inHealthCodeFenceTrigger";
    public static final String BRAIN_MSG_ACTION_OUT_HEALTH_CODE_FENCE_TRIGGER = "outHealthCodeFenceTrigger";
    public static final String BRAIN_MSG_ACTION_IN_QR_PAGE_FENCE_TRIGGER = "inQRPageFenceTrigger";
    public static final String BRAIN_MSG_ACTION_OUT_QR_PAGE_FENCE_TRIGGER = "outQRPageFenceTrigger";

    //点击时间
    public static final String CLICK_TIME = "clickTime";

    /**
     * The event codes share the prefix 01005000 and differ only in the last digit, 1 to 5, in the
     * order trigger, display, click, disappear, user removal.
     */
    public interface EventGroup {
        //触发
        String EVENT_NOTIFY = "010050001";
        //展示
        String EVENT_DISPLAY = "010050002";
        //用户点击
        String EVENT_CLICK = "010050003";
        //消失
        String EVENT_DISAPPEAR = "010050004";
        //用户主动移除
        String EVENT_USER_REMOVED = "010050005";
    }

    /**
     * Display states are the strings 0 and 1, not numbers.
     */
    public interface DisplayGroup {
        //开始展示
        String START = "0";
        //展示成功
        String SUCCESS = "1";
    }

    /**
     * These are key names for report parameters. REPORT_ACTION has the same value as the top-level
     * ACTION field.
     */
    public interface ReportParameters {
        //卡片id
        String REPORT_BUSINESS_ID = "businessId";

        //城市名称
        String REPORT_CITY = "city";

        //动作
        String REPORT_ACTION = "action";

        //类型
        String REPORT_TYPE = "type";

        //UUID
        String REPORT_UUID = "uuid";

        //名称
        String REPORT_NAME = "name";

        String SERVICE_ID = "serviceId";

        String CP_PACKAGE = "cpPackage";

        String REPORT_SOURCE_PACKAGE = "sourcePackage";

        String REPORT_SOURCE_TYPE = "sourceType";

        String JUMP_TYPE = "jumpType";

    }

    /**
     * Jump type codes are the strings 1 to 5, one per target kind, including 5 for an app that is
     * not installed.
     */
    public interface JumpType {
        //应用
        String APPLICATION_TYPE = "1";
        //小程序
        String APPLETS_TYPE = "2";
        //快应用
        String QUICK_APPLICATION_TYPE = "3";
        //H5
        String H5_APPLICATION_TYPE = "4";
        //未安装
        String UNINSTALLED_TYPE = "5";
    }

    /**
     * PARAMS_CITY has the same value as ReportParameters.REPORT_CITY.
     */
    public static final String PARAMS_CITY = "city";
    public static final String PARAMS_START_SITE = "startSite";
}
