/*
 * Gathers the fixed strings, numbers and lookup names the repayment feature shares: intent
 * actions, extra and preference keys, report field keys, card and eye states, bank display names
 * with their codes, and package names. Two values, the comma-joined service id list and package
 * name list, are built from other constants; all other members are literals. Nested interfaces
 * group display sizes, report event types, default repay app indexes, click areas and jump types,
 * and their fields are implicitly public static final.
 */
package com.hihonor.assistant.retail.business.repayment.utils;

/**
 * Retail Repay Constant
 *
 *
 */
public class RepaymentConstant {
    /**
     * repayment
     */
    public static final String BUSINESS_TYPE_REPAYMENT = "repayment";

    /**
     * Held as a float, 5.0, so any version text must be parsed to a number before it is compared
     * with this.
     */
    public static final float NEED_AGREE_VERSION = 5.0F;

    public static final String RESOURCE_ID = "resourceID";

    public static final String PAGE_NAME = "pageName";

    public static final String TYPE = "type";

    public static final String DISPLAY_STATUS = "displayStatus";

    public static String EVENT_CARD_DELETE_BY_CLICK = "cardDeleteByClick";

    public static final String PER_EXPOSURE = "perExposure";

    public static final String SERVICE_UID = "serviceUID";

    /**
     * Carries its own trailing underscore, so appending ACTION_DISPLAY gives "report_display"
     * without adding UNDERSCORE.
     */
    public static final String REPORT = "report_";

    public static final String CHANNEL_ID = "channelID";

    public static final String UNDERSCORE = "_";

    public static final String ACTION_DISPLAY = "display";

    public static final String ACTION_DISAPPEAR = "disappear";

    /**
     * The string "1" is shared with IMMEDIATELY_REFRESH_VALUE, REPAYMENT_COUNT_DOWN_NUM_TODAY and
     * REPAYMENT_BILL_STATUS_REPAID, so the value alone does not tell which field it came from;
     * read it together with its key.
     */
    public static final String ON_DISPLAY_SUCCESS = "1";

    public static final int CLICK_THRESHOLD = 400;

    public static final String REPAYMENT_SERVICE_TRIGGER = "com.hihonor.assistant.REPAYMENT_SWITCH";

    /**
     * Pairs with IMMEDIATELY_REFRESH_VALUE. The flag is the string "1", not a boolean, so it must
     * be compared with equals.
     */
    public static final String IMMEDIATELY_REFRESH_KEY = "isImmediatelyRefresh";

    public static final String IMMEDIATELY_REFRESH_VALUE = "1";

    /**
     * The key text matches the RepaymentReportData field traceUID; USER_TYPE below likewise
     * matches its userType field.
     */
    public static final String TRACE_UID = "traceUID";

    public static final String USER_TYPE = "userType";

    public static final String REPAY_APP = "repayApp";

    public static final String CARD_TYPE = "cardType";

    // 组件名 repayment
    public static final String WIDGET_REPAYMENT_SWITCH = "card_repayment";

    // 卡片显示尺寸
    public interface DisplaySize {
        /**
         * Each size is its own literal. The 2x2 keys are not built from the plain ones, so a
         * change to DISPLAY_NORMAL leaves DISPLAY_NORMAL_2X2 as it is.
         */
        String DISPLAY_NORMAL = "normal";

        String DISPLAY_LARGE = "large";

        String DISPLAY_NORMAL_2X2 = "normal_2x2";

        String DISPLAY_LARGE_2X2 = "large_2x2";
    }

    public static final String CARD_TYPE_REMIND = "remind";

    public static final String HIBOARD_CARD_SET = "hiboard_card_set_repayment";

    public static final String LAUNCHER_CARD_SET = "launcher_card_set_repayment";

    /**
     * A separate key from LAUNCHER_CARD_SET; it only shares that key's text as a prefix, with
     * "_flag" added.
     */
    public static final String LAUNCHER_CARD_SET_FLAG = "launcher_card_set_repayment_flag";

