/*
 * Encrypts and decrypts strings with AES-GCM using a random AES key that is wrapped by an RSA key
 * pair held in the Android keystore. The constructor picks a preference file, process tag and key
 * alias from the calling process's name, so each recognised process keeps its own key pair,
 * wrapped AES key and IV. Every encrypt or decrypt call first runs initKeyStore, which regenerates
 * the RSA pair, AES key and IV when any of them is missing. It then reads the IV and unwraps the
 * AES key from preferences for that one operation. Failures are logged and returned as an empty
 * string.
 */
package com.hihonor.assistant.utils.secretutil;

import android.app.ActivityManager;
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
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;
import javax.crypto.spec.SecretKeySpec;
import javax.security.auth.x500.X500Principal;

public class KeyStoreManager {
    private static final String TAG = "KeyStoreManager";

    private static final String KEYSTORE_PROVIDER = "AndroidKeyStore";

    /**
     * Keystore alias chosen per process in the constructor. It stays null when the process name
     * matches no case.
     */
    private String KEYSTORE_ALIAS;

    private static final String PREF_KEYSTORE_AES = "PREF_KEYSTORE_AES";

    private static final String PREF_KEYSTORE_IV = "PREF_KEYSTORE_IV";

    private static final String AES_MODE = "AES/GCM/NoPadding";

    private static final String RSA_MODE = "RSA/ECB/OAEPWithSHA-256AndMGF1Padding";

    private static final int DURATION_YEAR = 30;

    private static final int AESKEY_LENGTH = 16;

    private static final int DECRYPT_SEED_LENGTH = 12;

    private static Context sContext = ContextUtils.getContext();

    /**
     * Shared by encryptRsa and decryptRsa, so the AES key is wrapped and unwrapped with the same
     * OAEP parameters.
     */
    private static OAEPParameterSpec oaepParams =
            new OAEPParameterSpec(
                    "SHA-256",
                    "MGF1",
                    new MGF1ParameterSpec("SHA-1"),
                    PSource.PSpecified.DEFAULT);

    /**
     * Loaded by initKeyStore on each encrypt or decrypt call. encryptRsa and decryptRsa need it to
     * be set first.
     */
    private KeyStore keyStore;
    /**
     * The preference file name and process tag below are passed to every SharePreferenceUtil call.
     * Both stay null when no running process matches this pid or the name is not recognised.
     */
    private String sSharePreferenceName;
    private String sProcessTag;

