/*
 * Computes a file's digest with a named MessageDigest algorithm and returns it as lowercase hex;
 * LogCollector calls it for both MD5 and SHA-256.
 */
package com.hihonor.support.common.utils.logservice;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

    /**
     * 获取文件的摘要值
     *
     * @param file file
     * @param algorithm 摘要算法
     * @return 摘要的十六进制字符串
     */
    public static String messageDigest(File file, String algorithm) {
        // Null comes back for a missing file and, since every exception below is only printed,
        // also for an unknown algorithm or a read error.
        String md5Str = null;
        if (file == null || !file.exists()) {
            System.out.println("file not exist");
            return md5Str;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // The file is streamed in 2 KiB chunks, so its size does not bound memory.
            byte[] buffer = new byte[2048];
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            int len;
            while ((len = in.read(buffer)) != -1) {
                messageDigest.update(buffer, 0, len);
            }
            byte[] bytes = messageDigest.digest();
            md5Str = byteArray2String(bytes);
        } catch (NoSuchAlgorithmException e) {
            System.out.println(e.getMessage());
        } catch (FileNotFoundException e) {
            System.out.println(e.getMessage());
        } catch (IOException e) {
            System.out.println(e.getMessage());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    System.out.println("IOException " + e.getMessage());
                }
            }
        }

        return md5Str;
    }

    public static String byteArray2String(byte[] byteArray) {
        if (byteArray == null) {
            return null;
        }
        StringBuffer hexValue = new StringBuffer();
        for (int i = 0; i < byteArray.length; i++) {
            // Masking turns the signed byte into 0..255, e.g. byte -16 becomes 240, hex "f0".
            int val = ((int) byteArray[i]) & 0xff;
            // toHexString drops leading zeros, so values under 16 get a "0" pad to keep two digits
            // per byte, e.g. 10 becomes "0a".
            if (val < 16) {
                hexValue.append("0");
            }
            hexValue.append(Integer.toHexString(val));
        }
        return hexValue.toString();
    }
}
