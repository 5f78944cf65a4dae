/*
 * Decrypts AES in CTR mode from Base64 ciphertext and a Base64 IV joined by %IV1%, with a Base64
 * key, and returns UTF-8 text.
 */
package app.crypto;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCtrCipher {
	public static String decrypt(String skey, String ctrCipherJson) throws Exception {
		String[] sarr = ctrCipherJson.split("%IV1%");
		byte[] json = Base64Codec.decodeBase64(sarr[0]);
		byte[] iv1 = Base64Codec.decodeBase64(sarr[1]);
		
		byte[] rawkey = Base64Codec.decodeBase64(skey);
		SecretKeySpec keySpec = new SecretKeySpec(rawkey, "AES");
		
		Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
		cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(iv1));
		
		// CTR without padding yields plaintext exactly as long as the ciphertext.
		byte[] plainData = cipher.doFinal(json);
		
		return new String(plainData, StandardCharsets.UTF_8);
	}
}
