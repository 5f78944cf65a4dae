/*
 * Collects the fixed values the repayment feature shares: launch links, package names and service
 * ids for the apps it opens, intent action names, keys for card and report data, bank display
 * names with matching repay-app codes, and small code sets for display size, jump type and click
 * area. Every field except the last is a static final String or primitive set from literals or
 * other constants, so Java inlines it into each class that reads it. A changed value takes effect
 * in those classes only after they are recompiled.
 */
package com.hihonor.assistant.repayment.utils;

import androidx.annotation.IntDef;

/**
 * Holds only static members plus nested interfaces, so callers read every value as
 * RepaymentConstant.NAME and no instance state exists.
 */
public class RepaymentConstant {
    // 支付宝跳转链接
    public static final String ALIPAY_DEEPLINK =
        "alipays://platformapi/startapp?appId=77700152&chInfo=ch_rongyao_card"
            + "&sceneCode=KF_CHANGSHANG&shareUserId=SHARE_USER_ID_PLACEHOLDER"
            + "&partnerId=ch_rongyao_card&pikshemo=YES";

    // 蚂蚁借呗 Constant
    public static final String ALIPAY_DEEPLINK_LOAN
        = "alipays://platformapi/startapp?appId=09999988&chInfo=ch_rongyao_yoyo"
        + "&sceneCode=KF_CHANGSHANG&shareUserId=SHARE_USER_ID_PLACEHOLDER"
        + "&partnerId=ch_rongyao_yoyo&pikshemo=YES";

    // 打开电子花呗Deeplink
    public static final String ELECTRONIC_HUABEI_DEEPLINK
        = "alipays://platformapi/startapp?appId=20000199&chInfo=ch_rongyao_card"
        + "&sceneCode=KF_CHANGSHANG&shareUserId=SHARE_USER_ID_PLACEHOLDER"
        + "&partnerId=ch_rongyao_card&pikshemo=YES";

    // 打开我要借钱服务卡片跳转Deeplink
    public static final String BORROW_MONEY_DEFAULT_DEEPLINK
        = "servicecardcenter://com.hihonor.servicecenter/kkPage?"
        + "pageId=KK_PAGE20231028094357094049910&pageType=1&channel=yoyo";

    // 打开我要借钱钱包跳转Deeplink
    public static final String REPAYMENT_WALLET_DEFAULT_DEEPLINK
        = "wallet://business/loan?cid=eservice&subCid=yoyo&location=Repayment";

    // 打开JD Deeplink
    public static final String REPAYMENT_JD_DEEPLINK = "";

    // 打开Up Deeplink
    public static final String REPAYMENT_UNION_PAY_DEEPLINK = "upwallet://rn/rncredit";

    // 打开Up Deeplink
    public static final String REPAYMENT_UNION_PAY_DEEPLINK_LOAN = "upwallet://rn/rncredit";

    /**
     * Fixed service id for the union-pay entry; REPAYMENT_UNINSTALL_SERVICE_ID places it first.
     */
    public static final String REPAYMENT_UNION_PAY_SERVICE_ID = "119980df503d44eabd1a2191666e198f";

    public static final String REPAYMENT_ALI_PAY_SERVICE_ID = "bb1f4c96b7ff4a9da81f86e138e587c1";

    /**
     * Joins the two ids with a bare comma and no spaces, union-pay first, so splitting on ","
     * gives exactly two ids in that order.
     */
    public static final String REPAYMENT_UNINSTALL_SERVICE_ID
            = REPAYMENT_UNION_PAY_SERVICE_ID + "," + REPAYMENT_ALI_PAY_SERVICE_ID;

    /**
     * Bill status is a string code, so compare with equals rather than ==; "0" means outstanding
     * and "1" means repaid.
     */
    public static final String REPAYMENT_BILL_STATUS_OUTSTANDING = "0";
    public static final String REPAYMENT_BILL_STATUS_REPAID = "1";

