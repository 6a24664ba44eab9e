// Stand-in for the cloud log SDK (not served here): one log record, an ordered set of key/value fields.
package app.logmodel;

import java.util.LinkedHashMap;
import java.util.Map;

public class LogItem {

    private final Map<String, String> fields = new LinkedHashMap<>();
    private final long time = System.currentTimeMillis();

    public LogItem() {
    }

    public synchronized LogItem put(String key, String value) {
        if (key != null) {
            fields.put(key, value);
        }
        return this;
    }

    @Override
    public synchronized String toString() {
        return "LogItem{time=" + time + ", fields=" + fields + "}";
    }
}
