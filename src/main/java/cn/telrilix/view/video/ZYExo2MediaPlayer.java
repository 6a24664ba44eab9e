/*
 * Builds the ExoPlayer behind the IJK-style player wrapper with its own bandwidth meter, track
 * selector, renderers factory and load control, and forwards bandwidth samples to an optional
 * listener. The bandwidth meter is created with the object, seeded with an initial bitrate chosen
 * from the active network type. prepareAsyncInternal posts the player setup to the calling
 * thread's looper and creates only the components still null. It then attaches listeners, applies
 * the stored speed, looping and surface, sets the media source and prepares without starting
 * playback.
 */
package cn.telrilix.view.video;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import androidx.media3.common.C;
import androidx.media3.common.Player;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.upstream.BandwidthMeter;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;

import tv.danmaku.ijk.media.exo2.IjkExo2MediaPlayer;
import tv.danmaku.ijk.media.exo2.demo.EventLogger;

@UnstableApi public class ZYExo2MediaPlayer extends IjkExo2MediaPlayer {

    /**
     * Read on every bandwidth sample, so it can be set or replaced at any time; while null,
     * samples are dropped.
     */
    public BandwidthSampleListener bandwidthMeterListener;
    /**
     * Field initializers run after super(appContext) returns, so mAppContext here is whatever the
     * superclass constructor stored. The same meter is shared with every ExoPlayer this object
     * builds.
     */
    public DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(mAppContext)
            // 初始估计码率按当前网络类型估算
            .setInitialBitrateEstimate(estimateInitialBitrate(mAppContext))
            // 滑动窗口的最大权重
            .setSlidingWindowMaxWeight(200 * 1024)
            // 是否要重置状态，当主机网络接入方式被改变时。可以重置初始化的码率估计
            .setResetOnNetworkTypeChange(true)
            .build();

    public ZYExo2MediaPlayer(Context appContext) {
        super(appContext);
    }

    public BandwidthSampleListener getBandwidthMeterListener() {
        return bandwidthMeterListener;
    }

    /**
     * Provides an estimate of what bitrate may be achieved given a default network state.
     *
     * <p>This estimates an initial bitrate based on which type of network the device is connected to.
     *
     * @param context for checking the NETWORK_STATE
     * @return bitrate in bits per second to provide as an initial bitrate
     */
    public final long estimateInitialBitrate(Context context) {
        // Default of 1,000,000 bps is kept when nothing is connected or the type is neither mobile
        // nor Wi-Fi. For example, Ethernet gives 1,000,000, mobile gives 200,000 and Wi-Fi gives
        // 500,000.
        long initialBitrate = 1_000_000;
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when the device has no active network, which is why the check below guards both
        // null and disconnected.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            switch (activeNetwork.getType()) {
                case ConnectivityManager.TYPE_MOBILE:
                    initialBitrate = 200_000;
                    break;
                case ConnectivityManager.TYPE_WIFI:
                    initialBitrate = 500_000;
                    break;
                default:
                    break;
            }
        }
        return initialBitrate;
    }

    public void setBandwidthMeterListener(BandwidthSampleListener bandwidthSampleListener) {
        this.bandwidthMeterListener = bandwidthSampleListener;
    }

    @Override
    public void prepareAsyncInternal() {

        // The calling thread must have a Looper, and setLooper below uses the same one, so the
        // player is built and driven on that thread.
        new Handler(Looper.myLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A selector assigned earlier is reused as is, and its parameters are left
                // untouched.
                if (mTrackSelector == null) {
                    mTrackSelector = new DefaultTrackSelector(mAppContext);
                    DefaultTrackSelector.Parameters.Builder parametersBuilder =
                            ((DefaultTrackSelector) mTrackSelector).buildUponParameters();
                    parametersBuilder
                            .setForceHighestSupportedBitrate(false)
                            .setForceLowestBitrate(false)
                            .setAllowVideoNonSeamlessAdaptiveness(true)
                            .setAllowAudioNonSeamlessAdaptiveness(true);
                    // Limits chosen video tracks to the physical screen size; true lets the
                    // viewport follow orientation changes.
                    parametersBuilder.setViewportSizeToPhysicalDisplaySize(
                            ZYExo2MediaPlayer.this.mAppContext, true);
                    mTrackSelector.setParameters(parametersBuilder.build());
                }
                // Rebuilt on each prepare so it logs against the selector actually in use.
                mEventLogger = new EventLogger(mTrackSelector);
                if (mRendererFactory == null) {
                    mRendererFactory = new DefaultRenderersFactory(mAppContext);
                    mRendererFactory.setExtensionRendererMode(
                            DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER);
                    // 解码器初始化失败时回退到其他可用解码器
                    mRendererFactory.setEnableDecoderFallback(true);
                }
                if (mLoadControl == null) {
                    // Keeps at least 90 s and at most 120 s buffered, starts after 1 s and resumes
                    // after a rebuffer at 5 s. There is no byte target, time thresholds take
                    // priority, and 5 s behind the playhead is kept from a keyframe.
                    mLoadControl = new DefaultLoadControl.Builder()
                            .setBufferDurationsMs(90 * 1000, 120 * 1000, 1000, 5 * 1000)
                            .setTargetBufferBytes(C.LENGTH_UNSET)
                            .setPrioritizeTimeOverSizeThresholds(true)
                            .setBackBuffer(5 * 1000, true)
                            .build();
                }

                mInternalPlayer =
                        new ExoPlayer.Builder(mAppContext, mRendererFactory)
                                .setBandwidthMeter(bandwidthMeter)
                                .setLooper(Looper.myLooper())
                                .setTrackSelector(mTrackSelector)
                                .setLoadControl(mLoadControl)
                                .build();

                mInternalPlayer.addListener(ZYExo2MediaPlayer.this);
                // Samples arrive on the main thread regardless of the player's looper, and go to
                // whichever listener is set at that moment.
                bandwidthMeter.addEventListener(new Handler(Looper.getMainLooper()),
                        new BandwidthMeter.EventListener() {
                            @Override
                            public void onBandwidthSample(
                                    int elapsedMs, long bytesTransferred, long bitrateEstimate) {
                                if (bandwidthMeterListener != null) {
                                    bandwidthMeterListener.onBandwidthSample2(elapsedMs, bytesTransferred, bitrateEstimate);
                                }
                            }
                        });
                mInternalPlayer.addAnalyticsListener(ZYExo2MediaPlayer.this);
                mInternalPlayer.addListener(mEventLogger);
                if (mSpeedPlaybackParameters != null) {
                    mInternalPlayer.setPlaybackParameters(mSpeedPlaybackParameters);
                }
                if (isLooping) {
                    mInternalPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
                }
                if (mSurface != null) {
                    mInternalPlayer.setVideoSurface(mSurface);
                }
                mInternalPlayer.setMediaSource(mMediaSource);
                mInternalPlayer.prepare();
                // Prepared paused, so playback needs a separate start call.
                mInternalPlayer.setPlayWhenReady(false);
            }
        });
    }

    /**
     * The method has an empty default, so implementers override it only if they want the samples.
     */
    public interface BandwidthSampleListener {
        default void onBandwidthSample2(int elapsedMs, long bytes, long bitrateEstimate) {
        }
    }
}
