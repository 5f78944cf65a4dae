/*
 * Recovers plaintext app keys by hex-decoding an encrypted key and passing it to
 * AppKeyUtil.decryptAppKey, together with the raw bytes of a bundled asset image and a fixed byte
 * string. The result is read as UTF-8. getImageByte loads the asset through the context from
 * ContextUtils, so that context must exist before decrypt runs. Cryptographic failures are logged
 * and become an empty string rather than an exception.
 */
package com.hihonor.assistant.magictext.util;

import android.text.TextUtils;

import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.FileUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.honorid.core.encrypt.Hex;
import com.hihonor.secure.android.common.tool.AppKeyUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * appkey 解密工具类
 */
public class AppKeyDecryptUtil {
    private static final String TAG = "AppKeyDecryptUtil";

    /**
     * decrypt
     *
     * @param key key
     * @return String
     */
    public static String decrypt(String key) {
        // Stays null if decryption throws, which the final check turns into "".
        String decryptKey = null;
        try {
            // The key must be a hex string. The fixed string is converted with the platform
            // default charset.
            byte[] appKey = AppKeyUtil.decryptAppKey(getImageByte(), Hex.decode(key),
                    "com.hihonor.assistant".getBytes());
            decryptKey = new String(appKey, StandardCharsets.UTF_8);
        } catch (InvalidAlgorithmParameterException | NoSuchPaddingException | IllegalBlockSizeException
                 | NoSuchAlgorithmException | InvalidKeySpecException | NoSuchProviderException | BadPaddingException
                 | InvalidKeyException e) {
            LogUtil.error(TAG, "decrypt err");
        }
        // Callers get "" for both a failed decryption and an empty plaintext, never null.
        return TextUtils.isEmpty(decryptKey) ? "" : decryptKey;
    }

    /**
     * Reads the whole asset into memory and returns null if reading fails.
     */
    private static byte[] getImageByte() {
        ByteArrayOutputStream outStream = null;
        InputStream inStream = null;
        try {
            inStream = ContextUtils.getContext().getAssets().open("honordevs-copypush.png");
            outStream = new ByteArrayOutputStream();
            // 1024 << 3 = 8192, so the asset is copied in 8 KB chunks until read returns -1.
            byte[] buffer = new byte[1024 << 3];
            int len;
            while ((len = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
            return outStream.toByteArray();
        } catch (IOException e) {
            LogUtil.error(TAG, "getImageByte err");
        } finally {
            FileUtil.close(inStream);
            FileUtil.close(outStream);
        }
        return null;
    }
}
