/*
 * An X509TrustManager accepts a chain by returning from checkServerTrusted or checkClientTrusted
 * without throwing. Both methods here are empty, so every chain passes; only a
 * CertificateException would reject one.
 */
package welbenia;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * VAN 서버 인증서를 검사하지 않고 받아들인다. KisDownloadTcpClient 의 SSLContext 가
 * 쓴다.
 */
public class CustomTrustManager implements X509TrustManager {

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
}
