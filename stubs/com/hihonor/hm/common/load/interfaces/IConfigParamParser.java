package com.hihonor.hm.common.load.interfaces;

import android.content.Context;

import org.json.JSONObject;

/** Stand-in for the common kit's IConfigParamParser: loads a component's JSON configuration. */
public interface IConfigParamParser {
    void setEnableLoadConfig(ILoadConfig enableLoadConfig);

    JSONObject getComponentConfigJson(Context context, String componentName) throws Exception;

    JSONObject loadJsonConfig(Context context) throws Exception;
}
