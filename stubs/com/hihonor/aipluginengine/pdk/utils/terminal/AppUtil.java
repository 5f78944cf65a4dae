package com.hihonor.aipluginengine.pdk.utils.terminal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.Optional;

/** Stand-in for the AI plugin engine's AppUtil: a meta-data value of an installed package, as text. */
public class AppUtil {
    private AppUtil() {
    }

    public static Optional<String> getMetaData(Context context, String packageName, String key) {
        if (context == null || packageName == null || key == null) {
            return Optional.empty();
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            if (info.metaData == null || !info.metaData.containsKey(key)) {
                return Optional.empty();
            }
            return Optional.ofNullable(info.metaData.get(key)).map(String::valueOf);
        } catch (PackageManager.NameNotFoundException e) {
            return Optional.empty();
        }
    }
}
