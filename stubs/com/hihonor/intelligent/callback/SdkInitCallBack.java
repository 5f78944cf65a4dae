package com.hihonor.intelligent.callback;

/** Stand-in for the engine SDK callback SdkInitCallBack: no-op methods for callers to override. */
public class SdkInitCallBack {
    public SdkInitCallBack() {
    }

    public void result(int arg0, String arg1) {
    }
}
