/*
 * Blocks a call when two channel strings compare equal and then gives the caller a null result
 * instead of a Bundle.
 */
package com.hihonor.assistant.cardsortmgr.interceptor;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.assistant.cardsortmgr.helper.LogUtils;

/**
 * only intercepted at OverSea Channel
 */
public class OverSeaNullResultInterceptor implements IInterceptor {
    public static final String TAG = "OverSeaChannelInterceptor";

    public OverSeaNullResultInterceptor() {
    }

    @Override
    public boolean apply(String methodName, String callingPackage, Object[] arg) {
        LogUtils.info(TAG, "apply in  method name: " + methodName + "  ,callingPackage: " + callingPackage);
        // The outcome depends only on these two literals, not on the method, caller or arguments.
        if (TextUtils.equals("china", "oversea")) {
            return true;
        }
        return false;
    }

    @Nullable
    @Override
    public Object getResult() {
        // Callers of getResult must handle null here, unlike the Bundle that the other
        // interceptors return.
        return null;
    }

}
