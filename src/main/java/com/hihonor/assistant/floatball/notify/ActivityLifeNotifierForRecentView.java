package com.hihonor.assistant.floatball.notify;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.android.app.IHwActivityNotifierEx;
import com.hihonor.assistant.floatball.base.EventCallBack;
import com.hihonor.assistant.utils.LogUtil;

/**
 * The type Activity life notifier for recent-task view.
 *
 */
public class ActivityLifeNotifierForRecentView extends IHwActivityNotifierEx {
    private static final String TAG = "ActivityLifeNotifierForRecentView";
    private Context mContext;
    private EventCallBack mEventCallBack;

    /**
     * Constructor
     *
     * @param context the context
     * @param callBack the callback of the listener
     */
    public ActivityLifeNotifierForRecentView(Context context, EventCallBack callBack) {
        this.mContext = context;
        this.mEventCallBack = callBack;
    }

    /**
     * Invoked when an activity state change is notified.
     * @param extras the variable used to pass data
     */
    @Override
    public void call(Bundle extras) {
        // A null bundle is logged and dropped, so the callback is never reached for it.
        if (null == extras) {
            LogUtil.error(TAG, "call extras is null");
            return;
        }
        String eventName = extras.getString("state");
        // Resume and pause take the same path: either lifecycle step removes the delete-guide
        // view. Any other state, or a missing "state" key, does nothing.
        if (TextUtils.equals("onResume", eventName)
                || TextUtils.equals("onPause", eventName)) {
            LogUtil.info(TAG, "Activity start, remove recent view");
            mEventCallBack.removeFloatBallDeleteGuideView();
        }

    }
}
