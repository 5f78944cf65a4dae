/*
 * Builds and sends the third-party reports, with keys taken from ReporterParameter.
 * reportCloudRequest and reportThirdBusinessCheck create training reports under
 * TRAINING_REPORT_THIRD_NAME, each with its own event id, setReportNow(false) and report type
 * "train". reportThirdDisplay, which ThirdReportHelper calls for every display record, creates a
 * Hiview event instead. Each method logs its inputs first and then builds and reports in one
 * chain, so every call makes exactly one report.
 */
package com.hihonor.assistant.third.config.support;

import static com.hihonor.assistant.third.config.support.Constants.TRAINING_REPORT_THIRD_NAME;

import com.hihonor.assistant.report.ReportBuilders;
import com.hihonor.assistant.third.config.support.Constants.ReporterParameter;
import com.hihonor.assistant.utils.LogUtil;

public class ThirdReportUtils {
    private static final String TAG = "ThirdReportUtils";


    /**
     * Records one cloud request. The result code and request delay are stored as decimal strings,
     * and the message and intent category are stored as given.
     */
    public static void reportCloudRequest(String intentCategory, int resultCode, String msg, long requestDelay) {
        LogUtil.info(TAG, "reportCloudRequest errorCode : " + resultCode + "msg : " + msg);
        ReportBuilders.newTrainingBuilder("010060001", TRAINING_REPORT_THIRD_NAME, false)
                .setReportNow(false)
                .setReportType("train")
                .putString(ReporterParameter.INTENT_CATEGORY, intentCategory)
                .putString(ReporterParameter.RESULT, String.valueOf(resultCode))
                .putString(ReporterParameter.MSG, msg)
                .putString(ReporterParameter.REQUEST_DELAY, String.valueOf(requestDelay))
                .build().report();
    }

    /**
     * Records one business check. thirdOuId is stored under the businessId key and triggerSource
     * under the source key (Constants.Source defines third, system and brain). The result is a
     * code such as those in CheckResultCode, stored as a string.
     */
    public static void reportThirdBusinessCheck(String callingPacket, String thirdOuId, String thirdBusiness, String triggerSource, int result) {
        LogUtil.info(TAG, "reportThirdBusinessCheck businessType : " + thirdBusiness + "result : "
                + result);
        ReportBuilders.newTrainingBuilder("010060002", TRAINING_REPORT_THIRD_NAME, false)
                .setReportNow(false)
                .setReportType("train")
                .putString(ReporterParameter.CALLING_PACKAGE, callingPacket)
                .putString(ReporterParameter.BUSINESS_ID, thirdOuId)
                .putString(ReporterParameter.BUSINESS_TYPE, thirdBusiness)
                .putString(ReporterParameter.SOURCE, triggerSource)
                .putString(ReporterParameter.RESULT, String.valueOf(result))
                .build().report();
    }

    /**
     * Sends every argument as a string field, including the empty strings that ThirdReportHelper
     * passes for summary records. Unlike the training reports, this builder sets no report type or
     * report-now flag.
     */
    public static void reportThirdDisplay(String callingPackage, String id, String method, String operation, String businessType, int resultCode) {
        LogUtil.info(TAG, "reportThirdDisplay callingPackage : " + callingPackage + "id : " + id +
                " method : " + method + " operation : " + operation +
                " type : " + businessType + " result : " + resultCode);
        ReportBuilders.newHiviewBuilder(991691058)
                .putString(ReporterParameter.CALLING_PACKAGE, callingPackage)
                .putString(ReporterParameter.BUSINESS_ID, id)
                .putString(ReporterParameter.METHOD, method)
                .putString(ReporterParameter.OPERATION, operation)
                .putString(ReporterParameter.BUSINESS_TYPE, businessType)
                .putString(ReporterParameter.RESULT, String.valueOf(resultCode))
                .build().report();
    }

}
