/*
 * Sends HiLog calls to android.util.Log; if the rewritten format fails String.format, the raw
 * format is logged without arguments.
 */
package com.hihonor.android.app;

/** Stand-in for the device maker's platform class HiLog: writes to android.util.Log ("%{public}s" taken as "%s"). */
public class HiLog {
    private static String format(String format, Object... args) {
        String plain = format == null ? "" : format.replace("%{public}", "%").replace("%{private}", "%");
        try {
            return String.format(java.util.Locale.ROOT, plain, args);
        } catch (java.util.IllegalFormatException e) {
            return plain;
        }
    }

    public static int debug(HiLogLabel label, String format, Object... args) {
        return android.util.Log.d(label == null ? "HiLog" : label.tag, format(format, args));
    }

    public static int authPrintf(HiLogLabel label, String appTag, String keyWord, String proName, String funName,
            String format, Object... args) {
        return android.util.Log.i(label == null ? "HiLog" : label.tag,
                appTag + " " + keyWord + " " + proName + " " + funName + " " + format(format, args));
    }
}
