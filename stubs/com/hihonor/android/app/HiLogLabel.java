package com.hihonor.android.app;

/** Stand-in for the device maker's platform class HiLogLabel: log type, domain and tag of a log line. */
public class HiLogLabel {
    public final int type;

    public final int domain;

    public final String tag;

    public HiLogLabel(int type, int domain, String tag) {
        this.type = type;
        this.domain = domain;
        this.tag = tag;
    }
}
