/*
 * Holds the float ball status shared by the translation components. init sets DESTROY, callbacks
 * set SHOW, HIDE or DESTROY, and terminate sets null, so getStatus returns null before init and
 * after terminate.
 */
package com.hihonor.assistant.translation.business;

import android.content.Context;

public class TranslateBallStatusManager extends ComponMgr {

    private Status mStatus;

    public enum Status {
        SHOW, HIDE, DESTROY
    }

    @Override
    public void terminate() {
        super.terminate();
        mStatus = null;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        mStatus = Status.DESTROY;
    }

    public Status getStatus() {
        return mStatus;
    }

    public void setStatus(Status status) {
        mStatus = status;
    }
}