    /**
     * oauth 标志  ， 不需要国家政策确认标志
     */
    public static final String REPAYMENT_SUPPORT_FLAG = "1";

    /**
     * oauth 标志  ， 需要国家政策确认标志
     */
    public static final String REPAYMENT_DEST_SUPPORT_FLAG = "1";

    /**
     * Intent action string for exposure operations; it must match the receiving side character for
     * character.
     */
    public static final String REPAYMENT_EXPOSURE_OPERATION = "com.hihonor.brain.repayment.EXPOSURE_OPERATION";
    /**
     * 支付宝跳转参数
     */
    public static final String REPAYMENT_PACKAGE_NAME_ALI_PAY = "com.eg.android.AlipayGphone";
    /**
     * 京东应用包名
     */
    public static final String REPAYMENT_PACKAGE_NAME_JD_APP = "com.jingdong.app.mall";
    /**
     * 京东金融应用包名
     */
    public static final String REPAYMENT_PACKAGE_NAME_JD_PAY = "com.jd.jrapp";
    /**
     * 银联跳转参数
     */
    public static final String REPAYMENT_PACKAGE_NAME_UNION_PAY = "com.unionpay";

    /**
     * Built in the same order as REPAYMENT_UNINSTALL_SERVICE_ID, so after splitting both on ","
     * index 0 pairs the union-pay package with the union-pay id and index 1 pairs the ali-pay
     * package with the ali-pay id; reordering one list alone breaks that pairing.
     */
    public static final String REPAYMENT_PACKAGE_NAME_UNINSTALL =
        REPAYMENT_PACKAGE_NAME_UNION_PAY + "," + REPAYMENT_PACKAGE_NAME_ALI_PAY;

    /**
     * Action strings for the switch trigger and for ignoring a card; they share the
     * com.hihonor.assistant prefix used by the click actions further down.
     */
    public static final String REPAYMENT_SERVICE_TRIGGER = "com.hihonor.assistant.REPAYMENT_SWITCH";

    public static final String TRIGGER_CARD_REMOVE = "com.hihonor.assistant.REPAYMENT_REMINDER_IGNORE_CARD";

    /**
     * Suffix meant to be appended to a base key; for example, WIDGET_REPAYMENT_SWITCH + this
     * suffix gives "card_repayment_hiboard".
     */
    public static final String REPAYMENT_HI_BOARD_CARD_SUFFIX = "_hiboard";

    public static final String WIDGET_REPAYMENT_SWITCH = "card_repayment";

    public static final String YOYO_REPAYMENT_SWITCH = "yoyo_repayment";

    /**
     * Repayment type codes are upper-case strings, and equals is case-sensitive, so "credit" does
     * not match.
     */
    public static final String REPAYMENT_TYPE_CREDIT = "CREDIT";

    public static final String REPAYMENT_TYPE_ELECTRONIC = "ELECTRONIC";

    public static final String REPAYMENT_TYPE_LOAN = "LOAN";

    /**
     * Three distinct codes, 0, 1 and 2; their shared prefix matches the IS_LOAN_BUTTON_SHOW key
     * below.
     */
    public static final int IS_LOAN_BUTTON_SHOW_HIDE = 0;

    public static final int IS_LOAN_BUTTON_SHOW_FAST_SERVICE = 1;

    public static final int IS_LOAN_BUTTON_SHOW_WALLET = 2;

    public static final String UNKNOWN = "unKnown";

    /**
     * LAUNCHER and HI_BOARD use 1 and 2, the same ints as CARD_SIZE_2X4 and CARD_SIZE_2X2, so a
     * bare int cannot show which set it came from.
     */
    public static final int LAUNCHER = 1;

    public static final int HI_BOARD = 2;

    public static final int CARD_SIZE_2X4 = 1;

    public static final int CARD_SIZE_2X2 = 2;

    public static final String IS_CLOUD_PAY_INSTALL = "isCloudPayInstall";

