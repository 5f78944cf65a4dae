package com.hihonor.android.app;

/** Stand-in for the device maker's platform class HiView: reports an event by writing it to the log. */
public class HiView {
    public static void report(HiEvent event) {
        if (event != null) {
            android.util.Log.i("HiView", "report " + event);
        }
    }
}
