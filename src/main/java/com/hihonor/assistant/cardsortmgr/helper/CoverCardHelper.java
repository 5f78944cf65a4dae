/*
 * Turns incoming cover-card descriptions into sort entities and merges them into the list of cards
 * being sorted. addCoverCard calls prepareCoverCard, which converts each CardInfo and flags it
 * with coverCard = 2. For the two ids matched on business plus businessId, it also fills in widget
 * metadata through fitAssistant or fitHeathCard. Each extra is written twice under the same key,
 * through putExtra6 and setExtraData, so both stores stay in step. isCoverCard tests a CardInfo's
 * extras for that same flag value.
 */
package com.hihonor.assistant.cardsortmgr.helper;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hihonor.assistant.cardmgrsdk.model.CardInfo;
import com.hihonor.assistant.cardsortmgr.database.entity.CardSortEntity;
import com.hihonor.assistant.cardsortmgr.model.CardFetchRequestArg;
import com.hihonor.assistant.cardsortmgr.model.EntityConvert;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.PackageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * 业伙对接的卡片帮助类
 */
public class CoverCardHelper {
    public static final String TAG = "CoverCardHelper";
    public static final String ASSISTANT_ID = "yoyoAssist1001";
    public static final String BASE_HEALTH_ID = "baseHealth1001";
    public static final String ASSISTANT_ALIAS_BUSINESS = "agentAwakeningCard";
    public static final String SHOW_CLASS_NAME = "showClassName";
    public static final String SHOW_PACKAGE_NAME = "showPackageName";
    public static final String MIN_VERSION = "minVersion";
    public static final String REMOVE_REASONS = "removeReasons";
    public static final String REMOVE_REASONS_NOT_LIKE = "7";
    public static final String BRIEF_INFO = "briefInfo";
    public static final String SHORT_CONTENT = "shortContent";
    public static final String BRIEF_INFO_TYPE = "string";
    public static final String ICON = "icon";
    public static final String RESOURCE_PKG = "resourcePkg";
    public static final String RESOURCE_NAME = "resourceName";
    public static final String ASSISTANT_WIDGET_LARGE =
        "com.hihonor.magicvoice.voiceui.deskcard.YOYOVoiceWidgetProvider";
    public static final String ASSISTANT_WIDGET_SMALL =
        "com.hihonor.magicvoice.voiceui.deskcard.YOYOVoice21WidgetProvider";
    public static final String HEALTH_WIDGET_LARGE = "com.hihonor.module.appwidget.view.StepWidgetMedium";
    public static final String HEALTH_WIDGET_SMALL = "com.hihonor.module.appwidget.view.StepWidgetMini";
    public static final String ICON_ASSISTANT = "yoyo_capsule_icon";

    /**
     * JSON business-parameter text that fitHeathCard and fitAssistant store unchanged; it is not
     * parsed here.
     */
    public static String BUSINESS_PARAMS =
        "{\"sourceType\":\"Reminder\","
            + "\"urgentImportance\":\"\","
            + "\"time\":{\"expectedDuration\":\"10\","
            + "\"deadline\":\"1656259200000\"},\"expectedLocation\":\"NeedAtHome\","
            + "\"staticParams\":{\"spaceProp\":\"software\","
            + "\"frequency\":\"low\","
            + "\"isPeriodic\":\"\","
            + "\"infoCoverage\":\"\","
            + "\"textDescription\":\"\","
            + "\"textFeature\":\"\",\"extension\":\"\"},"
            + "\"dynamicParams\":{\"status\":\"\","
            + "\"textDescription\":\"\","
            + "\"textFeature\":\"\","
            + "\"extension\":\"\"},"
            + "\"schema\":{\"version\":0,"
            + "\"type\":\"\","
            + "\"properties\":\"\"}}";

    /**
     * 设置助手卡片位置权重
     *
     * @param cardSortEntity 卡片实体类
     */
    public static void setAssistantCardPosition(CardSortEntity cardSortEntity) {
        // The position weight is stored as the string "6" in both extra stores through
        // putExtraData.
        putExtraData(cardSortEntity, "expectDisplayPosition", String.valueOf(6));
    }

