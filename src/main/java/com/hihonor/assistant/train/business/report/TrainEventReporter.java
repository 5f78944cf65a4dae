/*
 * Reports display, disappearance and click events for train entries. Display goes straight to
 * TrainReportUtil. Disappearance is reported twice: once as a plain disappear report keyed by
 * business and session ids, and once as a ReportClickBean built from the same entity. Clicks are
 * only logged.
 */
package com.hihonor.assistant.train.business.report;

import com.google.gson.JsonElement;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.report.AbstractBusinessEventReporter;
import com.hihonor.assistant.train.model.ReportClickBean;
import com.hihonor.assistant.train.utils.LogUtil;
import com.hihonor.assistant.utils.CommonLibTools;

public class TrainEventReporter extends AbstractBusinessEventReporter {

    public static final String TAG = "TrainEventReporter";

    @Override
    public void reportEventDisplay(BrainDataEntity trainData, String launchType) {
        TrainReportUtil.reportDisplay(trainData, launchType);
    }

    @Override
    public void reportEventDisappeared(BrainDataEntity trainData, String launchType) {
        LogUtil.info(TAG, "reportEventDisappeared appInfo has data : " + trainData.getBusinessId());
        String businessType = CommonLibTools.getBusinessType(trainData.getBusiness(), trainData.getType(), trainData.getDetailType());
        // A missing data object or a missing "reason" key yields null here.
        JsonElement reason = trainData.getData() == null ? null : trainData.getData().get("reason");
        // Object, array or null reasons become an empty string, so getAsString is only called on a
        // primitive.
        String des = reason == null || !reason.isJsonPrimitive() ? "" : reason.getAsString();
        TrainReportUtil.reportDisappear(
                trainData.getBusinessId(),
                trainData.getSessionId(),
                launchType,
                businessType,
                des
        );
        ReportClickBean bean = TrainReportUtil.buildReportBean(trainData);
        // The fixed report code and disappear type 2 are set on every bean. The same reason text
        // goes into both reports.
        bean.setReportCode(991692005);
        bean.setDisappearType(2);
        bean.setReason(des);
        TrainReportUtil.aiReportDisappeared(bean);
    }

    @Override
    public void reportEventOnclick(BrainDataEntity brainDataEntity, String clickSource) {
        // Clicks produce no report, only this log line.
        LogUtil.info(TAG, "reportEventOnclick: clickSource = [" + clickSource + "]");
    }
}
