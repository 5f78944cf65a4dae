package com.hihonor.android.os;

/** Stand-in for the device maker's platform class Build: the platform build values plus the maker's API level, read from system properties. */
public class Build {
    public static final String DISPLAY = android.os.Build.DISPLAY;

    /** The maker's OS version name (system property ro.build.version.magic). */
    public static final String MAGIC_VERSION = android.os.SystemProperties.get("ro.build.version.magic", "");

    public static String getUDID() {
        return android.os.SystemProperties.get("ro.serialno", "");
    }

    public static class VERSION {
        public static final int SDK_INT = android.os.Build.VERSION.SDK_INT;
        public static final String RELEASE = android.os.Build.VERSION.RELEASE;
        /** The maker's API level (system property ro.build.magic_api_level, 0 when unset). */
        public static final int MAGIC_SDK_INT = android.os.SystemProperties.getInt("ro.build.magic_api_level", 0);
    }

    public static class VERSION_CODES {
        public static final int S = android.os.Build.VERSION_CODES.S;
        public static final int TIRAMISU = android.os.Build.VERSION_CODES.TIRAMISU;
    }
}
