/*
 * Adds app, device and user fields to LogItem records and sends them through LogClient on a pool
 * of three threads. It also runs network diagnostics whose output only goes to AppLog. init must
 * run before upload or uploadWithCallback; before that, and after shutdown, both report "not
 * initialized" to the callback and send nothing. The state they share is the singleton from
 * getInstance2, its initialized flag and the executor created in init.
 */
package app.common;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zy.base_view.base.BaseApp;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.crypto2.LayeredDecryptor;
import app.diagnostics.DefaultParams;
import app.diagnostics.NetDiagnostics;
import app.logclient.AppLog;
import app.logclient.LogClient;
import app.logclient.LogClientConfig;
import app.logclient.LogCredentials;
import app.logmodel.LogItem;
import app.plugin.Plugin;
import common.HarmonyUtils;

public class LogUploader {
    public static final String CONFIG_FILE_NAME = "efs.config";
    /**
     * volatile, so that the double-checked read in getInstance2 sees a fully constructed object.
     */
    public static volatile LogUploader instance;
    /**
     * Null until init runs. shutdown stops it from taking new tasks, and a later init replaces it
     * with a new pool.
     */
    public ExecutorService executor;
    /**
     * Read without locking by init, checkInitialized and isInitialized, and written under the
     * instance lock in init and shutdown.
     */
    public boolean initialized = false;
    public String topicId = "YOUR_CLS_TOPIC_ID";


    public LogUploader() {
        // 防止反射创建实例
        if (instance != null) {
            // The check only trips once instance is set, so the first construction from
            // getInstance2 succeeds and any later direct construction throws.
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }
    }

    public static LogUploader getInstance2() {
// 双重检查锁定
        if (instance == null) {
            synchronized (LogUploader.class) {
                if (instance == null) {
                    instance = new LogUploader();
                }
            }
        }
        return instance;
    }


    public void httpPing() {
        // The line callback receives each progress line and the result callback receives the final
        // result; both only log to AppLog under a fixed tag.
        NetDiagnostics.getInstance().httpPing("https://api.service.example", new NetDiagnostics.LineCallback() {
            @Override
            public void write(String line) {
                AppLog.log("HttpPing-write", String.format("traceRoute line: %s", line));
            }
        }, new NetDiagnostics.ResultCallback() {
            @Override
            public void onComplete(String result) {
                AppLog.log("HttpPing", String.format("traceRoute result: %s", result));
            }
        });
    }

    /**
     * 防止对象克隆
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Cloning would yield a second instance, so it is refused.
        throw new CloneNotSupportedException("Clone is not supported for singleton class.");
    }

    public void icmpPing() {
        NetDiagnostics.getInstance().icmpPing("api.service.example", new NetDiagnostics.LineCallback() {
            @Override
            public void write(String line) {
                AppLog.log("Ping-write", String.format("Ping line: %s", line));
            }
        }, new NetDiagnostics.ResultCallback() {
            @Override
            public void onComplete(String result) {
                AppLog.log("Ping", String.format("ping result: %s", result));
            }
        });
    }

    public void tcpPing() {
        // The TCP check targets port 80 on the diagnostics host.
        int port = 80;


        NetDiagnostics.getInstance().tcpPing("api.service.example", port, new NetDiagnostics.LineCallback() {
            @Override
            public void write(String line) {
                // Progress lines for the TCP check also go to standard output, in addition to
                // AppLog.
                System.out.println(line);
                AppLog.log("TcpPing-write", String.format("tcpPing line: %s", line));
            }
        }, new NetDiagnostics.ResultCallback() {
            @Override
            public void onComplete(String result) {
                AppLog.log("TcpPing", String.format("tcpPing result: %s", result));
            }
        });
    }

    public void traceRoute() {
        NetDiagnostics.getInstance().traceRoute("api.service.example", new NetDiagnostics.LineCallback() {
            @Override
            public void write(String line) {
                AppLog.log("TraceRoute-write", String.format("traceRoute line: %s", line));
            }
        }, new NetDiagnostics.ResultCallback() {
            @Override
            public void onComplete(String result) {
                AppLog.log("TraceRoute", String.format("traceRoute result: %s", result));
            }
        });
    }

    /**
     * 检查初始化状态
     */
    public final boolean checkInitialized(UploadCallback callback) {
        // On failure this reports through the callback and returns false, so callers return before
        // touching the executor.
        if (!initialized) {
            notifyError(callback, "LogUploader not initialized. Call initialize() first.");
            return false;
        }
        return true;
    }