    /**
     * 添加业伙卡片至排序列表，同业伙卡片的卡片作覆盖处理
     *
     * @param cardFetchRequestArg 请求参数类
     * @param allCards 所有卡片
     */
    public static void addCoverCard(final CardFetchRequestArg cardFetchRequestArg, List<CardSortEntity> allCards) {
        // A null or empty cover list makes prepareCoverCard return null, and the merge then ends
        // here with allCards untouched.
        List<CardSortEntity> coverCardSortEntitys = prepareCoverCard(cardFetchRequestArg.getCoverCardList());
        if (coverCardSortEntitys == null || coverCardSortEntitys.isEmpty()) {
            return;
        }
        // Local cards are indexed by business concatenated with businessId, and if allCards holds
        // two cards with the same key, the later one wins. The map is not updated as cover cards
        // are added. A second incoming card with the same key therefore finds the original local
        // entry, which is no longer of type partnerCard, and that second card is not added.
        Map<String, CardSortEntity> coverCardSortEntityMap = new HashMap<>();
        allCards.forEach(e -> coverCardSortEntityMap.put(e.getBusiness() + e.getBusinessId(), e));
        LogUtil.info(TAG,"addCoverCard :" + coverCardSortEntitys.size());
        coverCardSortEntitys.forEach(coverCardSortEntity -> {
            String key = coverCardSortEntity.getBusiness() + coverCardSortEntity.getBusinessId();
            CardSortEntity localCardSortEntity = coverCardSortEntityMap.get(key);
            if (localCardSortEntity != null) {
                // Only a local partnerCard is swapped for the incoming entity. Any other local
                // type is kept and only flagged below, and the incoming entity is dropped.
                if ("partnerCard".equals(localCardSortEntity.getType())) {
                    localCardSortEntity.setType("coverCard");
                    allCards.remove(localCardSortEntity);
                    allCards.add(coverCardSortEntity);
                    // Points the flag writes below at the incoming entity that now sits in the
                    // list.
                    localCardSortEntity = coverCardSortEntity;
                }
                // Matches any card whose business and businessId concatenate to this text. It gets
                // the size extras on top of the cover flag.
                if (TextUtils.equals("weather1000", key)) {
                    localCardSortEntity.putExtra6("cardSizeSupport", "3");
                    localCardSortEntity.setExtraData("cardSizeSupport", "3");
                    localCardSortEntity.putExtra6("optimizeCardSize", "1");
                    localCardSortEntity.setExtraData("optimizeCardSize", "1");
                }
                localCardSortEntity.putExtra6("coverCard", "2");
                localCardSortEntity.setExtraData("coverCard", "2");
            } else {
                // With no local match, the cover card is appended to the end of the list.
                allCards.add(coverCardSortEntity);
            }
        });
    }

    /**
     * Returns null, not an empty list, for null or empty input, so callers must check for both.
     */
    public static List<CardSortEntity> prepareCoverCard(ArrayList<CardInfo> coverCardList) {
        if (coverCardList == null || coverCardList.isEmpty()) {
            return null;
        }
        return coverCardList.stream()
            .map(EntityConvert::convert)
            .peek(entity -> {
                entity.putExtra6("coverCard", "2");
                entity.setExtraData("coverCard", "2");
                // Uses the same business-plus-businessId key as addCoverCard. Only the two special
                // ids get extra widget data.
                String cardId = entity.getBusiness() + entity.getBusinessId();
                if (ASSISTANT_ID.equals(cardId)) {
                    fitAssistant(entity);
                } else if (BASE_HEALTH_ID.equals(cardId)) {
                    fitHeathCard(entity);
                }
            })
            .collect(Collectors.toList());
    }

