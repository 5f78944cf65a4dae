/*
 * Builds and sends analytics events about cards: exposures, clicks, deletions, per-card list
 * entries, daily activity and the card sets returned to a caller. Each public method picks a
 * builder from ReportBuilders for one channel and event id, fills fixed fields from a CardInfo, a
 * ReportEntity or plain arguments, then calls build() and report(); the click event uses
 * reportNow() instead. Free-form extra fields travel as JSON text on the card or entity.
 * putOperateContent parses that text through getReportMap and copies every pair onto the same
 * builder, after the fixed fields. The class holds no mutable state, so its methods can be called
 * in any order.
 */
package com.hihonor.assistant.cardsortmgr.helper;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.hihonor.aipluginengine.pdk.utils.log.RunLog;
import com.hihonor.assistant.cardmgrsdk.model.CardInfo;
import com.hihonor.assistant.cardsortmgr.model.ReportEntity;
import com.hihonor.assistant.cardsortmgr.model.ReportExposureBean;
import com.hihonor.assistant.report.IReportEventBuilder;
import com.hihonor.assistant.report.ReportBuilders;
import com.hihonor.assistant.report.ReportType;
import com.hihonor.assistant.report.hianalytics.DayLiveReportEventBuilder;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class CardSortReportUtil {
    /**
     * Log tag used when getReportMap cannot parse its JSON input.
     */
    public static final String TAG = "CardSortReportUtil";


    /**
     * Reports one exposure of a card. Timing values come from two places: the bean supplies the
     * single-exposure time and the calling package, and the card supplies the exposure duration,
     * the business used for the preset flag, and its extras.
     */
    public static void reportCardExposure(ReportExposureBean reportExposureBean) {
        // A null bean or a null CardInfo means nothing is sent at all.
        if (reportExposureBean == null) {
            return;
        }
        CardInfo cardInfo = reportExposureBean.getCardInfo();
        if (cardInfo == null) {
            return;
        }
        // The empty-string defaults survive only when the card has no extras map. When the map
        // exists but lacks a key, HashMap.get returns null, and null is what gets put for that
        // field.
        String cpPackage = "";
        String operateContent = "";
        String cardSize = "";
        HashMap<String, String> extras = cardInfo.getExtras();
        if (extras != null) {
            cpPackage = extras.get("cpPackage");
            cardSize = extras.get("currentDisplaySize");
            operateContent = extras.get("reportHAComcLizeContent");
        }
        long exposureDuration = cardInfo.getExposureDuration();
        // preset is sent as "1" or "0". For example, business "weather" gives "1" and business
        // "news" gives "0".
        boolean preset = getPreset(cardInfo.getBusiness());
        // exposureTime is the bean's single-exposure value, while exposureDuration is the card's
        // own accumulated value. Both are sent as longs.
        IReportEventBuilder builder = ReportBuilders.newCommercialReportBuilder("881600110")
                .putLong("exposureTime", reportExposureBean.getSingleExposure())
                .putString("packageName", reportExposureBean.getCallingPackage())
                .putString("cpPackage", cpPackage)
                .putString("preset", preset ? "1" : "0")
                .putLong("exposureDuration", exposureDuration)
                .putString("cardSize", cardSize);
        // Pairs from the card's reportHAComcLizeContent JSON are added after the fixed fields, so
        // the event can carry keys beyond the fixed set.
        putOperateContent(operateContent, builder);
        builder.build().report();
    }

    /**
     * Returns true only when business is exactly "weather" or "baseHealth". The comparison is
     * case-sensitive, and null or empty input returns false.
     */
    public static boolean getPreset(String business) {
        if (TextUtils.isEmpty(business)) {
            return false;
        }
        return TextUtils.equals(business, "weather")
                || TextUtils.equals(business, "baseHealth");
    }

    /**
     * 点击数据上报
     *
     * @param cardInfo       卡片信息
     * @param callingPackage 调用端包名
     */
    public static void reportClickAppwidget(CardInfo cardInfo, String businessType, long timeStamp, int zOrder, String callingPackage, int multiIntentProperty, int isMultIntentTop) {
        // The same default rule as in reportCardExposure applies here: the empty strings remain
        // only when extras is null, and missing keys become null.
        String cpPackage = "";
        String jumpType = "";
        String operateContent = "";
        String cardSize = "";
        HashMap extras = cardInfo.getExtras();
        if (extras != null) {
            // cpPackage falls back to report_appPackageName when the cpPackage entry is null or
            // empty. For example, {cpPackage: "", report_appPackageName: "com.x"} yields "com.x",
            // while a non-empty cpPackage is used as is.
            cpPackage = (String) (TextUtils.isEmpty((CharSequence) extras.get("cpPackage")) ? extras.get("report_appPackageName") : extras.get("cpPackage"));
            jumpType = (String) extras.get("jumpType");
            cardSize = (String) extras.get("currentDisplaySize");
            operateContent = (String) extras.get("reportHAComcLizeContent");
        }
        boolean preset = getPreset(cardInfo.getBusiness());
        // reportType is always "cardstack". channelID is derived by ReportHelper from the calling
        // package, and landingPage is derived from the card.
        IReportEventBuilder extraBuilder = ReportBuilders.newCommercialReportBuilder("881600109")
                .putString("cpPackage", cpPackage)
                .putString("jumpType", jumpType)
                .putString("packageName", callingPackage)
                .putString("preset", preset ? "1" : "0")
                .putString("cardSize", cardSize)
                .putString("reportType", "cardstack")
                .putString("channelID", ReportHelper.getChannelId(callingPackage))
                .putString("landingPage", ReportHelper.getLandingPage(cardInfo));
        putOperateContent(operateContent, extraBuilder);
        // This event is sent with reportNow(), whereas every other event in this class uses
        // report().
        extraBuilder.build().reportNow();
    }

    /**
     * 删除卡片的打点上报
     *
     * @param businessId   businessId
     * @param businessType businessType
     */
    public static void reportDeleteCard(String businessId, String businessType) {
        // Sends a Hiview event carrying only the two identifiers. The values are passed through
        // unchecked.
        ReportBuilders.newHiviewBuilder(991690014)
                .putString("businessId", businessId)
                .putString("businessType", businessType)
                .build().report();
    }

    /**
     * 上报卡片列表中的卡片信息
     *
     * @param reportTypes 上报渠道
     * @param reportEntity 卡片实体
     */
    public static void reportCard(int kind, ReportEntity reportEntity, ReportType[] reportTypes) {
        // With no channel array there is nowhere to send, so a null array returns silently. An
        // empty array is still handed to the builder.
        if (reportTypes == null) {
            return;
        }
        // kind becomes the event id as text, for example 7 becomes "7". Entity fields are copied
        // one-to-one with a few exceptions: updateTime carries getReceiveTime(), and uiMode and
        // cardDisplayType are read as fields rather than through getters.
        IReportEventBuilder builder = ReportBuilders
                .newMultipleReportBuilder(String.valueOf(kind), reportTypes)
                .putString("sessionID", reportEntity.getSessionID())
                .putString("traceUID", reportEntity.getTraceUID())
                .putString("packageName", reportEntity.getPackageName())
                .putString("channelID", reportEntity.getChannelID())
                .putString("appPackageName", reportEntity.getAppPackageName())
                .putString("clickArea", reportEntity.getClickArea())
                .putString("triggerType", reportEntity.getTriggerType())
                .putString("cardId", reportEntity.getCardId())
                .putString("operation", reportEntity.getOperation())
                .putString("pageName", reportEntity.getPageName())
                .putString("provider", reportEntity.getProvider())
                .putString("serviceUID", reportEntity.getServiceUID())
                .putString("business", reportEntity.getBusiness())
                .putString("businessType", reportEntity.getBusinessType())
                .putString("businessSubType", reportEntity.getBusinessSubType())
                .putString("userType", reportEntity.getUserType())
                .putString("isAuth", reportEntity.getIsAuth())
                .putString("cardType", reportEntity.getCardType())
                .putString("isOperCard", reportEntity.getIsOperCard())
                .putString("isMultiIntention", reportEntity.getIsMultiIntention())
                .putString("multiType", reportEntity.getMultiType())
                .putString("multiCardType", reportEntity.getMultiCardType())
                .putString("cardSeries", reportEntity.getCardSeries())
                .putString("cardSize", reportEntity.getCardSize())
                .putString("exposureTime", reportEntity.getExposureTime())
                .putString("exposureDuration", reportEntity.getExposureDuration())
                .putString("disappearType", reportEntity.getDisappearType())
                .putString("slideType", reportEntity.getSlideType())
                .putString("removeType", reportEntity.getRemoveType())
                .putString("preset", reportEntity.getPreset())
                .putString("failureReason", reportEntity.getFailureReason())
                .putString("display", reportEntity.getDisplay())
                .putString("removeReason", reportEntity.getRemoveReason())
                .putString("cardAction", reportEntity.getCardAction())
                .putString("renderFailedReason", reportEntity.getRenderFailedReason())
                .putString("combineStyle", reportEntity.getCombineStyle())
                .putString("businessId", reportEntity.getBusinessId())
                .putString("cardTypeList", reportEntity.getCardTypeList())
                .putString("status", reportEntity.getStatus())
                .putString("zOrder", reportEntity.getzOrder())
                .putString("spitLayer", reportEntity.getSpitLayer())
                .putString("negFeedbackEffect", reportEntity.getNegFeedbackEffect())
                .putString("combineBy", reportEntity.getCombineBy())
                .putString("combineFloor", reportEntity.getCombineFloor())
                .putString("updateTime", reportEntity.getReceiveTime())
                .putString("endTime", reportEntity.getEndTime())
                .putString("trigger", reportEntity.getTrigger())
                .putString("uiMode", reportEntity.uiMode)
                .putString("cardDisplayType", reportEntity.cardDisplayType);
        // Two JSON blobs of extra pairs are merged in a fixed order: the general operate content
        // first, then the content from display.
        putOperateContent(reportEntity.getReportHAOperateContent(), builder);
        putOperateContent(reportEntity.getReportHAOperateContentFromDisplay(), builder);
        // report() is called even when neither blob held valid JSON, so the fixed fields are
        // always sent.
        builder.build().report();
    }

    /**
     * 上报卡片列表中的卡片信息
     *
     * @param reportEntity 卡片实体
     */
    public static void reportCard(int kind, ReportEntity reportEntity) {
        // Uses the default channels for a card report: Hiview plus HA with UDID.
        reportCard(kind, reportEntity, new ReportType[]{ReportType.HIVIEW, ReportType.HAWITHUDID});
    }

    /**
     * 上报卡片列表中的卡片信息
     *
     * @param kind
     * @param reportEntity
     */
    public static void reportCardWithHosUuid(String kind, ReportEntity reportEntity) {
        // Sends the same field set as reportCard, but only through the HiAnalytics builder. It
        // also adds cityCode, which reportCard does not send.
        IReportEventBuilder builder = ReportBuilders
                .newHiAnalyticsBuilder(String.valueOf(kind))
                .putString("sessionID", reportEntity.getSessionID())
                .putString("traceUID", reportEntity.getTraceUID())
                .putString("packageName", reportEntity.getPackageName())
                .putString("channelID", reportEntity.getChannelID())
                .putString("appPackageName", reportEntity.getAppPackageName())
                .putString("clickArea", reportEntity.getClickArea())
                .putString("triggerType", reportEntity.getTriggerType())
                .putString("cardId", reportEntity.getCardId())
                .putString("operation", reportEntity.getOperation())
                .putString("pageName", reportEntity.getPageName())
                .putString("provider", reportEntity.getProvider())
                .putString("serviceUID", reportEntity.getServiceUID())
                .putString("business", reportEntity.getBusiness())
                .putString("businessType", reportEntity.getBusinessType())
                .putString("businessSubType", reportEntity.getBusinessSubType())
                .putString("cityCode", reportEntity.getCityCode())
                .putString("userType", reportEntity.getUserType())
                .putString("isAuth", reportEntity.getIsAuth())
                .putString("cardType", reportEntity.getCardType())
                .putString("isOperCard", reportEntity.getIsOperCard())
                .putString("isMultiIntention", reportEntity.getIsMultiIntention())
                .putString("multiType", reportEntity.getMultiType())
                .putString("multiCardType", reportEntity.getMultiCardType())
                .putString("cardSeries", reportEntity.getCardSeries())
                .putString("cardSize", reportEntity.getCardSize())
                .putString("exposureTime", reportEntity.getExposureTime())
                .putString("exposureDuration", reportEntity.getExposureDuration())
                .putString("disappearType", reportEntity.getDisappearType())
                .putString("slideType", reportEntity.getSlideType())
                .putString("removeType", reportEntity.getRemoveType())
                .putString("preset", reportEntity.getPreset())
                .putString("failureReason", reportEntity.getFailureReason())
                .putString("display", reportEntity.getDisplay())
                .putString("removeReason", reportEntity.getRemoveReason())
                .putString("cardAction", reportEntity.getCardAction())
                .putString("renderFailedReason", reportEntity.getRenderFailedReason())
                .putString("combineStyle", reportEntity.getCombineStyle())
                .putString("businessId", reportEntity.getBusinessId())
                .putString("cardTypeList", reportEntity.getCardTypeList())
                .putString("status", reportEntity.getStatus())
                .putString("zOrder", reportEntity.getzOrder())
                .putString("spitLayer", reportEntity.getSpitLayer())
                .putString("negFeedbackEffect", reportEntity.getNegFeedbackEffect())
                .putString("combineBy", reportEntity.getCombineBy())
                .putString("combineFloor", reportEntity.getCombineFloor())
                .putString("updateTime", reportEntity.getReceiveTime())
                .putString("endTime", reportEntity.getEndTime())
                .putString("trigger", reportEntity.getTrigger())
                .putString("uiMode", reportEntity.uiMode)
                .putString("cardDisplayType", reportEntity.cardDisplayType);
        putOperateContent(reportEntity.getReportHAOperateContent(), builder);
        putOperateContent(reportEntity.getReportHAOperateContentFromDisplay(), builder);
        // Unlike reportCard, a third blob of extra pairs (the EX variant) is merged last.
        putOperateContent(reportEntity.getReportHAOperateContentEX(), builder);
        builder.build().report();
    }

    /**
     * Copies every key/value pair parsed from operateContent onto the builder through putString.
     * Null, empty or malformed JSON, or an empty object, adds nothing. For example,
     * '{"a":"1","b":"2"}' results in putString("a","1") and putString("b","2").
     */
    public static void putOperateContent(String operateContent, IReportEventBuilder iReportEventBuilder) {
        HashMap<String, String> reportMap = getReportMap(operateContent);
        if (reportMap != null && reportMap.size() > 0) {
            for (Map.Entry<String, String> entry : reportMap.entrySet()) {
                iReportEventBuilder.putString(entry.getKey(), entry.getValue());
            }
        }
    }

    @Nullable
    public static HashMap<String, String> getReportMap(String jsonOperateContent) {
        // Parses a flat JSON object into a String-to-String map with Gson. Returns null for null
        // or empty input, and also for text that Gson rejects with JsonSyntaxException; that case
        // is logged without the message.
        if (!TextUtils.isEmpty(jsonOperateContent)) {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic type HashMap<String, String> at
            // runtime, so Gson knows which map type to build.
            Type type = new TypeToken<HashMap<String, String>>() {
            }.getType();
            try {
                return gson.fromJson(jsonOperateContent, type);
            } catch (JsonSyntaxException e) {
                RunLog.e(TAG, "getReportMap: JsonSyntaxException");
                return null;
            }
        }
        return null;
    }

    /**
     * 上报每日添加卡片信息
     *
     * @param reportEntity 卡片实体
     */
    public static void reportDailyAddCardCard(ReportEntity reportEntity) {
        // This daily event carries only the entity's daily operate-content pairs; no fixed fields
        // are added.
        DayLiveReportEventBuilder builder = ReportBuilders
                .newDayLiveReportBuilder("881600115");
        putOperateContent(reportEntity.getReportHADailyOperateContent(), builder);
        builder.build().report();
    }

    /**
     * 上报每日卡栈按压卡片信息
     *
     * @param reportEntity 卡片实体
     */
    public static void reportDailyPressStack(ReportEntity reportEntity) {
        // The press-stack and flip daily events send the same three fixed fields (channelID,
        // preset, appPackageName), followed by the daily operate-content pairs. Only the event id
        // differs between them.
        IReportEventBuilder builder = ReportBuilders
                .newDayLiveReportBuilder("881600116")
                .putString("channelID", reportEntity.getChannelID())
                .putString("preset", reportEntity.getPreset())
                .putString("appPackageName", reportEntity.getAppPackageName());
        putOperateContent(reportEntity.getReportHADailyOperateContent(), builder);
        builder.build().report();
    }

    /**
     * 上报每日卡栈翻页信息
     *
     * @param reportEntity 卡片实体
     */
    public static void reportDailyFlip(ReportEntity reportEntity) {
        IReportEventBuilder builder = ReportBuilders
                .newDayLiveReportBuilder("881600117")
                .putString("channelID", reportEntity.getChannelID())
                .putString("preset", reportEntity.getPreset())
                .putString("appPackageName", reportEntity.getAppPackageName());
        putOperateContent(reportEntity.getReportHADailyOperateContent(), builder);
        builder.build().report();
    }

    /**
     * 每日卡片删除上报
     *
     * @param channelId  卡片的channelID
     * @param removeType 卡片删除的方式
     */
    public static void reportDailyCardStackRemove(String channelId, String removeType) {
        // Sends a two-field daily event, with both values passed through as given.
        ReportBuilders.newDayLiveReportBuilder("881600010016")
                .putString("channelID", channelId)
                .putString("removeType", removeType)
                .build().report();
    }

    /**
     * 上报返回的卡片信息
     *
     * @param channelId      卡片所属channelId
     * @param packageName    调用端包名
     * @param callingPackage 调用端callingPackage
     * @param allCards       返回的卡片信息
     */
    public static void reportGetCards(String channelId, String packageName, String callingPackage, String allCards) {
        // callingPackage is sent under the key "caller", separately from packageName. allCards is
        // forwarded as the string the caller already built.
        ReportBuilders.newHaOperWithUdidReportEventBuilder("881600010022")
                .putString("channelID", channelId)
                .putString("packageName", packageName)
                .putString("caller", callingPackage)
                .putString("allCards", allCards)
                .build().report();
    }
}
