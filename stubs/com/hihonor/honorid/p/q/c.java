package com.hihonor.honorid.p.q;

/** Stand-in for the HONOR ID SDK's p.q.c: the event id of a sign-in call. */
public final class c {
    private c() {
    }

    public static String a(int eventCode, String serviceType) {
        return serviceType + "_" + eventCode;
    }
}
