/*
 * Opens HttpURLConnections that go through the system's default proxy when the active network is
 * mobile, choosing between a WAP-gateway URL rewrite and an ordinary HTTP proxy. The connection is
 * returned unconnected, so callers set timeouts, method and headers before connecting.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import com.prilarex.app.BaseApplication;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;

public class ProxyAwareConnector {
    private ConnectivityManager connectivityManager;

    /**
     * Fetched once from the application context and cached. If it stays null, openConnection
     * treats the network type as unknown and connects directly.
     */
    private ConnectivityManager getConnectivityManager() {
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) BaseApplication.instance
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        return connectivityManager;
    }

    public HttpURLConnection openConnection(String srcUrl) throws IOException {
        final String proxyHost = Proxy.getDefaultHost();
        final String url = new String(srcUrl);
        final int port = Proxy.getDefaultPort();
        int netType = -1;
        String extraInfo = null;

        final ConnectivityManager cm = getConnectivityManager();
        NetworkInfo netInfo = null;
        if (cm != null) {
            try {
                netInfo = cm.getActiveNetworkInfo();
            } catch (NullPointerException e) {
            }
        }
        if (netInfo != null) {
            netType = netInfo.getType();
            extraInfo = netInfo.getExtraInfo();
        }

        HttpURLConnection conn;
        // Proxying applies only on mobile networks that have a default proxy host and a positive
        // port. Every other case, including no active network (netType stays -1), opens a direct
        // connection.
        if (netType == ConnectivityManager.TYPE_MOBILE && proxyHost != null
                && port > 0) {
            // WAP gateways: plain http goes to the proxy with the real host in X-Online-Host
            if (url.startsWith("http://") && extraInfo != null
                    && (extraInfo.startsWith("cmwap")
                            || extraInfo.startsWith("uniwap") || extraInfo
                                .startsWith("3gwap"))) {
                final String httpUrl = "http://";
                int start = httpUrl.length();
                String path, host;
                int endIndex = url.indexOf('/', start);
                if (endIndex < 0) {
                    endIndex = url.length();
                    host = url.substring(start, endIndex);
                    path = "";
                } else {
                    host = url.substring(start, endIndex);
                    path = url.substring(endIndex);
                }

                String wapUrl = httpUrl + proxyHost + ":" + port + path;
                URL u = new URL(wapUrl);
                conn = (HttpURLConnection) u.openConnection();
                conn.setRequestProperty("X-Online-Host", host);
            } else {
                // URLs that are not plain http, and mobile networks that are not WAP gateways, use
                // the default proxy as a standard HTTP proxy and keep the original URL.
                URL u = new URL(url);
                java.net.Proxy proxy = new java.net.Proxy(
                        java.net.Proxy.Type.HTTP, new InetSocketAddress(
                                proxyHost, port));
                conn = (HttpURLConnection) u.openConnection(proxy);
            }
        } else {
            URL u = new URL(srcUrl);
            conn = (HttpURLConnection) u.openConnection();
        }
        return conn;
    }
    
}
