/*
 * Builds and sends analytics events for the metro ride-code card. The three card event methods
 * differ only in item type id and log text. Each maps the click source to a booth name, builds
 * BusinessEventAttributes and BusinessContent, and appends them through BusinessEventReport.
 * aiReportCardClick sends a separate multi-channel report with a session id derived from the
 * business id. The helpers resolve a provider label from a package name and a source type from a
 * stored entity.
 */
package com.hihonor.assistant.qrcode.utils;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.model.BusinessParams;
import com.hihonor.assistant.report.ReportBuilders;
import com.hihonor.assistant.report.ReportType;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.RomUtil;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.businessevent.BusinessEventReport;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.data.BusinessContent;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.data.BusinessEventAttributes;

import java.util.Optional;

/**
 * 地铁快速乘车ai上报
 */
public class MetroAiReportUtils {
    public static final String TAG = "MetroAiReportUtils";


    /**
     * 数据采集数据版本号 数据采集上报版本是1
     */
    public static final int METRO_ITEM_VERSION = 1;

    /**
     * Item type id used by popCardEventReport.
     */
    public static final int METRO_POP_CARD_ITEM_TYPE_ID = 1020100051;

    /**
     * Item type id used by clickEventReport.
     */
    public static final int METRO_CLICK_ITEM_TYPE_ID = 1020100055;

    /**
     * Item type id used by removeEventReport.
     */
    public static final int METRO_REMOVE_ITEM_TYPE_ID = 1020100053;


    /**
     * 数据采集公共参数key  业务key
     */
    public static final String PARAM_BUSINESS = "business";
    /**
     * 乘车码业务
     */
    public static final String PARAM_BUSINESS_VALUE = "subway";

    /**
     * 数据采集 卡口key
     */
    public static final String PARAM_BOOTH_NAME = "boothName";
    /**
     * 数据采集 卡口value  负一屏
     */
    public static final String PARAM_BOOTH_PRIMARY_YOYO_SUGGEST = "PRIMARY_YOYO_SUGGEST";
    /**
     * 数据采集 卡口value 桌面卡片
     */
    public static final String PARAM_BOOTH_DESKTOP_YOYO_SUGGEST = "DESKTOP_YOYO_SUGGEST";
    /**
     * 数据采集 卡口value 悬浮球窗口
     */
    public static final String PARAM_BOOTH_FLOAT_WINDOW = "FLOAT_WINDOW";

    /**
     * 数据采集 公共参数key 应用value
     */
    public static final String PARAM_APP_PKG = "appPkg";

    /**
     * 数据采集公共参数key  时间戳 value
     */
    public static final String PARAM_TIME_STAMP = "timestamp";

    /**
     * 数据采集   卡片业务类型 key
     */
    public static final String PARAM_EXTRA_CARD_TYPE = "cardType";

    /**
     * 微信包名
     */
    public static final String WE_CHAT = "com.tencent.mm";

    /**
     * 支付宝包名
     */
    public static final String ALI_PAY = "com.eg.android.AlipayGphone";

    /**
     * 乘车码弹卡上报
     *
     * @param context   上下文
     * @param cardType  卡片类型
     * @param clickSource 点击的来源
     */
    public static void popCardEventReport(Context context, String cardType, String clickSource) {
        // Returns without reporting, because appendEvent needs a context.
        if (context == null) {
            LogUtil.warn(TAG, "popCard context is null.");
            return;
        }
        // Maps the source to a booth name: "negativeOneScreen" or "com.hihonor.hiboard" gives
        // PRIMARY_YOYO_SUGGEST, "desktopCard" or "com.hihonor.android.launcher" gives
        // DESKTOP_YOYO_SUGGEST, "floatingWindow" gives FLOAT_WINDOW. Any other value, null
        // included, is sent unchanged, e.g. "widget" stays "widget".
        String boothName = clickSource;
        if (!"negativeOneScreen".equals(clickSource) && !"com.hihonor.hiboard".equals(clickSource)) {
            if (!"desktopCard".equals(clickSource) && !"com.hihonor.android.launcher".equals(clickSource)) {
                if ("floatingWindow".equals(clickSource)) {
                    boothName = PARAM_BOOTH_FLOAT_WINDOW;
                }
            } else {
                boothName = PARAM_BOOTH_DESKTOP_YOYO_SUGGEST;
            }
        } else {
            boothName = PARAM_BOOTH_PRIMARY_YOYO_SUGGEST;
        }
        // Builds event metadata: the pop-card item type, data version 1, with upload allowed.
        BusinessEventAttributes businessEventAttributes = new BusinessEventAttributes.Builder()
                .setItemTypeId(METRO_POP_CARD_ITEM_TYPE_ID).setItemVersion(METRO_ITEM_VERSION)
                .setIsAllowedUpload(true).build();
        // Common fields name the business, booth, reporting app and current time in milliseconds.
        // The card type goes in as a business-specific field.
        BusinessContent businessContent = new BusinessContent.Builder()
                .putCommonField(PARAM_BUSINESS, PARAM_BUSINESS_VALUE)
                .putCommonField(PARAM_BOOTH_NAME, boothName)
                .putCommonField(PARAM_APP_PKG, "com.hihonor.assistant")
                .putCommonField(PARAM_TIME_STAMP, System.currentTimeMillis())
                .putBusinessField(PARAM_EXTRA_CARD_TYPE, cardType)
                .build();
        BusinessEventReport.getInstance().appendEvent(context, businessEventAttributes, businessContent);
        // Extra detail log, written only when HA debugging is on.
        if (LogUtil.isHaDebuggable()) {
            LogUtil.debugDevelop(TAG, "popCardEventReport cardType: " + cardType + " clickSource: " + clickSource);
        }
    }

