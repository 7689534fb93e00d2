/*
 * Checks an HTTPS hostname against its TLS session by delegating to the JVM's default
 * HttpsURLConnection verifier; the HttpTask passed in is only stored.
 */
package unnamed;

import com.prilarex.net.http.base.HttpTask;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class PlatformHostnameVerifier implements HostnameVerifier {
    /**
     * Read once at class load, so a default installed later through
     * HttpsURLConnection.setDefaultHostnameVerifier is not picked up.
     */
    private static final HostnameVerifier platformVerifier = HttpsURLConnection
            .getDefaultHostnameVerifier();

    final HttpTask task;

    public PlatformHostnameVerifier(HttpTask task) {
        this.task = task;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return platformVerifier.verify(hostname, session);
    }
}
