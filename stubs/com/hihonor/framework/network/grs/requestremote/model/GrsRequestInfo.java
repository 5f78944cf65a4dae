package com.hihonor.framework.network.grs.requestremote.model;

import android.content.Context;

import com.hihonor.framework.network.grs.GrsBaseInfo;

/** Stand-in for the device maker's GRS SDK class GrsRequestInfo: a route request for a base info. */
public class GrsRequestInfo {
    private final GrsBaseInfo grsBaseInfo;

    public GrsRequestInfo(GrsBaseInfo grsBaseInfo, Context context) {
        this.grsBaseInfo = grsBaseInfo;
    }

    public GrsBaseInfo getGrsBaseInfo() {
        return grsBaseInfo;
    }

    /** The services asked for: none are declared by the app, so "". */
    public String getQueryBody() {
        return "";
    }
}
