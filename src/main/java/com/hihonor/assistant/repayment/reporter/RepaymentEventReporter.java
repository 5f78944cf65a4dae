/*
 * Turns card lifecycle callbacks for display, disappearance and click into repayment report
 * events. Each callback parses the entity's data JSON into RepaymentCardData and reports only when
 * that parse succeeds. Display and disappearance are also skipped when the card's isClickEye flag
 * is set. All three callbacks go through report(), which passes a RepaymentReportData holding the
 * click source to RepaymentReportUtil.reportRepaymentEvent. Disappearance additionally sends a
 * separate "disappeared" event through reportRepaymentEventHiviewAndHa.
 */
package com.hihonor.assistant.repayment.reporter;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.model.BusinessParams;
import com.hihonor.assistant.repayment.model.RepaymentCardData;
import com.hihonor.assistant.repayment.model.RepaymentReportData;
import com.hihonor.assistant.report.AbstractBusinessEventReporter;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Optional;

/**
 * 还款Reporter
 */
public class RepaymentEventReporter extends AbstractBusinessEventReporter {
    public static final String TAG = "RepaymentEventReporter";

    @Override
    public void reportEventDisplay(BrainDataEntity brainData, String clickSource) {
        JsonUtil.jsonToBean(brainData.getData(), RepaymentCardData.class)
                .ifPresent(
                        repaymentCardData -> {
                            // A card flagged isClickEye produces no display event, only a log
                            // line.
                            if (repaymentCardData.getIsClickEye()) {
                                LogUtil.info(TAG, "reportEventDisplay isClickEye");
                                return;
                            }
                            report(
                                    RepaymentReportUtil.RepaymentEventType.REPAYMENT_EVENT_RECEIVED,
                                    brainData,
                                    repaymentCardData,
                                    clickSource);
                        });
    }

    @Override
    public void reportEventDisappeared(BrainDataEntity brainData, String clickSource) {
        JsonUtil.jsonToBean(brainData.getData(), RepaymentCardData.class)
                .ifPresent(
                        repaymentCardData -> {
                            if (repaymentCardData.getIsClickEye()) {
                                LogUtil.info(TAG, "reportEventDisappeared isClickEye");
                                return;
                            }
                            report(
                                    RepaymentReportUtil.RepaymentEventType.REPAYMENT_EVENT_DISAPPEARED,
                                    brainData,
                                    repaymentCardData,
                                    clickSource);
                            // Second, independent report for the same disappearance. It gets its
                            // own RepaymentReportData with only clickArea set, so no click source
                            // is carried into this event.
                            RepaymentReportData reportData = new RepaymentReportData();
                            reportData.setClickArea(-1);
                            RepaymentReportUtil.reportRepaymentEventHiviewAndHa(
                                    "disappeared", brainData, reportData);
                        });
    }

    @Override
    public void reportEventOnclick(BrainDataEntity brainData, String clickSource) {
        Optional<RepaymentCardData> cardDataOptional =
                JsonUtil.jsonToBean(brainData.getData(), RepaymentCardData.class);
        // A click is reported only when both businessParams and data parse. The parsed
        // BusinessParams is not passed on and acts only as a gate for the report.
        JsonUtil.jsonToBean(brainData.getBusinessParams(), BusinessParams.class)
                .ifPresent(
                        businessParams ->
                                cardDataOptional.ifPresent(
                                        repaymentCardData ->
                                                report(
                                                        RepaymentReportUtil.RepaymentEventType.REPAYMENT_EVENT_CLICKED,
                                                        brainData,
                                                        repaymentCardData,
                                                        clickSource)));
    }

    /**
     * Shared by the three callbacks, with clickArea fixed at -1 for all of them. event must be one
     * of the RepaymentEventType codes; any other value falls into reportRepaymentEvent's default
     * branch and nothing is sent.
     */
    public final void report(
            int event, BrainDataEntity brainData, RepaymentCardData repaymentCardData, String clickSource) {
        RepaymentReportData reportData = new RepaymentReportData();
        reportData.setClickArea(-1);
        reportData.setClickSource(clickSource);
        RepaymentReportUtil.reportRepaymentEvent(event, brainData, repaymentCardData, reportData);
    }
}
