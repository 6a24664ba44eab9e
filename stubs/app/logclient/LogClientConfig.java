// Stand-in for the cloud log SDK (not served here): endpoint, topic, credentials and extra properties.
package app.logclient;

import java.util.LinkedHashMap;
import java.util.Map;

public class LogClientConfig {

    private final String endpoint;
    private final String topicId;
    private final LogCredentials credentials;
    private final Map<String, String> properties = new LinkedHashMap<>();
    private boolean debug;

    public LogClientConfig(String endpoint, String topicId, LogCredentials credentials) {
        this.endpoint = endpoint;
        this.topicId = topicId;
        this.credentials = credentials;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public synchronized void setProperty(String name, String value) {
        if (name != null) {
            properties.put(name, value);
        }
    }

    boolean isDebug() {
        return debug;
    }

    @Override
    public synchronized String toString() {
        return "LogClientConfig{endpoint=" + endpoint + ", topicId=" + topicId
                + ", credentials=" + (credentials == null || credentials.isEmpty() ? "none" : "set")
                + ", properties=" + properties + "}";
    }
}
