/*
 * Callback base whose final result method hands results to ThreadPoolUtils.execute, so subclass
 * onResult runs as a pooled task.
 */
package com.cr.trainsdk.model;

import com.cr.trainsdk.utils.ThreadPoolUtils;

import java.util.List;

public abstract class TicketInfoCallBack {
    public final void result(List<TicketInfo> ticketInfoList, String source) {
            ThreadPoolUtils.execute(() -> onResult(ticketInfoList, source));
    }

    public abstract void onResult(List<TicketInfo> mobileCardInfoList, String source);
}
