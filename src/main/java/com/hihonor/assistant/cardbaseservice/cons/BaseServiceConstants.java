/*
 * String constants for the base-service plugin: the getBaseCard query name and the Bundle key for
 * the intro card, card size settings, the intro card's business id and card type, a JSON parameter
 * template, and a package name.
 */
package com.hihonor.assistant.cardbaseservice.cons;

/**
 * 基础服务业务常量
 */
public class BaseServiceConstants {
    public static final String BUSINESS = "cardBaseService";
    /**
     * Matched against the business name in CardBaseServicePlugin.queryBusiness, so the host must
     * send exactly this value.
     */
    public static final String METHOD_GET_BASE_CARD = "getBaseCard";
    /**
     * The consumer of the queryBusiness Bundle must read the intro card under this same key.
     */
    public static final String KEY_INTRO_CARD = "introCard";

    /* 适配卡片尺寸 */
    public static final String CARD_SIZE_SUPPORT = "cardSizeSupport";
    public static final String CARD_SIZE_SUPPORT_VALUE = "4";

    /* 卡片尺寸优化 */
    public static final String CARD_SIZE_OPTIMIZE = "optimizeCardSize";
    public static final String CARD_SIZE_OPTIMIZE_VALUE = "4";

    /* 智能助手意图介绍卡片 bussinessId: 2000 */
    public static final String BUSINESS_ID_INTRO = "2000";
    /* 智能助手意图介绍卡片 cardType */
    public static final String TYPE_INTRO = "intro";
    /* 携带的参数 */
    public static String BUSINESS_PARAMS = "{\"sourceType\":\"Reminder\",\"urgentImportance\":\"8\",\"time\":{\"expectedDuration\":\"1800\",\"deadline\":\"1656259200000\"},\"expectedLocation\":\"NeedAtHome\",\"staticParams\":{\"spaceProp\":\"software\",\"frequency\":\"medium\",\"isPeriodic\":\"\",\"infoCoverage\":\"\",\"textDescription\":\"\",\"textFeature\":\"\",\"extension\":\"\"},\"dynamicParams\":{\"status\":\"\",\"textDescription\":\"\",\"textFeature\":\"\",\"extension\":\"\"},\"schema\":{\"version\":0,\"type\":\"\",\"properties\":\"\"}}";

    public static final String PACKAGE_PLAYING_SKILL_APP = "com.hihonor.tips";
}
