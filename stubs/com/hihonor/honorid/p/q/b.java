package com.hihonor.honorid.p.q;

import android.os.Bundle;

/** Stand-in for the HONOR ID SDK's p.q.b: builds the description of a timed-out request. */
public final class b {
    private static final b INSTANCE = new b();

    private b() {
    }

    public static b a() {
        return INSTANCE;
    }

    public String a(String message, Bundle options, long duration) {
        return message + " after " + duration + " ms";
    }
}
