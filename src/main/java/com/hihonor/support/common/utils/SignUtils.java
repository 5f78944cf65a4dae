/*
 * Builds HMAC-SHA256 signatures as lowercase hex and formats them into timestamp-and-sign header
 * strings. Both header builders read the current time in milliseconds once and use that same
 * string in the signed message and in the header text, so the two always agree.
 */
package com.hihonor.support.common.utils;

import android.util.Log;

import com.hihonor.support.common.bean.CreateFileRequest;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 鉴权工具
 */
public class SignUtils {
    public static final String TAG = "SignUtils";

    /**
     * Masks each byte with 0xFF to get 0 to 255 and pads single digits with a leading zero, giving
     * two lowercase hex characters per byte; byte -1 becomes "ff" and 10 becomes "0a".
     */
    public static String byteToHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder("");
        for (int i = 0; i < bytes.length; i++) {
            String stmp = Integer.toHexString(bytes[i] & 0xFF);
            if (stmp.length() == 1) {
                hex.append("0").append(stmp);
            } else {
                hex.append(stmp);
            }
        }
        return hex.toString().trim();
    }

    /**
     * hmacSha256 加密
     */
    public static String hmacSha256(byte[] key, byte[] data) {
        Mac mac;
        try {
            mac = Mac.getInstance("HmacSHA256");
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "NoSuchAlgorithmException : " + e.getMessage());
            // Returns an empty string when the platform lacks HmacSHA256.
            return "";
        }

        SecretKeySpec keySpec = new SecretKeySpec(key, "HmacSHA256");
        try {
            mac.init(keySpec);
        } catch (InvalidKeyException e) {
            Log.e(TAG, "Algorithm init fail." + e.getMessage());
        }
        // A 32-byte MAC becomes a 64-character hex string.
        return byteToHex(mac.doFinal(data));
    }

    /**
     * hmacSha256 加密, 请求体为字符串
     */
    public static String hmacSha256(String key, String data) {
        return hmacSha256(key.getBytes(StandardCharsets.UTF_8), data.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * 加密生成 config sign
     *
     * @param salt        盐
     * @param token       取自TA的token
     * @param timeStamp   时间
     * @return string config sign
     */
    public static String configSign(String salt, String token, String timeStamp) {
        // The key is salt concatenated with token, and the signed message is only the timestamp.
        String key = salt + token;
        return hmacSha256(key, String.valueOf(timeStamp));
    }

    /**
     * 构造鉴权头Header内容
     *
     * @param salt  盐值
     * @param token TA取出的token
     * @return String 鉴权头header
     */
    public static String authHeader(String salt, String token) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        return "timestamp=" + timestamp + ";sign=" + configSign(salt, token, timestamp);
    }

    /**
     * 构造鉴权头Header内容
     *
     * @param token 静态盐值
     * @param uploadInfoList 上传文件信息列表
     * @return String 鉴权头header
     */
    public static String authHeaderCreateFile(String token, List<CreateFileRequest.PatchUploadInfo> uploadInfoList) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        StringBuilder checkData = new StringBuilder();
        // The message is each file's MD5 followed by its SHA-256, in list order, then the
        // timestamp; the key is the token alone, and an empty list signs just the timestamp.
        for (CreateFileRequest.PatchUploadInfo uploadInfo : uploadInfoList) {
            checkData.append(uploadInfo.getFileMd5() + uploadInfo.getFileSha256());
        }
        checkData.append(timestamp);
        Log.d(TAG, checkData.toString());

        String sign = hmacSha256(token, checkData.toString());
        return "timestamp=" + timestamp + ";sign=" + sign;
    }
}
