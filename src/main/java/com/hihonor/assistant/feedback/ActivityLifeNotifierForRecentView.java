/*
 * Listens for activity lifecycle events delivered as a Bundle. Whenever the reported state is
 * onResume or onPause, it tells the registered FeedbackChangeInterface to hide the recent view by
 * calling changed(false). The context and the callback are fixed at construction.
 */
package com.hihonor.assistant.feedback;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.android.app.IHwActivityNotifierEx;
import com.hihonor.assistant.utils.LogUtil;

public class ActivityLifeNotifierForRecentView extends IHwActivityNotifierEx {

    public static final String TAG = "ActivityLifeNotifierForRecentView";

    public Context mContext;

    public FeedbackChangeInterface mEventCallBack;

    public ActivityLifeNotifierForRecentView(Context context,
                                             FeedbackChangeInterface eventCallBack) {
        mContext = context;
        mEventCallBack = eventCallBack;
    }

    /**
     * extras activity生命周期，参数
     *
     * @param extras activity生命周期，参数
     */
    @Override
    public void call(Bundle extras) {
        if (extras == null) {
            LogUtil.error(TAG, "call extras is null");
            return;
        }
        // Any other state leads to no callback, and so does a missing "state" key.
        final String state = extras.getString("state");

        if (TextUtils.equals("onResume", state)
                || TextUtils.equals("onPause", state)) {
            LogUtil.info(TAG, "Activity start, remove recent view");
            mEventCallBack.changed(false);
        }
    }
}
