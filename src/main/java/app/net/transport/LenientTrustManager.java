/*
 * Validates certificate chains by passing them to the platform's default X509 trust manager, after
 * first rejecting empty chains itself. The delegate is looked up once per instance, when the
 * instance is constructed. If no X509 trust manager can be obtained, construction fails with
 * IllegalStateException.
 */
package app.net.transport;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Rejects empty certificate chains and verifies all others with the platform's default trust manager
 */
public class LenientTrustManager implements X509TrustManager {
    private final X509TrustManager platformTrustManager = defaultTrustManager();
    
    private static X509TrustManager defaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trust store.
            factory.init((KeyStore) null);
            // The first X509TrustManager found is used, and trust managers of any other type are
            // skipped.
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
        } catch (GeneralSecurityException exception) {
            throw new IllegalStateException(exception);
        }
        throw new IllegalStateException("no X509TrustManager available");
    }
    
    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // An empty chain is rejected here with CertificateException instead of being passed on; a
        // null chain throws NullPointerException at the length check.
        if (chain.length > 0) {
            platformTrustManager.checkClientTrusted(chain, authType);
        } else {
            throw new CertificateException("unknown certificate.");
        }
    }
    
    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (chain.length > 0) {
            platformTrustManager.checkServerTrusted(chain, authType);
        } else {
            throw new CertificateException("unknown certificate.");
        }
    }
    
    @Override public X509Certificate[] getAcceptedIssuers() {
        return platformTrustManager.getAcceptedIssuers();
    }
}
