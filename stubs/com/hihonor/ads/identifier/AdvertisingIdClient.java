package com.hihonor.ads.identifier;

import android.content.Context;

import java.io.IOException;

/** Stand-in for the device maker's advertising-id client: the plain platform has no advertising-id service, so the query fails with IOException. */
public class AdvertisingIdClient {
    /** An advertising id. */
    public static class Info {
        public String id;

        public boolean isLimit;
    }

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        throw new IOException("advertising id service is not available");
    }
}
