package com.hihonor.honorid.p;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

/** Stand-in for the HONOR ID SDK's helper p.c: checks on the ID app and on account types. */
public final class c {
    public static final String ID_PACKAGE = "com.hihonor.id";

    private c() {
    }

    /** Whether the ID app offers a service for the action. */
    public static boolean c(Context context, String action) {
        if (context == null || action == null) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> services = pm == null ? null
                : pm.queryIntentServices(new Intent(action).setPackage(ID_PACKAGE), 0);
        return services != null && !services.isEmpty();
    }

    /** Whether account names of this type are rewritten before use; this host rewrites none. */
    public static boolean f(String accountType) {
        return false;
    }
}
