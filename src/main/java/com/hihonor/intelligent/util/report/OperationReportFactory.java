/*
 * Maps a report type code to an OperationReportInterface implementation.
 */
package com.hihonor.intelligent.util.report;

import com.hihonor.intelligent.constant.ReportAbilityConstants;
import com.hihonor.intelligent.util.LogUtil;

/**
 * Report Factory: create report ability
 */
public class OperationReportFactory {

    private static final String TAG = OperationReportFactory.class.getSimpleName();

    private OperationReportFactory() {
    }

    /**
     * get report ability
     *
     * @param type report type
     * @return report ability
     */
    public static final OperationReportInterface createReport(int type) {
        // A HiViewOperationReport is preset, so an unmatched type is logged as an error and still
        // returns a working reporter, never null. For example, REPORT_TYPE_HIANALYTICS falls to
        // default and gets this same reporter.
        OperationReportInterface report = new HiViewOperationReport();
        LogUtil.info(TAG, "createReport type=" + type);

        switch (type) {
            case ReportAbilityConstants.REPORT_TYPE_HIVIEW:
                report = new HiViewOperationReport();
                break;
            default:
                LogUtil.error(TAG, "ignore invalid type");
        }

        return report;
    }
}
