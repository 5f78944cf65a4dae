package com.hihonor.android.content.pm;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** Stand-in for the device maker's platform class PackageManagerEx (content.pm): forwards to PackageManager.getPackageInfoAsUser. */
public class PackageManagerEx {
    public static PackageInfo getPackageInfoAsUser(PackageManager pm, String packageName, int flags, int userId)
            throws PackageManager.NameNotFoundException {
        return pm.getPackageInfoAsUser(packageName, flags, userId);
    }
}
