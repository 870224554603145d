/*
 * Sends POST requests over HTTPS and returns a pair of a result marker and the response text. Both
 * doPost overloads and doPost1 replace the process-wide default SSLContext, open a connection
 * through openHttpsConnection with fixed headers, write the body and read the reply through
 * readResponseBody. readResponseBody decodes with the charset that parseCharset extracts from a
 * Content-Type value. The integer in the result is 200 once a reply body has been read and 10234
 * otherwise, so it is not the server's status code. createSslContext builds a TLS context from a
 * client key store and a trust store read from the app's assets.
 */
package com.lanneto.ck.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.util.Pair;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManagerFactory;

public class HttpsClient {

    /**
     * Charset parseCharset falls back to when the content type names none.
     */
    private static final String CHARSET_UTF8 = "utf-8";
    private static final String POST_METHOD = "POST";
    private static final String KEYSTORE_TYPE_PKCS12 = "PKCS12";
    private static final String KEYSTORE_TYPE_BKS = "bks";

    /**
     * Asset file names that createSslContext opens through the Context's AssetManager.
     */
    private static final String CLIENT_CERT_FILE = "client.p12";
    private static final String TRUSTSTORE_FILE = "client.truststore";
    private static final String KEY_PASSWORD = "<keystore-password>";
    private static final String TRUSTSTORE_PASSWORD = "<keystore-password>";


