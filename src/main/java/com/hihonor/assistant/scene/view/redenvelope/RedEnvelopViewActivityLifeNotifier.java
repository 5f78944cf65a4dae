/*
 * Receives activity-change callbacks through IHwActivityNotifierEx and forwards each one as
 * disappear() on the given RedEnvelopeEventInterface.
 */
package com.hihonor.assistant.scene.view.redenvelope;

import android.content.Context;
import android.os.Bundle;

import com.hihonor.android.app.IHwActivityNotifierEx;
import com.hihonor.assistant.utils.LogUtil;

/**
 * 前台应用切换的监听：切换后红包悬浮窗消失
 */
public class RedEnvelopViewActivityLifeNotifier extends IHwActivityNotifierEx {
    private static final String TAG = "RedEnvelopViewActivityLifeNotifier";

    private final Context mContext;

    private final RedEnvelopeEventInterface mEventInterface;

    public RedEnvelopViewActivityLifeNotifier(Context context, RedEnvelopeEventInterface eventInterface) {
        this.mContext = context;
        this.mEventInterface = eventInterface;
    }

    @Override
    public void call(Bundle extras) {
        // Only null extras or a missing callback stop the forward. The Bundle's contents are never
        // read, so any non-null callback hides the envelope.
        if (extras == null || mEventInterface == null) {
            LogUtil.error(TAG, "call extras is null");
            return;
        }
        LogUtil.info(TAG, "focus app changed, red envelope disappear");
        mEventInterface.disappear();
    }
}
