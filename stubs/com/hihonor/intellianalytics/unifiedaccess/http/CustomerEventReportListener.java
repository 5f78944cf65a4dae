package com.hihonor.intellianalytics.unifiedaccess.http;

import com.hihonor.hm.networkkit.info.EvenListerInfo;
import com.hihonor.hm.networkkit.listener.IEventReportListener;
import com.hihonor.intellianalytics.utils.log.RunLog;

/** Stand-in for the intelligence SDK's CustomerEventReportListener: logs the network kit's request outcomes. */
public class CustomerEventReportListener implements IEventReportListener {
    private static final String TAG = "CustomerEventReportListener";

    @Override
    public void onSuccessInfo(EvenListerInfo info) {
        RunLog.d(TAG, "request success: " + info);
    }

    @Override
    public void onFailInfo(EvenListerInfo info) {
        RunLog.w(TAG, "request failed: " + info);
    }
}
