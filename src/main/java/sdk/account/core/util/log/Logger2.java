package sdk.account.core.util.log;

import android.util.Log;

/**
 * Log of the account SDK. The flag marks a message that may carry user data; such messages are
 * written only at debug level.
 */
public final class Logger2 {
    private static final String TAG_PREFIX = "AccountSdk.";

    private Logger2() {
    }

    public static void info(String tag, String msg, boolean isPrivacy) {
        if (isPrivacy) {
            Log.d(TAG_PREFIX + tag, String.valueOf(msg));
        } else {
            Log.i(TAG_PREFIX + tag, String.valueOf(msg));
        }
    }

    public static void error(String tag, String msg, boolean isPrivacy) {
        if (isPrivacy) {
            Log.d(TAG_PREFIX + tag, String.valueOf(msg));
        } else {
            Log.e(TAG_PREFIX + tag, String.valueOf(msg));
        }
    }

    public static void warn(String tag, String msg, boolean isPrivacy) {
        if (isPrivacy) {
            Log.d(TAG_PREFIX + tag, String.valueOf(msg));
        } else {
            Log.w(TAG_PREFIX + tag, String.valueOf(msg));
        }
    }
}
