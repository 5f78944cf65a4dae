package com.hihonor.mcs.fitness.wear.service;

import com.hihonor.mcs.fitness.wear.utils.JsonUtil;

/**
 * Stand-in for the wear kit's DeviceCallback: answers of the health app to a posted device command.
 * onResponse gets the raw JSON answer and hands it, with its error code, to onDeviceCallback and
 * onResult; an implementer overrides the one it needs.
 */
public interface DeviceCallback {
    default void onDeviceCallback(int errorCode, String json) {
    }

    default void onResult(int errorCode, String json) {
    }

    default void onResponse(String json) {
        Response response = JsonUtil.fromJson(json, Response.class);
        int errorCode = response == null ? 1 : response.getErrorCode();
        onDeviceCallback(errorCode, json);
        onResult(errorCode, json);
    }
}
