/*
 * Produces a Base64 HMAC-SHA256 signature over a request string built from a timestamp, method,
 * version and unique value. The secret is chosen from string resources by method name and
 * decrypted by AppKeyDecryptUtil.decrypt before use. An empty decrypted key, a missing algorithm
 * or a rejected key all yield an empty signature instead of an exception.
 */
package com.hihonor.assistant.magictext.util;

import android.text.TextUtils;
import android.util.Base64;

import com.hihonor.assistant.utils.ContextUtils;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Base64 加密工具类
 */
public class Base64Util {
    private static final String ALGORITHM = "HmacSHA256";
    private static final String TAG = "Base64Util";

    /**
     * getBase64Sign 获取Base64签名
     *
     * @param timestamp timestamp
     * @param method    method
     * @param version   version
     * @param unique    unique
     * @return String
     */
    public static String getBase64Sign(long timestamp, String method, String version, String unique) {
        String base64Sign = "";
        StringBuilder builder = new StringBuilder();
        // For timestamp 1000, method "a", version "1" and unique "u", this builds
        // "t=1000&m=a&v=1&unique=u".
        builder.append("t=").append(timestamp)
                .append("&m=").append(method)
                .append("&v=").append(version)
                .append("&unique=").append(unique);
        String encryName = builder.toString();
        try {
            String key = getTripartiteKeyFromLocal(method);
            // An empty key means decryption failed, so no signature is computed.
            if (TextUtils.isEmpty(key)) {
                return "";
            }
            Mac mac = Mac.getInstance(ALGORITHM);
            // Key and message bytes both use the platform default charset.
            mac.init(new SecretKeySpec(key.getBytes(), ALGORITHM));
            byte[] bytes = mac.doFinal(encryName.getBytes());
            // The 32-byte digest encodes to 44 characters, and the DEFAULT flag adds a trailing
            // newline.
            base64Sign = Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            // the sign stays empty on failure
        }
        return base64Sign;
    }

    private static String getTripartiteKeyFromLocal(String method) {
        String key;
        // Two method names share the trip_partite_key_tao_bao resource, and every other method
        // falls through to trip_partite_key.
        if (TextUtils.equals("teddy.ecm.goods.tbkeyConvert", method)) {
            key = ContextUtils.getContext().getResources().getString(R.string.trip_partite_key_tao_bao);
            return AppKeyDecryptUtil.decrypt(key);
        }
        if (TextUtils.equals("teddy.ecm.link.fetchUrl", method)) {
            key = ContextUtils.getContext().getResources().getString(R.string.trip_partite_key_tao_bao);
            return AppKeyDecryptUtil.decrypt(key);
        }
        key = ContextUtils.getContext().getResources().getString(R.string.trip_partite_key);
        return AppKeyDecryptUtil.decrypt(key);
    }
}
