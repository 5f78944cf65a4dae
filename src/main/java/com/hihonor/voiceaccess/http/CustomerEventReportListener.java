/*
 * Network event listener that writes success and failure event info to the log under the
 * "NetworkEvent" tag. It does so only while RunLog debug output is enabled, so otherwise the event
 * is neither formatted nor logged.
 */
package com.hihonor.voiceaccess.http;

import com.hihonor.hm.networkkit.info.EvenListerInfo;
import com.hihonor.hm.networkkit.listener.IEventReportListener;
import com.hihonor.voiceaccess.utils.log.RunLog;

/**
 * 定制上报类，调试模式下打印网络事件信息
 *
 */
public class CustomerEventReportListener implements IEventReportListener {
    private static final String TAG = "NetworkEvent";

    @Override
    public void onSuccessInfo(EvenListerInfo success) {
        if (RunLog.isDebugEnable()) {
            RunLog.d(TAG, "onSuccessInfo:" + success);
        }
    }

    @Override
    public void onFailInfo(EvenListerInfo fail) {
        if (RunLog.isDebugEnable()) {
            RunLog.d(TAG, "onFailInfo:" + fail);
        }
    }
}
