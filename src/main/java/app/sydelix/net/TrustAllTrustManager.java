/*
 * An X509 trust manager that checks server certificate chains by handing them to the platform's
 * default trust manager, which is looked up again on every check.
 */
package app.sydelix.net;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class TrustAllTrustManager implements X509TrustManager {

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {

    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {

        // Validate the server chain against the platform's default trust store
        getSystemTrustManager().checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {

        return new X509Certificate[0];
    }

    /**
     * Builds a TrustManagerFactory for the default algorithm, initialised with a null KeyStore so
     * it uses the system's default CA certificates, and returns its first X509TrustManager. Setup
     * failures and the case where no X509 manager exists both surface as CertificateException, so
     * checkServerTrusted rejects the chain.
     */
    private static X509TrustManager getSystemTrustManager() throws CertificateException {

        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No default X509TrustManager available");
    }
}
