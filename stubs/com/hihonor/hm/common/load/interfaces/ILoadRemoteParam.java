package com.hihonor.hm.common.load.interfaces;

import android.content.Context;

import org.json.JSONObject;

/** Stand-in for the common kit's ILoadRemoteParam: fetches a JSON configuration from the remote config service. */
public interface ILoadRemoteParam {
    void setEnableRemoteConfig(ILoadConfig config);

    JSONObject loadRemoteJsonConfig(Context context);
}
