package com.hihonor.android.app;

/** Stand-in for the device maker's platform class HiViewEx: builds an event from JSON and reports it through HiView. */
public class HiViewEx {
    public static HiEvent byJson(int id, String json) {
        return new HiEvent(id).putJson(json);
    }

    public static void report(HiEvent event) {
        HiView.report(event);
    }
}
