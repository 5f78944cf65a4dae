/*
 * Checks AesCtrCipher.decrypt against a payload built here with the JCE's own AES/CTR cipher. The
 * base64 key and the payload (base64 ciphertext, then the separator, then the base64 IV) must
 * decrypt back to the exact JSON text.
 */
package app.crypto;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class AesCtrCipherTest {

    /**
     * A trip payload sealed the way the server sends it (base64 ciphertext, "%IV1%", base64 IV)
     * opens to the same JSON.
     */
    @Test
    public void decryptOpensServerPayload() throws Exception {
        // The key and IV are random on each run, so the check cannot pass by matching a fixed
        // value. The 16-byte key gives AES-128, and 16 bytes is the block size CTR needs for its
        // counter block.
        SecureRandom random = new SecureRandom();
        byte[] key = new byte[16];
        byte[] iv = new byte[16];
        random.nextBytes(key);
        random.nextBytes(iv);
        String json = "{\"trips\":[{\"trainNo\":\"G1\",\"date\":\"2099-03-01\"}]}";

        Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        String payload = Base64Codec.encodeBase64(cipher.doFinal(json.getBytes(StandardCharsets.UTF_8)))
                + "%IV1%" + Base64Codec.encodeBase64(iv);

        assertEquals(json, AesCtrCipher.decrypt(Base64Codec.encodeBase64(key), payload));
    }
}