    public static final String IS_AI_PAY_INSTALL = "isAipayInstall";

    public static final String IS_OPER_CARD = "isOperCard";

    public static final String REPAYMENT_STATUS_REPAID = "repaid";

    public static final String REPAYMENT_STATUS_OUTSTANDING = "outstanding";

    public static final String USER_TYPE = "userType";

    /**
     * HIDE_ARROW and NOT_OPER_CARD are both "0", as is REPAYMENT_BILL_STATUS_OUTSTANDING, so the
     * value alone never reveals which meaning applies.
     */
    public static final String HIDE_ARROW = "0";

    public static final String NOT_OPER_CARD = "0";

    public static final String BANK_NAME = "bankName";

    public static final String CHANNEL_ID = "channelID";

    public static final String RESOURCE_ID = "resourceID";

    public static final String PAGE_NAME = "pageName";

    public static final String CARD_TYPE = "cardType";

    public static final String CARD_TYPE_REMIND = "remind";

    /**
     * Prefix ending in an underscore; prepending it to a key such as "cardType" gives
     * "report_cardType".
     */
    public static final String REPORT = "report_";

    public static final String DISPLAY_STATUS = "displayStatus";

    public static final String PER_EXPOSURE = "perExposure";

    public static final String TRACE_UID = "traceUID";

    public static final String SERVICE_UID = "serviceUID";

    public static final String UNDERSCORE = "_";

    /**
     * Float threshold; any comparison should be made against a float or a parsed version number,
     * not against the text "5.0".
     */
    public static final float NEED_AGREE_VERSION = 5.0F;

    /**
     * Bank names are matched by exact Chinese text, so a change in spacing or bracket width means
     * the name no longer matches.
     */
    public static final String KEY_BEIJING_BANK = "北京银行";

    public static final String KEY_WENZHOU_BANK = "温州银行";

    public static final String KEY_SHENGJING_BANK = "盛京银行";

    public static final String KEY_JIANGSU_BANK = "江苏银行";

    /**
     * KEY_HUNONG_BANK is a prefix of KEY_HUNONG_BANK_ENTERPRISE, so a startsWith or contains test
     * for the shorter name also accepts the enterprise name; test the longer one first.
     */
    public static final String KEY_HUNONG_BANK = "沪农商村镇银行";

    public static final String KEY_HUNONG_BANK_ENTERPRISE = "沪农商村镇银行(企业版)";

    public static final String KEY_CHONGQINGNONGSHANG_BANK = "重庆农商行";

    public static final String REPAYMENT_REPORT_PACKAGE_NAME = "com.hihonor.hiboard";

    public static final String REPAYMENT_REPORT_CPPACKAGE = "cpPackage";

    public static final String REPAYMENT_REPORT_JUMP_TYPE = "jumpType";

    /**
     * Integer threshold with no unit stated in this class.
     */
    public static final int CLICK_THRESHOLD = 400;

    public static final String REPAYMENT_CLICK_SET = "com.hihonor.assistant.REPAYMENT_CLICK_SET";

    /**
     * The HIBOARD and LAUNCHER set keys differ only in their first word; the LAUNCHER flag key
     * adds "_flag" to its set key.
     */
    public static final String HIBOARD_CARD_SET = "hiboard_card_set_repayment";

    public static final String LAUNCHER_CARD_SET = "launcher_card_set_repayment";

    public static final String LAUNCHER_CARD_SET_FLAG = "launcher_card_set_repayment_flag";

    /**
     * Booth
     */
    public static final String BOOTH = "booth";

    public static final String CARD_ICON = "cardIcon";

    public static final String REPAYMENT_SERVICE_ID = "serviceId";

    public static final String IS_LOAN_BUTTON_SHOW = "isLoanButtonShow";

    public static final String KEY_HUISHANG_BANK = "徽商银行";

    public static final String KEY_GUANGFA_BANK = "广发银行";

    public static final String KEY_GUANGDA_BANK = "光大银行";

