package com.hihonor.voicekit.nlu.utils.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** Stand-in for the NLU SDK's PluginDataUtil: whether an engine package carries a plugin split of that name. */
public class PluginDataUtil {
    private PluginDataUtil() {
    }

    public static boolean isPluginExist(Context context, String packageName, String pluginName) {
        if (context == null || packageName == null || pluginName == null) {
            return false;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            if (info == null || info.splitNames == null) {
                return false;
            }
            for (String split : info.splitNames) {
                if (pluginName.equals(split)) {
                    return true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return false;
    }
}
