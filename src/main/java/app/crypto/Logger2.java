package app.crypto;

import android.util.Log;

/**
 * Log of the trip SDK; nothing is written until it is enabled.
 */
public final class Logger2 {
	private static volatile boolean enabled;

	private Logger2() {
	}

	public static void setEnabled(boolean on) {
		enabled = on;
	}

	public static void log(String tag, String msg) {
		if (enabled) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void d(String tag, String msg) {
		if (enabled) {
			Log.d(tag, String.valueOf(msg));
		}
	}
}
