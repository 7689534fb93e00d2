/*
 * Runs one HTTP GET or POST as a Runnable and reports the outcome to an HttpResponseCallback.
 * run() optionally percent-encodes the URL's last path segment, accepts only http/https, and opens
 * a connection, through the platform default proxy on mobile networks. It then sets timeouts and
 * headers and writes the body, TEA-encrypted when encryption is on. The response is decrypted for
 * POST, gunzipped when Content-Encoding is gzip, and decoded as UTF-8. The disable* methods only
 * take effect if called before run(). Failures reach onError and text reaches onSuccess only while
 * a callback is set and cancel() has not been called.
 */
package com.prilarex.net.http.base;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.webkit.URLUtil;

import com.prilarex.utils.TeaCryptUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import unnamed.HttpResponseCallback;
import unnamed.NetworkExecutor;
import unnamed.PlatformHostnameVerifier;
import unnamed.PlatformTrustManager;

public class HttpTask implements Runnable
{
    public enum RequestType
    {
        POST,
        GET;
    }

    protected String url;
    protected RequestType requestType = RequestType.POST;
    protected byte[] body;
    protected boolean enableGzip = true;
    /**
     * Governs three things: the qencrypt headers on POST, encryption of any non-empty body, and
     * decryption of POST responses only.
     */
    protected boolean encrypt = true;
    protected boolean encodeUrl = true;
    protected HttpResponseCallback callback;
    /**
     * Checked before opening, before connect, after the response stream is obtained and before
     * every callback; once true, run returns or skips the callback without reporting anything.
     */
    protected boolean cancelled = false;

    /**
     * A null requestType falls into the GET branch of run, since only an exact POST match sends
     * POST.
     */
    public HttpTask(String url, RequestType requestType, byte[] body, HttpResponseCallback callback)
    {
        this.url = url;
        this.requestType = requestType;
        this.body = body;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpURLConnection urlConn = null;
        if(encodeUrl)
        {
            // Overwrites the url field itself, so the encoded form is what gets validated,
            // connected and seen by later runs.
            url = encodeLastPathSegment(url);
        }
        if (cancelled)
        {
            return;
        }
        try
        {
            if (!isValidUrl(url))
            {
                throw new HttpException(-1, "无效的网络请求地址");
            }

            urlConn = openConnection(url);
            if (urlConn != null)
            {
                // 30000 ms, that is 30 seconds, for both connecting and each read.
                urlConn.setConnectTimeout(30000);
                urlConn.setReadTimeout(30000);

                if (enableGzip)
                {
                    urlConn.setRequestProperty("Accept-Encoding", "gzip");
                }

                if (RequestType.POST == requestType)
                {
                    urlConn.setRequestMethod("POST");
                    urlConn.setDoOutput(true);
                    if (encrypt)
                    {
                        urlConn.setRequestProperty("Accept-Encrypt", "qencrypt");
                        urlConn.setRequestProperty("Content-Encrypt", "qencrypt");
                    }
                }
                else
                {
                    urlConn.setRequestMethod("GET");
                }

                if (cancelled)
                {
                    return;
                }
                
                // Headers and method must be set before connect; the body stream is requested only
                // after it.
                urlConn.connect();

                // A null or empty body writes nothing, so such a POST goes out without a payload.
                if (body != null && body.length > 0)
                {
                    OutputStream out = urlConn.getOutputStream();
                    if (encrypt)
                    {

                        byte [] key = TeaCryptUtil.getKey();
                        out.write(TeaCryptUtil.doTeaEncrypt2(key,body));
                    }
                    else
                    {
                        out.write(body);
                    }

                    out.flush();
                }

                int rspCode = urlConn.getResponseCode();

                // Only 200 and 206 count as success; for example 404 becomes HttpException(404,
                // ...) and reaches onError with code 404.
                if (rspCode == HttpURLConnection.HTTP_OK || rspCode == HttpURLConnection.HTTP_PARTIAL)
                {
                    InputStream in = urlConn.getInputStream();
                    // The encoding header describes the raw payload, but the gzip check below runs
                    // on the decrypted stream, so the order is decrypt first, then gunzip.
                    String encoding = urlConn.getContentEncoding();

                    if (cancelled)
                    {
                        return;
                    }
                    if (encrypt && RequestType.POST == requestType)
                    {
                        in = decryptStream(in);
                    }
                    // Null here means decryptStream hit an IOException.
                    if (in != null)
                    {
                        String response;
                        if (encoding != null && encoding.equalsIgnoreCase("gzip"))
                        {
                            response = readGzipString(in);
                        }
                        else
                        {
                            response = readString(in);
                        }
                        // Null means the read or gunzip failed with an IOException; readString's
                        // empty result for an unknown charset is passed to onSuccess as is.
                        if (response == null)
                        {
                            throw new HttpException(-1, "网络请求失败，请检查网络");
                        }

                        if (callback != null && !cancelled)
                        {
                            callback.onSuccess(response);
                        }
                    }
                    else
                    {
                        if (callback != null && !cancelled)
                        {
                            callback.onError(-1, "网络请求失败，请检查网络", null);
                        }
                    }
                }
                else
                {
                    throw new HttpException(rspCode, "网络请求失败，请检查网络");
                }
            }
            else
            {
                if (callback != null && !cancelled)
                {
                    callback.onError(-1, "网络请求失败，请检查网络", null);
                }
            }
        }
        catch (HttpException e)
        {
            if (callback != null && !cancelled)
            {
                callback.onError(e.getErrorCode(), e.getErrorMessage(), null);
            }
        }
        catch (Exception e)
        {
            if (callback != null && !cancelled)
            {
                callback.onError(-1, "网络请求失败，请检查网络", null);
            }
        }
        catch (Error e)
        {
            if (callback != null && !cancelled)
            {
                callback.onError(-1, "网络请求失败，请检查网络", null);
            }
        }
        finally
        {
            // Runs on every exit, including the early returns after cancellation.
            if (urlConn != null)
            {
                urlConn.disconnect();
            }
        }
    }
    
