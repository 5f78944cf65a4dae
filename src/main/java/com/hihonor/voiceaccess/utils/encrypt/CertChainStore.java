/*
 * Keeps one EC signing key for this process in the HwKeystore, and hands out its certificate chain
 * and signatures made with it. generateCertChain reads the chain stored under the alias and reuses
 * it when the chain has more than two certificates and the entry's certificate is an X.509
 * certificate with both validity dates. Otherwise it deletes the entry, generates a new key pair
 * and then reads back and checks the new chain. generateNewCertChain always takes that regenerate
 * path. sign uses the private key under the same alias, so it only succeeds after one of the
 * generators has created the key. Both generators lock the class, so neither can delete the entry
 * while the other is rebuilding it; sign takes no lock.
 */
package com.hihonor.voiceaccess.utils.encrypt;

import android.app.Application;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Base64;

import com.hihonor.android.security.keystore.HwUniversalKeyStoreProvider;
import com.hihonor.voiceaccess.utils.EnvironmentUtil;
import com.hihonor.voiceaccess.utils.log.RunLog;
import com.hihonor.voiceaccess.utils.tools.AccessConfigSpUtils;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.ProviderException;
import java.security.Signature;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Optional;
import java.util.regex.Pattern;

/**
 * Keystore，使用HwKeystore
 * 证书链保存到keystore
 * 使用私钥签名
 * 需要判断其中证书链的数目和证书是否可用，无效则重新生成新的证书链
 * 自动创建，自行管理
 */
public class CertChainStore {
    /**
     * key store的子类型
     */
    private static final String TYPE_OF_KEY_STORE = "HwKeystore";
    /**
     * Computed once when the class loads: the process name, plus "_" and the business identifier
     * when that is non-empty, for example alias_voice_<process>_<id>. Each process and business
     * identifier therefore gets its own key entry.
     */
    private static final String ALIAS = "alias_voice_" + Application.getProcessName()
            + (TextUtils.isEmpty(EnvironmentUtil.getBusinessIdentifier()) ? "" :
            "_" + EnvironmentUtil.getBusinessIdentifier());
    /**
     * 认证challenge字符串
     */
    private static final String CHALLENGE = "challenge_intellianalytics";
    /**
     * A chain passes only when it holds strictly more than this many certificates, so at least 3.
     */
    private static final int CERT_COUNT_THRESHOLD = 2;
    /**
     * 证书开始结束标记
     */
    private static final String CERT_BEGIN_TAG = "-----BEGIN CERTIFICATE-----";
    /**
     * The trailing ";" also serves as the separator between certificates in the joined chain
     * string; convertCertsToString removes the last one.
     */
    private static final String CERT_END_TAG = "-----END CERTIFICATE-----;";
    /**
     * 证书有效期，10年
     */
    private static final int CERT_VALID_YEAR = 10;
    private static final String TAG = CertChainStore.class.getSimpleName();
    /**
     * 签名算法名称
     */
    private static final String ALGORITHM_NAME = "SHA256withECDSA";
    /**
     * Matches runs of whitespace, including the line breaks that Base64.DEFAULT inserts, so each
     * encoded certificate becomes one unbroken line.
     */
    private static final Pattern PATTERN_FOR_REPLACE_ALL_BLANK_SPACE = Pattern.compile("\\s*|\t|\r|\n");


    private CertChainStore() {}

    /**
     * 使用私钥签名
     *
     * @param challenge 签名内容
     * @return 返回签名值
     */
    public static Optional<String> sign(byte[] challenge) {
        long startTime = System.currentTimeMillis();
        // Installed on every call, before KeyStore.getInstance looks up the HwKeystore type by
        // name.
        HwUniversalKeyStoreProvider.install();
        try {
            KeyStore keystore = KeyStore.getInstance(TYPE_OF_KEY_STORE);
            // The keystore is provider-backed, so it is loaded with no stream and no password.
            keystore.load(null);
            Key privateKey = keystore.getKey(ALIAS, null);
            // This method never creates the key; if no generator has run for this alias, the
            // result is empty.
            if (privateKey == null) {
                RunLog.e(TAG, "signData: privateKey is null, Signature failed");
                return Optional.empty();
            }
            // Signs with the same provider that generated the key; SHA256withECDSA matches the
            // SHA-256 digest and EC key set in createCertChain.
            Signature signature = Signature.getInstance(ALGORITHM_NAME, new HwUniversalKeyStoreProvider());
            signature.initSign((PrivateKey) privateKey);
            signature.update(challenge);
            byte[] signatureBytes = signature.sign();
            RunLog.d(TAG, "sign duration: " + (System.currentTimeMillis() - startTime));
            // Base64.DEFAULT output keeps its line wrapping and trailing newline here, unlike the
            // certificate strings, which are stripped of whitespace.
            return Optional.of(Base64.encodeToString(signatureBytes, Base64.DEFAULT));
        } catch (KeyStoreException | IOException | CertificateException | NoSuchAlgorithmException
                | UnrecoverableKeyException | InvalidKeyException | SignatureException e) {
            RunLog.e(TAG, "sign: " + e.getClass().getSimpleName(), e);
        }
        return Optional.empty();
    }