    /**
     * Checks that charset is a supported encoding before delegating, so null content or an unknown
     * charset name returns (10234, "") instead of reaching the network. Example: charset "utf-8"
     * gives the Content-Type "application/json;charset=utf-8", which the inner doPost parses back
     * to encode the body.
     */
    public static Pair<Integer, String> doPost(Context context, String path, String content, String charset, int connectTimeout, int readTimeout) {
        String contentType = "application/json;charset=" + charset;
        if (content != null) {
            try {
                // The bytes are discarded; this call exists so that an unsupported charset throws
                // here and is caught below.
                content.getBytes(charset);
                return doPost(context, path, contentType, content, connectTimeout, readTimeout, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // On this path the body is an empty string, while failures inside the inner doPost return
        // a null body.
        return new Pair(Integer.valueOf(10234), "");
    }

    /**
     * Posts raw bytes as the body to path with "json=" appended to the URL. Exceptions while
     * connecting, writing or reading are logged and give (10234, null); an exception from closing
     * the stream is not caught and reaches the caller, though disconnect still runs.
     */
    public static Pair<Integer, String> doPost1(Context context, String path, String contentType, byte[] content, int connectTimeout, int readTimeout) throws Exception {
        int respCode = 10234;
        OutputStream out = null;
        HttpsURLConnection connection = null;
        String responseBody = null;
        try {

            // Installs a TLS context with no client keys and the platform's default trust managers
            // (null argument) as the process-wide default before the connection is opened.
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(new KeyManager[0], null, new SecureRandom());
            SSLContext.setDefault(sslContext);

            URL url = new URL(path + "json=");
            connection = openHttpsConnection(url, POST_METHOD, contentType);
            // The verifier only delegates to the default hostname verifier, so host checking
            // follows the platform's standard rules.
            connection.setHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String s, SSLSession sslSession) {
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
                }
            });

            // Timeouts must be set before getOutputStream, which opens the connection.
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            out = connection.getOutputStream();
            out.write(content);
            responseBody = readResponseBody(connection);
            // Reached only when readResponseBody returned normally, i.e. the server sent no error
            // stream.
            respCode = 200;
        } catch (Exception e) {
            // 网络请求失败
            LogUtils.error("REQUEST_RESPONSE_ERROR, URL = " + path + "===>" + e.getMessage());
        } finally {
            // The nested finally makes disconnect run even when close throws.
            try {
                if (out != null) {
                    out.close();
                }
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        return new Pair(respCode, responseBody);
    }

    /**
     * Sends content twice: appended to the URL after "json=" and again in the body as "json=" +
     * content. Example: path "P" and content "{}" give the URL "Pjson={}" and the body "json={}".
     * Failures are logged and give (10234, null), as in doPost1.
     */
    public static Pair<Integer, String> doPost(Context context, String path, String contentType, String content, int connectTimeout, int readTimeout, String json_param) throws Exception {
        int respCode = 10234;
        URL url;
        DownloadManager.Query query = new DownloadManager.Query();
        DataOutputStream wr = null;
        HttpsURLConnection connection = null;
        String responseBody = null;
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(new KeyManager[0], null, new SecureRandom());
            SSLContext.setDefault(sslContext);
            url = new URL(path + "json=" + content);
            connection = openHttpsConnection(url, POST_METHOD, contentType);
            connection.setHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String s, SSLSession sslSession) {
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
                }
            });

            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            connection.setDoOutput(true);
            wr = new DataOutputStream(connection.getOutputStream());
            // The body is encoded with the charset named in the Content-Type header.
            wr.write(("json=" + content).getBytes(parseCharset(contentType)));
            responseBody = readResponseBody(connection);
            respCode = 200;
        } catch (Exception e) {
            // 网络请求失败
            LogUtils.error("REQUEST_RESPONSE_ERROR, URL = " + path + "===>" + e.getMessage());
        } finally {
            // Flush is tried before close, and the nested finally blocks make close and then
            // disconnect run even if the step before them throws.
            try {
                if (wr != null) {
                    try {
                        wr.flush();
                    } finally {
                        wr.close();
                    }
                }
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        return new Pair(respCode, responseBody);
    }

    /**
     * Enables output because every caller writes a body; contentType is sent unchanged, so the
     * charset it names is the one doPost uses to encode the body.
     */
    private static HttpsURLConnection openHttpsConnection(URL url, String method, String contentType) throws IOException {
        HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
        connection.setRequestMethod(method);
        connection.setDoInput(true);
        connection.setDoOutput(true);
        connection.setRequestProperty("Accept", "text/xml,text/javascript,text/html");
        connection.setRequestProperty("User-Agent", "stargate");
        connection.setRequestProperty("Content-Type", contentType);
        return connection;
    }

    /**
     * HttpURLConnection returns an error stream only for an error reply. Its text, or
     * "code:message" when that text is empty, is thrown as an IOException so the callers' catch
     * blocks treat the reply as a failure.
     */
    protected static String readResponseBody(HttpURLConnection connection) throws IOException {
        String charset = parseCharset(connection.getContentType());

        InputStream es = connection.getErrorStream();
        if (es == null) {
            return readStream(connection.getInputStream(), charset);
        }

        String msg = readStream(es, charset);
        if (TextUtils2.isEmpty(msg)) {
            throw new IOException(connection.getResponseCode() + ":" + connection.getResponseMessage());
        } else {
            throw new IOException(msg);
        }
    }

    /**
     * Reads 256-character chunks until end of stream and closes the raw stream even if decoding
     * fails; an unsupported encoding name makes the InputStreamReader constructor throw.
     */
    private static String readStream(InputStream is, String contentEncoding) throws IOException {
        try {
            BufferedReader r = new BufferedReader(new InputStreamReader(is, contentEncoding));
            StringWriter w = new StringWriter();
            char[] buffer = new char[256];
            int n;
            while ((n = r.read(buffer)) > 0) {
                w.write(buffer, 0, n);
            }
            return w.toString();
        } finally {
            if (is != null) {
                is.close();
            }
        }
    }

    /**
     * parse charset from content type, without using regex.
     */
    private static String parseCharset(String contentType) {
        // Kept when the header is empty, has no charset parameter, or gives the parameter an empty
        // value.
        String charset = CHARSET_UTF8;
        if (!TextUtils2.isEmpty(contentType)) {
            // Example: "application/json; charset=ISO-8859-1" splits into "application/json" and "
            // charset=ISO-8859-1"; after trimming, the second starts with "charset", splits at the
            // first "=" only, and "ISO-8859-1" is returned.
            String[] params = contentType.split(";");
            for (String param : params) {
                param = param.trim();
                if (param.startsWith("charset")) {
                    String[] pair = param.split("=", 2);
                    if (pair.length == 2) {
                        if (!TextUtils2.isEmpty(pair[1])) {
                            charset = pair[1].trim();
                        }
                    }
                    // Stops at the first parameter starting with "charset" even when it has no
                    // usable value, so later parameters are never read.
                    break;
                }
            }
        }
        return charset;
    }

    /**
     * Loads a PKCS12 key store and a BKS trust store from assets, then builds a TLS context that
     * presents that key and trusts that store. A load failure is only printed and leaves that
     * store unloaded for the factories below; any exception that reaches the outer catch makes the
     * method return null.
     */
    private static SSLContext createSslContext(Context context) {
        try {
            KeyStore keyStore = KeyStore.getInstance(KEYSTORE_TYPE_PKCS12);
            KeyStore trustStore = KeyStore.getInstance(KEYSTORE_TYPE_BKS);

            InputStream keyIn = context.getResources().getAssets().open(CLIENT_CERT_FILE);
            InputStream trustIn = context.getResources().getAssets().open(TRUSTSTORE_FILE);

            try {
                keyStore.load(keyIn, KEY_PASSWORD.toCharArray());
                trustStore.load(trustIn, TRUSTSTORE_PASSWORD.toCharArray());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Each stream is closed in its own try, so a failed close of one does not skip the
                // other.
                try {
                    keyIn.close();
                } catch (Exception e) {
                }
                try {
                    trustIn.close();
                } catch (Exception e) {
                }
            }

            SSLContext context1 = SSLContext.getInstance("TLS");
            TrustManagerFactory trustFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustFactory.init(trustStore);
            KeyManagerFactory km = KeyManagerFactory.getInstance("X509");
            // The key factory is given the key store password, so the private key entry has to be
            // protected by that same password.
            km.init(keyStore, KEY_PASSWORD.toCharArray());
            // A null SecureRandom makes the context use the provider's default source.
            context1.init(km.getKeyManagers(), trustFactory.getTrustManagers(), null);
            return context1;
        } catch (Exception e) {

        }
        return null;
    }
}
