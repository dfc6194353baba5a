/*
 * Performs blocking GET requests through one OkHttpClient held by a manager instance. init must
 * run first: it sets 30-second timeouts and the TLS settings, then builds the client that every
 * execute method uses. The static methods look the instance up in ManagerRegistry, and each URL
 * passes through ServiceHosts.resolve. For each header entry, a() is used as the name and b() as
 * the value, with null values sent as empty strings. Each call returns the OkHttp Response, which
 * the caller must close.
 */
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

import network.ServiceHosts;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.tls.OkHostnameVerifier;

public class HttpRequester extends BaseManager {
    /**
     * Null until init runs.
     */
    private OkHttpClient client;

    /**
     * Sends a header-less GET and blocks the calling thread until the response arrives, so callers
     * must stay off Android's main thread.
     */
    private Response execute(String url) throws IOException {
        Request.Builder builder = new Request.Builder();
        builder.url(ServiceHosts.resolve(url));
        Request request = builder.build();
        return client.newCall(request).execute();
    }

    private Response executeWithHeaders(String url, List<b_2> headers) throws IOException {
        Request.Builder builder = newRequestBuilder(headers);
        builder.url(ServiceHosts.resolve(url));
        Request request = builder.build();
        return client.newCall(request).execute();
    }

    private Response executeWithExtraHeaders(String url, List<b_2> headers, b_2... extraHeaderArray) throws IOException {
        Request request = buildRequest(url, headers, extraHeaderArray);
        return client.newCall(request).execute();
    }

    /**
     * A null extra array is treated as having no extra headers.
     */
    private Request buildRequest(String url, List<b_2> headers, b_2[] extraHeaderArray) {
        b_2[] array = extraHeaderArray;
        if (array == null) array = new b_2[0];
        Request.Builder builder = newRequestBuilder(headers);
        builder.url(ServiceHosts.resolve(url));
        // headers() replaces all, so the extra headers are added to the list headers already set.
        Headers.Builder headersBuilder = builder.build().headers().newBuilder();
        for (b_2 header : array) {
            // add appends rather than replaces. If the list holds X-A: 1 and X-A: 2, header()
            // leaves only X-A: 2; an extra X-A: 3 then goes out alongside it, so both 2 and 3 are
            // sent.
            headersBuilder.add(header.a(), nullToEmpty(header.b()));
        }
        Headers extraHeaders = headersBuilder.build();
        builder.headers(extraHeaders);
        return builder.build();
    }

    private Request.Builder newRequestBuilder(List<b_2> headers) {
        Request.Builder builder = new Request.Builder();
        // A null or empty list gives a builder with no headers.
        if (headers != null && headers.size() > 0) {
            for (b_2 header : headers) {
                // header() replaces any earlier value with the same name, so a repeated name in
                // the list keeps only its last value.
                builder.header(header.a(), nullToEmpty(header.b()));
            }
        }
        return builder;
    }

    /**
     * Network failures surface as IOException to the caller.
     */
    public static Response get(String url) throws IOException {
        return ManagerRegistry.getManager(HttpRequester.class).execute(url);
    }

    public static Response getWithHeaders(String url, List<b_2> headers) throws IOException {
        return ManagerRegistry.getManager(HttpRequester.class).executeWithHeaders(url, headers);
    }

    // Uses the platform's default trust store and checks the host name against the peer certificates.
    private void applySecureConfig(OkHttpClient.Builder client) {
        // Any failure is logged and init still builds the client, keeping OkHttp's defaults for
        // whatever was not yet applied.
        try {
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Initializing with a null KeyStore loads the platform's default certificate
            // authorities; the first trust manager is taken as the X509 one.
            trustManagerFactory.init((KeyStore) null);
            X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            TrustManager[] trustManagers = new TrustManager[]{trustManager};
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new SecureRandom());
            // OkHttp is given the same trust manager the SSLContext was built with, alongside its
            // socket factory.
            client.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
            HostnameVerifier hostnameVerifier = new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession sslSession) {
                    X509Certificate[] certificateArr;
                    try {
                        certificateArr = (X509Certificate[]) sslSession.getPeerCertificates();
                        // A session with no peer certificates, or whose peer is unverified, is
                        // rejected.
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
                    // Matches the host against the certificate's subject alternative names,
                    // including wildcard entries.
                    return OkHostnameVerifier.INSTANCE.verify(hostname, leafCertificate);
                }
            };
            client.hostnameVerifier(hostnameVerifier);
        } catch (NoSuchAlgorithmException e) {
            LogUtil.errorWithException("Init okhttp secure config has an exception!",e);
        } catch (KeyManagementException e) {
            LogUtil.errorWithException("Init okhttp secure config has an exception!",e);
        } catch ( Exception e) {
            LogUtil.errorWithException("Init okhttp secure config has an exception!",e);
        }
    }

    public static Response getWithExtraHeaders(String url, List<b_2> headers, b_2... extraHeader)
            throws IOException {
        HttpRequester requester = ManagerRegistry.getManager(HttpRequester.class);
        return requester.executeWithExtraHeaders(url, headers, extraHeader);
    }

    @Override
    public int getType() {
        return BaseManager.typeStrong;
    }

    @Override
    public void init(Context context) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // 30000 ms gives each of the connect, read and write phases 30 seconds.
        clientBuilder.connectTimeout(30000L, TimeUnit.MILLISECONDS);
        clientBuilder.readTimeout(30000L, TimeUnit.MILLISECONDS);
        clientBuilder.writeTimeout(30000L, TimeUnit.MILLISECONDS);
        applySecureConfig(clientBuilder);
        client = clientBuilder.build();
    }

    private String nullToEmpty(String str) {
        // OkHttp rejects null header values, so a null becomes an empty string instead.
        return str == null ? "" : str;
    }
}
