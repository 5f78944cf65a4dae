package com.hihonor.honorid.w.q;

import android.content.Context;

/**
 * Stand-in for the HONOR ID SDK's AIDL client manager w.q.a: the binding to the ID app's account service.
 * That service's interface is not part of this host, so no manager is handed out and callers take their
 * "no client" path.
 */
public final class a {
    private a() {
    }

    /** @return the manager for the context, or null when the ID app's account service can't be reached */
    public static a a(Context context) {
        return null;
    }

    /** The bound account service, typed as the caller's service interface. */
    public <T> T d() {
        return null;
    }
}
