/*
 * Holds the string keys and fixed values used when building report data, plus one static helper
 * that reads a source type out of an entity's business parameters. The class is abstract and has
 * only static members, so callers use it through the class name and never create an instance.
 */
package com.hihonor.assistant.taxi.utils;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.model.BusinessParams;
import com.hihonor.assistant.utils.JsonUtil;

import java.util.Optional;

/**
 * The report data  constant
 *
 */
public abstract class AiReportConstant {
    /**
     * REPORT_HA_OPERATE_CONTENT
     */
    public static final String REPORT_HA_OPERATE_CONTENT = "reportHAOperateContent";
    /**
     * BIZ_REPO_CARD_STATUS
     */
    public static final String BIZ_REPO_CARD_STATUS = "bizRepoCardStatus";
    /**
     * TRACEUID
     */
    public static final String TRACEUID = "traceUID";
    /**
     * SESSIONID
     */
    public static final String SESSIONID = "sessionID";
    /**
     * APPPACKAGENAME
     */
    public static final String APPPACKAGENAME = "appPackageName";
    /**
     * SERVICEUID
     */
    public static final String SERVICEUID = "serviceUID";
    /**
     * PROVIDER
     */
    public static final String PROVIDER = "provider";
    /**
     * CARDTYPE
     */
    public static final String CARDTYPE = "cardType";
    /**
     * UNKNOWN
     */
    public static final String UNKNOWN = "unknown";
    /**
     * BUSINESS
     */
    public static final String BUSINESS = "business";
    /**
     * The key for report
     */
    public static final String KEY_REPORT = "report_";

    /**
     * taxi request business name
     */
    public static final String TAXI_BUSINESS = "taxi_";

    /**
     * @param entity the biz entity
     * @return String the sourceType in biz
     */
    public static String getSourceType(BrainDataEntity entity) {
        // Returns UNKNOWN in three cases: the entity is null, jsonToBean gives an empty Optional
        // for the entity's business params, or the parsed BusinessParams has a null source type,
        // because Optional.map treats a null result as empty.
        return Optional.ofNullable(entity)
                .flatMap(brainDataEntity -> JsonUtil.jsonToBean(brainDataEntity.getBusinessParams(),
                        BusinessParams.class))
                .map(BusinessParams::getSourceType)
                .orElse(UNKNOWN);
    }

}
