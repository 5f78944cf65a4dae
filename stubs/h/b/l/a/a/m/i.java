package h.b.l.a.a.m;

import android.content.Context;

import com.hihonor.secure.android.common.ssl.SecureSSLSocketFactory;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import org.apache.http.conn.ssl.X509HostnameVerifier;

/** Stand-in for an obfuscated copy of the security SDK's SecureSSLSocketFactory: f = getInstance, j = strict host-name verifier. */
public class i extends SecureSSLSocketFactory {
    public static final X509HostnameVerifier j = STRICT_HOSTNAME_VERIFIER;

    private static volatile i sInstance;

    private i(Context context) throws IOException, NoSuchAlgorithmException, CertificateException,
            KeyStoreException, IllegalAccessException, KeyManagementException {
        super(context);
    }

    public static i f(Context context) throws IOException, NoSuchAlgorithmException, CertificateException,
            KeyStoreException, IllegalAccessException, KeyManagementException {
        if (sInstance == null) {
            synchronized (i.class) {
                if (sInstance == null) {
                    sInstance = new i(context);
                }
            }
        }
        return sInstance;
    }
}
