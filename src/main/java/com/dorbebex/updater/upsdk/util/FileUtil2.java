/*
 * Computes the SHA-256 digest of a file's bytes and returns it as a 64-character hex string in the
 * requested case. getFileHashByPath and getLowerCaseFileHash both lead to getFileHash. getFileHash
 * checks that the file exists, has computeSha256 stream the file in 16 KB chunks, and formats the
 * digest with toHexString. An empty path, a missing or non-regular file, or a read error each give
 * null.
 */
package com.dorbebex.updater.upsdk.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.util.Locale;

/**
 * 文件操作
 */
public class FileUtil2 {
    private static final String TAG = "FileUtil";

    /**
     * 获取文件校验码
     *
     * @param file         文件
     * @param lowerCase 是否小写
     * @return 文件校验码
     */
    public static String getFileHash(File file, boolean lowerCase) {
        // A missing file gives null before any hashing; an existing directory passes this check,
        // but computeSha256 then returns null for it.
        if (!file.exists()) {
            return null;
        }

        String code = null;
        try {
            code = toHexString(computeSha256(file));
            if (code == null) {
                return null;
            } else {
                // Locale.ENGLISH keeps the case conversion independent of the device's default
                // locale.
                return lowerCase ? code.toLowerCase(Locale.ENGLISH) : code.toUpperCase(Locale.ENGLISH);
            }
        } catch (Exception e) {
            Logger2.errorWithThrowable(TAG, "get file code: error ", e);
            return code;
        }
    }

    /**
     * 获取文件对应的小写校验码
     *
     * @param filePath 文件路径
     * @return 文件校验码
     */
    public static String getFileHashByPath(String filePath) {
        // A null or empty path gives null; any other path yields the lower-case hash.
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        File file = new File(filePath);
        return getLowerCaseFileHash(file);
    }

    private static byte[] computeSha256(File file) {
        if (!file.isFile()) {
            return null;
        }

        MessageDigest msgDigest = null;
        // 16384-byte buffer. Only the count actually read on each pass goes into the digest, so a
        // short final chunk is hashed correctly.
        byte[] buffer = new byte[16384];
        int read = 0;
        try (FileInputStream fis = new FileInputStream(file)) {
            msgDigest = MessageDigest.getInstance("SHA-256");
            while ((read = fis.read(buffer, 0, buffer.length)) != -1) {
                msgDigest.update(buffer, 0, read);
            }
        } catch (Exception e) {
            Logger2.errorWithThrowable(TAG, "getFileHash: error ", e);
            return null;
        }

        return msgDigest.digest();
    }

    private static String toHexString(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }

        // Each byte becomes exactly two hex characters, so twice the byte count is the final
        // length.
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte value : bytes) {
            // Integer.toHexString sign-extends the byte. For example, 0x05 gives "5", padded to
            // "05", and -1 gives "ffffffff", cut to its last two characters "ff"; values 0x10 to
            // 0x7f already give two characters.
            String hex = Integer.toHexString(value);
            if (hex.length() == 1) {
                sb.append("0");
            } else if (hex.length() == 8) {
                hex = hex.substring(6);
            }
            sb.append(hex);
        }

        return sb.toString();
    }

    /**
     * 获取文件对应的小写校验码
     *
     * @param file 文件
     * @return 文件校验码
     */
    public static String getLowerCaseFileHash(File file) {
        return getFileHash(file, true);
    }
}
