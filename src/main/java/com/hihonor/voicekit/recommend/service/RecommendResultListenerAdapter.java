/*
 * Turns a RecommendResultListener into a Binder stub that can be sent as an
 * IRecommendResultListener, passing each call through unchanged.
 */
package com.hihonor.voicekit.recommend.service;

import android.os.RemoteException;

import com.hihonor.voicekit.recommend.iface.RecommendResultListener;

import java.util.Map;
import java.util.Objects;

public class RecommendResultListenerAdapter extends IRecommendResultListener.Stub {

    public final RecommendResultListener recommendResultListener;

    public RecommendResultListenerAdapter(RecommendResultListener recommendResultListener) {
        // A null listener fails here with NullPointerException, so the forwarding methods need no
        // null checks; for calls from another process they run on a Binder thread.
        Objects.requireNonNull(recommendResultListener);
        this.recommendResultListener = recommendResultListener;
    }

    @Override
    public void onRecommendResult(int code, String message, Map<String, String> result) {
        recommendResultListener.onRecommendResult(code, message, result);
    }

    @Override
    public void onError(int errorCode, String errorMessage) throws RemoteException {
        recommendResultListener.onError(errorCode, errorMessage);
    }
}