    protected String encodeLastPathSegment(String url) {
        Uri uri = Uri.parse(url);
        String tmp = new String(url);
        String lastSegment = uri.getLastPathSegment();
        if (lastSegment == null || lastSegment.length() <= 0)
            return tmp;
        
        tmp = tmp.replace(lastSegment, URLEncoder.encode(uri.getLastPathSegment()).replace("+", "%20"));
        return tmp;
    }
    
    /**
     * URLUtil matches the scheme prefixes case-insensitively.
     */
    protected boolean isValidUrl(String url) {
        return URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url);
    }

    public void disableGzip()
    {
        enableGzip = false;
    }

    public void disableEncrypt()
    {
        encrypt = false;
    }

    public void disableUrlEncoding()
    {
        encodeUrl = false;
    }

    /**
     * For https, initSsl runs first; if it fails, null is returned and run reports onError(-1,
     * ...).
     */
    protected HttpURLConnection openConnection(String url) throws IOException {
        if (url.startsWith("https")) {
            try {
                initSsl();
            } catch (KeyManagementException e) {
                return null;
            } catch (NoSuchAlgorithmException e) {
                return null;
            }
        }
        
        String defaultHost = Proxy.getDefaultHost();
        String tmp = new String(url);
        int defaultPort = Proxy.getDefaultPort();
        HttpURLConnection retConn = null;
        
        NetworkInfo networkInfo = NetworkExecutor.getInstance().getActiveNetworkInfo();

        // With no active network info, netType stays -1 and the connection goes direct.
        int netType = -1;
        String netInfoExtra = null;
        if (networkInfo != null) {
            netType = networkInfo.getType();
            netInfoExtra = networkInfo.getExtraInfo();
        }
        
        if (netType == ConnectivityManager.TYPE_MOBILE && defaultHost != null && defaultPort > 0) {
            if (tmp.startsWith("http://") && netInfoExtra != null && (netInfoExtra.startsWith("cmwap") || netInfoExtra.startsWith("uniwap") || netInfoExtra.startsWith("3gwap") )) {
                int pathIdx = tmp.indexOf('/', "http://".length());
                String onlineHost;
                String pathAndQuery = "";
                if (pathIdx < 0) {
                    onlineHost = tmp.substring("http://".length());
                } else {
                    onlineHost = tmp.substring("http://".length(), pathIdx);
                    pathAndQuery = tmp.substring(pathIdx);
                }
                
                URL proxyUrl = new URL("http://" + defaultHost + ":" + defaultPort + pathAndQuery);
                retConn = (HttpURLConnection) proxyUrl.openConnection();
                retConn.setRequestProperty("X-Online-Host", onlineHost);
            } else {
                // Other mobile cases, including https, keep the URL and route it through a
                // java.net.Proxy of type HTTP.
                java.net.Proxy httpProxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress(defaultHost, defaultPort));

                URL urlObj = new URL(tmp);
                retConn = (HttpURLConnection) urlObj.openConnection(httpProxy);
            }
        } else {
            URL urlObj = new URL(url);
            retConn = (HttpURLConnection) urlObj.openConnection();
        }
        return retConn;
    }
    
    /**
     * Buffers the whole response in memory in 1024-byte chunks and decrypts it in one call with
     * the same key used for the request. It returns null on IOException, and closes both streams
     * in every case.
     */
    private InputStream decryptStream(InputStream in)
    {
        ByteArrayOutputStream bos = null;

        try
        {
            bos = new ByteArrayOutputStream();

            int count = 0;
            byte buffer[] = new byte[1024];
            while ((count = in.read(buffer, 0, 1024)) > 0)
            {
                bos.write(buffer, 0, count);
            }

            byte [] key = TeaCryptUtil.getKey();
            byte [] plainByte = TeaCryptUtil.doTeaDecrypt2(key,bos.toByteArray());
            return new ByteArrayInputStream(plainByte);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return null;
        }
        finally
        {
            try
            {
                if (in != null)
                {
                    in.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }

            try
            {
                if (bos != null)
                {
                    bos.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Decompresses and decodes as UTF-8; a stream that is not valid gzip raises an IOException and
     * yields null. Closing gis also closes the underlying stream.
     */
    private String readGzipString(InputStream in)
    {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte buffer[] = new byte[1024];
        GZIPInputStream gis = null;

        try
        {
            gis = new GZIPInputStream(in);

            int num = 0;
            while ((num = gis.read(buffer)) > 0)
            {
                bos.write(buffer, 0, num);
            }

            return new String(bos.toByteArray(), "utf-8");
        }
        catch (IOException e)
        {
            return null;
        }
        finally
        {
            try
            {
                if (bos != null)
                {
                    bos.close();
                }
            }
            catch (IOException e)
            {
            }

            try
            {
                if (gis != null)
                {
                    gis.close();
                }
            }
            catch (IOException e)
            {
            }
        }
    }

    /**
     * Returns "" for an unsupported charset and null for other read failures. The
     * UnsupportedEncodingException catch must stay first because it is a subclass of IOException.
     */
    private String readString(InputStream in)
    {
        int count;
        byte buffer[] = new byte[1024];
        ByteArrayOutputStream bos = null;

        try
        {
            bos = new ByteArrayOutputStream();
            while ((count = in.read(buffer)) >= 1)
            {
                bos.write(buffer, 0, count);
            }

            return new String(bos.toByteArray(), "utf-8");
        }
        catch (UnsupportedEncodingException e)
        {
            return "";
        }
        catch (IOException e)
        {
            return null;
        }
        finally
        {
            try
            {
                if (bos != null)
                {
                    bos.close();
                }
            }
            catch (IOException e)
            {
            }
        }

    }

    /**
     * Only sets the flag; a blocking connect or read keeps going until run reaches its next check.
     */
    public void cancel()
    {
        cancelled = true;
    }
    

    /**
     * Installs a TLS socket factory, built from PlatformTrustManager's trust managers, and a
     * PlatformHostnameVerifier as process-wide defaults for every later HttpsURLConnection. They
     * are rebuilt on each https request.
     */
    public void initSsl() throws KeyManagementException, NoSuchAlgorithmException {
        SSLContext context = null;
        context = SSLContext.getInstance("TLS");
        context.init(null, PlatformTrustManager.getTrustManagers(), new SecureRandom()); 
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
        HttpsURLConnection.setDefaultHostnameVerifier(new PlatformHostnameVerifier(this));
    }
    
    
}
