/*
 * Computes the MD5 digest of a string's UTF-8 bytes as 32 uppercase hex characters. It logs and
 * returns null if anything throws, including when the argument is null.
 */
package com.cr.trainsdk.utils;

import java.security.MessageDigest;

/**
 * Md5工具类
 */
public class Md5Util {
    public static final String TAG = "Md5Util";

    /**
     * MD5 摘要
     */
    public static String md5(String string) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(string.getBytes("UTF-8"));
            byte[] mdBytes = md.digest();
            // 字节转化为16进制
            StringBuilder sb = new StringBuilder();
            for (byte mdByte : mdBytes) {
                // OR-ing with 0x100 forces three hex digits, so substring(1, 3) keeps a leading
                // zero: the byte 0x0A gives 10a, then 0a.
                sb.append(Integer.toHexString((0xFF & mdByte) | 0x100).substring(1, 3));
            }
            return sb.toString().toUpperCase();
        } catch (Exception e) {
            LogUtil.error(TAG, "MD5:" + e.getMessage());
        }
        return null;
    }

}
