/*
 * Wraps Android Base64; encoding strips the line breaks that DEFAULT inserts, giving one-line
 * output.
 */
package app.crypto;

import android.util.Base64;

public class Base64Codec {
	public static String encodeBase64(byte[] ebs) {
		return Base64.encodeToString(ebs, Base64.DEFAULT).replaceAll("\r|\n", "");
	}

	public static byte[] decodeBase64(String str) {
		return Base64.decode(str, Base64.DEFAULT);
	}
}
