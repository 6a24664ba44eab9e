/*
 * Listens to Wi-Fi on/off, Wi-Fi connection and general connectivity broadcasts, logs each change,
 * and notifies registered observers once the device has stayed without a connection for ten
 * seconds. A loss of connectivity calls startTiming, which posts a delayed TimingRunable on the
 * handler. A connection that returns before the delay sets flag back to true and removes the
 * pending runnable. The flag, shared by onReceive, startTiming and the runnable, keeps at most one
 * timer posted and makes a late runnable do nothing.
 */
package com.bokecc.sskt.base.common.network.OkhttpNet;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Parcelable;

import com.bokecc.common.utils.Tools;

public class NetStatusReceive extends ObservableBroadcastReceiver {
    private static final String TAG = "NetStatusReceive";
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the receiver, so
     * the timeout runnable runs on that thread.
     */
    private Handler mHandler = new Handler();
    private TimingRunable mTimingRunable = new TimingRunable();
    /**
     * Ten seconds in milliseconds, the delay given to postDelayed.
     */
    private static final long NO_NETWORK_TIMEOUT = 10 * 1000;
    /**
     * True while no timeout is pending; startTiming sets it to false and a new connection sets it
     * back to true.
     */
    private boolean flag = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            //这个监听WiFi的打开与关闭，与WiFi的连接无关
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            switch (wifiState) {
                case WifiManager.WIFI_STATE_DISABLED:
                    Tools.log(TAG, "WiFi不可用");
                    break;
                case WifiManager.WIFI_STATE_ENABLED:
                    Tools.log(TAG, "WiFi可用");
                    break;
            }
        }
        if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            //这个监听wifi的连接状态即是否连上了一个有效无线路由
            Parcelable parcelableExtra = intent
                    .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (null != parcelableExtra) {
                //获取联网状态的NetworkInfo对象
                NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                //获取的State对象则代表着连接成功与否等状态
                NetworkInfo.State state = networkInfo.getState();
                //判断网络是否已经连接
                boolean isConnected = state == NetworkInfo.State.CONNECTED;
                if (isConnected) {
                    Tools.log(TAG, "WiFi连接成功");
                } else {
                    Tools.log(TAG, "WiFi连接失败");
                }
            }
        }
        // The three action checks are independent ifs, so every intent is tested against all three
        // actions.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            //获取NetworkInfo对象
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            //判断NetworkInfo对象是否为空 并且网络是否已经连接
            if (networkInfo != null) {
                if (networkInfo.isConnected()) {
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        Tools.log(TAG, "当前WiFi连接可用 ");
                    } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        Tools.log(TAG, "当前移动网络连接可用 ");
                    }
                    // Resetting flag before removing the callback means that a runnable which
                    // still fires returns early.
                    flag = true;
                    mHandler.removeCallbacks(mTimingRunable);
                } else {
                    startTiming();
                    Tools.log(TAG, "当前没有网络连接，请确保你已经打开网络 ");
                }
            } else {
                startTiming();
                Tools.log(TAG, "当前没有网络连接，请确保你已经打开网络 ");
            }
        }
    }

    public void registerNetStatusReceiver(Observer observer) {
        register(observer);
    }

    public void unregisterNetStatusReceiver(Observer observer) {
        unregister(observer);
    }

    /**
     * Repeated disconnect broadcasts post only one runnable. For example, disconnects at 0s and 3s
     * leave a single runnable due at 10s, because the second call sees flag false and returns.
     */
    public synchronized void startTiming() {
        if (!flag) {
            return;
        }
        flag = false;
        mHandler.postDelayed(mTimingRunable, NO_NETWORK_TIMEOUT);
    }

    public class TimingRunable implements Runnable {

        private TimingRunable() {
        }

        @Override
        public void run() {
            // A connection that arrived after the post has reset flag, so in that case no observer
            // is notified.
            if (flag) {
                return;
            }
            Tools.log(TAG, "网络断开超时");
            notifyObservers();
        }
    }
}
