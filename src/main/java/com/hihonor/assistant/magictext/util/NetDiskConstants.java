/*
 * Shared constants for the text-recognition popups: report category names, business-type tags,
 * package names of apps, action strings, preference and data keys, and four small enums that carry
 * string or integer codes instead of their Java names.
 */
package com.hihonor.assistant.magictext.util;

/**
 * 网盘兜底弹窗常量类
 */
public class NetDiskConstants {

    /**
     * key of recmdServiceName list
     */
    public static final String KEY_SERVICE_NAME_LIST = "recmdServiceNameList";

    public static final String RECMDPKGCOUNT = "recmdPkgCount";

    /**
     * The REPORT_REMIND_METHOD values name the recognised categories; each
     * BUSINESS_TYPE_COPY_RECOMMEND value is "copyRecommend_" plus a category, but the network disk
     * one is spelled networkDisk rather than network_disk.
     */
    public static final String REPORT_REMIND_METHOD_NETWORK_DISK = "network_disk";

    public static final String REPORT_REMIND_METHOD_URL = "url";

    public static final String REPORT_REMIND_METHOD_IDCARD = "idcard";

    public static final String REPORT_REMIND_METHOD_EMAIL = "email";

    public static final String REPORT_REMIND_METHOD_NUMBER = "number";

    public static final String REPORT_REMIND_METHOD_ADDRESS = "address";

    public static final String REPORT_REMIND_METHOD_FLIGHT = "flight";

    public static final String REPORT_REMIND_METHOD_SHOPPING = "shopping";

    public static final String REPORT_REMIND_METHOD_EXPRESS = "express";

    public static final String BUSINESS_TYPE_COPY_RECOMMEND_SHOPPING = "copyRecommend_shopping";

    public static final String BUSINESS_TYPE_COPY_RECOMMEND_NETWORK_DISK =
            "copyRecommend_networkDisk";

    public static final String BUSINESS_TYPE_COPY_RECOMMEND_URL = "copyRecommend_url";

    public static final String BUSINESS_TYPE_COPY_RECOMMEND_IDCARD = "copyRecommend_idcard";

    public static final String BUSINESS_TYPE_COPY_RECOMMEND_EMAIL = "copyRecommend_email";

    public static final String BUSINESS_TYPE_COPY_RECOMMEND_NUMBER = "copyRecommend_number";

    public static final String BUSINESS_TYPE_COPY_RECOMMEND_ADDRESS = "copyRecommend_address";

    public static final String BUSINESS_TYPE_COPY_RECOMMEND_FLIGHT = "copyRecommend_flight";

    public static final String BUSINESS_TYPE_COPY_RECOMMEND_EXPRESS = "copyRecommend_express";

    public static final int EMBEDDED_COLUMN_NUM = 4;

    /**
     * Package names compared against installed or foreground apps; several names share one value,
     * so either name matches the same package.
     */
    public static final String TKL_PACKAGE_TAOBAO = "com.taobao.taobao";

    public static final String TKL_PACKAGE_TIKTOK = "com.ss.android.ugc.aweme";

    public static final String TKL_PACKAGE_TIKTOK_MALL = "com.ss.android.ugc.livelite";

    public static final String TKL_PACKAGE_HUOSHAN = "com.ss.android.ugc.live";

    public static final String TKL_PACKAGE_JISU = "com.ss.android.ugc.aweme.lite";

    public static final String TKL_PACKAGE_MEITUAN = "com.sankuai.meituan";

    public static final String TKL_PACKAGE_ELEME = "me.ele";

    public static final String TKL_PACKAGE_KUAISHOU = "com.smile.gifmaker";

    public static final String TKL_PACKAGE_KUAISHOU_JISU = "com.kuaishou.nebula";

    public static final String TKL_PACKAGE_PINDUO = "com.xunmeng.pinduoduo";

    public static final String PACKAGE_ALIPAY_APP = "com.eg.android.AlipayGphone";

    /**
     * Same value as PACKAGE_ALIPAY_APP just above.
     */
    public static final String TKL_PACKAGE_ZHIFUBAO = "com.eg.android.AlipayGphone";

    /**
     * Same value as the first TKL_PACKAGE constant.
     */
    public static final String PACKAGE_TAOBAO_APP = "com.taobao.taobao";

    public static final String PACKAGE_CAINIAO_APP = "com.cainiao.wireless";

    public static final String BUSINESS = "magictext";

    public static final String SP_KEY_TIME_REGISTER_INSTALL =
            "location_register_install_broadcastreceiver";

    public static final String MAGIC_TEXT_PKG_NAME = "netDiskPackageName";

    /**
     * Action strings for opening the floating ball and for closing the text-recognition window.
     */
    public static final String DISPLAY_MAGIC_TEXT_FLOAT_BALL_TRIGGER =
            "com.hihonor.assistant.MAGIC_TEXT_FLOAT_BALL_OPEN";

    public static final String DISAPPEAR_MAGIC_TEXT_FLOAT_BALL_TRIGGER =
            "com.hihonor.assistant.MAGICTEXT_WINDOW_CLOSE";


    public static final String FLOAT_WINDOW = "floatwindow";

    /**
     * Differs from BUSINESS only in letter case, so the two are not equal as strings.
     */
    public static final String BUSINESS_ID = "MagicText";

    public static final String BUSINESS_TYPE_COPY_RECOMMEND = "copyRecommend";

    /**
     * 快递业务cp方枚举
     **/
    public enum ExpressCP {
        /**
         * Each constant carries a short code string.
         */
        RY("ryyun"), CAINIAOAPP("cainiaoapp"), XCX("xiaochengxu"), BROWSER("browser");

        private final String value;

        ExpressCP(String value) {
            this.value = value;
        }

        /**
         * 获取枚举值
         *
         * @return String
         */
        public String toString() {
            // toString returns the code, so string concatenation and String.valueOf give "ryyun"
            // rather than "RY".
            return this.value;
        }
    }

    /**
     * 弹窗类型
     **/
    public enum DialogType {
        /**
         * getValue returns the code, here "down" or "open", while name() gives the Java name.
         */
        TYPE_DOWN("down"), TYPE_OPEN("open");

        private String value;

        DialogType(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }
    }

    /**
     * 弹窗打开类型
     **/
    public enum DialogOpenType {
        /**
         * Codes start at 1, so they differ from ordinal(): EXPAND_FLOAT has ordinal 1 but value 2.
         */
        FLOAT_BALL(0x1), EXPAND_FLOAT(0x2), PHOTOS(0x3);

        private int value;

        DialogOpenType(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * 弹窗点击事件
     **/
    public enum DialogClickEvent {
        /**
         * Same 1-based scheme as DialogOpenType: GO_NOW has ordinal 1 and value 2, so callers must
         * use getValue, not ordinal.
         */
        CANCEL(0x1), GO_NOW(0x2), ONLY_ONCE(0x3), ALWAYS(0x4);

        private int value;

        DialogClickEvent(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

}
