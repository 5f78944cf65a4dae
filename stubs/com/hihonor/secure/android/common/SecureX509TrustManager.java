package com.hihonor.secure.android.common;

import android.content.Context;

import java.io.IOException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

/** Stand-in for the device maker's security SDK class SecureX509TrustManager (common): trusts what the platform's default trust store trusts. */
public class SecureX509TrustManager extends com.hihonor.secure.android.common.ssl.SecureX509TrustManager {
    public SecureX509TrustManager(Context context)
            throws IOException, NoSuchAlgorithmException, CertificateException, KeyStoreException,
            IllegalAccessException {
        super(context);
    }
}
