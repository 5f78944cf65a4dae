/*
 * Base class for the translation component managers: init stores the Context and sets the log tag
 * to the subclass's simple name, and terminate drops the Context.
 */
package com.hihonor.assistant.translation.business;

import android.content.Context;

public abstract class ComponMgr {

    protected Context mContext;

    protected String TAG;

    public void init(Context context) {
        TAG = getClass().getSimpleName();
        mContext = context;
    }

    public void terminate() {
        mContext = null;
    }
}
