/*
 * Supplies a one-element TrustManager array whose X509 checks defer to the platform's default
 * trust manager, which is built lazily on the first certificate check. The delegate is cached in a
 * static field behind a synchronized getter, so every instance and thread reuses it, and a setup
 * failure surfaces as a CertificateException from that check rather than at class load.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class PlatformTrustManager implements X509TrustManager {
    /**
     * Created eagerly; the instance holds no state of its own, so one shared array is enough.
     */
    private static TrustManager[] trustManagers = { new PlatformTrustManager() };

    public static TrustManager[] getTrustManagers() {
        return trustManagers;
    }

    private static X509TrustManager platformTrustManager;

    private static synchronized X509TrustManager getPlatformTrustManager()
            throws CertificateException {
        if (platformTrustManager == null) {
            try {
                TrustManagerFactory factory = TrustManagerFactory
                        .getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory load the JVM's default trust store.
                factory.init((KeyStore) null);
                // If no X509TrustManager matches, the field stays null and the check below throws,
                // so the next call tries again.
                for (TrustManager tm : factory.getTrustManagers()) {
                    if (tm instanceof X509TrustManager) {
                        platformTrustManager = (X509TrustManager) tm;
                        break;
                    }
                }
            } catch (GeneralSecurityException e) {
                throw new CertificateException(e);
            }
            if (platformTrustManager == null) {
                throw new CertificateException("No X509TrustManager available");
            }
        }
        return platformTrustManager;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        getPlatformTrustManager().checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        getPlatformTrustManager().checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return acceptedIssuers;
    }

    private static final X509Certificate[] acceptedIssuers = new X509Certificate[0];
}