    /**
     * Finds the calling process by pid among the running app processes and uses its name to choose
     * the storage names and alias. The loop stops at the first pid match, whether or not the name
     * is recognised.
     */
    private KeyStoreManager() {
        ActivityManager activityManager = (ActivityManager) ContextUtils.getContext().getSystemService(
                Context.ACTIVITY_SERVICE);
        int myProcessId = android.os.Process.myPid();
        List<ActivityManager.RunningAppProcessInfo> runningApps = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningApps) {
            if (runningAppProcessInfo.pid != myProcessId) {
                continue;
            }
            switch (runningAppProcessInfo.processName) {
                case "com.hihonor.assistant:cardmgr":
                    sSharePreferenceName = "cardmgr_sp";
                    sProcessTag = "card_process";
                    KEYSTORE_ALIAS = "KEYSTORE_COM_HIHONOR_ASSISTANT_CARDMGR";
                    break;
                case "com.hihonor.assistant":
                    sSharePreferenceName = "com.hihonor.assistant_preferences";
                    sProcessTag = "main_process";
                    KEYSTORE_ALIAS = "KEYSTORE_COM_HIHONOR_ASSISTANT_MAIN";
                    break;
                case "com.hihonor.assistant:service":
                    sSharePreferenceName = "common_service_sp";
                    sProcessTag = "service_process";
                    KEYSTORE_ALIAS = "KEYSTORE_COM_HIHONOR_ASSISTANT_SERVICE";
                    break;
                default:
                    LogUtil.error(
                            TAG, "process name error: " + runningAppProcessInfo.processName);
                    break;
            }
            LogUtil.info(TAG, "init processTag " + sProcessTag);
            break;
        }
    }

    private void initKeyStore() {
        try {
            keyStore = KeyStore.getInstance(KEYSTORE_PROVIDER);
            keyStore.load(null);
            // Regeneration happens when the RSA alias is absent or when either the stored AES key
            // or the stored IV is empty. Data encrypted under the previous key and IV cannot be
            // decrypted after that.
            if (!keyStore.containsAlias(KEYSTORE_ALIAS) || isAESKeyEmpty()) {
                // reset the stored IV before regenerating the keys
                SharePreferenceUtil.putString(sContext, sSharePreferenceName, PREF_KEYSTORE_IV,
                        "", sProcessTag);
                // Clearing the IV first means that if generation throws partway, isAESKeyEmpty
                // reports true on the next call and everything is generated again. The RSA pair
                // must exist before genAesKey runs, because encryptRsa reads the public key from
                // the certificate under the alias.
                genKeyStoreKey();
                genAesKey();
                LogUtil.info(TAG, "init keystore, process name: " + sProcessTag);
            }
        } catch (Exception e) {
            LogUtil.error(TAG, "KeyStore init Exception:" + e.getMessage());
        }
    }

    private void genKeyStoreKey() throws Exception {
        generateRsaKeyAboveApi23();
        LogUtil.info(TAG, "genKeyStoreKey suc");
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
     * Builds the RSA pair with KeyPairGeneratorSpec, which needs a certificate description. Here
     * that is subject CN plus the alias, serial number 10, and validity from now for 30 years.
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
     * Empty or null input returns an empty string without touching the keystore. Otherwise the
     * result is Base64 AES-GCM ciphertext, or an empty string on any failure.
     */
    public String encrypt(String toEncryptStr) {
        if (TextUtils.isEmpty(toEncryptStr)) {
            LogUtil.info(TAG, "encrypt, encryptedStr empty");
            return "";
        }
        // Runs before every operation, so keys that are missing or cleared from preferences are
        // recreated before they are read.
        initKeyStore();
        String res = "";
        try {
            res = encryptAes(toEncryptStr);
        } catch (Exception e) {
            LogUtil.error(TAG, "encrypt keystore Exception:" + e.getMessage());
        }
        return res;
    }

    /**
     * The input must be Base64 output of encrypt made with the currently stored key and IV.
     * Otherwise GCM authentication fails and an empty string is returned.
     */
    public String decrypt(String encryptedStr) {
        if (TextUtils.isEmpty(encryptedStr)) {
            LogUtil.info(TAG, "decrypt, encryptedStr empty");
            return "";
        }
        initKeyStore();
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
        // Uses a 128-bit tag. The IV comes from preferences, so decryptAes reads the same stored
        // value.
        AlgorithmParameterSpec spec = new GCMParameterSpec(128, getIv());
        cipher.init(Cipher.ENCRYPT_MODE, getAesKey(), spec);
        // GCM appends a 16-byte tag, so a 10-byte UTF-8 input gives 26 bytes before Base64
        // encoding.
        byte[] encrypted = cipher.doFinal(toEncryptStr.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encrypted, Base64.DEFAULT);
    }

    private String decryptAes(String encryptedStr) throws GeneralSecurityException {
        byte[] encrypted = Base64.decode(encryptedStr.getBytes(StandardCharsets.UTF_8),
                Base64.DEFAULT);
        Cipher cipher = Cipher.getInstance(AES_MODE);
        AlgorithmParameterSpec spec = new GCMParameterSpec(128, getIv());
        cipher.init(Cipher.DECRYPT_MODE, getAesKey(), spec);
        // doFinal checks the tag before returning plaintext. A wrong key, a wrong IV or changed
        // ciphertext throws instead.
        return new String(cipher.doFinal(encrypted));
    }

    /**
     * Creates a 16-byte AES key and a 12-byte IV. The IV is stored as Base64, and the AES key is
     * stored only after it is wrapped with the RSA public key.
     */
    private void genAesKey() throws GeneralSecurityException {
        byte[] aesKey = new byte[AESKEY_LENGTH];
        SecureRandom sr = new SecureRandom();
        sr.nextBytes(aesKey);
        // 12 bytes encode to 16 Base64 characters.
        byte[] iv = sr.generateSeed(DECRYPT_SEED_LENGTH);
        String ivStr = Base64.encodeToString(iv, Base64.DEFAULT);
        SharePreferenceUtil.putString(sContext, sSharePreferenceName, PREF_KEYSTORE_IV, ivStr,
                sProcessTag);
        LogUtil.info(TAG, "save iv key suc");
        String aesKeyStr = encryptRsa(aesKey);
        SharePreferenceUtil.putString(sContext, sSharePreferenceName, PREF_KEYSTORE_AES,
                aesKeyStr, sProcessTag);
        LogUtil.info(TAG, "save aes key suc");
    }

    /**
     * Wraps the raw AES key bytes with RSA-OAEP, using the public key from the keystore
     * certificate under the alias, and returns the result as Base64.
     */
    private String encryptRsa(final byte[] aesKey) throws GeneralSecurityException {
        PublicKey publicKey = keyStore.getCertificate(KEYSTORE_ALIAS).getPublicKey();
        Cipher cipher = Cipher.getInstance(RSA_MODE);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey, oaepParams);
        byte[] encryptKey = cipher.doFinal(aesKey);
        return Base64.encodeToString(encryptKey, Base64.DEFAULT);
    }

    /**
     * Unwraps the stored AES key with the keystore private key. The cast relies on the alias
     * holding a private key entry.
     */
    private byte[] decryptRsa(final String secretStr) throws GeneralSecurityException {
        PrivateKey privateKey = (PrivateKey) keyStore.getKey(KEYSTORE_ALIAS, null);
        Cipher cipher = Cipher.getInstance(RSA_MODE);
        cipher.init(Cipher.DECRYPT_MODE, privateKey, oaepParams);
        return cipher.doFinal(Base64.decode(secretStr, Base64.DEFAULT));
    }

    /**
     * Decodes the Base64 IV saved by genAesKey. initKeyStore has already regenerated it if the
     * stored value was empty.
     */
    private byte[] getIv() {
        String iv = SharePreferenceUtil.getString(sContext, sSharePreferenceName, PREF_KEYSTORE_IV,
                sProcessTag);
        return Base64.decode(iv, Base64.DEFAULT);
    }

    /**
     * Reads the wrapped AES key from preferences and unwraps it with RSA on every call, so the raw
     * key is rebuilt for each operation.
     */
    private SecretKeySpec getAesKey() throws GeneralSecurityException {
        String secretStr = SharePreferenceUtil.getString(sContext, sSharePreferenceName,
                PREF_KEYSTORE_AES, sProcessTag);
        byte[] aesKey = decryptRsa(secretStr);
        return new SecretKeySpec(aesKey, AES_MODE);
    }

    /**
     * Returns true when either stored value is empty, which makes initKeyStore regenerate
     * everything even if the alias still exists.
     */
    private boolean isAESKeyEmpty() {
        String iv =
                SharePreferenceUtil.getString(sContext, sSharePreferenceName, PREF_KEYSTORE_IV,
                        sProcessTag);
        String aesKey =
                SharePreferenceUtil.getString(sContext, sSharePreferenceName, PREF_KEYSTORE_AES,
                        sProcessTag);
        LogUtil.info(
                TAG,
                "isAESEmpty: "
                        + TextUtils.isEmpty(aesKey)
                        + " ,isIVEmpty: "
                        + TextUtils.isEmpty(iv));
        return TextUtils.isEmpty(aesKey) || TextUtils.isEmpty(iv);
    }

    /**
     * Created lazily through the holder class, so the process lookup in the constructor runs once,
     * on the first call.
     */
    public static KeyStoreManager getInstance() {
        return Singleton.INSTANCE;
    }

    /**
     * Single class loading
     */
    public static final class Singleton {
        private static final KeyStoreManager INSTANCE = new KeyStoreManager();

        private Singleton() {
        }
    }
}