    /**
     * 乘车码点击上报
     *
     * @param context 上下文
     * @param cardType 卡片类型
     * @param clickSource 点击的来源
     */
    public static void clickEventReport(Context context, String cardType, String clickSource) {
        if (context == null) {
            LogUtil.warn(TAG, "click context is null.");
            return;
        }
        // Uses the same source-to-booth mapping as popCardEventReport.
        String boothName = clickSource;
        if (!"negativeOneScreen".equals(clickSource) && !"com.hihonor.hiboard".equals(clickSource)) {
            if (!"desktopCard".equals(clickSource) && !"com.hihonor.android.launcher".equals(clickSource)) {
                if ("floatingWindow".equals(clickSource)) {
                    boothName = PARAM_BOOTH_FLOAT_WINDOW;
                }
            } else {
                boothName = PARAM_BOOTH_DESKTOP_YOYO_SUGGEST;
            }
        } else {
            boothName = PARAM_BOOTH_PRIMARY_YOYO_SUGGEST;
        }
        // Differs from the pop-card event only in the click item type id.
        BusinessEventAttributes businessEventAttributes = new BusinessEventAttributes.Builder()
                .setItemTypeId(METRO_CLICK_ITEM_TYPE_ID).setItemVersion(METRO_ITEM_VERSION)
                .setIsAllowedUpload(true).build();
        BusinessContent businessContent = new BusinessContent.Builder()
                .putCommonField(PARAM_BUSINESS, PARAM_BUSINESS_VALUE)
                .putCommonField(PARAM_BOOTH_NAME, boothName)
                .putCommonField(PARAM_APP_PKG, "com.hihonor.assistant")
                .putCommonField(PARAM_TIME_STAMP, System.currentTimeMillis())
                .putBusinessField(PARAM_EXTRA_CARD_TYPE, cardType)
                .build();
        BusinessEventReport.getInstance().appendEvent(context, businessEventAttributes, businessContent);
        if (LogUtil.isHaDebuggable()) {
            LogUtil.debugDevelop(TAG, "clickEventReport cardType: " + cardType + " clickSource: " + clickSource);
        }
    }

