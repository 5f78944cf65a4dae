/*
 * An IReportEvent whose report() only writes an info log line and sends nothing.
 */
package com.hihonor.assistant.report;

import com.hihonor.assistant.utils.LogUtil;

public class NoReportEvent implements IReportEvent {
    private static final String TAG = "NoReportEvent";

    @Override
    public void report() {
        LogUtil.info(TAG, "NoReportEvent, report in");
    }
}