    /**
     * 从KeyStore获取证书链
     * 如果不存在或无效，自动创建证书链
     *
     * @return 返回判断后的证书链，失败为空
     */
    public static synchronized Optional<String> generateCertChain() {
        long startTime = System.currentTimeMillis();
        HwUniversalKeyStoreProvider.install();
        try {
            KeyStore keystore = KeyStore.getInstance(TYPE_OF_KEY_STORE);
            keystore.load(null);
            Optional<String> aliasChain = Optional.empty();
            Certificate[] certs = keystore.getCertificateChain(ALIAS);
            // A stored chain is reused only when both checks pass; a missing chain, a short chain
            // or a bad certificate sends control to delete-and-regenerate.
            if (isCertChainsValid(certs) && isCertValid(keystore)) {
                aliasChain = convertCertsToString(certs);
            } else {
                // 重新生成一个证书链，同时删除无效的ca证书链
                aliasChain = generateNewCertChainInner(keystore);
            }
            if (aliasChain.isPresent()) {
                RunLog.d(TAG, "generateCertChain success, duration: " + (System.currentTimeMillis() - startTime));
                return aliasChain;
            }
            // Reached when regeneration produced nothing; the reason is recorded before the method
            // returns empty.
            AccessConfigSpUtils.putPreCertInvalidMsg("generateNewCertChain empty");
        } catch (NoSuchAlgorithmException | KeyStoreException | CertificateException | IOException | ProviderException
                | InvalidAlgorithmParameterException e) {
            RunLog.e(TAG, "getCertChainOrCreate: " + e.getClass().getSimpleName(), e);
            AccessConfigSpUtils.putPreCertInvalidMsg("generateCertChain " + e.getClass().getSimpleName());
        }
        return Optional.empty();
    }

    /**
     * A null chain means no entry exists under the alias; a chain of 0 to 2 certificates also
     * fails.
     */
    private static boolean isCertChainsValid(Certificate[] certs) {
        if (certs == null) {
            RunLog.e(TAG, "certs is null");
            return false;
        }
        RunLog.i(TAG, "certs length: " + certs.length);
        boolean isLengthValid = certs.length > CERT_COUNT_THRESHOLD;
        if (!isLengthValid) {
            RunLog.e(TAG, "certs length error");
        }
        return isLengthValid;
    }

    /**
     * 判断storeCertificate是否可用，并记录其有效期
     *
     * @param keystore 已加载的KeyStore
     * @return 是否有效
     */
    private static boolean isCertValid(KeyStore keystore) throws KeyStoreException {
        // Returns false when the alias has no certificate, when it is not X.509, or when either
        // validity date is missing.
        Certificate storeCert = keystore.getCertificate(ALIAS);
        if (!(storeCert instanceof X509Certificate)) {
            RunLog.e(TAG, "can't get correct storeCertificate!");
            return false;
        }
        X509Certificate x509StoreCert = (X509Certificate) storeCert;
        // 如果无法获取有效期则视为无效
        Date startDate = x509StoreCert.getNotBefore();
        Date expireDate = x509StoreCert.getNotAfter();
        if (startDate == null || expireDate == null) {
            RunLog.e(TAG, "can't get correct startDate or expireDate!");
            return false;
        }
        long startTime = startDate.getTime();
        long expireTime = expireDate.getTime();
        // The current, start and expiry times are only logged; the return value depends only on
        // the checks above.
        long curTime = (new GregorianCalendar()).getTime().getTime();
        RunLog.i(TAG, "curTime:" + curTime + ", startTime:" + startTime + ", expireTime:" + expireTime);
        return true;
    }

