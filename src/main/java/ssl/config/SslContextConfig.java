/*
 * Takes a protocol name, major and minor numbers, and trust managers.
 */
package ssl.config;

import javax.net.ssl.TrustManager;

public class SslContextConfig {

    public SslContextConfig(String protocol, int major, int minor, TrustManager[] trustManager) {
    }

}
