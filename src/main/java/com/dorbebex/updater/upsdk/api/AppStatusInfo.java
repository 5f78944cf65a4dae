package com.dorbebex.updater.upsdk.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Download/install status sent by the updater as JSON: status code (2003 download start … 2013
 * install fail), progress in percent, and the package it concerns.
 */
public class AppStatusInfo {
    private int status;
    private int progress;
    private String packageName;

    /**
     * Fields missing from the JSON keep their values; malformed JSON changes nothing.
     */
    public void readFromJSON(String json) {
        try {
            JSONObject object = new JSONObject(json);
            status = object.optInt("status", status);
            progress = object.optInt("progress", progress);
            packageName = object.optString("packageName", packageName);
        } catch (JSONException e) {
            // keeps the previous values
        }
    }

    public int getStatus() {
        return status;
    }

    public int getProgress() {
        return progress;
    }

    public String getPackageName() {
        return packageName;
    }
}
