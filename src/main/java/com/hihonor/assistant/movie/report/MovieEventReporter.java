/*
 * Bridges the generic business-event callbacks to the movie reporters. Each callback derives the
 * business type from the entity's business, type and detail type, then sends the same event
 * through MovieHiViewReportUtil and MovieAiReportUtils. Only the MovieAiReportUtils call also gets
 * the card type. Click callbacks are only logged here.
 */
package com.hihonor.assistant.movie.report;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.model.BusinessParams;
import com.hihonor.assistant.movie.utils.MovieUtil;
import com.hihonor.assistant.report.AbstractBusinessEventReporter;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

/**
 * MovieEventReporter
 *
 */
public class MovieEventReporter extends AbstractBusinessEventReporter {
    public static final String TAG = "MovieEventReporter";

    /**
     * Display events need urgency, expected duration and source type from the entity's
     * business-params JSON; if that JSON does not parse into BusinessParams, neither reporter is
     * called.
     */
    @Override
    public void reportEventDisplay(BrainDataEntity dataEntity, String source) {
        LogUtil.info(TAG, "clickSource = %s", source);
        String businessType = CommonLibTools.getBusinessType(dataEntity.getBusiness(), dataEntity.getType(),
            dataEntity.getDetailType());

        JsonUtil.jsonToBean(dataEntity.getBusinessParams(), BusinessParams.class)
            .ifPresent(
                params -> {
                    MovieHiViewReportUtil.reportMovieDisplay(
                        dataEntity.getBusinessId(),
                        source,
                        businessType,
                        params.getUrgentImportance(),
                        params.getTime().getExpectedDuration(),
                        params.getSourceType());
                    MovieAiReportUtils.reportMovieDisplay(
                        dataEntity.getBusinessId(),
                        source,
                        businessType,
                        params.getUrgentImportance(),
                        params.getTime().getExpectedDuration(),
                        params.getSourceType(),
                        MovieUtil.getCardType(dataEntity));
                });
    }

    /**
     * Only logs; no click event is reported from this callback.
     */
    @Override
    public void reportEventOnclick(BrainDataEntity dataEntity, String source) {
        LogUtil.info(TAG, "reportEventOnclick: clickSource = [%s]", source);
    }

    /**
     * Unlike display, disappearance needs no business params, so both reporters are always called.
     */
    @Override
    public void reportEventDisappeared(BrainDataEntity dataEntity, String source) {
        LogUtil.info(TAG, "reportEventDisappeared businessId : %s", dataEntity.getBusinessId());
        String businessType = CommonLibTools.getBusinessType(dataEntity.getBusiness(), dataEntity.getType(),
            dataEntity.getDetailType());
        MovieHiViewReportUtil.reportMovieDisappear(dataEntity.getBusinessId(), source, businessType);
        MovieAiReportUtils.reportMovieDisappear(dataEntity.getBusinessId(),
                source,
                businessType,
            MovieUtil.getCardType(dataEntity));
    }
}
