package network;

import android.graphics.Bitmap;

/**
 * What a request to a service gave: the HTTP code and message, and the body as text (requests) or
 * as a bitmap (downloads). A request that never got an answer has code -1, the failure as its
 * message, and no body.
 */
public class HttpResponse {
    private final int code;
    private final String message;
    private final String body;
    private final Bitmap bitmap;

    public HttpResponse(int code, String message, String body, Bitmap bitmap) {
        this.code = code;
        this.message = message;
        this.body = body;
        this.bitmap = bitmap;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getBody() {
        return body;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public String toString() {
        return "HttpResponse{code=" + code + ", message=" + message + ", body=" + body + "}";
    }
}
