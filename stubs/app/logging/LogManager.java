// Stand-in for the logging library used by the SDK (not served here): named loggers writing to android.util.Log.
package app.logging;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class LogManager {

    private static final Map<String, Logger> LOGGERS = new ConcurrentHashMap<>();

    private LogManager() {
    }

    public static Logger getLogger(String name) {
        return LOGGERS.computeIfAbsent(name == null ? "" : name, Logger::new);
    }

    public static final class Logger {

        private final String name;

        Logger(String name) {
            this.name = name;
        }

        public void trace(String tag, String msg) {
            Log.v(tag(tag), String.valueOf(msg));
        }

        public void debug(String tag, String msg) {
            Log.d(tag(tag), String.valueOf(msg));
        }

        public void info(String tag, String msg) {
            Log.i(tag(tag), String.valueOf(msg));
        }

        public void warn(String tag, String msg) {
            Log.w(tag(tag), String.valueOf(msg));
        }

        public void error(String tag, String msg) {
            Log.e(tag(tag), String.valueOf(msg));
        }

        private String tag(String tag) {
            return tag == null ? LogTags.getTag(name) : tag;
        }
    }
}
