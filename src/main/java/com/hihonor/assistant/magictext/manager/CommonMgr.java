/*
 * Base for managers that keep an Android Context from init until terminate, which clears it;
 * subclasses call super first and read mContext in between.
 */
package com.hihonor.assistant.magictext.manager;

import android.content.Context;

import com.hihonor.assistant.copypush.utils.LogUtil;

/**
 * Common Manager Class
 *
 * {@hide}
 */
public abstract class CommonMgr {
    protected Context mContext;

    private static final String TAG = "CommonMgr";

    /**
     * init
     *
     * @param context
     */
    public void init(Context context) {
        LogUtil.info(TAG, "Manager init " + this);
        mContext = context;
    }

    /**
     * terminate
     */
    public void terminate() {
        mContext = null;
    }
}