    /**
     * 关闭日志上传器
     */
    public void shutdown() {
        synchronized (this) {
            // The isShutdown check makes repeated calls harmless, and shutdown lets tasks already
            // queued finish.
            if (executor != null && !executor.isShutdown()) {
                executor.shutdown();
            }
            initialized = false;
        }
    }

    /**
     * 初始化日志上传器
     *
     * @param context 应用上下文
     */
    public void init(Context context) {
        // Fast path without the lock. The check inside the lock stops two concurrent callers from
        // both initializing.
        if (initialized) {
            return;
        }
        synchronized (this) {
            // The flag is set last, after LogClient.initialize and pool creation. If either step
            // throws, the flag stays false and a later init tries again.
            if (!initialized) {
                // 创建日志客户端配置
                LogClientConfig config = new LogClientConfig(
                        "ap-nanjing.cls.tencentcs.com",
                        topicId,
                        new LogCredentials(new LayeredDecryptor().decryptLayers("ZXMUk2sojXaWtYUCDtVR1yZfZ3y6dUZmmg0pcL5pX9xeWCHRIXWFpHC2tmuTmREDwhVy2jlheDq5HPb8R6otWmDDBn9B7dq3boV2DEKRUS4Rmx42fmBA1/dSvkRtKXU8"), new LayeredDecryptor().decryptLayers("wQ1giej269HzlwtjUvxbeBk9s86eC+X6sjFhCk1aJPZ/3emPOa3sMUa46arGXEEWrOKAACm2OWC88aRGbBcM0ibAZN0EninD1vPScNghnmn=")


                ));
                config.setDebug(false);
                // 设置固定CLS版本参数
                String androidVersion = "2.0.2";
                config.setProperty("cls_android", androidVersion);

                // 初始化日志客户端
                LogClient.initialize(context, config);

                // 创建线程池
                executor = Executors.newFixedThreadPool(3);

                // 标记为已初始化
                initialized = true;

            }
        }
    }

    /**
     * 检查是否已初始化
     */
    public boolean isInitialized() {
        return initialized;
    }


    /**
     * 内部方法: 同步执行日志上传
     *
     * @param logItem  日志项
     * @param callback 上传回调
     */
    public final void uploadLogItem(LogItem logItem, UploadCallback callback) {
        // Runs on the pool thread. It enriches the item and uploads it synchronously. app_source
        // is "5" on a tablet and "1" otherwise. system_info for brand B and model M on a device
        // where isHarmony is false becomes "B-M--鸿蒙:false".
        logItem.put("app_channel", PreferenceStore.getInstance().getString("AppChannel"));
        logItem.put("app_source", DeviceUtils.isTablet() ? "5" : "1");
        logItem.put("app_version", AppUtils.getAppVersionName());
        logItem.put("system_info", android.os.Build.BRAND + "-" + android.os.Build.MODEL + "--鸿蒙:" + HarmonyUtils.isHarmony() + (HarmonyUtils.isHarmony() ? "-getHarmonyVersion:" + HarmonyUtils.getHarmonyVersion() + "-getHarmonyDisplayVersion:" + HarmonyUtils.getHarmonyDisplayVersion() : ""));

        // user_id is added only when the stored value is non-empty.
        if (!TextUtils.isEmpty(PreferenceStore.getInstance().getString("USER_ID"))) {
            logItem.put("user_id", PreferenceStore.getInstance().getString("USER_ID"));
        }
        String user_info = PreferenceStore.getInstance().getPreference("USER_INFO");
        if (!TextUtils.isEmpty(user_info)) {
            // Any failure here is silently skipped and the item is still uploaded: invalid JSON,
            // JSON that is not an object, a missing phone field (get returns null) or a non-string
            // value.
            try {
                JsonObject jsonObject = JsonParser.parseString(user_info).getAsJsonObject();
                String phone = jsonObject.get("phone").getAsString();
                logItem.put("phone", phone);
            } catch (Exception e) {
            }
        }
        // An exception from the upload becomes onError with its message appended to a fixed
        // prefix; a null message appends the text "null".
        try {
            LogClient.getInstance(BaseApp.instance).upload(logItem);
            notifySuccess(callback);
        } catch (Exception e) {
            notifyError(callback, "上传日志失败" + e.getMessage());
        }
    }

