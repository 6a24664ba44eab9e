// Stand-in for the cloud log SDK (not served here): network checks; only an HTTP HEAD to a loopback host
// is run, every other check answers that it can't run here.
package app.diagnostics;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NetDiagnostics {

    public interface LineCallback {
        void write(String line);
    }

    public interface ResultCallback {
        void onComplete(String result);
    }

    private static final int TIMEOUT_MS = 3000;
    private static volatile NetDiagnostics instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "NetDiagnostics");
        t.setDaemon(true);
        return t;
    });

    private NetDiagnostics() {
    }

    public static NetDiagnostics getInstance() {
        if (instance == null) {
            synchronized (NetDiagnostics.class) {
                if (instance == null) {
                    instance = new NetDiagnostics();
                }
            }
        }
        return instance;
    }

    public void httpPing(String host, LineCallback output, ResultCallback callback) {
        executor.execute(() -> {
            String url = host != null && host.contains("://") ? host : "http://" + host + "/";
            String name = hostOf(url);
            if (!isLoopback(name)) {
                unavailable("httpPing", host, output, callback);
                return;
            }
            String result;
            long start = System.currentTimeMillis();
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setRequestMethod("HEAD");
                conn.setConnectTimeout(TIMEOUT_MS);
                conn.setReadTimeout(TIMEOUT_MS);
                int code = conn.getResponseCode();
                result = "httpPing " + url + ": HTTP " + code + " in "
                        + (System.currentTimeMillis() - start) + " ms";
            } catch (Exception e) {
                result = "httpPing " + url + ": failed (" + e + ")";
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            answer(result, output, callback);
        });
    }

    public void icmpPing(String host, LineCallback output, ResultCallback callback) {
        executor.execute(() -> unavailable("icmpPing", host, output, callback));
    }

    public void tcpPing(String host, int port, LineCallback output, ResultCallback callback) {
        executor.execute(() -> unavailable("tcpPing", host + ":" + port, output, callback));
    }

    public void traceRoute(String host, LineCallback output, ResultCallback callback) {
        executor.execute(() -> unavailable("traceRoute", host, output, callback));
    }

    private static void unavailable(String check, String target, LineCallback output, ResultCallback callback) {
        answer(check + " " + target + ": can't run here (no network tools)", output, callback);
    }

    private static void answer(String line, LineCallback output, ResultCallback callback) {
        if (output != null) {
            output.write(line);
        }
        if (callback != null) {
            callback.onComplete(line);
        }
    }

    private static String hostOf(String url) {
        try {
            String h = new URL(url).getHost();
            return h.startsWith("[") && h.endsWith("]") ? h.substring(1, h.length() - 1) : h;
        } catch (Exception e) {
            return "";
        }
    }

    private static boolean isLoopback(String host) {
        return host.equalsIgnoreCase("localhost") || host.startsWith("127.")
                || host.equals("::1") || host.equals("0:0:0:0:0:0:0:1");
    }
}
