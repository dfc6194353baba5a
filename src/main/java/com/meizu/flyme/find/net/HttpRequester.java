package com.meizu.flyme.find.net;

import android.content.Context;

import com.meizu.flyme.find.manager.BaseManager;
import com.meizu.flyme.find.manager.ManagerRegistry;
import com.meizu.flyme.find.logging.LogUtil;

import h.b.c.b.b_2;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import w.b0_2;
import w.f0.l.e_2;
import w.q_2;
import w.w_2;
import w.z_2;

/**
 * Manager holding one shared client. The static helpers look up the registered instance through
 * ManagerRegistry and use the client field, which stays null until init has run.
 */
public class HttpRequester extends BaseManager {
    private w_2 client;

    private b0_2 execute(String url) throws IOException {
        z_2.a builder = new z_2.a();
        builder.g(url);
        z_2 request = builder.a();
        return client.q(request).n();
    }

    /**
     * A null or empty header list adds no headers; only the URL is set.
     */
    private b0_2 executeWithHeaders(String url, List<b_2> headers) throws IOException {
        z_2.a builder = newRequestBuilder(headers);
        builder.g(url);
        z_2 request = builder.a();
        return client.q(request).n();
    }

    private b0_2 executeWithExtraHeaders(String url, List<b_2> headers, b_2... extraHeaderArray) throws IOException {
        z_2 request = buildRequest(url, headers, extraHeaderArray);
        return client.q(request).n();
    }

    /**
     * A null extra-header array counts as empty. The list headers go on the builder first, and the
     * extra headers are applied after them.
     */
    private z_2 buildRequest(String url, List<b_2> headers, b_2[] extraHeaderArray) {
        b_2[] array = extraHeaderArray;
        if (array == null) array = new b_2[0];
        q_2.a headersBuilder = new q_2.a();
        for (b_2 header : array) {
            // A null header value is sent as an empty string, never dropped.
            headersBuilder.a(header.a(), nullToEmpty(header.b()));
        }
        q_2 extraHeaders = headersBuilder.b();
        z_2.a builder = newRequestBuilder(headers);
        builder.g(url);
        builder.e(extraHeaders);
        return builder.a();
    }

    /**
     * Returns a fresh builder each call. A null or empty list leaves it without headers, and null
     * values become "".
     */
    private z_2.a newRequestBuilder(List<b_2> headers) {
        z_2.a builder = new z_2.a();
        if (headers != null && headers.size() > 0) {
            for (b_2 header : headers) {
                builder.b(header.a(), nullToEmpty(header.b()));
            }
        }
        return builder;
    }

    public static b0_2 get(String url) throws IOException {
        return ((HttpRequester) ManagerRegistry.getManager(HttpRequester.class)).execute(url);
    }

    public static b0_2 getWithHeaders(String url, List<b_2> headers) throws IOException {
        return ((HttpRequester) ManagerRegistry.getManager(HttpRequester.class)).executeWithHeaders(url, headers);
    }

    // Uses the platform's default trust store and checks the host name against the peer certificates.
    private void applySecureConfig(w_2.b_2 client) {
        try {
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trust anchors.
            trustManagerFactory.init((KeyStore) null);
            // Only the first trust manager is used. It is cast to X509TrustManager because the
            // socket factory and the client both need that type.
            X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            TrustManager[] trustManagers = new TrustManager[]{trustManager};
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new SecureRandom());
            // The same trust manager goes with the socket factory, so both check chains against
            // the same anchors.
            client.e(sslContext.getSocketFactory(), trustManager);
            HostnameVerifier hostnameVerifier = new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession sslSession) {
                    X509Certificate[] certificateArr;
                    try {
                        certificateArr = (X509Certificate[]) sslSession.getPeerCertificates();
                        // A missing or empty peer chain rejects the host.
                        if (certificateArr == null || certificateArr.length <= 0) return false;
                    } catch (SSLPeerUnverifiedException e) {
                        e.printStackTrace();
                        return false;
                    }
                    // The host is accepted only if the peer's own (leaf) certificate matches it.
                    X509Certificate leafCertificate = certificateArr[0];
                    if (leafCertificate == null) {
                        return false;
                    }
                    return e_2.a.c(hostname, leafCertificate);
                }
            };
            client.c(hostnameVerifier);
        } catch (NoSuchAlgorithmException e) {
            LogUtil.errorWithException("Init okhttp secure config has an exception!",e);
        } catch (KeyManagementException e) {
            LogUtil.errorWithException("Init okhttp secure config has an exception!",e);
        } catch ( Exception e) {
            LogUtil.errorWithException("Init okhttp secure config has an exception!",e);
        }
    }

    public static b0_2 getWithExtraHeaders(String url, List<b_2> headers, b_2... extraHeader)
            throws IOException {
        HttpRequester requester = (HttpRequester) ManagerRegistry.getManager(HttpRequester.class);
        return requester.executeWithExtraHeaders(url, headers, extraHeader);
    }

    @Override
    public int getType() {
        return BaseManager.typeStrong;
    }

    @Override
    public void init(Context context) {
        w_2.b_2 clientBuilder = new w_2.b_2();
        // Three 30-second timeouts (30000 ms each) are set on the builder.
        clientBuilder.d(30000L, TimeUnit.MILLISECONDS);
        clientBuilder.f(30000L, TimeUnit.MILLISECONDS);
        clientBuilder.b(30000L, TimeUnit.MILLISECONDS);
        // This must run before the client is built below, or the settings would not reach it.
        applySecureConfig(clientBuilder);
        client = clientBuilder.a();
    }

    private String nullToEmpty(String str) {
        return str == null ? "" : str;
    }
}
