/*
 * Checks a TLS peer's host name by passing each call unchanged to the HttpsURLConnection default
 * verifier, fetched anew on every call.
 */
package com.ralvato.weipan.util.tools;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class DefaultHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String host, SSLSession sslSession) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, sslSession);
    }
}