    /**
     * 添加健康卡片特殊信息
     *
     * @param sortEntity 卡片实体类
     */
    public static void fitHeathCard(CardSortEntity sortEntity) {
        // Builds three size variants of the health widget from one template: S (widgetSize 22), XS
        // (12) and M (24). Only the S variant is stored alone, as sceneCardInfo.
        sortEntity.putExtra6("cardSizeSupport", "7");
        sortEntity.setExtraData("cardSizeSupport", "7");
        sortEntity.putExtra6("optimizeCardSize", "1");
        sortEntity.setExtraData("optimizeCardSize", "1");
        sortEntity.setBusinessParams(BUSINESS_PARAMS);
        sortEntity.setType("coverCard");
        JsonObject largeCardInfo = new JsonObject();
        largeCardInfo.addProperty("widgetSize", 22);
        largeCardInfo.addProperty("widgetType", 3);
        largeCardInfo.addProperty("type", "2");
        largeCardInfo.addProperty("size", "S");
        // 健康卡片名称字符串资源
        largeCardInfo.addProperty("name", ContextUtils.getContext().getString(2131823664));
        largeCardInfo.addProperty("cardType", 0);
        largeCardInfo.addProperty("cardName", ContextUtils.getContext().getString(2131823664));
        JsonObject healthWidgetInfoLarge = new JsonObject();
        healthWidgetInfoLarge.addProperty(MIN_VERSION, 0);
        healthWidgetInfoLarge.addProperty(SHOW_PACKAGE_NAME, "com.hihonor.health");
        healthWidgetInfoLarge.addProperty(SHOW_CLASS_NAME, HEALTH_WIDGET_LARGE);
        largeCardInfo.add("widgetInfo", healthWidgetInfoLarge);
        // Serialised before any copies are made, so sceneCardInfo holds the S variant.
        String sceneCardInfo = JsonUtil.beanToJson(largeCardInfo);
        sortEntity.putExtra6("sceneCardInfo", sceneCardInfo);
        sortEntity.setExtraData("sceneCardInfo", sceneCardInfo);

        // deepCopy is needed because addProperty overwrites existing keys, and without the copy
        // the changes would alter largeCardInfo and its widgetInfo.
        JsonObject smallCardInfo = largeCardInfo.deepCopy();
        smallCardInfo.addProperty("widgetSize", 12);
        smallCardInfo.addProperty("size", "XS");
        JsonObject healthWidgetInfoSmall = healthWidgetInfoLarge.deepCopy();
        healthWidgetInfoSmall.addProperty(SHOW_CLASS_NAME, HEALTH_WIDGET_SMALL);
        smallCardInfo.add("widgetInfo", healthWidgetInfoSmall);
        // The array order is XS, S, M.
        JsonArray array = new JsonArray();
        array.add(smallCardInfo);
        array.add(largeCardInfo);
        // M copies S together with its widgetInfo, so it still names HEALTH_WIDGET_LARGE.
        JsonObject mediumCardInfo = largeCardInfo.deepCopy();
        mediumCardInfo.addProperty("widgetSize", 24);
        mediumCardInfo.addProperty("size", "M");
        array.add(mediumCardInfo);
        sortEntity.putExtra6("sceneMultiCardInfo",array.toString());
        sortEntity.setExtraData("sceneMultiCardInfo",array.toString());
        sortEntity.putExtra6("isMultiCard", "1");
        sortEntity.setExtraData("isMultiCard", "1");
        sortEntity.setCardType("widget");
        // Gives the card the largest possible end time.
        sortEntity.setEndTime(Long.MAX_VALUE);
    }

