/*
 * Builds the SSLSocketFactory and X509TrustManager pair that OkHttp needs and returns the two
 * together in SSLParams. Every public overload funnels into getSslSocketFactoryBase, supplying
 * some mix of an explicit trust manager, a BKS client keystore with its password, and certificate
 * streams to trust. prepareKeyManager loads the client keys and prepareTrustManager the trusted
 * certificates, and chooseTrustManager picks the X509 manager out of a factory's result before a
 * TLS context is initialized with them.
 */
package com.garriren.hplx.http;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class HttpsUtils {
    public static X509TrustManager UnSafeTrustManager = new X509TrustManager() {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    };

    public static HostnameVerifier UnSafeHostnameVerifier = new HostnameVerifier() {
        public boolean verify(String hostname, SSLSession session) {
            return true;
        }
    };

    /**
     * The two fields belong together: the trust manager is the one the socket factory's context
     * was initialized with.
     */
    public static class SSLParams {
        public SSLSocketFactory sSLSocketFactory;
        public X509TrustManager trustManager;
    }

    public static SSLParams getSslSocketFactory() {
        return getSslSocketFactoryBase(null, null, null);
    }

    public static SSLParams getSslSocketFactory(X509TrustManager trustManager) {
        return getSslSocketFactoryBase(trustManager, null, null);
    }

    /**
     * Each stream is closed after its certificate is parsed.
     */
    public static SSLParams getSslSocketFactory(InputStream... certificates) {
        return getSslSocketFactoryBase(null, null, null, certificates);
    }

    public static SSLParams getSslSocketFactory(InputStream bksFile, String password, InputStream... certificates) {
        return getSslSocketFactoryBase(null, bksFile, password, certificates);
    }

    /**
     * No certificates are passed here, so only the trust manager and the client keystore matter.
     */
    public static SSLParams getSslSocketFactory(InputStream bksFile, String password, X509TrustManager trustManager) {
        return getSslSocketFactoryBase(trustManager, bksFile, password);
    }

    /**
     * An explicit trustManager wins over the certificates; with neither, the platform's trusted
     * CAs are used. Algorithm or key errors, and certificates that fail to parse, become
     * AssertionError, not a checked exception.
     */
    private static SSLParams getSslSocketFactoryBase(X509TrustManager trustManager, InputStream bksFile, String password, InputStream... certificates) {
        SSLParams sslParams = new SSLParams();
        try {
            // A missing or unloadable client keystore yields null, which makes SSLContext.init
            // fall back to its default key managers.
            KeyManager[] keyManagers = prepareKeyManager(bksFile, password);
            // Certificates are parsed even when an explicit trust manager will override them.
            TrustManager[] trustManagers = prepareTrustManager(certificates);
            if (trustManager == null) {
                if (trustManagers != null) {
                    trustManager = chooseTrustManager(trustManagers);
                } else {
                    // No pinned certificates: the platform's trusted CAs check the server.
                    TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    trustManagerFactory.init((KeyStore) null);
                    trustManager = chooseTrustManager(trustManagerFactory.getTrustManagers());
                }
            }

            // Each call builds a fresh TLS context; no result is cached.
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Only the single chosen trust manager goes into the context; a null SecureRandom lets
            // the provider pick its default.
            sslContext.init(keyManagers, new TrustManager[]{trustManager}, null);
            sslParams.sSLSocketFactory = sslContext.getSocketFactory();
            sslParams.trustManager = trustManager;
        } catch (NoSuchAlgorithmException e) {
            throw new AssertionError(e);
        } catch (KeyManagementException e) {
            throw new AssertionError(e);
        } catch (KeyStoreException e) {
            throw new AssertionError(e);
        }
        return sslParams;
    }

    private static KeyManager[] prepareKeyManager(InputStream bksFile, String password) {
        try {
            // Both the keystore stream and the password are required; if either is null, no client
            // keys are loaded.
            if (bksFile == null || password == null) {
                return null;
            }
            // The keystore must be in BKS format, and the same password unlocks both the store and
            // its keys.
            KeyStore clientKeyStore = KeyStore.getInstance("BKS");
            clientKeyStore.load(bksFile, password.toCharArray());
            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagerFactory.init(clientKeyStore, password.toCharArray());
            return keyManagerFactory.getKeyManagers();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null for no certificates; a parse failure throws AssertionError.
     */
    private static TrustManager[] prepareTrustManager(InputStream... certificates) {
        try {
            if (certificates == null || certificates.length <= 0) {
                return null;
            }
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty keystore that will hold just the given
            // certificates.
            trustStore.load(null);
            int index = 0;
            for (InputStream certificate : certificates) {
                // Aliases are the stream positions, so three certificates are stored as 0, 1 and
                // 2.
                trustStore.setCertificateEntry(Integer.toString(index++), certificateFactory.generateCertificate(certificate));
                if (certificate != null) {
                    try {
                        certificate.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(trustStore);
            // These trust managers use only the loaded certificates as trust anchors.
            return trustManagerFactory.getTrustManagers();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static X509TrustManager chooseTrustManager(TrustManager[] trustManagers) {
        // Returns the first X509TrustManager found, or null when there is none.
        for (TrustManager trustManager : trustManagers) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        return null;
    }

}