    /**
     * 乘车码删除上报
     *
     * @param context 上下文
     * @param cardType 卡片类型
     * @param clickSource 点击的来源
     */
    public static void removeEventReport(Context context, String cardType, String clickSource) {
        if (context == null) {
            LogUtil.warn(TAG, "remove context is null.");
            return;
        }
        // Uses the same source-to-booth mapping as popCardEventReport.
        String boothName = clickSource;
        if (!"negativeOneScreen".equals(clickSource) && !"com.hihonor.hiboard".equals(clickSource)) {
            if (!"desktopCard".equals(clickSource) && !"com.hihonor.android.launcher".equals(clickSource)) {
                if ("floatingWindow".equals(clickSource)) {
                    boothName = PARAM_BOOTH_FLOAT_WINDOW;
                }
            } else {
                boothName = PARAM_BOOTH_DESKTOP_YOYO_SUGGEST;
            }
        } else {
            boothName = PARAM_BOOTH_PRIMARY_YOYO_SUGGEST;
        }
        // Differs from the pop-card event only in the remove item type id.
        BusinessEventAttributes businessEventAttributes = new BusinessEventAttributes.Builder()
                .setItemTypeId(METRO_REMOVE_ITEM_TYPE_ID).setItemVersion(METRO_ITEM_VERSION)
                .setIsAllowedUpload(true).build();
        BusinessContent businessContent = new BusinessContent.Builder()
                .putCommonField(PARAM_BUSINESS, PARAM_BUSINESS_VALUE)
                .putCommonField(PARAM_BOOTH_NAME, boothName)
                .putCommonField(PARAM_APP_PKG, "com.hihonor.assistant")
                .putCommonField(PARAM_TIME_STAMP, System.currentTimeMillis())
                .putBusinessField(PARAM_EXTRA_CARD_TYPE, cardType)
                .build();
        BusinessEventReport.getInstance().appendEvent(context, businessEventAttributes, businessContent);
        if (LogUtil.isHaDebuggable()) {
            LogUtil.debugDevelop(TAG, "removeEventReport cardType: " + cardType + " clickSource: " + clickSource);
        }
    }

    /**
     * AI数据侧上报
     *
     * @param reportId              eventID
     * @param businessId            业务id
     * @param business              业务名称
     * @param packageName           pkg
     * @param channelId             channelID
     * @param appPackageName        app_pkg
     * @param serviceUid            serviceUID
     * @param cardType              cardType
     */
    public static void aiReportCardClick(final int reportId, final String businessId, final String business,
                                         final String packageName, final String channelId,
                                         final String appPackageName, final String serviceUid,
                                         final String cardType) {
        // Stays "" when businessId is empty or null.
        String sessionId = "";
        if (!TextUtils.isEmpty(businessId)) {
            // Keeps the first businessId.length() - business.length() characters. For example, a
            // 10-character businessId with a 4-character business keeps the first 6. When
            // businessId is non-empty, business must be non-null and no longer than businessId, or
            // substring throws.
            sessionId = "QRCodeMetro_"
                    + businessId.substring(0, businessId.length() - business.length());
        }
        // The report goes to both HIVIEW and HAWITHUDID. sessionID and traceUID carry the same
        // value, and clickSource repeats packageName.
        ReportBuilders.newMultipleReportBuilder(reportId, new ReportType[]{ReportType.HIVIEW, ReportType.HAWITHUDID})
                .putString("sessionID", sessionId)
                .putString("traceUID", sessionId)
                .putString("packageName", packageName)
                .putString("channelID", channelId)
                // 页面名称，不需要，直接填unknown
                .putString("pageName", "unknown")
                .putString("appPackageName", appPackageName)
                .putString("provider", getProvider(appPackageName))
                .putString("serviceUID", serviceUid)
                .putString("business", business)
                .putString("userType", RomUtil.getUserType())
                .putString("cardType", cardType)
                .putString("isOperCard", "0")
                // 城市编码
                .putString("cityCode", RomUtil.getCityCode(business))
                // 资源位ID
                .putString("businessId", businessId)
                // 点击来源
                .putString("clickSource", packageName)
                .putString("clickArea", "null")
                .putString("businessType", "null")
                .putString("businessSubType", "null")
                .putString("isAuth", "null")
                .putString("cardUID", "null")
                .putString("operation", "null")
                .putString("cardSize", "null")
                .build()
                .report();
    }

    /**
     * 数据采集数据采集获取来源方法
     *
     * @param value 业务参数实体 BrainDataEntity （businessParams）
     * @return 获取数据采集业务参数 sourceType
     */
    public static String getSourceType(BrainDataEntity value) {
        // Returns "unknown" when the entity is null, when its business params do not parse into
        // BusinessParams, or when sourceType is null.
        return Optional.ofNullable(value)
                .flatMap(entity -> JsonUtil.jsonToBean(entity.getBusinessParams(), BusinessParams.class))
                .map(BusinessParams::getSourceType)
                .orElse("unknown");
    }

    /**
     * 获取厂商
     * @param pkg 包名
     * @return 厂商
     */
    public static String getProvider(String pkg) {
        // Switching on a null String throws NullPointerException. Any package other than the two
        // constants yields "".
        switch (pkg) {
            case WE_CHAT:
                return "weixin";
            case ALI_PAY:
                return "zhifubao";
            default:
                return "";
        }
    }
}
