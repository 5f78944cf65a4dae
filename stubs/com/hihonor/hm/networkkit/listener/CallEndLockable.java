package com.hihonor.hm.networkkit.listener;

import okhttp3.Call;

/** Stand-in for the network kit's CallEndLockable: holds back a call's end event until it is unlocked. */
public interface CallEndLockable {
    void setCallEndLock(Call call);

    void setCallEndUnlock(Call call);
}
