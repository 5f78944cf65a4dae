/*
 * Reads the calling app's own package metadata through PackageManager, for the package named by
 * the given Context. One method returns that package name, and the other hashes the first APK
 * signing certificate with SHA-256 and returns it as a hex string. Every failure is logged rather
 * than thrown, and a fallback value is returned instead: an empty string for the name and null for
 * the signature.
 */
package com.hihonor.mcs.fitness.wear.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;

/**
 * APK工具类
 */
public class ApkUtil {
    public static final String TAG = ApkUtil.class.getName();

    /**
     * getPackageName
     *
     * @param context Context
     * @return String
     */
    public static String getAppPackageName(Context context) {
        // An empty string, not null, is what a null context, a missing PackageManager or an
        // unknown package all return.
        String packageName = "";
        if (context == null) {
            LogUtil.info(TAG, "getPackageName failed as context is null");
            return packageName;
        }

        PackageManager manager = context.getPackageManager();
        if (manager == null) {
            LogUtil.info(TAG, "getPackageName failed as packageManager is null");
            return packageName;
        }

        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            packageName = info.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(TAG, "getPackageName packageName not found");
        }
        return packageName;
    }

    /**
     * getSha256Signature
     *
     * @param context  Context
     * @return result
     */
    public static String getSha256Signature(Context context) {
        // Stays null on every failure path, so null tells the caller that no signature could be
        // read.
        String result = null;
        // verify context
        if (context == null) {
            LogUtil.warn(TAG, "null context");
            return result;
        }
        // get package name
        String packageName = context.getPackageName();
        if (packageName == null) {
            LogUtil.warn(TAG, "null packageName info");
            return result;
        }

        Signature[] allSignatures = null;
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            LogUtil.warn(TAG, "null PackageManager.");
            return result;
        }
        // get signatures info for different build version
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES);
                if (packageInfo == null) {
                    LogUtil.warn(TAG, "null package info");
                    return result;
                }
                SigningInfo signingInfo = packageInfo.signingInfo;
                if (signingInfo != null) {
                    allSignatures = signingInfo.getApkContentsSigners();
                }
            } catch (PackageManager.NameNotFoundException e) {
                LogUtil.warn(TAG, "getPackageSignature NameNotFoundException.");
            }
        } else {
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                if (packageInfo != null) {
                    allSignatures = packageInfo.signatures;
                }
            } catch (PackageManager.NameNotFoundException e) {
                LogUtil.warn(TAG, "getPackageSignature NameNotFoundException.");
            }
        }
        // Either branch can leave the array unset after a failed lookup or absent signing info,
        // and this check turns that into a null result.
        if (allSignatures == null || allSignatures.length == 0) {
            LogUtil.warn(TAG, "null sign info");
            return result;
        }
        // get sha256 signature
        byte[] digest = SecurityUtil.digest(allSignatures[0].toByteArray(), "SHA-256");

        // Two characters per digest byte, so a 32-byte SHA-256 digest gives 64 characters.
        StringBuilder sb = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            // Masking before shifting keeps the index in 0..15 despite Java's signed byte. For
            // example, byte 0xA7 (-89) masks to 0xA0 (160) and shifts to 10, and its low nibble
            // gives 7, so HEX_DIGITS[10] then HEX_DIGITS[7] are appended.
            sb.append(SecurityUtil.HEX_DIGITS[(b & 0xf0) >> 4]);
            sb.append(SecurityUtil.HEX_DIGITS[b & 0x0f]);
        }
        result = sb.toString();
        LogUtil.debug(TAG, "sha256:" + result);
        return result;
    }
}