    public static final String YOYO_REPAYMENT_SWITCH = "yoyo_repayment";

    public static final String IS_OPER_CARD = "isOperCard";

    /**
     * The string "0", not an int, so an int 0 will not equal it.
     */
    public static final String NOT_OPER_CARD = "0";

    /**
     * A fixed four-character string, so a value replaced by it no longer shows its own length.
     */
    public static final String NUM_CLOSE = "****";

    public static final String KEY_EYE_STATUS = "eye_status";

    /**
     * Lower-case literals; equals comparisons must match this case.
     */
    public static final String EYE_STATUS_OPEN = "open";

    public static final String EYE_STATUS_CLOSE = "close";

    /**
     * Spelled with a capital K, "unKnown"; exact string comparisons must use this casing.
     */
    public static final String UNKNOWN = "unKnown";

    // 配置基础属性
    public static final String CITY_CODE = "cityCode";

    public static final String KEY_DEFAULT_REPAY_APP = "default_repay_app";

    /**
     * The count-down values are the strings "2" and "1", so they are compared with equals, not as
     * numbers.
     */
    public static final String REPAYMENT_COUNT_DOWN_NUM_TWO_DAY = "2";

    public static final String REPAYMENT_COUNT_DOWN_NUM_TODAY = "1";

    /**
     * The status strings REPAYMENT_STATUS_REPAID and REPAYMENT_STATUS_OUTSTANDING are "repaid" and
     * "outstanding", while REPAYMENT_BILL_STATUS_REPAID is "1", so the two repaid forms differ.
     */
    public static final String KEY_REPAYMENT_STATUS = "repayment_status";

    /**
     * bill status 1 represents repaid
     */
    public static final String REPAYMENT_BILL_STATUS_REPAID = "1";

    /**
     * card IcON key
     */
    public static final String CARD_ICON = "cardIcon";

    /**
     * disAppear launcher card
     */
    public static final String REPAY_DISAPPEAR_LAUNCHER_CARD = "disappearLauncherCard";

    /**
     * repay cloud config
     */
    public static final String REPAY_CLOUD_CONFIG = "repayCloudConfig";

    /**
     * icON key
     */
    public static final String ICON = "icon";

    /**
     * bank name key
     */
    public static final String BANK_NAME = "bankName";

    /**
     * 白条账单 eng
     */
    public static final String KEY_BAITIAO = "白条账单";
    /**
     * 京东白条 eng
     */
    public static final String KEY_BAITIAO_TWO = "京东白条";
    /**
     * 支付宝花呗 eng
     */
    public static final String KEY_HUABEI = "花呗";
    /**
     * 京东金条 eng
     */
    public static final String KEY_JINGTIAO = "京东金条";
    /**
     * whiteBaiTiao
     */
    public static final String KEY_JINGDONG = "京东";
    /**
     * zhangShangShengHuo
     */
    public static final String KEY_ZHANGSHANGSHENGHUO = "掌上生活";
    /**
     * 支付宝 花呗 eng
     */
    public static final String[] REPAYMENT_APP_NAME_ZFB = {"借呗", "花呗", "支付宝"};
    /**
     * 京东 白条 eng
     */
    public static final String[] REPAYMENT_APP_NAME_JD = {"白条", "京东", "金条"};
    /**
     * 蚂蚁借呗 eng
     */
    public static final String KEY_JIEBEI = "蚂蚁借呗";
    /**
     * 买单吧 eng
     */
    public static final String KEY_MAIDANBA = "买单吧";

    /**
     * Every KEY_ bank name from here down to KEY_ZHADA_BANK is a display name in Chinese and has a
     * REPAY_APP_ constant with the same suffix further down. For example, KEY_SHANGHAI_BANK goes
     * with REPAY_APP_SHANGHAI_BANK, "SHANGHAI_BANK".
     */
    public static final String KEY_SHANGHAI_BANK = "上海银行";

