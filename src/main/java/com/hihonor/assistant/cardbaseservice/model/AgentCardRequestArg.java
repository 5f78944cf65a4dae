/*
 * Supplies the fixed values for the agent card, with both business and business id set to "agent"
 * and the shared partner type and params. BaseCardRequestArg.createCard then feeds these values
 * into the request builder.
 */
package com.hihonor.assistant.cardbaseservice.model;

import com.hihonor.assistant.cardbaseservice.cons.PartnerServiceConstants;

/**
 * 第三方卡片（agent）请求参数
 */
public class AgentCardRequestArg extends BaseCardRequestArg {
    @Override
    protected String getBusiness() {
        return "agent";
    }

    @Override
    protected String getBusinessId() {
        return "agent";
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
