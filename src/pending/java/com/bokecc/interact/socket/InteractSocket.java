/*
 * Wraps a socket client connection that is tried against up to two addresses, keeps a registry of
 * named event listeners, and delivers results and connection outcomes on the main thread. connect
 * stores the addresses and calls reConnect, which builds a fresh socket through createSocket and
 * createOptions, binds the lifecycle handlers in bindSocketEvents, attaches every registered
 * listener and opens the connection. The lifecycle handlers update the shared atomic state and
 * post InteractCallback calls through the main-looper handler. Releasing the last registered event
 * tears the whole connection down through destroy.
 */
package com.bokecc.interact.socket;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bokecc.interact.ModelCallBack;
import com.bokecc.interact.utils.LogUtils;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.socket.client.IO;
import com.bokecc.socket.client.Socket;
import com.bokecc.socket.emitter.Emitter;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * SOCKET长连接封装
 */
public class InteractSocket {
    /**
     * Shared by every PatchProxy check in this class and its inner classes; each method first asks
     * PatchProxy and, when the result is supported, returns that result instead of running its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public final String tag = "InteractSocket";
    /**
     * Current connection; replaced on every reConnect, and null before the first one, after a
     * failed creation and after destroy.
     */
    private Socket socket;
    /**
     * Holds zero to two addresses set by connect, relative one first; cleared by destroy.
     */
    private List<String> urls = new ArrayList<>();
    /**
     * Index into urls of the address the next socket uses; advanced on reconnect_failed and
     * wrapped back to 0 by createSocket.
     */
    private int urlIndex = 0;
    protected InteractCallback callback;
    /**
     * Atomic because the socket's event handlers write it off the main thread while callers read
     * it through getConnectionState and the guard in reConnect.
     */
    private AtomicInteger state = new AtomicInteger(ConnectState.STATE_DISCONNECTED);
    /**
     * Event name to listener; the map outlives each socket so reConnect can attach every entry to
     * the new one.
     */
    private Map<String, InteractEmitter> listeners = new HashMap<>();
    /**
     * Posts every outcome and event result to the main thread, whatever thread the socket reports
     * on.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The callback may be null; every use of it checks for null first.
     */
    public InteractSocket(InteractCallback callback) {
        this.callback = callback;
    }

