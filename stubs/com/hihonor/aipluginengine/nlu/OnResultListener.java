package com.hihonor.aipluginengine.nlu;

/** Stand-in for the engine SDK callback OnResultListener: no-op methods for callers to override. */
public class OnResultListener<T0> {
    public OnResultListener() {
    }

    public void onResult(int arg0) {
    }
}