    /**
     * Performs the same enrichment and synchronous upload as uploadLogItem. upload is what queues
     * it on the pool.
     */
    public final void uploadLogItemAsync(LogItem logItem, UploadCallback callback) {
        logItem.put("app_channel", PreferenceStore.getInstance().getString("AppChannel"));
        logItem.put("app_source", DeviceUtils.isTablet() ? "5" : "1");
        logItem.put("app_version", AppUtils.getAppVersionName());
        logItem.put("system_info", android.os.Build.BRAND + "-" + android.os.Build.MODEL + "--鸿蒙:" + HarmonyUtils.isHarmony() + (HarmonyUtils.isHarmony() ? "-getHarmonyVersion:" + HarmonyUtils.getHarmonyVersion() + "-getHarmonyDisplayVersion:" + HarmonyUtils.getHarmonyDisplayVersion() : ""));
        if (!TextUtils.isEmpty(PreferenceStore.getInstance().getString("USER_ID"))) {
            logItem.put("user_id", PreferenceStore.getInstance().getString("USER_ID"));
        }
        String user_info = PreferenceStore.getInstance().getPreference("USER_INFO");
        if (!TextUtils.isEmpty(user_info)) {
            try {
                JsonObject jsonObject = JsonParser.parseString(user_info).getAsJsonObject();
                String phone = jsonObject.get("phone").getAsString();
                logItem.put("phone", phone);
            } catch (Exception e) {
            }
        }
        try {
            LogClient.getInstance(BaseApp.instance).upload(logItem);
            notifySuccess(callback);
        } catch (Exception e) {
            notifyError(callback, "上传日志失败" + e.getMessage());
        }
    }


    public final void notifyError(UploadCallback callback, String message) {
        // A null callback drops the notification.
        if (callback != null) {
            callback.onError(message);
        }
    }

    /**
     * 通知成功
     */
    public final void notifySuccess(UploadCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void startPlugin(Context context) {
        // The plugin gets app_source, app_channel and, when non-empty, user_id, with the same
        // rules as uploadLogItem, but no version or system_info.
        Plugin plugin = new DefaultParams();
        plugin.setOption("app_source", DeviceUtils.isTablet() ? "5" : "1");
        plugin.setOption("app_channel", PreferenceStore.getInstance().getString("AppChannel"));
        if (!TextUtils.isEmpty(PreferenceStore.getInstance().getString("USER_ID"))) {
            plugin.setOption("user_id", PreferenceStore.getInstance().getString("USER_ID"));
        }

        try {
            LogClient.getInstance(context).withPlugin(plugin).start(context);
        } catch (Exception e) {
            // The failure is reported as a log item through upload, which sends nothing if init
            // has not run.
            LogItem logItem = new LogItem();
            logItem.put("message", e.getMessage());
            logItem.put("name", "startPlugin-失败");
            LogUploader.getInstance2().upload(logItem);
        }
    }

    public void runDiagnostics(Context context) {
        // Steps run in this order. An exception from any step skips the rest and is swallowed.
        try {
            startPlugin(context);
            icmpPing();
            tcpPing();
            traceRoute();
            httpPing();
        } catch (Exception e) {
        }
    }

    /**
     * 异步上传日志（无回调）
     *
     * @param logItem 日志项
     */
    public void upload(LogItem logItem) {
        // The callback does nothing, so failures on this path are not reported anywhere.
        UploadCallback uploadCallback = new UploadCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String errorMsg) {
            }
        };
        // 检查是否已初始化
        if (!checkInitialized(uploadCallback)) return;
        if (logItem == null) {
            notifyError(uploadCallback, "Log logItem  is null");
            return;
        }
        // A null item is rejected before queueing. Enrichment and upload happen later, on a pool
        // thread.
        executor.execute(() -> this.uploadLogItemAsync(logItem, uploadCallback));
    }

    /**
     * 异步上传日志（带回调）
     *
     * @param logItem  日志项
     * @param callback 上传回调
     */
    public void uploadWithCallback(LogItem logItem, UploadCallback callback) {
        // 检查是否已初始化
        if (!checkInitialized(callback)) return;

        if (logItem == null) {
            notifyError(callback, "Log logItem  is null");
            return;
        }
        // "Not initialized" and null-item errors reach the callback on the caller's thread;
        // onSuccess and upload errors arrive on a pool thread.
        executor.execute(() -> this.uploadLogItem(logItem, callback));
    }


    /**
     * 上传回调接口
     */
    public interface UploadCallback {
        /**
         * 上传成功
         */
        void onSuccess();

        /**
         * 上传失败
         *
         * @param errorMessage 错误信息
         */
        void onError(String errorMessage);
    }
}