    private static Optional<String> convertCertsToString(Certificate[] certs) throws KeyStoreException,
            CertificateException, NoSuchAlgorithmException, IOException {
        // The certificates are joined as BEGIN tag, base64, END tag and ";" for each one, and the
        // final ";" is cut off. For two certificates A and B this gives "-----BEGIN
        // CERTIFICATE-----A-----END CERTIFICATE-----;-----BEGIN CERTIFICATE-----B-----END
        // CERTIFICATE-----". The array must not be empty, or the substring end would be -1;
        // callers only reach this after the length check.
        StringBuilder aliasChainStringBuilder = new StringBuilder();
        for (Certificate cert : certs) {
            String encodedCertStr = Base64.encodeToString(cert.getEncoded(), Base64.DEFAULT);
            aliasChainStringBuilder.append(CERT_BEGIN_TAG);
            aliasChainStringBuilder.append(PATTERN_FOR_REPLACE_ALL_BLANK_SPACE
                    .matcher(encodedCertStr).replaceAll(""));
            aliasChainStringBuilder.append(CERT_END_TAG);
        }
        // 去除最后的";"
        String aliasChainString = aliasChainStringBuilder.substring(0, aliasChainStringBuilder.length() - 1);
        // Logs the complete chain string at debug level.
        RunLog.d(TAG, "******all chain*****: " + aliasChainString);
        return Optional.of(aliasChainString);
    }

    /**
     * 创建新的证书链
     *
     * @return 新的证书链
     */
    public static synchronized Optional<String> generateNewCertChain() {
        // Unlike generateCertChain, this throws away any existing entry even if it would pass
        // validation.
        HwUniversalKeyStoreProvider.install();
        try {
            KeyStore keyStore = KeyStore.getInstance(TYPE_OF_KEY_STORE);
            keyStore.load(null);
            Optional<String> aliasChain = generateNewCertChainInner(keyStore);
            if (aliasChain.isPresent()) {
                RunLog.d(TAG, "generateCertChain success");
                return aliasChain;
            }
            AccessConfigSpUtils.putPreCertInvalidMsg("generateNewCertChain empty");
        } catch (NoSuchAlgorithmException | KeyStoreException | CertificateException | IOException
                | ProviderException | InvalidAlgorithmParameterException e) {
            RunLog.e(TAG, "getCertChainOrCreate: " + e.getClass().getSimpleName(), e);
            AccessConfigSpUtils.putPreCertInvalidMsg("generateNewCertChain " + e.getClass().getSimpleName());
        }
        return Optional.empty();
    }

    /**
     * The order is delete, create, then re-read and validate. Deleting first makes the new key
     * pair replace the old entry under the same alias. The re-check means a generated key whose
     * chain is too short still yields empty.
     */
    private static Optional<String> generateNewCertChainInner(KeyStore keyStore) throws CertificateException,
            KeyStoreException, NoSuchAlgorithmException, IOException, InvalidAlgorithmParameterException {
        // 1. 删除
        keyStore.deleteEntry(ALIAS);
        RunLog.i(TAG, "storeCertificate deleted.");
        // 2. 新建
        if (!createCertChain()) {
            RunLog.e(TAG, "createCertChain failed!");
            return Optional.empty();
        }
        // 3. 检查
        Certificate[] certs = keyStore.getCertificateChain(ALIAS);
        if (isCertChainsValid(certs) && isCertValid(keyStore)) {
            return convertCertsToString(certs);
        } else {
            RunLog.e(TAG, "validate certs or cert failed after creatCertChain!");
            return Optional.empty();
        }
    }

    /**
     * 创建证书链
     *
     * @return 是否生成了密钥对
     */
    private static boolean createCertChain() throws
            NoSuchAlgorithmException, InvalidAlgorithmParameterException, ProviderException {
        long startTime = System.currentTimeMillis();
        // The certificate is valid from the moment of creation until exactly CERT_VALID_YEAR
        // calendar years later.
        Calendar currentTime = new GregorianCalendar();
        GregorianCalendar futureTime = new GregorianCalendar();
        futureTime.add(Calendar.YEAR, CERT_VALID_YEAR);
        // Generating through the keystore provider stores the new key pair and its chain under
        // ALIAS, where getCertificateChain and getKey find them afterwards.
        KeyPairGenerator keyPairGeneratorEC = KeyPairGenerator.getInstance("EC",
                new HwUniversalKeyStoreProvider());
        KeyGenParameterSpec.Builder alias = new KeyGenParameterSpec.Builder(ALIAS,
                KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY);
        // The key is limited to sign and verify with SHA-256, and the fixed challenge string's
        // bytes are set as the attestation challenge.
        keyPairGeneratorEC.initialize(
                alias.setDigests(KeyProperties.DIGEST_SHA256)
                        .setAttestationChallenge(CHALLENGE.getBytes())
                        .setCertificateNotBefore(currentTime.getTime())
                        .setCertificateNotAfter(futureTime.getTime()).build());
        KeyPair keyPair = keyPairGeneratorEC.generateKeyPair();
        RunLog.d(TAG, "createCertChain duration: " + (System.currentTimeMillis() - startTime));
        // Generator failures arrive as exceptions, so false here only reflects a null key pair.
        return keyPair != null;
    }

}
