package com.hihonor.hm.networkkit.listener;

import com.hihonor.hm.networkkit.info.EvenListerInfo;

/** Stand-in for the network kit's IEventReportListener: told the outcome of every request. */
public interface IEventReportListener {
    void onSuccessInfo(EvenListerInfo info);

    void onFailInfo(EvenListerInfo info);
}
