/*
 * Uses the same AES-GCM scheme with an RSA-wrapped AES key, but with one fixed keystore alias,
 * preference file and process tag for every caller. Key setup runs once per instance in the
 * constructor instead of before each call. encrypt and decrypt go straight to the cipher without
 * checking for empty input. All instances share the same stored key material, so a later instance
 * reuses keys created earlier unless the alias or the stored values are gone.
 */
package com.hihonor.assistant.utils.secretutil;

import android.content.Context;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.RequiresApi;

import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.MGF1ParameterSpec;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;
import javax.crypto.spec.SecretKeySpec;
import javax.security.auth.x500.X500Principal;

public class KeyStoreUtil {
    private static final String TAG = "KeyStoreUtil";

    private static final String KEYSTORE_PROVIDER = "AndroidKeyStore";

    /**
     * The alias is fixed, so every instance shares one RSA key pair.
     */
    private static final String KEYSTORE_ALIAS = "KEYSTORE_COM_HIHONOR_ASSISTANT";

    private static final String PREF_KEYSTORE_AES = "PREF_KEYSTORE_AES";

    private static final String PREF_KEYSTORE_IV = "PREF_KEYSTORE_IV";

    private static final String AES_MODE = "AES/GCM/NoPadding";

    private static final String RSA_MODE = "RSA/ECB/OAEPWithSHA-256AndMGF1Padding";

    private static final int DURATION_YEAR = 30;

    private static final int AESKEY_LENGTH = 16;

    private static final int DECRYPT_SEED_LENGTH = 12;

    private static Context sContext = ContextUtils.getContext();

    private static OAEPParameterSpec oaepParams =
            new OAEPParameterSpec(
                    "SHA-256",
                    "MGF1",
                    new MGF1ParameterSpec("SHA-1"),
                    PSource.PSpecified.DEFAULT);

    /**
     * Set only in the constructor. If setup throws before assignment it stays null, and encrypt or
     * decrypt then end in their catch branch with an empty result.
     */
    private KeyStore keyStore;

    /**
     * Loads the keystore and regenerates the RSA pair, AES key and IV when the alias is missing or
     * either stored value is empty. Errors are logged without their message.
     */
    public KeyStoreUtil() {
        try {
            keyStore = KeyStore.getInstance(KEYSTORE_PROVIDER);
            keyStore.load(null);
            if (!keyStore.containsAlias(KEYSTORE_ALIAS) || isAESKeyEmpty()) {
                // reset the stored IV before regenerating the keys
                SharePreferenceUtil.putString(sContext, "com.hihonor.assistant.secret",
                        PREF_KEYSTORE_IV, "", "main_process");
                // The RSA pair must exist before genAesKey wraps the AES key with its public key.
                // The IV cleared just above keeps isAESKeyEmpty true if generation fails, so the
                // next instance tries again.
                genKeyStoreKey();
                genAesKey();
            }
        } catch (Exception e) {
            LogUtil.error(TAG, "KeyStore init Exception");
        }
    }

    private void genKeyStoreKey() throws Exception {
        generateRsaKeyAboveApi23();
    }

