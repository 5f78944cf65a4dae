package com.hihonor.honorid.p.q;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/** Stand-in for the HONOR ID SDK's event reporter p.q.a: writes the sign-in events to the log. */
public final class a {
    private static final String TAG = "HnIdReport";

    private a() {
    }

    /** The description of an event: its text and the request's options. */
    public static String a(Bundle options, int eventCode, String description) {
        return eventCode + ": " + description + (options == null ? "" : " " + options.keySet());
    }

    public static void a(Context context, int eventCode, int resultCode, String description, String serviceType,
            String transId, String eventId, String flag, String duration, String appId, String options,
            String apiRet) {
        Log.i(TAG, "event " + eventId + " code " + eventCode + " result " + resultCode + " (" + description + ") "
                + flag + "=" + apiRet + " in " + duration + " ms");
    }

    public static void a(Context context, Bundle options, int eventCode, int resultCode, String description,
            String serviceType, String transId, String flag) {
        Log.i(TAG, "event code " + eventCode + " result " + resultCode + " (" + description + ") " + flag);
    }
}
