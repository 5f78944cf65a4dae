package com.huawei.hms.ads.identifier;

import android.content.Context;

import java.io.IOException;

/** Stand-in for another vendor's advertising-id client: the plain platform has no advertising-id service, so the query fails with IOException. */
public class AdvertisingIdClient {
    /** An advertising id. */
    public static class Info {
        private final String id;

        private final boolean limitAdTrackingEnabled;

        public Info(String id, boolean limitAdTrackingEnabled) {
            this.id = id;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTrackingEnabled;
        }
    }

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        throw new IOException("advertising id service is not available");
    }
}