    @RequiresApi(api = 23)
    private void generateRsaKeyAboveApi23() throws Exception {
        KeyPairGenerator keyPairGenerator =
                KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, KEYSTORE_PROVIDER);
        KeyGenParameterSpec keySpec =
                new KeyGenParameterSpec.Builder(
                        KEYSTORE_ALIAS, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_OAEP)
                        .build();
        keyPairGenerator.initialize(keySpec);
        keyPairGenerator.generateKeyPair();
    }

    /**
     * Older key-generation path: a self-signed certificate description with subject CN plus the
     * alias, serial number 10, and validity from now for 30 years.
     */
    private void generateRsaKeyBelowApi23() throws Exception {
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        end.add(Calendar.YEAR, DURATION_YEAR);
        KeyPairGeneratorSpec keySpec =
                new KeyPairGeneratorSpec.Builder(sContext)
                        .setAlias(KEYSTORE_ALIAS)
                        .setSubject(new X500Principal("CN=" + KEYSTORE_ALIAS))
                        .setSerialNumber(BigInteger.TEN)
                        .setStartDate(start.getTime())
                        .setEndDate(end.getTime())
                        .build();
        KeyPairGenerator keyPairGenerator =
                KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, KEYSTORE_PROVIDER);
        keyPairGenerator.initialize(keySpec);
        keyPairGenerator.generateKeyPair();
    }

    /**
     * A null input throws inside encryptAes and is caught, which gives an empty string. An empty
     * input still produces the Base64 of a 16-byte GCM tag.
     */
    public String encrypt(String toEncryptStr) {
        String res = "";
        try {
            res = encryptAes(toEncryptStr);
        } catch (Exception e) {
            LogUtil.error(TAG, "encrypt keystore Exception:" + e.getMessage());
        }
        return res;
    }

    /**
     * Returns the plaintext, or an empty string if the input is not Base64 ciphertext made with
     * the current key and IV.
     */
    public String decrypt(String encryptedStr) {
        String res = "";
        try {
            res = decryptAes(encryptedStr);
        } catch (Exception e) {
            LogUtil.error(TAG, "decrypt keystore Exception:" + e.getMessage());
        }
        return res;
    }

    private String encryptAes(String toEncryptStr) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(AES_MODE);
        // Uses a 128-bit tag with the IV stored by genAesKey. decryptAes reads the same IV.
        AlgorithmParameterSpec spec = new GCMParameterSpec(128, getIv());
        cipher.init(Cipher.ENCRYPT_MODE, getAesKey(), spec);
        // The output length is the input length plus 16 tag bytes. For example, 5 bytes in gives
        // 21 bytes, which is 28 Base64 characters.
        byte[] encrypted = cipher.doFinal(toEncryptStr.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encrypted, Base64.DEFAULT);
    }

    private String decryptAes(String encryptedStr) throws GeneralSecurityException {
        byte[] encrypted = Base64.decode(encryptedStr.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
        Cipher cipher = Cipher.getInstance(AES_MODE);
        AlgorithmParameterSpec spec = new GCMParameterSpec(128, getIv());
        cipher.init(Cipher.DECRYPT_MODE, getAesKey(), spec);
        // The tag is checked in doFinal, so a mismatched key or IV throws instead of returning
        // plaintext.
        return new String(cipher.doFinal(encrypted));
    }

    /**
     * Writes the IV before the wrapped AES key, both into the fixed preference file under the
     * fixed process tag.
     */
    private void genAesKey() throws GeneralSecurityException {
        byte[] aesKey = new byte[AESKEY_LENGTH];
        SecureRandom sr = new SecureRandom();
        sr.nextBytes(aesKey);
        byte[] iv = sr.generateSeed(DECRYPT_SEED_LENGTH);
        String ivStr = Base64.encodeToString(iv, Base64.DEFAULT);
        SharePreferenceUtil.putString(sContext, "com.hihonor.assistant.secret",
                PREF_KEYSTORE_IV, ivStr, "main_process");
        String aesKeyStr = encryptRsa(aesKey);
        SharePreferenceUtil.putString(sContext, "com.hihonor.assistant.secret",
                PREF_KEYSTORE_AES, aesKeyStr, "main_process");
    }

    /**
     * Wraps the raw 16-byte AES key with RSA-OAEP, using the certificate's public key.
     */
    private String encryptRsa(final byte[] aesKey) throws GeneralSecurityException {
        PublicKey publicKey = keyStore.getCertificate(KEYSTORE_ALIAS).getPublicKey();
        Cipher cipher = Cipher.getInstance(RSA_MODE);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey, oaepParams);
        byte[] encryptKey = cipher.doFinal(aesKey);
        return Base64.encodeToString(encryptKey, Base64.DEFAULT);
    }

    /**
     * Reverses encryptRsa with the keystore private key and the same OAEP parameters.
     */
    private byte[] decryptRsa(final String secretStr) throws GeneralSecurityException {
        PrivateKey privateKey = (PrivateKey) keyStore.getKey(KEYSTORE_ALIAS, null);
        Cipher cipher = Cipher.getInstance(RSA_MODE);
        cipher.init(Cipher.DECRYPT_MODE, privateKey, oaepParams);
        return cipher.doFinal(Base64.decode(secretStr, Base64.DEFAULT));
    }

    private byte[] getIv() {
        String iv = SharePreferenceUtil.getString(sContext, "com.hihonor.assistant.secret",
                PREF_KEYSTORE_IV, "main_process");
        return Base64.decode(iv, Base64.DEFAULT);
    }

    /**
     * Unwrapped again on every encrypt or decrypt call. Nothing is kept in memory.
     */
    private SecretKeySpec getAesKey() throws GeneralSecurityException {
        String secretStr = SharePreferenceUtil.getString(sContext,
                "com.hihonor.assistant.secret", PREF_KEYSTORE_AES,
                "main_process");
        byte[] aesKey = decryptRsa(secretStr);
        return new SecretKeySpec(aesKey, AES_MODE);
    }

    /**
     * An empty value in either entry forces full regeneration in the constructor.
     */
    private boolean isAESKeyEmpty() {
        String iv = SharePreferenceUtil.getString(sContext,
                "com.hihonor.assistant.secret", PREF_KEYSTORE_IV,
                "main_process");
        String aesKey = SharePreferenceUtil.getString(sContext,
                "com.hihonor.assistant.secret", PREF_KEYSTORE_AES,
                "main_process");
        LogUtil.info(TAG, "isAESEmpty: " + TextUtils.isEmpty(aesKey) + " ,isIVEmpty: " + TextUtils.isEmpty(iv));
        return TextUtils.isEmpty(aesKey) || TextUtils.isEmpty(iv);
    }
}
