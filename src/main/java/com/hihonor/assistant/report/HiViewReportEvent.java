/*
 * Wraps a HiEvent and sends it through HiView on a pool thread, so report() returns without
 * waiting for the send.
 */
package com.hihonor.assistant.report;

import com.hihonor.android.app.HiEvent;
import com.hihonor.android.app.HiView;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.LogUtil;

/**
 * 基于HiView能力的上报
 *
 */
public class HiViewReportEvent implements IReportEvent {
    private static final String TAG = "HiViewReportEvent";

    private HiEvent hiEvent;

    public HiViewReportEvent(HiEvent hiEvent) {
        this.hiEvent = hiEvent;
    }

    @Override
    public void report() {
        // A null event is skipped without logging.
        if (hiEvent != null) {
            ThreadPoolUtils.execute(() -> {
                LogUtil.info(TAG, "do report :" + hiEvent.getId());
                HiView.report(hiEvent);
            }, TAG);
        }
    }
}