    public static final String KEY_BEIJING_BANK = "北京银行";

    public static final String KEY_NANJING_BANK = "南京银行";

    public static final String KEY_HANGZHOU_BANK = "杭州银行";

    public static final String KEY_NINGBO_BANK = "宁波银行";

    public static final String KEY_JIANGSU_BANK = "江苏银行";

    public static final String KEY_HUISHANG_BANK = "徽商银行";

    public static final String KEY_WENZHOU_BANK = "温州银行";

    public static final String KEY_CHONGQINGNONGSHANG_BANK = "重庆农商行";

    public static final String KEY_HAERBIN_BANK = "哈尔滨银行";

    public static final String KEY_YOUCHU_BANK = "邮储银行";

    public static final String KEY_NONGYE_BANK = "中国农业银行";

    public static final String KEY_GUANGDA_BANK = "光大银行";

    public static final String KEY_MINSHENG_BANK = "民生银行";

    public static final String KEY_ZHAOSHANG_BANK = "招商银行";

    public static final String KEY_ZHONGXIN_BANK = "中信银行";

    public static final String KEY_GUANGFA_BANK = "广发银行";

    public static final String KEY_JIAOTONG_BANK = "交通银行";

    public static final String KEY_HUAXIA_BANK = "华夏银行";

    public static final String KEY_PINGAN_BANK = "平安银行";

    public static final String KEY_PUFA_BANK = "浦发银行";

    public static final String KEY_BOHAI_BANK = "渤海银行";

    public static final String KEY_ZHESHANG_BANK = "浙商银行";

    public static final String KEY_JIANSHE_BANK = "建设银行";

    public static final String KEY_ZHONGGUO_BANK = "中国银行";

    public static final String KEY_GONGSHANG_BANK = "工商银行";

    public static final String KEY_GUANGZHOU_BANK = "广州银行";

    public static final String KEY_HENGFENG_BANK = "恒丰银行";

    public static final String KEY_SHENGJING_BANK = "盛京银行";

    public static final String KEY_XINGYE_BANK = "兴业银行";

    public static final String KEY_HUNONG_BANK = "沪农商村镇银行";

    /**
     * Begins with the whole KEY_HUNONG_BANK text, so a contains or startsWith test for
     * KEY_HUNONG_BANK is also true here; test this longer name first when the two must be told
     * apart.
     */
    public static final String KEY_HUNONG_BANK_ENTERPRISE = "沪农商村镇银行(企业版)";

    public static final String KEY_ZHADA_BANK = "渣打银行";

    /**
     * The codes mostly repeat the constant suffix, but not always: REPAY_APP_NONGYE_BANK is
     * "ZG_NONGYE_BANK". Refer to the constant rather than rebuilding the string from a name.
     */
    public static final String REPAY_APP_ZHADA_BANK = "ZHADA_BANK";

    public static final String REPAY_APP_SHANGHAI_BANK = "SHANGHAI_BANK";

    public static final String REPAY_APP_BEIJING_BANK = "BEIJING_BANK";

    public static final String REPAY_APP_NANJING_BANK = "NANJING_BANK";

    public static final String REPAY_APP_HANGZHOU_BANK = "HANGZHOU_BANK";

    public static final String REPAY_APP_NINGBO_BANK = "NINGBO_BANK";

    public static final String REPAY_APP_JIANGSU_BANK = "JIANGSU_BANK";

    public static final String REPAY_APP_HUISHANG_BANK = "HUISHANG_BANK";

    public static final String REPAY_APP_WENZHOU_BANK = "WENZHOU_BANK";

    public static final String REPAY_APP_CHONGQINGNONGSHANG_BANK = "CHONGQINNONGSHANG_BANK";

    public static final String REPAY_APP_HAERBIN_BANK = "HAERBIN_BANK";

    public static final String REPAY_APP_YOUCHU_BANK = "YOUCHU_BANK";

