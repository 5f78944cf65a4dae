/*
 * Shared base for split-screen managers: init sets TAG to the runtime subclass's simple name and
 * stores the context, and terminate drops that context reference.
 */
package com.hihonor.assistant.splitscreen.business;

import android.content.Context;

import com.hihonor.assistant.splitscreen.support.LogUtil;

public abstract class CommonBase {
    public Context mContext;
    public String TAG;

    public void init(Context context) {
        TAG = this.getClass().getSimpleName();
        LogUtil.debug(TAG, "Manager init " + this);
        mContext = context;
    }

    public void terminate() {
        mContext = null;
    }
}