    public static final String KEY_XINGYE_BANK = "兴业银行";

    public static final String KEY_PINGAN_BANK = "平安银行";

    public static final String KEY_MINSHENG_BANK = "民生银行";

    public static final String KEY_ZHAOSHANG_BANK = "招商银行";

    public static final String KEY_NONGYE_BANK = "中国农业银行";

    public static final String KEY_SHANGHAI_BANK = "上海银行";

    public static final String KEY_ZHESHANG_BANK = "浙商银行";

    public static final String KEY_YOUCHU_BANK = "邮储银行";

    public static final String KEY_GONGSHANG_BANK = "工商银行";

    public static final String KEY_JIANSHE_BANK = "建设银行";

    public static final String KEY_JIAOTONG_BANK = "交通银行";

    public static final String KEY_ZHONGXIN_BANK = "中信银行";

    public static final String KEY_HANGZHOU_BANK = "杭州银行";

    public static final String KEY_HAERBIN_BANK = "哈尔滨银行";

    public static final String KEY_NANJING_BANK = "南京银行";

    public static final String KEY_HENGFENG_BANK = "恒丰银行";

    public static final String KEY_NINGBO_BANK = "宁波银行";

    public static final String KEY_ZHONGGUO_BANK = "中国银行";

    public static final String KEY_HUAXIA_BANK = "华夏银行";

    public static final String KEY_ZHADA_BANK = "渣打银行";

    /**
     * These names overlap: "京东" (KEY_JINGDONG) is contained in "京东金条" and "京东白条", so a contains
     * check for the short name matches all three.
     */
    public static final String KEY_BAITIAO = "白条账单";

    public static final String KEY_JINGTIAO = "京东金条";

    public static final String KEY_BAITIAO_TWO = "京东白条";

    public static final String KEY_ZHANGSHANGSHENGHUO = "掌上生活";

    public static final String KEY_GUANGZHOU_BANK = "广州银行";

    public static final String KEY_BOHAI_BANK = "渤海银行";

    public static final String KEY_HUABEI = "花呗";

    public static final String KEY_JIEBEI = "蚂蚁借呗";

    public static final String KEY_MAIDANBA = "买单吧";

    public static final String KEY_JINGDONG = "京东";

    public static final String KEY_PUFA_BANK = "浦发银行";

    /**
     * Each element is a fragment rather than a full name; for example, "白条" is contained in both
     * "白条账单" and "京东白条". final fixes only the array reference, so any caller can still overwrite
     * an element.
     */
    public static final String[] REPAYMENT_APP_NAME_JD = new String[] {"白条", "京东", "金条"};

    /**
     * Same idea for the second app group: "花呗" is contained in KEY_HUABEI, and "借呗" is contained
     * in "蚂蚁借呗".
     */
    public static final String[] REPAYMENT_APP_NAME_ZFB = new String[] {"借呗", "花呗", "支付宝"};

    public static final String TYPE = "type";

    /**
     * Type values "card1d" and "card2d" pair with the countdown codes "1" and "2" below; all four
     * are strings, not ints.
     */
    public static final String TYPE_CARD_ONE_DAY = "card1d";

    public static final String TYPE_CARD_TWO_DAY = "card2d";

    public static final String REPAYMENT_COUNT_DOWN_NUM_TODAY = "1";

    public static final String REPAYMENT_COUNT_DOWN_NUM_TWO_DAY = "2";

    /**
     * Refresh is signalled by the string "1" stored under this key, not by a boolean.
     */
    public static final String IMMEDIATELY_REFRESH_KEY = "isImmediatelyRefresh";

    public static final String IMMEDIATELY_REFRESH_VALUE = "1";

    public static final String REPAYMENT_CARD_CLICK_REPAY = "com.hihonor.assistant.REPAYMENT_CLICK_REPAY";

    public static final String BRAIN_MSG_DATA_CONTENT = "content";

    public static final String ICON = "icon";

