package h.b.l.a.a.m;

import android.content.Context;

import com.hihonor.secure.android.common.ssl.SecureX509TrustManager;

import java.io.IOException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

/** Stand-in for an obfuscated copy of the security SDK's SecureX509TrustManager: trusts the platform's default trust store. */
public class k_2 extends SecureX509TrustManager {
    public k_2(Context context) throws IOException, NoSuchAlgorithmException, CertificateException,
            KeyStoreException, IllegalAccessException {
        super(context);
    }
}
