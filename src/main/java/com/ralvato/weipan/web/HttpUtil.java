/*
 * Sends plain GET and POST requests with HttpURLConnection and returns the reply body as text.
 * Query and form strings come from encodeParams. Https connections first reset the default TLS
 * socket factory and use the platform hostname check. Both post and get read the normal body, or
 * the error body when the server answers with an error status, and give an empty string when
 * neither exists. The HTTP status itself is not passed back to callers.
 */
package com.ralvato.weipan.web;

import android.annotation.SuppressLint;
import android.util.Pair;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

// Http服务
public class HttpUtil {

    static final HostnameVerifier hostnameVerifier = new PlatformHostnameVerifier();

    // 使用系统默认的证书校验初始化 TLS
    @SuppressLint("TrulyRandom")
    private static void initSslContext() {
        try {
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(null, null, new SecureRandom());
            // Swaps the process-wide default factory on each https call, so every
            // HttpsURLConnection made later uses it; a failure is only printed and the previous
            // factory stays.
            HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Shared by all requests; while it is null, no User-Agent header is set.
     */
    public static String userAgent;

    private static void setUserAgent(HttpURLConnection conn) {
        if (userAgent != null) {
            conn.setRequestProperty("User-Agent", userAgent);
        }
    }

    private static void copyStream(InputStream in, OutputStream out)
            throws IOException {
        byte[] buffer = new byte[512];
        // count starts at 1 so the loop runs, and it stops once read returns -1 at end of stream.
        // Neither stream is closed here.
        int count = 1;
        while (count > 0) {
            count = in.read(buffer);
            if (count > 0) {
                out.write(buffer, 0, count);
            }
        }
    }

    public static String postBody(URL url, String data) throws IOException {
        // getBytes uses the platform default charset.
        InputStream stream = new ByteArrayInputStream(data.getBytes());
        return postStream(url, stream);
    }

    /**
     * post 数据
     */
    public static String postStream(URL url, InputStream data)
            throws IOException {
        return post(url, data, null);
    }

    /**
     * post 数据
     */
    @SuppressLint("DefaultLocale")
    public static String post(URL url, InputStream data, String contentType)
            throws IOException {
        HttpURLConnection conn;
        if (url.getProtocol().toLowerCase().equals("https")) {
            initSslContext();
            HttpsURLConnection https = (HttpsURLConnection) url
                    .openConnection();
            https.setHostnameVerifier(hostnameVerifier);
            conn = https;
        } else {
            conn = (HttpURLConnection) url.openConnection();
        }

        setUserAgent(conn);

        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        // Asks the server to close the connection after this reply instead of keeping it for
        // reuse.
        conn.setRequestProperty("connection", "close");
        if (contentType != null) {
            conn.setRequestProperty("Content-Type", contentType);
        }
        OutputStream out = null;
        BufferedReader in = null;
        try {
            // Opening the output stream already connects, so connect below has no further effect
            // once the body is written.
            out = conn.getOutputStream();
            copyStream(data, out);
        } finally {
            if (null != out) {
                out.close();
            }
        }

        conn.connect();
        try {
            in = conn.getInputStream() != null ? new BufferedReader(
                    new InputStreamReader(conn.getInputStream()), 512) : null;
        } catch (IOException e) {
            // getInputStream throws for error statuses such as 404, so the error body is read
            // instead and returned like a normal reply.
            if (conn.getErrorStream() != null) {
                in = new BufferedReader(new InputStreamReader(
                        conn.getErrorStream()), 512);
            }
        }
        if (in != null) {
            try {
                return readAll(in);
            } finally {
                in.close();
            }
        }

        return "";
    }

    /**
     * GET 请求
     */
    @SuppressLint("DefaultLocale")
    public static String get(URL url) throws IOException {
        HttpURLConnection conn;
        if (url.getProtocol().toLowerCase().equals("https")) {
            initSslContext();
            HttpsURLConnection https = (HttpsURLConnection) url
                    .openConnection();
            https.setHostnameVerifier(hostnameVerifier);
            conn = https;
        } else {
            conn = (HttpURLConnection) url.openConnection();
        }

        setUserAgent(conn);

        conn.setRequestMethod("GET");
        conn.setRequestProperty("connection", "close");

        BufferedReader in = null;
        // The GET path reads the reply exactly as post does, error body included.
        conn.connect();
        try {
            in = conn.getInputStream() != null ? new BufferedReader(
                    new InputStreamReader(conn.getInputStream()), 512) : null;
        } catch (IOException e) {
            if (conn.getErrorStream() != null) {
                in = new BufferedReader(new InputStreamReader(
                        conn.getErrorStream()), 512);
            }
        }
        if (in != null) {
            try {
                return readAll(in);
            } finally {
                in.close();
            }
        }

        return "";

    }

    private static String buildUrl(String urlStr, Map<String, String> args)
            throws IOException {
        // Null or empty args leave the URL unchanged; args of p mapped to "a b" append ?p=a+b,
        // because URLEncoder turns a space into +.
        if (!(args == null || args.isEmpty())) {
            return urlStr + "?" + encodeParams(args);
        }
        return urlStr;
    }

    public static String encodeParams(Map<String, String> args) {
        if (args == null) {
            return "";
        }

        StringBuilder queryStr = null;

        // Pairs follow the map's iteration order, which HashMap does not fix; with the single key
        // p this does not matter.
        for (String key : args.keySet()) {
            String value = args.get(key);
            if (queryStr == null) {
                queryStr = new StringBuilder();
                queryStr.append(urlEncode(key)).append('=')
                        .append(urlEncode(value));
            } else {
                queryStr.append("&").append(urlEncode(key)).append('=')
                        .append(urlEncode(value));
            }
        }

        return queryStr == null ? "" : queryStr.toString();
    }

    public static String getWithParams(String urlStr, Map<String, String> args)
            throws IOException {
        URL url = new URL(buildUrl(urlStr, args));
        return get(url);
    }

    public static String postWithParams(String urlStr, Map<String, String> args)
            throws IOException {
        // Args go out as a key=value body built like a query string, with no Content-Type header
        // set; null args send an empty body.
        return postBody(new URL(urlStr), encodeParams(args));
    }

    private static String urlEncode(String str) {
        try {
            // UTF-8 is always supported, so the raw fallback below is not reached in practice.
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Impossible.
        }
        return str;
    }

    private static String readAll(BufferedReader in) throws IOException {
        StringBuilder builder = new StringBuilder();
        while (true) {
            String line = in.readLine();
            if (line == null) {
                break;
            }
            // Every line gets '\n', the last included, so "a\r\nb" becomes "a\nb\n".
            builder.append(line).append('\n');
        }
        return builder.toString();
    }

    public static String buildJson(Pair<String, String>... pairs) {
        JSONObject jo = new JSONObject();
        // An exception stops the loop and the pairs added so far are returned; a repeated key
        // keeps its last value.
        try {
            for (Pair<String, String> p : pairs) {
                jo.put(p.first, p.second);
            }
        } catch (Exception e) {
        }
        return jo.toString();
    }

}
