/*
 * Application subclass that runs all startup setup only in the main process. It restores cached
 * host and page URLs from PreferenceStore into static config fields, configures the video players
 * and networking, and stores the channel. It then calls initThirdPartySdks, where the stored
 * privacy-consent flag decides which SDKs start and whether device data collection is allowed. The
 * verification SDK init calls back into preLoginIfAllowed, which hands a PreLoginReporter to the
 * pre-login request; that reporter sets preLoginDone. The static instance, handler and database
 * are assigned only during main-process onCreate.
 */
package cn.telrilix.base;

import com.liulishuo.filedownloader.FileDownloader;
import config.AppUrls;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.room.Room;

import cn.telrilix.database.AppDatabase;
import cn.telrilix.view.floating.FloatingStateManager;
import cn.telrilix.utils.CommonUtils;
import cn.telrilix.view.video.VideoCacheManager;
import cn.telrilix.view.video.VideoPlayManager;
import cn.telrilix.view.video.VideoPlayerConfig;
import cn.jiguang.api.utils.JCollectionAuth;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyCollectControl;
import cn.jpush.android.api.JPushInterface;
import cn.udesk.UdeskSDKManager;

import com.blankj.utilcode.util.AppUtils;
import com.bokecc.livemodule.DWApplication;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.tauth.Tencent;
import com.uc.crashsdk.export.CrashApi;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.umcrash.UMCrash;
import com.zy.base_view.base.BaseApp;

import androidx.multidex.MultiDex;

import network.HttpManager;

import networkconfig.HttpClientConfig;

import config.ConfigKeys;
import java.util.ArrayList;
import java.util.List;

import app.common.PreferenceStore;
import common.HarmonyUtils;
import common.PushHelper;

import com.shuyu.gsyvideoplayer.cache.CacheFactory;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;

import com.blankj.utilcode.util.Utils;

