/*
 * Decides whether an installed package is signed by a certificate whose SHA-1 fingerprint is in a
 * given allow list. verifyCallingSignature reads the package's signing info and hashes its first
 * current signer through getCertificateSha1Fingerprint. On a miss it hashes each certificate in
 * the signing history in order until one matches. A fingerprint is the SHA-1 of the encoded X.509
 * certificate, written by byteArrayToHex as lowercase hex without separators.
 */
package com.hihonor.assistant.flight.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.assistant.utils.FileUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class SignatureUtil {
    public static final String TAG = "SignatureUtil";

    /**
     * 友好途签名哈希值
     */
    public static final List<String> NORSABEX_SIGNATRUE_INFOS = Arrays.asList(
            // base
            "d43647e9e2560b6f9331174611908ed606726194",
            // base2
            "3086067732e3e89bc2249e145f76e699ce579a58");

    /**
     * 验证调用方签名,通用接口方法
     *
     * @param context 上下文
     *
     * @param rightSignatureHashs 具有权限的调用应用签名信息集合，
     */
    public static boolean verifyCallingSignature(Context context, String packageName,
            List<String> rightSignatureHashs) {
        // 包名和签名都不可为空
        if (TextUtils.isEmpty(packageName) || rightSignatureHashs == null) {
            LogUtil.error(TAG,
                String.format(Locale.ENGLISH, "verify failed pkgName: %s signature: %s",
                    packageName,
                    rightSignatureHashs));
            return false;
        }
        // Stays false on every path but a match, including an unknown package, which the catch
        // below only logs.
        boolean isLegal = false;
        try {
            PackageManager pm = context.getPackageManager();
            // 根据包名获取签名信息
            PackageInfo packageInfo = pm.getPackageInfo(packageName,
                PackageManager.GET_SIGNING_CERTIFICATES);
            SigningInfo signingInfo = packageInfo.signingInfo;
            if (signingInfo == null) {
                LogUtil.error(TAG, "verifyCallingSignature signingInfo null");
                return false;
            }
            // Only the first current signer is checked here; matching is plain string equality
            // through List.contains, so listed hashes must be lowercase hex.
            isLegal = rightSignatureHashs.contains(
                getCertificateSha1Fingerprint(
                    signingInfo.getApkContentsSigners()[0].toByteArray()));
            // getApkContentsSigners() 获取释放的时候使用的签名
            // getSigningCertificateHistory() 获取签名更新历史
            if (!isLegal) {
                // The history lists the certificates the package has rotated through, so an app
                // that changed its key still passes if any earlier certificate is allowed.
                Signature[] signingCertificateHistory = signingInfo.getSigningCertificateHistory();
                if (signingCertificateHistory != null) {
                    for (int i = 0; i < signingCertificateHistory.length; i++) {
                        String sign = getCertificateSha1Fingerprint(
                                signingCertificateHistory[i].toByteArray());
                        LogUtil.info(TAG, i + " ,signingCertificateHistory: " + sign);
                        if (rightSignatureHashs.contains(sign)) {
                            isLegal = true;
                            break;
                        }
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException ex) {
            LogUtil.error(TAG, "verifyCallingSignature NameNotFoundException");
        }
        return isLegal;
    }

    @NonNull
    public static String getCertificateSha1Fingerprint(byte[] signature) {
        String flightHashSha1 = "";
        // Parse and hash failures are logged and return the initial empty string; finally closes
        // the stream on both paths.
        InputStream input = new ByteArrayInputStream(signature);
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X509");
            Certificate cert = cf.generateCertificate(input);
            // 读取签名文件的sha1值
            MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
            // The digest covers the whole encoded certificate; SHA-1 gives 20 bytes, so the hex
            // string has 40 characters.
            byte[] publicKey = messageDigest.digest(cert.getEncoded());
            flightHashSha1 = byteArrayToHex(publicKey);
            LogUtil.info(TAG, ":" + flightHashSha1);
        } catch (NoSuchAlgorithmException | CertificateException e) {
            LogUtil.error(TAG, "getCertificateSha1Fingerprint error");
        } finally {
            FileUtil.close(input);
        }
        return flightHashSha1;
    }

    /**
     * Each byte becomes two lowercase hex digits, high nibble first; the 0xF mask after the shift
     * drops sign extension, so byte 0xAB (-85) gives (-85 >> 4) & 0xF = 10 and -85 & 0xF = 11,
     * i.e. "ab", and 0x0F keeps its leading zero as "0f".
     */
    public static String byteArrayToHex(byte[] ba) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i <= ba.length - 1; i++) {
            String s0 = Integer.toHexString((ba[i] >> 4) & 0xF);
            String s1 = Integer.toHexString(ba[i] & 0xF);
            sb.append(s0);
            sb.append(s1);
        }
        return sb.toString();
    }
}
