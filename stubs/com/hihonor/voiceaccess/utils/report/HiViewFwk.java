package com.hihonor.voiceaccess.utils.report;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/** Stand-in for the device maker's HiView event reporter used by the voice access SDK: the event is written to the log, no system event service here. */
public class HiViewFwk {
    private HiViewFwk() {
    }

    public static void report(int eventId, JSONObject data, Context context) {
        Log.i("HiViewFwk", "event " + eventId + ": " + data);
    }
}
