/*
 * Looks up the signing certificates of an installed package and turns each one into a hex
 * fingerprint. getSignaturesByFormat drives the flow: getAppSignatures asks the package manager
 * for signing info, getFingerprint parses each signature as an X.509 certificate and hashes it
 * with the digest the caller names, and byteArrayToHex writes the digest as uppercase byte pairs
 * joined by colons. Lookup and certificate failures are logged, not thrown.
 */
package com.hihonor.assistant.third;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;

import com.hihonor.assistant.utils.FileUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SignatureUtils {
    private static final String TAG = "SignatureUtils";

    /**
     * 获取签名信息
     *
     * @param ctx  Context
     * @param algo SHA指纹算法
     * @return 指纹信息
     */
    public static List<String> getSignaturesByFormat(Context ctx, final String targetPkgName, final String algo) {
        LogUtil.info(TAG, "getSignaturesByFormat in");
        List<String> appSign = new ArrayList<>();
        // A missing package and missing signing info both come back as a zero-length array, which
        // falls into the warning branch and returns an empty list.
        Signature[] signAry = getAppSignatures(ctx, targetPkgName);
        if (signAry != null && signAry.length > 0) {
            for (Signature sign : signAry) {
                // A failed parse or an unknown algorithm still returns a string here, so the list
                // keeps one entry per signature, in platform order.
                String sigKey = getFingerprint(sign, algo);

                // 签名格式化为以冒号分隔的十六进制字符串
                sigKey = sigKey.replaceAll("(?<=[0-9A-F]{2})[0-9A-F]{2}", ":$0");

                appSign.add(sigKey);
            }
        } else {
            LogUtil.warn(TAG, "getSignaturesByFormat size == 0 ");
        }
        return appSign;
    }

    /**
     * Get 生成SHA-1或SHA-256指纹信息
     *
     * @param algo SHA指纹算法
     * @return fingerprintStr  签名信息
     */
    private static String getFingerprint(Signature sig, String algo) {
        LogUtil.info(TAG, "getFingerprint in");
        // The bytes are the encoded signing certificate, which is why an X.509 factory can parse
        // them.
        byte[] fingerAry = sig.toByteArray();

        ByteArrayInputStream input = new ByteArrayInputStream(fingerAry);
        String row = "";

        try {
            CertificateFactory cf = CertificateFactory.getInstance("X509");
            Certificate cert = cf.generateCertificate(input);

            // algo is a JCA digest name such as "SHA-1" or "SHA-256"; an unsupported name raises
            // NoSuchAlgorithmException, caught below.
            MessageDigest md = MessageDigest.getInstance(algo);
            byte[] digest = md.digest(cert.getEncoded());
            row = byteArrayToHex(digest);
        } catch (NoSuchAlgorithmException e) {
            LogUtil.error(TAG, "getFingerprint error");
        } catch (CertificateException e) {
            LogUtil.error(TAG, "getFingerprint error");
        } finally {
            FileUtil.close(input);
        }

        return row;
    }

    /**
     * 二进制转成十六进制
     *
     * @param data byte[]
     * @return 16进制字符
     */
    private static String byteArrayToHex(byte[] data) {
        // 每字节用2个字符才能表示，其他符号占1个
        StringBuilder sb = new StringBuilder();
        String tempStr;
        // Example: {0x0A, (byte) 0xFF} gives "0A", then ":", then "FF", so the result is "0A:FF";
        // no colon follows the last byte.
        for (int i = 0; i < data.length; i++) {
            // 与0xFF相与是为了补足8位不足的高位
            tempStr = Integer.toHexString(data[i] & 0xFF).toUpperCase(Locale.ENGLISH);
            // toHexString drops leading zeros, so values below 0x10 come back as one digit and
            // need this pad to keep each byte two characters wide.
            if (tempStr.length() == 1) {
                sb.append("0");
            }

            sb.append(tempStr);
            if (i != (data.length - 1)) {
                sb.append(":");
            }
        }
        return sb.toString();
    }

    /**
     * 获取应用签名信息
     *
     * @param context   上下文context
     * @param targetPkg 要包名
     * @return 签名信息
     */
    private static Signature[] getAppSignatures(Context context, String targetPkg) {
        LogUtil.info(TAG, "getAppSignatures in " + targetPkg);
        PackageInfo packageInfo;
        try {
            // GET_SIGNING_CERTIFICATES fills signingInfo, which exists from API 28.
            packageInfo = context.getPackageManager().getPackageInfo(targetPkg, PackageManager.GET_SIGNING_CERTIFICATES);
            SigningInfo signingInfo = packageInfo.signingInfo;
            if (signingInfo == null) {
                LogUtil.error(TAG, "signingInfo is null");
                return new Signature[0];
            }
            // With several signers, all current APK signers are returned; with one, the rotation
            // history is returned instead, which can hold past certificates as well as the current
            // one.
            if (signingInfo.hasMultipleSigners()) {
                return signingInfo.getApkContentsSigners();
            } else {
                return signingInfo.getSigningCertificateHistory();
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(TAG, "getAppSignatures NameNotFoundException");

            return new Signature[0];
        }

    }
}