    /**
     * 设置助手卡片特殊信息
     *
     * @param assistantEntity 卡片实体类
     */
    public static void fitAssistant(CardSortEntity assistantEntity) {
        // The label of the small assistant widget receiver is reused as the brief-info text and as
        // both name fields of every size variant.
        String assistantName =
            PackageUtil.getReceiverLabel(ContextUtils.getContext(),
                "com.hihonor.magicvoice", ASSISTANT_WIDGET_SMALL);
        setIcon(assistantEntity, assistantName);
        assistantEntity.setWidgetPackage("com.hihonor.magicvoice");
        assistantEntity.setType("coverCard");
        assistantEntity.putExtra6("cardSizeSupport", "6");
        assistantEntity.setExtraData("cardSizeSupport", "6");
        assistantEntity.putExtra6("optimizeCardSize", "4");
        assistantEntity.setExtraData("optimizeCardSize", "4");
        assistantEntity.setBusinessParams(BUSINESS_PARAMS);
        JsonObject assistantSmallCardInfo = new JsonObject();
        assistantSmallCardInfo.addProperty("widgetSize", 12);
        assistantSmallCardInfo.addProperty("size", "XS");
        assistantSmallCardInfo.addProperty("type", "2");
        assistantSmallCardInfo.addProperty("widgetType", 3);
        assistantSmallCardInfo.addProperty("name", assistantName);
        assistantSmallCardInfo.addProperty("cardName", assistantName);
        assistantSmallCardInfo.addProperty("cardType", 0);
        JsonObject smallCardWidgetInfo = new JsonObject();
        smallCardWidgetInfo.addProperty(MIN_VERSION, 0);
        smallCardWidgetInfo.addProperty(SHOW_PACKAGE_NAME, "com.hihonor.magicvoice");
        smallCardWidgetInfo.addProperty(SHOW_CLASS_NAME, ASSISTANT_WIDGET_SMALL);
        assistantSmallCardInfo.add("widgetInfo", smallCardWidgetInfo);
        // Here sceneCardInfo holds the XS variant, whereas the health card stores its S variant.
        assistantEntity.putExtra6("sceneCardInfo", JsonUtil.beanToJson(assistantSmallCardInfo));
        assistantEntity.setExtraData("sceneCardInfo", JsonUtil.beanToJson(assistantSmallCardInfo));
        assistantEntity.putExtra6("feedbackCheckBox", "2");
        assistantEntity.setExtraData("feedbackCheckBox", "2");
        assistantEntity.putExtra6("aliasBusiness", ASSISTANT_ALIAS_BUSINESS);
        assistantEntity.setExtraData("aliasBusiness", ASSISTANT_ALIAS_BUSINESS);
        // Also stores expectDisplayPosition = 6 on this entity.
        setAssistantCardPosition(assistantEntity);

        // The array order is XS then S. S is a deep copy of XS whose widgetInfo is replaced by one
        // naming ASSISTANT_WIDGET_LARGE.
        JsonArray array = new JsonArray();
        array.add(assistantSmallCardInfo);

        JsonObject assistantLargeCardInfo = assistantSmallCardInfo.deepCopy();
        assistantLargeCardInfo.addProperty("widgetSize", 22);
        assistantLargeCardInfo.addProperty("size", "S");
        JsonObject largeCardWidgetInfo = smallCardWidgetInfo.deepCopy();
        largeCardWidgetInfo.addProperty(SHOW_CLASS_NAME, ASSISTANT_WIDGET_LARGE);
        assistantLargeCardInfo.add("widgetInfo", largeCardWidgetInfo);
        array.add(assistantLargeCardInfo);

        assistantEntity.putExtra6("sceneMultiCardInfo",array.toString());
        assistantEntity.setExtraData("sceneMultiCardInfo",array.toString());
        assistantEntity.setCardType("widget");
        assistantEntity.putExtra6("isMultiCard", "1");
        assistantEntity.setExtraData("isMultiCard", "1");
        assistantEntity.setEndTime(Long.MAX_VALUE);
    }

    /**
     * Writes one key/value pair to both extra stores. The fit methods mostly repeat this pair of
     * calls inline.
     */
    public static void putExtraData(CardSortEntity cardSortEntity, String key, String value) {
        cardSortEntity.putExtra6(key, value);
        cardSortEntity.setExtraData(key, value);
    }

    public static void setIcon(final CardSortEntity cardSortEntity, String shortContent) {
        // The icon is described by a resource name in the assistant package, stored as JSON under
        // cardIcon.
        JsonObject cardIcon = new JsonObject();
        cardIcon.addProperty("type", RESOURCE_NAME);
        cardIcon.addProperty(ICON, ICON_ASSISTANT);
        cardIcon.addProperty(RESOURCE_PKG, "com.hihonor.magicvoice");
        String cardIconStr = JsonUtil.beanToJson(cardIcon);
        cardSortEntity.putExtra6("cardIcon", cardIconStr);
        cardSortEntity.setExtraData("cardIcon", cardIconStr);

        JsonObject shortContentJson = new JsonObject();
        shortContentJson.addProperty(SHORT_CONTENT, shortContent);
        shortContentJson.addProperty("type", BRIEF_INFO_TYPE);
        // Brief info is stored as JSON text holding shortContent and type "string".
        String shortContentStr = shortContentJson.toString();
        cardSortEntity.putExtra6(BRIEF_INFO, shortContentStr);
        cardSortEntity.setExtraData(BRIEF_INFO, shortContentStr);
    }

    /**
     * 判断是否为业伙卡片
     *
     * @param displayCard 卡片信息
     * @return 业伙卡片返回true，否则false
     */
    public static boolean isCoverCard(CardInfo displayCard) {
        // A null card or null extras counts as not a cover card.
        if (displayCard == null || displayCard.getExtras() == null) {
            return false;
        }
        // Matches only the exact text "2" that prepareCoverCard and addCoverCard write under
        // coverCard. A missing value compares unequal and yields false.
        return TextUtils.equals((CharSequence) displayCard.getExtras().get("coverCard"), "2");
    }
}
