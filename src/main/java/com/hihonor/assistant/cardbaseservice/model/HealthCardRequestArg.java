/*
 * Supplies the fixed values for the health card, with business and business id both "health" and
 * the shared partner type and business params. These are the values that
 * BaseCardRequestArg.createCard puts into the request.
 */
package com.hihonor.assistant.cardbaseservice.model;

import com.hihonor.assistant.cardbaseservice.cons.PartnerServiceConstants;

/**
 * 第三方卡片（health）请求参数
 */
public class HealthCardRequestArg extends BaseCardRequestArg {
    @Override
    protected String getBusiness() {
        return "health";
    }

    @Override
    protected String getBusinessId() {
        return "health";
    }

    @Override
    protected String getCardType() {
        return PartnerServiceConstants.TYPE;
    }

    @Override
    protected String getBusinessParams() {
        return PartnerServiceConstants.BUSINESS_PARAMS;
    }
}