    public static final String REPAY_APP_NONGYE_BANK = "ZG_NONGYE_BANK";

    public static final String REPAY_APP_GUANGDA_BANK = "GUANGDA_BANK";

    public static final String REPAY_APP_MINSHENG_BANK = "MINSHENG_BANK";

    public static final String REPAY_APP_ZHAOSHANG_BANK = "ZHAOSHANG_BANK";

    public static final String REPAY_APP_GUANGFA_BANK = "GUANGFA_BANK";

    public static final String REPAY_APP_JIAOTONG_BANK = "JIAOTONG_BANK";

    public static final String REPAY_APP_HUAXIA_BANK = "HUAXIA_BANK";

    public static final String REPAY_APP_PINGAN_BANK = "PINGAN_BANK";

    public static final String REPAY_APP_PUFA_BANK = "PUFA_BANK";

    public static final String REPAY_APP_BOHAI_BANK = "BOHAI_BANK";

    public static final String REPAY_APP_ZHESHANG_BANK = "ZHESHANG_BANK";

    public static final String REPAY_APP_JIANSHE_BANK = "JIANSHE_BANK";

    public static final String REPAY_APP_ZHONGGUO_BANK = "ZHONGGUO_BANK";

    public static final String REPAY_APP_GONGSHANG_BANK = "GONGSHANG_BANK";

    public static final String REPAY_APP_GUANGZHOU_BANK = "GUANGZHOU_BANK";

    public static final String REPAY_APP_HENGFENG_BANK = "HENGFENG_BANK";

    public static final String REPAY_APP_SHENGJING_BANK = "SHENGJING_BANK";

    public static final String REPAY_APP_XINGYE_BANK = "XINGYE_BANK";

    public static final String REPAY_APP_ZHONGXIN_BANK = "ZHONGXIN_BANK";

    public static final String REPAY_APP_HUNONG_BANK = "HUNONG_BANK";

    public static final String REPAY_APP_HUNONG_BANK_ENTERPRISE = "HUNONG_BANK_ENTERPRISE";

    public static final String REPAY_APP_BAITIAO = "BAITIAO";

    /**
     * Unlike the upper-case bank codes, REPAY_APP_HUA_BEI, REPAY_APP_JD_PAY and
     * REPAY_APP_CLOUD_PAY are lower case, so matching must keep exact case.
     */
    public static final String REPAY_APP_HUA_BEI = "huabei";

    public static final String REPAY_APP_MAIDANBA = "MAIDANBA";

    public static final String REPAY_APP_ZHANGSHANGSHENGHUO = "ZHANGSHANGSHENGHUO";

    public static final String REPAY_APP_JINGDONG = "JINGDONG";

    public static final String REPAY_APP_JD_PAY = "jd";

    public static final String REPAY_APP_CLOUD_PAY = "cloudpay";

    /**
     * types
     */
    public static final int REPAY_APP_NUM_0 = 0;

    public static final int REPAY_APP_NUM_1 = 1;

    public static final int REPAY_APP_NUM_2 = 2;

    /**
     * The key texts equal the RepaymentReportData field names isCloudPayInstall and
     * isAipayInstall.
     */
    public static final String IS_CLOUD_PAY_INSTALL = "isCloudPayInstall";

    public static final String IS_AI_PAY_INSTALL = "isAipayInstall";

    public static final String REPAYMENT_UNION_PAY_SERVICE_ID = "YOUR_UNION_PAY_SERVICE_ID";

    public static final String REPAYMENT_PACKAGE_NAME_UNION_PAY = "com.unionpay";

    public static final String REPAYMENT_ALI_PAY_SERVICE_ID = "YOUR_ALI_PAY_SERVICE_ID";

    /**
     * Comma-joined at class load from the two service ids. REPAYMENT_PACKAGE_NAME_UNINSTALL joins
     * the two package names in the same order, so after splitting each on ",", entry 0 is the
     * union pay pair and entry 1 is the ali pay pair.
     */
    public static final String REPAYMENT_UNINSTALL_SERVICE_ID =
            REPAYMENT_UNION_PAY_SERVICE_ID + "," + REPAYMENT_ALI_PAY_SERVICE_ID;

