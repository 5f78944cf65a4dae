/*
 * Holds the string keys used when building report data, and derives a report source type from a
 * stored entity's business parameters, falling back to UNKNOWN whenever that value cannot be
 * obtained.
 */
package com.hihonor.assistant.takeout.utils;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.model.BusinessParams;
import com.hihonor.assistant.utils.JsonUtil;

import java.util.Optional;

/**
 * report constant
 */
public abstract class AiReportConstant {
    /**
     * appPackageName
     */
    public static final String APPPACKAGENAME = "appPackageName";

    /**
     * sourceType
     */
    public static final String UNKNOWN = "unknown";

    /**
     * cardType
     */
    public static final String CARDTYPE = "cardType";

    /**
     * task
     */
    public static final String CARD_TYPE_TASK = "task";

    /**
     * provider
     */
    public static final String PROVIDER = "provider";

    /**
     * traceUID
     */
    public static final String TRACEUID = "traceUID";

    /**
     * sessionID
     */
    public static final String SESSIONID = "sessionID";

    /**
     * business
     */
    public static final String BUSINESS = "business";

    /**
     * serviceUID
     */
    public static final String SERVICEUID = "serviceUID";

    /**
     * report_
     */
    public static final String KEY_REPORT = "report_";

    /**
     * reportHAOperateContent
     */
    public static final String REPORT_HA_OPERATE_CONTENT = "reportHAOperateContent";

    /**
     * get source type
     *
     * @param entity BrainDataEntity
     * @return source type
     */
    public static String getSourceType(BrainDataEntity entity) {
        // The chain returns UNKNOWN in three cases: a null entity, jsonToBean giving an empty
        // Optional for the entity's business params, or a parsed BusinessParams whose
        // getSourceType returns null (map turns a null into an empty Optional).
        return Optional.ofNullable(entity).flatMap(value -> JsonUtil.jsonToBean(value.getBusinessParams(),
            BusinessParams.class)).map(BusinessParams::getSourceType).orElse(UNKNOWN);
    }
}
