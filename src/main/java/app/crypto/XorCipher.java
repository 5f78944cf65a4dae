/*
 * XORs each byte of a string with a repeating key, either a single dot or the given key's bytes,
 * then decodes the result as UTF-8. XOR with the same key reverses itself on the bytes.
 */
package app.crypto;

import java.nio.charset.StandardCharsets;

public class XorCipher {
	public static String xorWithDot(String s) {
		byte[] bs = s.getBytes();
		byte[] dotBs = ".".getBytes();
		for (int i = 0; i < bs.length; i++) {
			bs[i] ^= dotBs[i % dotBs.length];
		}
		return (new String(bs, StandardCharsets.UTF_8));
	}

	public static String xorWithKey(String key, String str) {
		byte[] bs = str.getBytes();
		byte[] keyBs = key.getBytes();
		for (int i = 0; i < bs.length; i++) {
			bs[i] ^= keyBs[i % keyBs.length];
		}
		return (new String(bs, StandardCharsets.UTF_8));
	}

}
