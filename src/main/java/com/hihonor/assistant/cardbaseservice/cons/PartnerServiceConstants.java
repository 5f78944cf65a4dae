/*
 * Keys for the partner card query. getPartnerCard selects the queryBusiness branch whose Bundle
 * holds the health and agent cards under healthCard and agentCard. Also defines a card type and a
 * JSON parameter template.
 */
package com.hihonor.assistant.cardbaseservice.cons;

/**
 * 第三方服务业务常量
 */
public class PartnerServiceConstants {
    public static final String METHOD_GET_PARTNER_CARD = "getPartnerCard";
    public static final String KEY_HEALTH_CARD = "healthCard";
    public static final String KEY_AGENT_CARD = "agentCard";

    /* 第三方卡片 cardType */
    public static final String TYPE = "partnerCard";
    /* 携带的参数 */
    public static String BUSINESS_PARAMS = "{\"sourceType\":\"Reminder\",\"urgentImportance\":\"8\",\"time\":{\"expectedDuration\":\"1800\",\"deadline\":\"1656259200000\"},\"expectedLocation\":\"NeedAtHome\",\"staticParams\":{\"spaceProp\":\"software\",\"frequency\":\"medium\",\"isPeriodic\":\"\",\"infoCoverage\":\"\",\"textDescription\":\"\",\"textFeature\":\"\",\"extension\":\"\"},\"dynamicParams\":{\"status\":\"\",\"textDescription\":\"\",\"textFeature\":\"\",\"extension\":\"\"},\"schema\":{\"version\":0,\"type\":\"\",\"properties\":\"\"}}";

}
