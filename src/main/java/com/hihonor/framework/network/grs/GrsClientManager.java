/*
 * Keeps one GrsClientImpl per key made from the context's package name and the base info's
 * uniqueCode. get runs under a static lock, so concurrent callers with the same key get the same
 * instance. An existing entry is replaced with a newly initialised client when its base info no
 * longer compares equal to the requested one.
 */
package com.hihonor.framework.network.grs;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Caches GrsClientImpl instances
 *
 */
public class GrsClientManager {
    public static Map<String, GrsClientImpl> grsClientImplMap = new ConcurrentHashMap<>(16);

    public static final Object lock = new Object();

    /**
     * GrsClientImpl get
     *
     * @param grsBaseInfo GrsBaseInfo
     * @param context Application Context
     * @return GrsClientImpl
     */
    public static GrsClientImpl get(GrsBaseInfo grsBaseInfo, Context context) {
        // ensure the number of GrsClientImpl, one GrsClientImpl process within the same GRS server
        synchronized (lock) {
            int infoUrl = grsBaseInfo.uniqueCode();
            // The key is plain concatenation: a package name "com.example" with a code of 42 gives
            // "com.example42".
            GrsClientImpl grsClientImpl = grsClientImplMap.get(context.getPackageName() + infoUrl);
            if (grsClientImpl == null) {
                grsClientImpl = new GrsClientImpl(context, grsBaseInfo);
                grsClientImplMap.put(context.getPackageName() + infoUrl, grsClientImpl);
            } else {
                // A comparison-only client, built without starting an init task, is used to check
                // whether the cached client's base info still matches.
                GrsClientImpl otherGrsClientImpl = new GrsClientImpl(grsBaseInfo);
                if (!grsClientImpl.compare(otherGrsClientImpl)) {
                    // On a mismatch, a new client starting its own init task replaces the cached
                    // one under the same key.
                    grsClientImpl = new GrsClientImpl(context, grsBaseInfo);
                    grsClientImplMap.put(context.getPackageName() + infoUrl, grsClientImpl);
                }
            }
            return grsClientImpl;
        }
    }
}
