package com.hihonor.framework.network.grs;

import java.util.Map;

/** Stand-in for the device maker's GRS SDK callback IQueryUrlsCallBack: the URLs of a service, or a failure code. */
public class IQueryUrlsCallBack {
    public IQueryUrlsCallBack() {
    }

    public void onCallBackSuccess(Map<String, String> urls) {
    }

    public void onCallBackFail(int code) {
    }
}
