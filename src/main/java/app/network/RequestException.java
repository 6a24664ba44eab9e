/*
 * Checked exception for app-level request failures; ResultObserver raises it for failed or null
 * results so onError skips its generic toast and log upload.
 */
package app.network;

public class RequestException extends Exception {
    public RequestException() {
    }

    public RequestException(String message) {
        super(message);
    }

    public RequestException(Throwable cause) {
        super(cause);
    }

    public RequestException(String message, Throwable cause) {
        super(message, cause);
    }
}
