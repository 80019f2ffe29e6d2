/*
 * Provides the platform's default X509 trust manager, an SSLContext built from it and the default
 * HTTPS hostname verifier, so HTTP clients get explicit objects that still follow system trust.
 * Both static fields are resolved at class load, and any failure surfaces as
 * IllegalStateException.
 */
package com.talnolin.cloundlink.utils;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * HTTPS 设置：系统默认信任的证书和默认主机名校验
 */
public class SSLSocketClient {

    public static final X509TrustManager trustManager = systemTrustManager();

    public static final HostnameVerifier HOSTNAME_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    public static SSLContext getDefaultSSLContext() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate; a null SecureRandom lets the provider
            // pick its default. A new context is built on every call.
            context.init(null, new TrustManager[]{trustManager}, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("TLS unavailable", e);
        }
    }

    private static X509TrustManager systemTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's installed CA certificates.
            factory.init((KeyStore) null);
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("No system trust manager", e);
        }
        // Reached when the factory offers no X509TrustManager at all.
        throw new IllegalStateException("No system trust manager");
    }
}
