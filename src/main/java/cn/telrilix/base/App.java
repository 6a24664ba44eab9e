package cn.telrilix.base;

import constants.AppConstants;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.room.Room;

import cn.telrilix.database.AppDatabase;
import cn.telrilix.utils.ChannelUtils;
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
import com.shuyu.gsyvideoplayer.c_2;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.tauth.Tencent;
import com.uc.crashsdk.export.CrashApi;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.umcrash.UMCrash;
import com.zy.base_view.base.BaseApp;

import startup.AppInitializer;

import network.HttpManager;

import networkconfig.HttpClientConfig;

import config.CacheKeys;

import java.util.ArrayList;
import java.util.List;

import common.CacheStore;
import common.HarmonyUtils;
import common.PushHelper;

import playercache.PlayerCacheConfig;

import playeroption.PlayerOption;

import sdk.SdkInitializer;

import tv.danmaku.ijk.media.exo2.ExoSourceManager;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class App extends BaseApp {

    public static App instance;

    public static App getInstance() {
        return instance;
    }

    public AppDatabase database;

    public AppDatabase getDatabase() {
        return database;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        AppInitializer.install(this);
    }

    public Handler handler;

    public Handler getHandler() {
        return handler;
    }

    /**
     * 初始化第三方sdk
     */
    public void initThirdPartySdks() {
        boolean gdprAuth = CacheStore.getInstance().getBoolean(CacheKeys.PRIVACY_AGREED);
        if (gdprAuth) {
            JCollectionAuth.setAuth(this, gdprAuth);
            initJVerification(gdprAuth);
            initPush();
            UMConfigure.init(this, "YOUR_UMENG_APP_KEY", CacheStore.getInstance().getString("AppChannel"), UMConfigure.DEVICE_TYPE_PHONE, "");
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
            //友盟的原生崩溃捕获
            Bundle bundle = new Bundle();
            bundle.putBoolean("mCallNativeDefaultHandler", true);
            CrashApi.getInstance().updateCustomInfo(bundle);
            //崩溃后不结束进程
            UMCrash.enableKillProcessAfterCrash(false);
            Tencent.setIsPermissionGranted(true);
            PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
            PlatformConfig.setWXFileProvider("cn.telrilix.fileprovider");
            PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
            PlatformConfig.setQQFileProvider("cn.telrilix.fileprovider");
        } else {
            JCollectionAuth.setAuth(this, gdprAuth);
            initJVerification(gdprAuth);
            initPush();
        }

        DWApplication.getInstance().init(this);

        if (!gdprAuth) {
            return;
        }

        PushHelper.getInstance().init(this);

        initExtras();

        //如果渠道不是作业帮的话，那么就初始化bugly
        if (!CacheStore.getInstance().getString("AppChannel").equals("zuoyebang")) {
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
            CrashReport.setAppVersion(this, AppUtils.getAppVersionName());
            try {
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
                        "渠道-" + CacheStore.getInstance().getString("AppChannel"));
            } catch (Exception ignore) {
            }
        }
    }

    //初始化推送
    public void initPush() {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        ChannelUtils.registerPush(this);
    }

    /**
     * 初始化极光认证
     */
    public void initJVerification(boolean gdprAuth) {
        JVerifyCollectControl.Builder builder = new JVerifyCollectControl.Builder();
        builder.imei(gdprAuth);
        builder.mac(gdprAuth);
        builder.imsi(gdprAuth);
        builder.cell(gdprAuth);

        JVerificationInterface.setCollectControl(this, builder.build());
        JVerificationInterface.init(this, 3000, this::preLoginIfAllowed);
        JVerificationInterface.setDebugMode(false);
    }

    public final void initDatabase() {
        database = Room.databaseBuilder(this, AppDatabase.class, "appixc-db").e().f();
    }

    public final void initExtras() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //主进程初始化
        if (isMainProcess()) {
            handler = new Handler();
            CacheStore.getInstance().init("", this);

            //设置域名
            if (!TextUtils.isEmpty(CacheStore.getInstance().getString(AppConstants.HOST_URL_CACHE_KEY))) {
                CacheKeys.HOST_URL = CacheStore.getInstance().getString(AppConstants.HOST_URL_CACHE_KEY);
            } else {
                CacheKeys.HOST_URL = AppConstants.DEFAULT_HOST_URL;
            }
            if (!TextUtils.isEmpty(CacheStore.getInstance().getString(AppConstants.H5_WORD_URL_CACHE_KEY))) {
                AppConstants.H5_WORD_URL = CacheStore.getInstance().getString(AppConstants.H5_WORD_URL_CACHE_KEY);
            } else {
                AppConstants.H5_WORD_URL = AppConstants.DEFAULT_H5_WORD_URL;
            }
            if (!TextUtils.isEmpty(CacheStore.getInstance().getString(AppConstants.H5_SHOP_URL_CACHE_KEY))) {
                AppConstants.H5_SHOP_URL = CacheStore.getInstance().getString(AppConstants.H5_SHOP_URL_CACHE_KEY);
            } else {
                AppConstants.H5_SHOP_URL = AppConstants.DEFAULT_H5_SHOP_URL;
            }

            SdkInitializer.init(this);
            instance = this;
            //设置播放器属性
            c_2.D().g(getApplicationContext());
            //设置播放内核与缓存管理
            PlayerFactory.setPlayManager(VideoPlayManager.class);
            PlayerCacheConfig.setCacheManager(VideoCacheManager.class);

            //ijkplayer参数配置
            PlayerOption protocolOption = new PlayerOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "protocol_whitelist", "crypto,file,http,https,tcp,tls,udp,rtmp,rtsp");
            PlayerOption extensionOption = new PlayerOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "allowed_extensions", "ALL");
            List<PlayerOption> optionList = new ArrayList<>();
            optionList.add(protocolOption);
            optionList.add(extensionOption);
            c_2.D().w(optionList);

            //setting exoplayer time out
            ExoSourceManager.setHttpConnectTimeout(30000);
            ExoSourceManager.setHttpReadTimeout(30000);

            VideoPlayerConfig.init();

            //设置网路请求框架
            HttpManager.init(this);
            CacheStore.getInstance().putString("AppChannel", ChannelUtils.getChannel(this));
            if (CacheStore.getInstance().getString("AppChannel").equals("huawei")) {
                AppConstants.CHANNEL_CONFIG = AppConstants.HUAWEI_CHANNEL_CONFIG;
            }
            UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", CacheStore.getInstance().getString("AppChannel"));

            //关闭友盟日志
            UMConfigure.setLogEnabled(false);

            initThirdPartySdks();

            // 配置网络请求超时
            HttpManager.with(this).setConfig(new HttpClientConfig.Factory(new HttpClientConfig.Builder().connectTimeout(15000).readTimeout(15000))).apply();
            //数据库初始化
            initDatabase();
            //udesk客服sdk初始化
            UdeskSDKManager.getInstance().initApiKey(this, AppConstants.UDESK_DOMAIN, AppConstants.UDESK_APP_KEY, AppConstants.UDESK_APP_ID);
        }
    }

    @Override
    public void onTerminate() {
        DWApplication.getInstance().onTerminate();
        super.onTerminate();
    }

    /**
     * 判定是否是主进程
     */
    public final boolean isMainProcess() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();

        if (processInfos == null) {
            return true;
        }
        int currentPid = android.os.Process.myPid();

        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == currentPid && info.processName.equals(getPackageName())) {
                return true;
            }
        }

        return false;
    }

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
        if (!CacheStore.getInstance().getBoolean(CacheKeys.IS_LOGIN)) {
            JVerificationInterface.preLogin(this, 3000, new PreLoginReporter(this));
        }
    }
}
