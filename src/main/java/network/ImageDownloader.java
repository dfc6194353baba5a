package network;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * The image loader's downloader, set up where the app starts: the placeholder hosts go to this
 * machine's stand-ins (ServiceHosts), and a download whose extraForDownloader is not Boolean.FALSE
 * carries the credentials of setCredentials(...).
 */
public class ImageDownloader extends BaseImageDownloader {

    private static final String[] HEADERS = {"account", "access_token", "client_id", "client_secret"};

    private static volatile String[] credentials;

    public ImageDownloader(Context context) {
        super(context);
    }

    /** Account name, token, client id and secret, sent with every later download whose options don't opt out. */
    public static void setCredentials(String account, String token, String clientId, String clientSecret) {
        credentials = new String[]{account, token, clientId, clientSecret};
    }

    @Override
    protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
        HttpURLConnection connection = super.createConnection(ServiceHosts.resolve(url), extra);
        String[] values = credentials;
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
