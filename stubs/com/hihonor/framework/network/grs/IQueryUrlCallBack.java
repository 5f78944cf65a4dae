package com.hihonor.framework.network.grs;

/** Stand-in for the device maker's GRS SDK callback IQueryUrlCallBack: the URL found for a service key, or a failure code. */
public class IQueryUrlCallBack {
    public IQueryUrlCallBack() {
    }

    public void onCallBackSuccess(String url) {
    }

    public void onCallBackFail(int code) {
    }
}