import tv.danmaku.ijk.media.exo2.ExoSourceManager;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class App extends BaseApp {

    /**
     * Assigned only inside the main-process branch of onCreate, so it stays null in any other
     * process of the app.
     */
    public static App instance;

    public static App getInstance() {
        return instance;
    }

    /**
     * Built by initDatabase near the end of main-process onCreate; the builder allows queries on
     * the main thread.
     */
    public AppDatabase database;

    public AppDatabase getDatabase() {
        return database;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs secondary dex files right after the base context is attached, before onCreate
        // touches any class that may live in them.
        MultiDex.install(this);
    }

    public Handler handler;

    public Handler getHandler() {
        return handler;
    }

    /**
     * 初始化第三方sdk
     */
    public void initThirdPartySdks() {
        // Privacy consent flag: false skips analytics, sharing, crash reporting and the extras
        // below, and switches data collection off in the push and verification SDKs.
        boolean gdprAuth = PreferenceStore.getInstance().getBoolean(ConfigKeys.PRIVACY_AGREED);
        if (gdprAuth) {
            JCollectionAuth.setAuth(this, gdprAuth);
            initJVerification(gdprAuth);
            initPush();
            UMConfigure.init(this, "YOUR_UMENG_APP_KEY", PreferenceStore.getInstance().getString("AppChannel"), UMConfigure.DEVICE_TYPE_PHONE, "");
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
            //友盟的原生崩溃捕获
            Bundle bundle = new Bundle();
            bundle.putBoolean("mCallNativeDefaultHandler", true);
            CrashApi.getInstance().updateCustomInfo(bundle);
            //崩溃后不结束进程
            UMCrash.enableKillProcessAfterCrash(false);
            // Reached only with consent, so the sharing permission flag and the platform keys are
            // registered only after the user agrees.
            Tencent.setIsPermissionGranted(true);
            PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
            PlatformConfig.setWXFileProvider("cn.telrilix.fileprovider");
            PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
            PlatformConfig.setQQFileProvider("cn.telrilix.fileprovider");
        } else {
            // Without consent, push and verification still start, but collection authorisation and
            // identifier collection are disabled.
            JCollectionAuth.setAuth(this, gdprAuth);
            initJVerification(gdprAuth);
            initPush();
        }

        // Live module init runs for both consent values because it sits before the early return.
        DWApplication.getInstance().init(this);

        // Everything below this return requires consent.
        if (!gdprAuth) {
            return;
        }

        PushHelper.getInstance().init(this);

        initExtras();

        //如果渠道不是作业帮的话，那么就初始化bugly
        if (!PreferenceStore.getInstance().getString("AppChannel").equals("zuoyebang")) {
            // onCreate stores AppChannel before this method runs, so this check sees the current
            // channel; one channel skips crash reporting entirely.
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
            CrashReport.setAppVersion(this, AppUtils.getAppVersionName());
            try {
                // Joins Build fields with '|' separators; the Harmony version parts are appended
                // only when HarmonyUtils reports a Harmony OS, and a failure while building the
                // string is swallowed so startup continues.
                CrashReport.setDeviceModel(this, "Product-" + Build.PRODUCT + "|" +
                        "VERSION_CODES.BASE-" + Build.VERSION_CODES.BASE + "|" +
                        "system-" + Build.DISPLAY + "|" +
                        "MODEL-" + Build.MODEL + "|" +
                        "BRAND-" + Build.BRAND + "|" +
                        "CPU_ABI-" + Build.CPU_ABI + "|" +
                        "SDK-" + Build.VERSION.SDK + "|" +
                        "VERSION.RELEASE-" + Build.VERSION.RELEASE + "|" +
                        "INCREMENTAL-" + Build.VERSION.INCREMENTAL + "|" +
                        "鸿蒙-" + HarmonyUtils.isHarmonyOs() + (HarmonyUtils.isHarmonyOs() ? "|getHarmonyVersion-" + HarmonyUtils.getHarmonyVersion() + "|getHarmonyDisplayVersion-" + HarmonyUtils.getHarmonyDisplayVersion() : "") +
                        "渠道-" + PreferenceStore.getInstance().getString("AppChannel"));
            } catch (Exception ignore) {
            }
        }
    }

    //初始化推送
    public void initPush() {
        // Push starts in both consent branches; only the collection authorisation set beforehand
        // differs.
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        CommonUtils.registerPush(this);
    }

    /**
     * 初始化极光认证
     */
    public void initJVerification(boolean gdprAuth) {
        JVerifyCollectControl.Builder builder = new JVerifyCollectControl.Builder();
        // Each collection switch follows consent: true enables IMEI, MAC, IMSI and cell
        // collection, false disables all four.
        builder.imei(gdprAuth);
        builder.mac(gdprAuth);
        builder.imsi(gdprAuth);
        builder.cell(gdprAuth);

        JVerificationInterface.setCollectControl(this, builder.build());
        // Initialises with a 3000 ms timeout; when init finishes, the SDK calls preLoginIfAllowed
        // with the result code and message.
        JVerificationInterface.init(this, 3000, this::preLoginIfAllowed);
        JVerificationInterface.setDebugMode(false);
    }

    public final void initDatabase() {
        // Each call builds a new instance on the file "appixc-db" and replaces the field.
        database = Room.databaseBuilder(this, AppDatabase.class, "appixc-db").allowMainThreadQueries().build();
    }

    /**
     * Empty hook, called from initThirdPartySdks only when consent is given.
     */
    public final void initExtras() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //主进程初始化
        if (isMainProcess()) {
            // Created without a Looper argument, so it binds to the looper of the calling thread,
            // here the main thread.
            handler = new Handler();
            // Must run before any read below, because every URL, channel and consent lookup goes
            // through this store.
            PreferenceStore.getInstance().init("", this);

            //设置域名
            if (!TextUtils.isEmpty(PreferenceStore.getInstance().getString(AppUrls.HOST_URL_CACHE_KEY))) {
                // A non-empty cached value overrides the built-in default; the three URLs follow
                // the same rule, e.g. an empty cached host falls back to DEFAULT_HOST_URL.
                ConfigKeys.HOST_URL = PreferenceStore.getInstance().getString(AppUrls.HOST_URL_CACHE_KEY);
            } else {
                ConfigKeys.HOST_URL = AppUrls.DEFAULT_HOST_URL;
            }
            if (!TextUtils.isEmpty(PreferenceStore.getInstance().getString(AppUrls.H5_WORD_URL_CACHE_KEY))) {
                AppUrls.H5_WORD_URL = PreferenceStore.getInstance().getString(AppUrls.H5_WORD_URL_CACHE_KEY);
            } else {
                AppUrls.H5_WORD_URL = AppUrls.DEFAULT_H5_WORD_URL;
            }
            if (!TextUtils.isEmpty(PreferenceStore.getInstance().getString(AppUrls.H5_SHOP_URL_CACHE_KEY))) {
                AppUrls.H5_SHOP_URL = PreferenceStore.getInstance().getString(AppUrls.H5_SHOP_URL_CACHE_KEY);
            } else {
                AppUrls.H5_SHOP_URL = AppUrls.DEFAULT_H5_SHOP_URL;
            }

            Utils.init(this);
            FileDownloader.setup(this);
            // The static instance becomes visible only after the utility and downloader setup
            // above.
            instance = this;
            //设置播放器属性
            GSYVideoManager.instance().initContext(getApplicationContext());
            //设置播放内核与缓存管理
            PlayerFactory.setPlayManager(VideoPlayManager.class);
            // Registers classes rather than instances, so the player library creates the play and
            // cache managers itself.
            CacheFactory.setCacheManager(VideoCacheManager.class);

            //ijkplayer参数配置
            VideoOptionModel protocolOption = new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "protocol_whitelist", "crypto,file,http,https,tcp,tls,udp,rtmp,rtsp");
            // The format options let ijkplayer open the listed protocols and accept any segment
            // file extension.
            VideoOptionModel extensionOption = new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "allowed_extensions", "ALL");
            List<VideoOptionModel> optionList = new ArrayList<>();
            optionList.add(protocolOption);
            optionList.add(extensionOption);
            // Both options reach the player as one list set on the video manager.
            GSYVideoManager.instance().setOptionModelList(optionList);

            //setting exoplayer time out
            ExoSourceManager.setHttpConnectTimeout(30000);
            // Sets 30000 ms, i.e. 30 s, for both connecting and reading on ExoPlayer HTTP sources.
            ExoSourceManager.setHttpReadTimeout(30000);

            VideoPlayerConfig.init();

            //设置网路请求框架
            HttpManager.init(this);
            // Stored before the channel check, the analytics pre-init and initThirdPartySdks, all
            // of which read "AppChannel" back from the store.
            PreferenceStore.getInstance().putString("AppChannel", CommonUtils.getAppChannel(this));
            if (PreferenceStore.getInstance().getString("AppChannel").equals("huawei")) {
                // One channel value swaps in its own channel config.
                AppUrls.CHANNEL_CONFIG = AppUrls.HUAWEI_CHANNEL_CONFIG;
            }
            // Pre-init runs regardless of consent; full analytics init happens only in
            // initThirdPartySdks once consent is stored.
            UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", PreferenceStore.getInstance().getString("AppChannel"));

            //关闭友盟日志
            UMConfigure.setLogEnabled(false);

            // Runs after the channel is stored and before the database and customer-service SDK
            // are set up.
            initThirdPartySdks();

            // 配置网络请求超时
            HttpManager.with(this).setConfig(new HttpClientConfig.Factory(new HttpClientConfig.Builder().connectTimeout(15000).readTimeout(15000))).apply();
            //数据库初始化
            initDatabase();
            //udesk客服sdk初始化
            UdeskSDKManager.getInstance().initApiKey(this, AppUrls.UDESK_DOMAIN, AppUrls.UDESK_APP_KEY, AppUrls.UDESK_APP_ID);
        }
    }

    @Override
    public void onTerminate() {
        // Shuts down the live module before the framework's own termination.
        DWApplication.getInstance().onTerminate();
        super.onTerminate();
    }

    /**
     * 判定是否是主进程
     */
    public final boolean isMainProcess() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();

        // With no process list available, the process is treated as main so that startup still
        // runs.
        if (processInfos == null) {
            return true;
        }
        int currentPid = android.os.Process.myPid();

        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            // A process counts as main only when its pid matches this one and its name equals the
            // package name; any other process name fails the check.
            if (info.pid == currentPid && info.processName.equals(getPackageName())) {
                return true;
            }
        }

        return false;
    }

    /** Shows or hides the floating mini-player on the pages. */
    public static void setFloatingVisible(boolean visible) {
        FloatingStateManager.getInstance().setVisible(visible);
    }

    /** Shows the floating mini-player, playing or not, when the audio page closes. */
    public static void doFloatWin(boolean playing) {
        // Playing state is set first, then the floating player is shown through
        // setFloatingVisible.
        FloatingStateManager.getInstance().setPlaying(playing);
        setFloatingVisible(true);
    }

    /**
     * Set to true by PreLoginReporter once the pre-login call returns, whatever its result code.
     */
    public boolean preLoginDone = false;

    public static void setPreLoginDone(App app, boolean preLoginDone) {
        app.preLoginDone = preLoginDone;
    }

    /**
     * 极光认证初始化回调，未登录时发起预登录
     *
     * @param code    初始化结果code
     * @param content 初始化结果信息
     */
    public final void preLoginIfAllowed(int code, String content) {
        // Pre-login is requested only when the stored login flag is false, with a 3000 ms timeout;
        // the init result code is not checked.
        if (!PreferenceStore.getInstance().getBoolean(ConfigKeys.IS_LOGIN)) {
            JVerificationInterface.preLogin(this, 3000, new PreLoginReporter(this));
        }
    }
}
