package com.norsabex.android.sdk.net.utils;

import com.norsabex.android.sdk.net.UmeRequest;

import java.net.URL;
import java.security.CodeSource;
import java.security.ProtectionDomain;

/**
 * Where the code of a class was loaded from.
 */
public final class SignUtil {

    private SignUtil() {
    }

    /**
     * The location of the class's code source; on Android, where classes carry no code source,
     * the installed package file of the app. Empty when neither is known.
     */
    public static String getCodePath(Class<?> clazz) {
        try {
            ProtectionDomain domain = clazz.getProtectionDomain();
            CodeSource source = domain == null ? null : domain.getCodeSource();
            URL location = source == null ? null : source.getLocation();
            if (location != null) {
                return location.getPath();
            }
        } catch (SecurityException e) {
            UmeLog.e("SignUtil", e.getMessage());
        }
        if (UmeRequest.getApp() != null) {
            return UmeRequest.getApp().getApplicationInfo().sourceDir;
        }
        return "";
    }
}
