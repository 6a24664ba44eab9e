// Stand-in for the cloud log SDK (not served here): the key pair that would sign uploads.
package app.logclient;

public class LogCredentials {

    private final String secretId;
    private final String secretKey;

    public LogCredentials(String secretId, String secretKey) {
        this.secretId = secretId;
        this.secretKey = secretKey;
    }

    boolean isEmpty() {
        return secretId == null || secretId.isEmpty() || secretKey == null || secretKey.isEmpty();
    }
}
