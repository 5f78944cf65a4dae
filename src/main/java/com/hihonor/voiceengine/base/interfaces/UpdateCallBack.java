/*
 * Local callback with the same two methods as IUpdateCallBack, declaring no RemoteException.
 */
package com.hihonor.voiceengine.base.interfaces;

import com.hihonor.voiceengine.base.remote.UpdateResultInfo;

public interface UpdateCallBack {
    void onUpdateProgress(int progress);

    void updateResult(UpdateResultInfo updateResultInfo);
}
