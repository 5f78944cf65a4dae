package com.hihonor.voicekit.recommend.iface;

/** Stand-in for the engine SDK callback RecommendResultListener: no-op methods for callers to override. */
public class RecommendResultListener {
    public RecommendResultListener() {
    }

    public void onError(int arg0, String arg1) {
    }

    public void onRecommendResult(int arg0, String arg1, java.util.Map arg2) {
    }
}
