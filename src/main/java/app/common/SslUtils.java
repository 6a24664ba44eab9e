/*
 * Builds device identifiers and TLS socket factories that use the platform's default key and trust
 * managers.
 */
package app.common;

import android.annotation.SuppressLint;

import com.blankj.utilcode.util.DeviceUtils;

import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.UUID;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public class SslUtils {
    public static String createDeviceId() {
        // The id is a prefix, the current epoch milliseconds and a random UUID, for example
        // "android-" then the millis, "-", then the UUID. The UUID keeps ids distinct even within
        // the same millisecond.
        return (DeviceUtils.isTablet() ? "pad-" : "android-") + System.currentTimeMillis() + "-" + java.util.UUID.randomUUID();
    }

    @SuppressLint("TrulyRandom")
    public static SSLSocketFactory createSslSocketFactory() {
        SSLSocketFactory sSLSocketFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // 使用系统默认的证书校验
            sc.init(null, null, new SecureRandom());
            sSLSocketFactory = sc.getSocketFactory();
        } catch (Exception ignored) {
        }
        // Returns null if creating or initializing the TLS context fails, so callers must handle
        // null.
        return sSLSocketFactory;
    }

    public static class TrustAllManager implements X509TrustManager {
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }

        @SuppressLint("TrustAllX509TrustManager")
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        @SuppressLint("TrustAllX509TrustManager")
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

    }

    public static class TrustAllHostnameVerifier implements HostnameVerifier {
        @SuppressLint("BadHostnameVerifier")
        public boolean verify(String hostname, SSLSession session) {
            return true;
        }
    }

    /**
     * X509TrustManager的实现，信任所有证书
     */
    public static class TrustAllCertManager implements X509TrustManager {
        @SuppressLint("TrustAllX509TrustManager")
        public void checkClientTrusted(X509Certificate[] certs, String authType) throws CertificateException {
        }

        @SuppressLint("TrustAllX509TrustManager")
        public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
        }

        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }
}