    public static final String REPAYMENT_PACKAGE_NAME_ALI_PAY = "com.eg.android.AlipayGphone";

    /**
     * Same order as REPAYMENT_UNINSTALL_SERVICE_ID: the union pay package first, the ali pay
     * package second.
     */
    public static final String REPAYMENT_PACKAGE_NAME_UNINSTALL =
            REPAYMENT_PACKAGE_NAME_UNION_PAY + "," + REPAYMENT_PACKAGE_NAME_ALI_PAY;

    public static final String REPAYMENT_PACKAGE_NAME_JD_APP = "com.jingdong.app.mall";

    public static final String REPAYMENT_PACKAGE_NAME_JD_PAY = "com.jd.jrapp";

    public static final String REPAYMENT_REPORT_PACKAGE_NAME = "com.hihonor.hiboard";

    /**
     * The key texts equal the RepaymentReportData fields cpPackage and jumpType;
     * REPAYMENT_SERVICE_ID below likewise equals its serviceId field.
     */
    public static final String REPAYMENT_REPORT_CPPACKAGE = "cpPackage";

    public static final String REPAYMENT_REPORT_JUMP_TYPE = "jumpType";

    /**
     * Upper-case literals, so an exact equals comparison will not match "credit".
     */
    public static final String REPAYMENT_TYPE_CREDIT = "CREDIT";

    public static final String REPAYMENT_TYPE_LOAN = "LOAN";

    public static final String REPAYMENT_TYPE_ELECTRONIC = "ELECTRONIC";

    public static final String REPAYMENT_SERVICE_ID = "serviceId";

    public static final String REPAYMENT_STATUS_REPAID = "repaid";

    public static final String REPAYMENT_STATUS_OUTSTANDING = "outstanding";

    /**
     * repayment exposure operation
     */
    public static final String REPAYMENT_EXPOSURE_OPERATION = "com.hihonor.brain.repayment.EXPOSURE_OPERATION";

    /**
     * report event types
     */
    public interface ReportEventType {
        /**
         * DISAPPEARED is "disappeared", which differs from ACTION_DISAPPEAR ("disappear"), so the
         * two are not interchangeable.
         */
        String CLICK_JUMP = "clickJump";

        String DISAPPEARED = "disappeared";
    }

    /**
     * repay app
     */
    public interface DefaultRepayApp {
        /**
         * These indexes are not positions in the comma lists above. INDEX_ALI_PAY is 1 and ali pay
         * sits at entry 1, but INDEX_UNION_PAY is 2 while union pay sits at entry 0.
         */
        int INDEX_NOTHING = 0;

        int INDEX_ALI_PAY = 1;

        int INDEX_UNION_PAY = 2;
    }

    /**
     * click areas
     */
    public @interface ClickArea {
        /**
         * eye
         */
        int EYE = 0;

        /**
         * card item
         */
        int CARD_ITEM = 1;

        /**
         * repay button
         */
        int REPAY_BUTTON = 2;

        /**
         * dialog positive button
         */
        int DIALOG_POSITIVE_BUTTON = 3;

        /**
         * dialog negative button
         */
        int DIALOG_NEGATIVE_BUTTON = 4;

        /**
         * repaid button
         */
        int REPAID_BUTTON = 5;

        /**
         * other
         */
        int OTHER = -1;
    }

    /**
     * jump type
     */
    public interface JumpType {
        /**
         * app
         */
        String APP = "1";

        /**
         * program
         */
        String PROGRAM = "2";

        /**
         * quickApp
         */
        String QUICK_APP = "3";

        /**
         * h5
         */
        String H5 = "4";

        /**
         * uninstall
         */
        String UNINSTALL = "5";
    }
}
