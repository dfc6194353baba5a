/*
 * Stand-in under the obfuscated name of Universal Image Loader's ImageLoader (the served 1.9.5
 * library does the work): f() and c(...) hand on to the real loader, and h(...) is the member the
 * project adds, the account credentials that the loader's downloads carry. The loader is
 * initialised with Downloader where the app starts.
 */
package h.c.a.b;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.IOException;
import java.net.HttpURLConnection;

import network.ServiceHosts;

public class d_2 {

    private static final d_2 INSTANCE = new d_2();

    private volatile String[] credentials;

    private d_2() {
    }

    public static d_2 f() {
        return INSTANCE;
    }

    public void c(String uri, ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage(uri, imageView, options, listener);
    }

    /** Account name, token, client id and secret, sent with every later download whose options don't opt out. */
    public void h(String account, String token, String clientId, String clientSecret) {
        credentials = new String[]{account, token, clientId, clientSecret};
    }

    /**
     * The loader's downloader: the placeholder hosts go to this machine's stand-ins (ServiceHosts),
     * and a download whose extraForDownloader is not Boolean.FALSE carries the credentials of h(...).
     */
    public static class Downloader extends BaseImageDownloader {

        private static final String[] HEADERS = {"account", "access_token", "client_id", "client_secret"};

        public Downloader(Context context) {
            super(context);
        }

        @Override
        protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
            HttpURLConnection connection = super.createConnection(ServiceHosts.resolve(url), extra);
            String[] values = INSTANCE.credentials;
            if (values != null && !Boolean.FALSE.equals(extra)) {
                for (int i = 0; i < HEADERS.length; i++) {
                    if (values[i] != null) {
                        connection.setRequestProperty(HEADERS[i], values[i]);
                    }
                }
            }
            return connection;
        }
    }
}
