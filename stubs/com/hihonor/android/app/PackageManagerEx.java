package com.hihonor.android.app;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the device maker's platform class PackageManagerEx (app): the plain platform keeps no scan-install list and installs nothing by scan. */
public class PackageManagerEx {
    public static List<String> getScanInstallList() {
        return new ArrayList<>();
    }

    public static boolean scanInstallApk(String apkPath) {
        return false;
    }
}
