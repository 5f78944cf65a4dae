package com.hihonor.intelligent.voicesdk.adapter.dm;

/** Stand-in for the engine SDK callback IDialogStreamListener: no-op methods for callers to override. */
public class IDialogStreamListener {
    public IDialogStreamListener() {
    }

    private boolean canceled;

    public android.os.IBinder asBinder() {
        return null;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void onDmStreamResult(com.hihonor.intelligent.voicesdk.adapter.dm.IDialogStreamResult arg0) {
    }

    public void onError(int arg0, String arg1) {
    }
}
