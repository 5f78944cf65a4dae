/*
 * Holds the field names, fallback value and key prefix used when reporting navigation events, plus
 * one helper that reads the source type from a brain data record's business parameters JSON.
 */
package com.hihonor.assistant.navigation.utils;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.model.BusinessParams;
import com.hihonor.assistant.utils.JsonUtil;

import java.util.Optional;

/**
 * ai上报常量
 */
public abstract class AiReportConstant {
    /**
     * 上报字段_provider
     */
    public static final String PROVIDER = "provider";
    /**
     * 未知
     */
    public static final String UNKNOWN = "unknown";
    /**
     * reportHAOperateContent
     */
    public static final String REPORT_HA_OPERATE_CONTENT = "reportHAOperateContent";
    /**
     * 上报字段_appPackageName
     */
    public static final String APPPACKAGENAME = "appPackageName";
    /**
     * 上报字段_business
     */
    public static final String BUSINESS = "business";
    /**
     * 上报字段_sessionID
     */
    public static final String SESSIONID = "sessionID";
    /**
     * 上报字段_traceUID
     */
    public static final String TRACEUID = "traceUID";
    /**
     * 上报字段_cardType
     */
    public static final String CARDTYPE = "cardType";
    /**
     * 上报字段_serviceUID
     */
    public static final String SERVICEUID = "serviceUID";
    /**
     * 上报key前缀
     */
    public static final String KEY_REPORT = "report_";

    /**
     * 获取SourceType.
     *
     * @param brainDataEntity brainDataEntity
     * @return String String
     */
    public static String getSourceType(BrainDataEntity brainDataEntity) {
        // Each step can come up empty: a null entity, business params that JsonUtil cannot parse
        // into BusinessParams, or a null source type (map turns null into empty). Any of these
        // yields UNKNOWN, never null.
        return Optional.ofNullable(brainDataEntity)
                .flatMap(data -> JsonUtil.jsonToBean(data.getBusinessParams(), BusinessParams.class))
                .map(BusinessParams::getSourceType)
                .orElse(UNKNOWN);
    }
}
