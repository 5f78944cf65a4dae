/*
 * Sends one analytics event per answered question and then writes a single summary log line. Each
 * event carries the user type, the city code, the four stored engine versions, the question's
 * type, update time and source data, and its numeric result mapped to a report string. The
 * versions and city code are read once per call and shared by every event.
 */
package com.hihonor.assistant.betabusiness.business;

import com.hihonor.assistant.betabusiness.BetaConstant;
import com.hihonor.assistant.betabusiness.business.bean.ContentBean;
import com.hihonor.assistant.betabusiness.business.model.BetaDataManager;
import com.hihonor.assistant.report.ReportBuilders;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.RomUtil;

import java.util.List;

public class BetaDataReporter {
    private static final String TAG = "BetaDataReporter";
    /**
     * Event id under which every question event is reported.
     */
    private static final String REPORT_BETA_BUSINESS = "991702006";

    /**
     * report user action on question
     *
     * @param questionList user action question list
     */
    public static void reportQuestion(List<ContentBean> questionList) {
        // A null or empty list returns before any version is read or any event is sent.
        if (questionList == null || questionList.isEmpty()) {
            LogUtil.warn(TAG, "beta report error , question empty");
            return;
        }
        String brainVersion = BetaDataManager.readBetaData(BetaConstant.BRAIN_DATA_KEY_BRAIN_VERSION);
        String awVersion = BetaDataManager.readBetaData(BetaConstant.BRAIN_DATA_KEY_AWARENESS_VERSION);
        String profileVersion = BetaDataManager.readBetaData(BetaConstant.BRAIN_DATA_KEY_PROFILE_VERSION);
        String dikernelVersion = BetaDataManager.readBetaData(BetaConstant.BRAIN_DATA_KEY_DIKERNEL_VERSION);
        final String cityCode = RomUtil.getCityCode(BetaConstant.BUSINESS_NAME);
        StringBuffer printResult = new StringBuffer();
        for (ContentBean contentBean : questionList) {
            // Results other than 1, 2 and 3 keep "invalid". For example, 2 reports "-1" and 0
            // reports "invalid".
            String result = BetaConstant.INVALD_STRING;
            switch (contentBean.getResult()) {
                case BetaConstant.QuestionResult.CORRECT:
                    result = BetaConstant.QuestionResult.CORRECT_STRING;
                    break;
                case BetaConstant.QuestionResult.INCORRECT:
                    result = BetaConstant.QuestionResult.INCORRECT_STRING;
                    break;
                case BetaConstant.QuestionResult.UNCERTAIN:
                    result = BetaConstant.QuestionResult.UNCERTAIN_STRING;
                    break;
                default:
                    break;
            }
            // One event is built and sent per question, so a list of four questions sends four
            // events.
            ReportBuilders.newHiAnalyticsBuilder(REPORT_BETA_BUSINESS)
                .putString("userType", RomUtil.getUserType())
                .putString("cityCode", cityCode)
                .putString("type", contentBean.getType())
                .putString("time", contentBean.getUpdateTime())
                .putString("result", result)
                .putString("sourceData", contentBean.getSourceData())
                .putString("brainVersion", brainVersion)
                .putString("awVersion", awVersion)
                .putString("profileVersion", profileVersion)
                .putString("dikernelVersion", dikernelVersion)
                .build().report();
            // Each question adds " [type T time U result R] " to the summary, so the log lists
            // every reported question in order.
            printResult.append(" [");
            printResult.append("type " + contentBean.getType());
            printResult.append(" time " + contentBean.getUpdateTime());
            printResult.append(" result " + result);
            printResult.append("] ");
        }
        // The summary is logged once after all events have been sent, not once per question.
        LogUtil.info(TAG, "report info " +
            brainVersion + "  " + awVersion + "  "
            + profileVersion + "  " + dikernelVersion + "  " + cityCode + "  , question :"
            + printResult.toString());
    }
}
