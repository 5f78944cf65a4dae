/*
 * Turns lifecycle callbacks for a utility payment card into analytics reports. Each callback
 * parses the entity's data JSON into UtilityPaymentCardData. Only when that parse succeeds does it
 * pass a fixed event code to report: 10 on display, 30 on disappear, 20 on click. report forwards
 * everything to UtilityPaymentReportUtil.
 */
package com.hihonor.assistant.utilitypayment.reporter;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.model.BusinessParams;
import com.hihonor.assistant.report.AbstractBusinessEventReporter;
import com.hihonor.assistant.utilitypayment.model.UtilityPaymentCardData;
import com.hihonor.assistant.utils.JsonUtil;

import java.util.Optional;

/**
 * 水电燃气缴费信息上报
 */

public class UtilityPaymentEventReporter extends AbstractBusinessEventReporter {

    @Override
    public void reportEventDisplay(BrainDataEntity brainData, String clickSource) {
        Optional<UtilityPaymentCardData> optionalUtilityPaymentCardData = JsonUtil.jsonToBean(brainData.getData(), UtilityPaymentCardData.class);
        // A parse failure yields an empty Optional, so nothing is reported and no exception
        // escapes from here.
        optionalUtilityPaymentCardData.ifPresent(cardData -> report(10, brainData, cardData, clickSource));
    }

    @Override
    public void reportEventDisappeared(BrainDataEntity brainData, String clickSource) {
        Optional<UtilityPaymentCardData> optionalUtilityPaymentCardData = JsonUtil.jsonToBean(brainData.getData(), UtilityPaymentCardData.class);
        optionalUtilityPaymentCardData.ifPresent(cardData -> report(30, brainData, cardData, clickSource));
    }

    @Override
    public void reportEventOnclick(BrainDataEntity brainData, String clickSource) {
        Optional<UtilityPaymentCardData> optionalUtilityPaymentCardData = JsonUtil.jsonToBean(brainData.getData(), UtilityPaymentCardData.class);
        // The click is reported only if both the business params JSON and the card data JSON
        // parse. The parsed BusinessParams only gates the call, since UtilityPaymentReportUtil
        // parses the params again itself.
        JsonUtil.jsonToBean(brainData.getBusinessParams(), BusinessParams.class)
                .ifPresent(businessParams -> optionalUtilityPaymentCardData.ifPresent(cardData -> {
                    report(20, brainData, cardData, clickSource);
                }));
    }

    public final void report(@UtilityPaymentReportUtil.UtilityPaymentEventType int eventType, BrainDataEntity brainDataEntity, UtilityPaymentCardData utilityPaymentCardData, String clickSource) {
        UtilityPaymentReportUtil.reportUtilityPaymentEvent(eventType, brainDataEntity, utilityPaymentCardData, clickSource);
    }
}
