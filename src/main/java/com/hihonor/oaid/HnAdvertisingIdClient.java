/*
 * Fetches an advertising identifier and its limit-tracking flag from one of two sources, then
 * copies them into a shared Info holder whose type field records the source. getAdInfo and the
 * two-argument getHnAdInfo check the context, switch to the application context and dispatch. The
 * one-argument getHnAdInfo and getHwAdInfo do the actual lookups, turning any exception into a
 * logged null.
 */
package com.hihonor.oaid;

import android.content.Context;
import android.util.Log;

import com.huawei.hms.ads.identifier.AdvertisingIdClient;

import h.b.a.a.a;

public class HnAdvertisingIdClient {
    /**
     * Plain holder; type is 1 or 2 depending on which lookup filled it.
     */
    public static class Info {
        public String id;
        public int type;
        public boolean isLimit;
    }

    /**
     * Always requests type 1, so a null context gives null rather than an exception.
     */
    public static Info getAdInfo(Context context) {
        return getHnAdInfo(context, 1);
    }

    public static Info getHnAdInfo(Context context) {
        Info info = null;
        try {
            // Any exception here is logged and becomes a null return, so callers must null-check.
            a.a_2 hnAdid = a.a(context);
            HnAdvertisingIdClient.Info result = new HnAdvertisingIdClient.Info();
            result.id = hnAdid.a;
            result.isLimit = hnAdid.b;
            result.type = 1;
            return result;
        } catch (Exception e) {
            Log.e("HonorOAIDService", "getAdid error :" + e.getMessage());
            return info;
        }
    }

    // type 1 queries the Honor service, type 2 the Huawei service; anything else yields null
    public static Info getHnAdInfo(Context context, int type) {
        if (context == null) {
            Log.e("HnAdvertisingIdClient", "getAdInfo error params is invalidate");
            return null;
        } else if (type == 1) {
            return getHnAdInfo(context.getApplicationContext());
        } else {
            if (type != 2) {
                return null;
            }
            return getHwAdInfo(context.getApplicationContext());
        }
    }

    public static Info getHwAdInfo(Context context) {
        Info info = null;
        try {
            // On failure this also returns null, but logs under a different tag.
            AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            HnAdvertisingIdClient.Info result = new HnAdvertisingIdClient.Info();
            result.id = advertisingIdInfo.getId();
            result.isLimit = advertisingIdInfo.isLimitAdTrackingEnabled();
            result.type = 2;
            return result;
        } catch (Exception e) {
            Log.e("HwAdidService", "getAdid error :" + e.getMessage());
            return info;
        }
    }
}