    public static final String BUSINESS_TYPE_REPAYMENT = "repayment";

    public static final String REPORT_HA_OPERATE_CONTENT = "reportHAOperateContent";

    public static final String REPAY_NOTIFY_JUMP = "notifyJump";

    public static final String REPAY_CLOUD_CONFIG = "repayCloudConfig";

    public static final String REPAY_DISAPPEAR_LAUNCHER_CARD = "disappearLauncherCard";

    public static final String KEY_REPAYMENT_STATUS = "repayment_status";

    public static final String KEY_EYE_STATUS = "eye_status";

    /**
     * Eye status is stored as "open" or "close"; the closed state shows NUM_CLOSE, four asterisks,
     * in place of the figure.
     */
    public static final String EYE_STATUS_CLOSE ="close";

    public static final String EYE_STATUS_OPEN ="open";

    public static final String NUM_CLOSE ="****";

    public static final String ON_DISPLAY_SUCCESS = "1";

    public static final String KEY_DEFAULT_REPAY_APP = "default_repay_app";

    public static final String REPAY_APP = "repayApp";

    /**
     * REPAY_APP_NUM_0 to REPAY_APP_NUM_2 use the same values, 0 to 2, as the DefaultRepayApp
     * indices.
     */
    public static final int REPAY_APP_NUM_0 = 0;

    public static final int REPAY_APP_NUM_1 = 1;

    public static final int REPAY_APP_NUM_2 = 2;

    //支付宝花呗
    public static final String REPAY_APP_HUA_BEI = "huabei";

    public static final String REPAY_APP_MAIDANBA = "MAIDANBA";

    public static final String REPAY_APP_JD_PAY = "jd";

    //云闪付
    public static final String REPAY_APP_CLOUD_PAY = "cloudpay";

    public static final String REPAY_APP_JINGDONG = "JINGDONG";

    public static final String REPAY_APP_BAITIAO = "BAITIAO";

    public static final String REPAY_APP_ZHANGSHANGSHENGHUO = "ZHANGSHANGSHENGHUO";

    public static final String REPAY_APP_PUFA_BANK = "PUFA_BANK";

    public static final String REPAY_APP_GUANGZHOU_BANK = "GUANGZHOU_BANK";

    public static final String REPAY_APP_BOHAI_BANK = "BOHAI_BANK";

    public static final String REPAY_APP_XINGYE_BANK = "XINGYE_BANK";

    public static final String REPAY_APP_PINGAN_BANK = "PINGAN_BANK";

    public static final String REPAY_APP_WENZHOU_BANK = "WENZHOU_BANK";

    public static final String REPAY_APP_MINSHENG_BANK = "MINSHENG_BANK";

    public static final String REPAY_APP_HUNONG_BANK = "HUNONG_BANK";

    public static final String REPAY_APP_JIANGSU_BANK = "JIANGSU_BANK";

    public static final String REPAY_APP_CHONGQINGNONGSHANG_BANK = "CHONGQINNONGSHANG_BANK";

    public static final String REPAY_APP_ZHAOSHANG_BANK = "ZHAOSHANG_BANK";

    public static final String REPAY_APP_HUNONG_BANK_ENTERPRISE = "HUNONG_BANK_ENTERPRISE";

    public static final String REPAY_APP_BEIJING_BANK = "BEIJING_BANK";

    public static final String REPAY_APP_SHENGJING_BANK = "SHENGJING_BANK";

    public static final String REPAY_APP_HUISHANG_BANK = "HUISHANG_BANK";

    public static final String REPAY_APP_GUANGFA_BANK = "GUANGFA_BANK";

    public static final String REPAY_APP_GUANGDA_BANK = "GUANGDA_BANK";

    /**
     * The stored value carries a ZG_ prefix that the constant name lacks, so match on the value
     * rather than deriving it from the name.
     */
    public static final String REPAY_APP_NONGYE_BANK = "ZG_NONGYE_BANK";

