package com.hihonor.voiceaccess.utils.tools;

/** Stand-in for the engine SDK class SpUtils: the plain behaviour its callers need. */
public class SpUtils {
    public SpUtils() {
    }

    public static long getPrefLong(android.content.Context arg0, String arg1, String arg2, int arg3) {
        return 0L;
    }

    public static String getPrefString(android.content.Context arg0, String arg1, String arg2, String arg3) {
        return null;
    }

    public static void storePrefLong(android.content.Context arg0, String arg1, String arg2, long arg3) {
    }

    public static void storePrefString(android.content.Context arg0, String arg1, String arg2, Object arg3) {
    }
}
