package galbeza.framework.exceptionhandler;

/**
 * A server answer outside 2xx. getMessage() is the server's "message" or, without one, the HTTP
 * reason phrase; getDetailMessage() is the server's "message" alone and may be null.
 */
public class RestException extends Exception {
    private final int httpStatusCode;
    private final String detailMessage;

    public RestException(int httpStatusCode, String message, String detailMessage) {
        super(message);
        this.httpStatusCode = httpStatusCode;
        this.detailMessage = detailMessage;
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    public String getDetailMessage() {
        return detailMessage;
    }
}