    public static final String REPAY_APP_SHANGHAI_BANK = "SHANGHAI_BANK";

    public static final String REPAY_APP_ZHESHANG_BANK = "ZHESHANG_BANK";

    public static final String REPAY_APP_YOUCHU_BANK = "YOUCHU_BANK";

    public static final String REPAY_APP_GONGSHANG_BANK = "GONGSHANG_BANK";

    public static final String REPAY_APP_JIANSHE_BANK = "JIANSHE_BANK";

    public static final String REPAY_APP_JIAOTONG_BANK = "JIAOTONG_BANK";

    public static final String REPAY_APP_ZHONGXIN_BANK = "ZHONGXIN_BANK";

    public static final String REPAY_APP_HANGZHOU_BANK = "HANGZHOU_BANK";

    public static final String REPAY_APP_HAERBIN_BANK = "HAERBIN_BANK";

    public static final String REPAY_APP_NANJING_BANK = "NANJING_BANK";

    public static final String REPAY_APP_HENGFENG_BANK = "HENGFENG_BANK";

    public static final String REPAY_APP_NINGBO_BANK = "NINGBO_BANK";

    public static final String REPAY_APP_ZHONGGUO_BANK = "ZHONGGUO_BANK";

    public static final String REPAY_APP_HUAXIA_BANK = "HUAXIA_BANK";

    public static final String REPAY_APP_ZHADA_BANK = "ZHADA_BANK";

    public static final String CITY_CODE = "cityCode";

    public static final String ACTION_DISPLAY = "display";

    public static final String ACTION_DISAPPEAR = "disappear";

    /**
     * Interface fields are implicitly public static final, so these behave like the class
     * constants above.
     */
    public interface DisplaySize{
        String DISPLAY_NORMAL_2X2 = "normal_2x2";
        String DISPLAY_LARGE_2X2 = "large_2x2";
        String DISPLAY_NORMAL = "normal";
        String DISPLAY_LARGE = "large";
    }

    /**
     * Index codes 0 to 2, with 0 meaning no default app is chosen.
     */
    public interface DefaultRepayApp{
        int INDEX_NOTHING = 0;

        int INDEX_ALI_PAY = 1;

        int INDEX_UNION_PAY = 2;
    }

    /**
     * Jump types are the string codes "1" to "5", not ints, so they must be compared as strings.
     */
    public interface JumpType{
        String APP = "1";

        String PROGRAM = "2";

        String QUICK_APP = "3";

        String H5 = "4";

        String UNINSTALL = "5";
    }

    @IntDef(value = {
            ClickArea.EYE,
            ClickArea.CARD_ITEM,
            ClickArea.REPAY_BUTTON,
            ClickArea.DIALOG_POSITIVE_BUTTON,
            ClickArea.DIALOG_NEGATIVE_BUTTON,
            ClickArea.REPAID_BUTTON,
            ClickArea.TO_BORROW_MONEY,
            ClickArea.YOYO_ASSISTANT,
            ClickArea.OTHER
    })
    public @interface ClickArea{
        int EYE = 0;

        int CARD_ITEM = 1;

        int REPAY_BUTTON = 2;

        int DIALOG_POSITIVE_BUTTON = 3;

        int DIALOG_NEGATIVE_BUTTON = 4;

        int REPAID_BUTTON = 5;

        int TO_BORROW_MONEY = 6;

        int YOYO_ASSISTANT = 7;

        int OTHER = -1;
    }

    public interface TriggerName{
        /**
         * Trigger name string that must match the registered name exactly.
         */
        String REPAYMENT_BUSINESS_ASSEMBLER = "RepaymentAsm";
    }

    /**
     * Report event names, written in lower camel case.
     */
    public interface ReportEventType{
        String DISAPPEARED = "disappeared";
        String CLICK_JUMP = "clickJump";
    }

    public static String EVENT_CARD_DELETE_BY_CLICK = "cardDeleteByClick";
}
