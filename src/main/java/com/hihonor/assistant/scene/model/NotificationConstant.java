/*
 * Shared constants for building and reporting push notification cards: report event IDs, keys,
 * link and card type codes, picture formats and sizes, and card template codes. The class holds
 * only static fields, so callers read them directly; fields declared without final can be
 * reassigned by any code, and every reader then sees the new value.
 */
package com.hihonor.assistant.scene.model;

/**
 * <p>
 * constant definition class
 */

public class NotificationConstant {
    public static final String REPORT_CLICK_ID = "881600010010";

    public static final String REPORT_REMOVE_ID = "881600010011";

    public static final String REPORT_FILTER_ID = "883401010010";

    public static final String REPORT_INFO = "reportInfo";

    public static String TYPE_LINK = "link";

    public static final String TYPE_SERVICE = "service";

    public static String ADD_CARD = "addCard";

    /**
     * Link type codes are strings running from "1" to "5", so compare them with equals rather than
     * as numbers.
     */
    public static String LINK_TYPE_WEB = "1";

    public static String LINK_TYPE_NATIVE = "2";

    public static String ACTIVITY = "activity";

    public static final String LINK_TYPE_QUICK_APP = "3";

    public static final String LINK_TYPE_QUICK_SDK = "4";

    public static final String LINK_TYPE_APP_PKG = "5";

    public static final String ACTION = "action";

    public static final String CARD_ID = "cardId";

    public static final String SCENE = "scene";

    public static final String FROM_SOURCE = "fromSource";

    // JPG格式图片
    public static final String PIC_TYPE_JPG = "JPG";

    // PNG格式图片
    public static final String PIC_TYPE_PNG = "PNG";

    // JPEG格式图片
    public static final String PIC_TYPE_JPEG = "JPEG";

    /**
     * Two fixed bitmap sizes: 624 by 324 for the big picture template, and a 160 by 160 square for
     * the right picture template.
     */
    public static final int BITMAP_WIDTH_BIG_PICTURE = 624;

    public static final int BITMAP_HEIGHT_BIG_PICTURE = 324;

    public static final int BITMAP_WIDTH_RIGHT_PICTURE = 160;

    public static final int BITMAP_HEIGHT_RIGHT_PICTURE = 160;

    // 推送卡片模板-纯文本通知:10000001
    public static final String PURE_COPY_PICTURE = "10000001";

    // 推送卡片模板-大图模板:10000005
    public static final String BIG_TYPE_PICTURE = "10000005";

    // 推送卡片模板-右侧图片模板:10000006
    public static final String RIGHT_TYPE_PICTURE = "10000006";

    // 推送卡片模板-自定义view模板:10000007
    public static final String TYPE_CUSTOM_VIEW = "10000007";

    /**
     * Mutable static int, starting at 1 and shared by every user of this class within the process.
     */
    public static int sBroadcastRequestCode = 1;

    public static final int NOTIFICATION_TIMEOUT = 2500;

}
