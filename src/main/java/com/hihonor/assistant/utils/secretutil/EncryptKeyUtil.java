/*
 * Supplies a random AES key as a Base64 string whose stored copy is wrapped by
 * KeyStoreManager.encrypt and unwrapped by KeyStoreManager.decrypt on every request. The first
 * request for a given preference file and entry creates and saves the key, and later requests
 * return that same value.
 */
package com.hihonor.assistant.utils.secretutil;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.security.SecureRandom;

public class EncryptKeyUtil {

    private static final String TAG = "EncryptKeyUtil";

    private static final int AESKEY_LENGTH = 16;
    private Context sContext;

    private EncryptKeyUtil() {
        sContext = ContextUtils.getContext();
    }

    public static EncryptKeyUtil getInstance() {
        return InstanceHolder.HOLDER;
    }

    /**
     * The iv argument only names the preference entry. An empty result means
     * KeyStoreManager.decrypt failed.
     */
    public String getCryptKey(String iv, String sSpName, String sProcessTag) {
        String ivCiphertext = SharePreferenceUtil.getString(sContext, sSpName, iv, sProcessTag);
        if (TextUtils.isEmpty(ivCiphertext)) {
            ivCiphertext = genAesKey(sSpName, iv, sProcessTag);
        }
        String result = KeyStoreManager.getInstance().decrypt(ivCiphertext);
        LogUtil.info(TAG, "result is empty:" + TextUtils.isEmpty(result));
        return result;
    }

    private String genAesKey(String sSpName, String iv, String sProcessTag) {
        // 16 random bytes encode to 24 Base64 characters, ending in "==" padding.
        byte[] aesKey = new byte[AESKEY_LENGTH];
        SecureRandom sr = new SecureRandom();
        sr.nextBytes(aesKey);
        String aesKeyStr = Base64.encodeToString(aesKey, Base64.DEFAULT);
        aesKeyStr = KeyStoreManager.getInstance().encrypt(aesKeyStr);
        // Only the wrapped form is saved. If encryption fails, an empty string is stored and the
        // next getCryptKey call generates a new key.
        SharePreferenceUtil.putString(sContext, sSpName, iv, aesKeyStr, sProcessTag);
        return aesKeyStr;
    }

    public static final class InstanceHolder {
        private static final EncryptKeyUtil HOLDER = new EncryptKeyUtil();

        private InstanceHolder() {
        }
    }
}