    /**
     * 配置Socket参数
     */
    private IO.Options createOptions() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25, new Class[0], IO.Options.class);
        if (proxyResult.isSupported) {
            return (IO.Options) proxyResult.result;
        }
        // Fresh options are built for each socket: forceNew keeps each socket on its own
        // connection, the client retries up to 5 times with a delay starting at 1000 and capped at
        // 10000, an attempt times out after 5000, and only the websocket transport is used.
        IO.Options options = new IO.Options();
        options.forceNew = true;
        options.reconnection = true;
        options.reconnectionAttempts = 5;
        options.reconnectionDelay = 1000;
        options.reconnectionDelayMax = 10000;
        options.timeout = 5000;
        options.transports = new String[]{"websocket"};
        return options;
    }

    /**
     * 创建一个socket
     */
    private void createSocket() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtils.i(tag, "createSocketIO   " + urls.size());
        try {
            // With no addresses the failure is reported straight away on the calling thread, not
            // posted, and socket is left null so reConnect also takes its failure path.
            if (urls.size() == 0) {
                if (callback != null) {
                    callback.onConnectFailed();
                }
                socket = null;
                return;
            }
            // Wraps an index past the last address back to the first one; connect always resets
            // the index to 0 first.
            if (urlIndex > (urls.size() - 1)) {
                urlIndex = 0;
            }
            // Lifecycle handlers are bound right after creation, before reConnect attaches
            // registered listeners and calls connect.
            socket = IO.socket(urls.get(urlIndex), createOptions());
            bindSocketEvents();
        } catch (URISyntaxException e1) {
            e1.printStackTrace();
            socket = null;
        }
    }

    /**
     * 销毁
     */
    private void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtils.i(tag, "destroy ");
        // Pending main-thread posts are removed, so no result or connection callback reaches the
        // caller after this; connect must be called again to reuse the instance, and the callback
        // given at construction is kept for that.
        state.set(ConnectState.STATE_DISCONNECTED);
        // The old socket is disconnected before the reference is dropped; with urls cleared as
        // well, a later reConnect without connect finds no address and fails.
        if (socket != null) {
            socket.disconnect();
            socket = null;
        }
        urls.clear();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 是否拥有地址
     */
    public boolean hasUrls() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // True only between a connect with at least one non-empty address and the next destroy.
        return urls.size() > 0;
    }

    /**
     * 重连机制
     */
    public void reConnect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtils.i(tag, "reConnect ");
        // Only DISCONNECTED and RECONNECT_FAILED pass; while connecting or connected a call does
        // nothing, so a second socket is not built over a live one.
        if (state.get() == ConnectState.STATE_CONNECTING || state.get() == ConnectState.STATE_CONNECTED) {
            LogUtils.i(tag, "reConnect  socket is connection or connected");
            return;
        }
        // Set before the socket is built, so a repeated call during this attempt is refused by the
        // guard above.
        state.set(ConnectState.STATE_CONNECTING);
        createSocket();
        if (socket != null) {
            // Each call builds a socket with no listeners of its own, so every registered listener
            // is attached again here before connecting.
            for (Map.Entry<String, InteractEmitter> entry : listeners.entrySet()) {
                InteractEmitter listener = entry.getValue();
                String eventString = entry.getKey();
                socket.on(eventString, listener);
            }
            socket.connect();
        } else {
            // Creation failed (no address or a malformed one), so the state falls back to let a
            // later call try again, and the failure is posted to the main thread.
            state.set(ConnectState.STATE_DISCONNECTED);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (callback != null) {
                        callback.onConnectFailed();
                    }
                }
            });
        }
    }

    /**
     * 连接多个地址
     */
    public void connect(String urlRelative, String urlAbsolute) {
        if (PatchProxy.proxy(new Object[]{urlRelative, urlAbsolute}, this, changeQuickRedirect, false, 28, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils.i(tag, "connect ");
        // The relative address goes first, so it is index 0 and is the one tried first.
        urls.clear();
        // The index restarts at 0 so every connect begins with the first stored address; e.g. ("",
        // "b") stores only "b", at index 0.
        urlIndex = 0;
        if (!TextUtils.isEmpty(urlRelative)) {
            urls.add(urlRelative);
        }
        if (!TextUtils.isEmpty(urlAbsolute)) {
            urls.add(urlAbsolute);
        }
        // With both addresses empty a failure is posted here, and reConnect still runs, finding no
        // address and reporting failure again through createSocket and its own post.
        if (urls.size() <= 0) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (callback != null) {
                        callback.onConnectFailed();
                    }
                }
            });
        }
        // reConnect does nothing while the state is CONNECTING or CONNECTED, so connect during a
        // live connection only replaces the stored addresses.
        reConnect();
    }

    public int getConnectionState() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // One of the ConnectState codes, as last set by reConnect, destroy or a socket event
        // handler.
        return this.state.get();
    }

    /**
     * 注册/更新监听事件
     */
    public void registerEvent(String eventString, ModelCallBack callback) {
        if (PatchProxy.proxy(new Object[]{eventString, callback}, this, changeQuickRedirect, false, 29, new Class[]{String.class, ModelCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils.i(tag, "registEvent " + eventString);
        // An event that is already registered gets a new listener that replaces the old one on
        // the socket, so results go to the new callback.
        if (listeners.get(eventString) != null) {
            listeners.get(eventString).setCallback(callback);
            // Both constructor arguments are the same callback; the listener's own final field is
            // the one results are delivered to.
            InteractEventListener wsl = new InteractEventListener(eventString, callback, callback);
            if (socket != null) {
                // off runs before put, so the map still holds the old listener and exactly that
                // one is detached from the socket.
                socket.off(eventString, listeners.get(eventString));
                socket.on(eventString, wsl);
            }
            listeners.put(eventString, wsl);
        } else {
            // A new event is kept in the map even with no socket, so the next reConnect attaches
            // it.
            InteractEventListener wsl = new InteractEventListener(eventString, callback, callback);
            listeners.put(eventString, wsl);
            if (socket != null) {
                socket.on(eventString, wsl);
            }
        }
    }

    /**
     * 释放监听事件
     */
    public boolean releaseEvent(String eventString) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{eventString}, this, changeQuickRedirect, false, 30, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // A name that was never registered still goes through off and the empty check below.
        if (listeners.get(eventString) != null) {
            listeners.remove(eventString);
        }
        try {
            if (socket != null) {
                // off with only the name detaches every listener for that event on the socket.
                socket.off(eventString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Dropping the last event destroys the connection and clears the addresses; true tells the
        // caller it was destroyed, false that other events remain registered.
        if (listeners.size() <= 0) {
            destroy();
            return true;
        }
        return false;
    }

    /**
     * Base listener keyed by event name; its call only logs the name and arguments, and the
     * subclass adds delivery.
     */
    public abstract class InteractEmitter implements Emitter.Listener {
        private final String tag = "InteractEmitter";
        private ModelCallBack callback;
        public final String eventName;

        public InteractEmitter(String eventName, ModelCallBack callback) {
            this.callback = callback;
            this.eventName = eventName;
        }

        @Override
        public void call(Object... args) {
            if (PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 52, new Class[]{Object[].class}, Void.TYPE).isSupported) {
                return;
            }
            LogUtils.e(tag, " InteractEmitter  eventString = " + eventName + "  data = " + args);
        }

        public void setCallback(ModelCallBack callback) {
            this.callback = callback;
        }
    }

    /**
     * 自定义监听事件
     */
    private class InteractEventListener extends InteractEmitter {
        /**
         * This field hides the base class's private callback; ResultRunnable reads this one, so
         * delivery goes to the callback given at construction.
         */
        final ModelCallBack callback;

        public InteractEventListener(String eventName, ModelCallBack callback, ModelCallBack callback2) {
            super(eventName, callback);
            this.callback = callback2;
        }

        @Override
        public void call(Object... args) {
            if (PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 41, new Class[]{Object[].class}, Void.TYPE).isSupported) {
                return;
            }
            super.call(args);
            // Only a non-null first argument with a non-empty string form is delivered; e.g. an
            // event with args ("") or with no args is logged by super.call but never reaches the
            // callback.
            if (args.length > 0 && args[0] != null && !args[0].toString().isEmpty()) {
                // Posting moves onResult to the main thread; the args array is held by reference
                // until the runnable runs.
                handler.post(new ResultRunnable(this, args));
            }
        }

        /**
         * 结果回调，线程切换
         */
        private class ResultRunnable implements Runnable {
            final InteractEventListener listener;
            final Object[] args;

            public ResultRunnable(InteractEventListener listener, Object[] args) {
                this.listener = listener;
                this.args = args;
            }

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Only the first argument is delivered, as a string, together with the event name.
                if (listener.callback != null) {
                    listener.callback.onResult(listener.eventName, args[0].toString());
                }
            }
        }
    }

    /**
     * 绑定socket默认监听事件
     */
    public void bindSocketEvents() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Returns without binding when no socket exists; createSocket calls it only right after a
        // socket was made.
        if (socket == null) {
            return;
        }
        // Bound with once, so onConnected fires for the first connection of this socket only;
        // later reconnections of the same socket arrive through reconnect and onReconnected.
        socket.once("connect", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                if (PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 44, new Class[]{Object[].class}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtils.i(tag, "  EVENT_CONNECT");
                state.set(ConnectState.STATE_CONNECTED);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if (callback != null) {
                            callback.onConnected();
                        }
                    }
                });
            }
        });
        socket.on("reconnect_failed", new Emitter.Listener() {
            public void call(Object... args) {
                if (PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 46, new Class[]{Object[].class}, Void.TYPE).isSupported) {
                    return;
                }
                // Reached after all reconnection attempts fail; this state lets a later reConnect
                // start again with the next address.
                urlIndex++;
                state.set(ConnectState.STATE_RECONNECT_FAILED);
                LogUtils.i(tag, "  EVENT_RECONNECT_FAILED");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if (callback != null) {
                            callback.onConnectFailed();
                        }
                    }
                });
            }
        });
        // connecting and reconnecting both hold the state at CONNECTING, so reConnect stays
        // refused during the client's own retries.
        socket.on("connecting", new Emitter.Listener() {
            public void call(Object... args) {
                if (PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 48, new Class[]{Object[].class}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtils.i(tag, "  EVENT_CONNECTING");
                state.set(ConnectState.STATE_CONNECTING);
            }
        });
        socket.on("disconnect", new Emitter.Listener() {
            public void call(Object... args) {
                if (PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 49, new Class[]{Object[].class}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtils.i(tag, "  EVENT_DISCONNECT");
                // Only this reason moves the state to DISCONNECTED, which lets a later reConnect
                // pass its guard; for any other reason the state stays as it was until the
                // reconnecting or reconnect handler changes it.
                if (args.length > 0 && "io server disconnect".equals(args[0])) {
                    state.set(ConnectState.STATE_DISCONNECTED);
                }
            }
        });
        // Timeouts and connection errors are only logged; among these handlers only
        // reconnect_failed reports failure to the callback.
        socket.on("connect_timeout", new Emitter.Listener() {
            public void call(Object... args) {
                if (PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 50, new Class[]{Object[].class}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtils.i(tag, "  EVENT_CONNECT_TIMEOUT");
            }
        });
        socket.on("connect_error", new Emitter.Listener() {
            public void call(Object... args) {
                if (PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 51, new Class[]{Object[].class}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtils.i(tag, "  EVENT_CONNECT_ERROR");
            }
        });
        socket.on("reconnecting", new Emitter.Listener() {
            public void call(Object... args) {
                if (PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 35, new Class[]{Object[].class}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtils.i(tag, "  EVENT_RECONNECTING");
                state.set(ConnectState.STATE_CONNECTING);
            }
        });
        socket.on("reconnect", new Emitter.Listener() {
            public void call(Object... args) {
                if (PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 36, new Class[]{Object[].class}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtils.i(tag, "  EVENT_RECONNECT");
                // Each successful automatic reconnection sets CONNECTED again and reports
                // onReconnected rather than onConnected.
                state.set(ConnectState.STATE_CONNECTED);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if (callback != null) {
                            callback.onReconnected();
                        }
                    }
                });
            }
        });
        socket.on("reconnect_error", new Emitter.Listener() {
            public void call(Object... args) {
                if (PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 38, new Class[]{Object[].class}, Void.TYPE).isSupported) {
                    return;
                }
                // Reconnection errors between attempts are only logged; the state stays CONNECTING
                // until reconnect or reconnect_failed.
                LogUtils.i(tag, "  EVENT_RECONNECT_ERROR");
            }
        });
        socket.on("reconnect_attempt", new Emitter.Listener() {
            public void call(Object... args) {
                if (PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 39, new Class[]{Object[].class}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtils.i(tag, "  EVENT_RECONNECT_ATTEMPT");
            }
        });
        // General socket errors are only logged and change neither the state nor the address
        // index.
        socket.on("error", new Emitter.Listener() {
            public void call(Object... args) {
                if (PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 40, new Class[]{Object[].class}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtils.i(tag, "  EVENT_ERROR");
            }
        });
    }
}
