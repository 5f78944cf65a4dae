package com.hihonor.intelligent.callback;

/** Stand-in for the engine SDK callback SdkInitCallBack: no-op methods for callers to override. */
public interface SdkInitCallBack {
    void result(int arg0, String arg1);
}
