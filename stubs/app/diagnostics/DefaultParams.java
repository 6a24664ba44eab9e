// Stand-in for the cloud log SDK (not served here): plugin holding default fields for the logs.
package app.diagnostics;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import app.logclient.AppLog;
import app.logclient.LogClientConfig;
import app.plugin.Plugin;

public class DefaultParams implements Plugin {

    private final Map<String, String> options = new LinkedHashMap<>();

    @Override
    public synchronized void setOption(String name, String value) {
        if (name != null) {
            options.put(name, value);
        }
    }

    @Override
    public synchronized void attach(Context appCtx, LogClientConfig appLogRecord) {
        AppLog.log(name(), "attached with options " + options);
    }

    @Override
    public synchronized void detach(String appLogId) {
    }

    @Override
    public String name() {
        return "DefaultParams";
    }

    @Override
    public String version() {
        return "1.0";
    }
}
