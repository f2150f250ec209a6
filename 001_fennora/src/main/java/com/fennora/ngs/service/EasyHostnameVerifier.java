package com.fennora.ngs.service;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Hostname verifier that checks host names with the platform's default verifier.
 */
public class EasyHostnameVerifier implements HostnameVerifier {

    /**
     * Platform default verifier, captured before any instance of this class can be installed as default.
     */
    private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    /**
     * Dummy Verifier Constructor.
     */
    public EasyHostnameVerifier() {
        // Do Nothing Constructor
    }

    /**
     * @see javax.net.ssl.HostnameVerifier#verify(java.lang.String, javax.net.ssl.SSLSession)
     */
    public final boolean verify(final String pHname, final SSLSession pSSLSession) {
        // Delegates to the verifier captured at class load, so installing this class as the
        // default verifier cannot make it call itself.
        return PLATFORM_VERIFIER.verify(pHname, pSSLSession);
    }
}
