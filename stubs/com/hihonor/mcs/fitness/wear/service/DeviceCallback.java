package com.hihonor.mcs.fitness.wear.service;

/** Stand-in for the wear kit's DeviceCallback: answers of the health app to a device command. */
public interface DeviceCallback {
    void onDeviceCallback(int errorCode, String json);

    default void onResult(int errorCode, String json) {
        onDeviceCallback(errorCode, json);
    }

    default void onResponse(String json) {
        onDeviceCallback(0, json);
    }
}
