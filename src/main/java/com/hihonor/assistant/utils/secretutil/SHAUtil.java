package com.hihonor.assistant.utils.secretutil;

import com.hihonor.assistant.utils.HexUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-256 digests of texts, as hex strings.
 */
public final class SHAUtil {
    private static final String TAG = "SHAUtil";

    private SHAUtil() {
    }

    /**
     * SHA-256 of the UTF-8 bytes of a text.
     *
     * @param text text
     * @return hex digest, or "" for a null text
     */
    public static String getSHA256(String text) {
        if (text == null) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            return HexUtil.bytes2Hex(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            LogUtil.error(TAG, "getSHA256 no SHA-256");
            return "";
        }
    }
}
