/*
 * Turns the server's "red_packet_start" and "red_packet_end" socket events into DWLiveListener
 * callbacks. Each listen method registers an EventCallback on the given EventManager. When an
 * event arrives, the callback parses its first argument as JSON and reads "redPacketId". It then
 * posts a Runnable to the shared main-looper Handler, so the listener runs on the Android main
 * thread. The two listen methods are independent of each other and can be called in either order.
 */
package com.bokecc.sdk.mobile.live.socket.handler;

import android.os.Handler;
import android.os.Looper;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.sdk.mobile.live.DWLiveListener;
import com.bokecc.sdk.mobile.live.common.log.ELog;
import com.bokecc.sdk.mobile.live.internal.socket.EventManager;
import com.bokecc.sdk.mobile.live.internal.socket.event.EventCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Title: RedPacketHandler</p>
 * <p>Description: 红包业务处理类</p>
 */
public class RedPacketHandler {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "a";
    /**
     * Bound to the main Looper, so every listener call posted here runs on the Android main
     * thread, whatever thread delivered the socket event. Both listen methods share it, and the
     * callbacks read it through getMainHandler.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void listenRedPacketEnd(final DWLiveListener listener, EventManager eventManager) {
        // If PatchProxy reports the call as supported, the method returns before doing anything.
        // Every listen method, callback and Runnable in this class opens with the same guard.
        if (PatchProxy.proxy(new Object[]{listener, eventManager}, this, changeQuickRedirect, false, 714, new Class[]{DWLiveListener.class, EventManager.class}, Void.TYPE).isSupported) return;
        // With a null listener or a null event manager nothing is registered, and the method
        // returns silently.
        if (listener != null && eventManager != null) {
            eventManager.on("red_packet_end", new EventCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void call(Object... args) {
                    if (PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 717, new Class[]{Object[].class}, Void.TYPE).isSupported) return;
                    JSONObject jobj = null;
                    try {
                        // A payload whose text is not valid JSON is logged and leaves jobj null,
                        // so no Runnable is posted and the event is dropped.
                        jobj = new JSONObject(args[0].toString());
                    } catch (JSONException e) {
                        ELog.e(RedPacketHandler.getTag(), e.toString());
                    }
                    if (jobj != null) {
                        // optString yields an empty string instead of throwing when "redPacketId"
                        // is absent, so the listener still fires, with an empty id.
                        final String redPacketId = jobj.optString("redPacketId");
                        if (listener != null) {
                            RedPacketHandler.getMainHandler(RedPacketHandler.this).post(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 718, new Class[0], Void.TYPE).isSupported) return;
                                    listener.onRedPacketEnd(redPacketId);
                                }
                            });
                        }
                    }

                }
            });
        }
    }

    /**
     * Same flow as listenRedPacketEnd, but it delivers onRedPacketStart. It has no inner listener
     * check and relies on the null check made before registration, since listener is final.
     */
    public void listenRedPacketStart(final DWLiveListener listener, EventManager eventManager) {
        if (PatchProxy.proxy(new Object[]{listener, eventManager}, this, changeQuickRedirect, false, 713, new Class[]{DWLiveListener.class, EventManager.class}, Void.TYPE).isSupported) return;
        if (listener != null && eventManager != null) {
            eventManager.on("red_packet_start", new EventCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void call(Object... args) {
                    if (PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 715, new Class[]{Object[].class}, Void.TYPE).isSupported) return;
                    JSONObject jobj = null;
                    try {
                        jobj = new JSONObject(args[0].toString());
                    } catch (JSONException e) {
                        ELog.e(RedPacketHandler.getTag(), e.toString());
                    }
                    if (jobj != null) {
                        final String redPacketId = jobj.optString("redPacketId");
                        RedPacketHandler.getMainHandler(RedPacketHandler.this).post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 716, new Class[0], Void.TYPE).isSupported) return;
                                listener.onRedPacketStart(redPacketId);
                            }
                        });
                    }
                }
            });
        }
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Static accessor through which the anonymous callbacks reach the instance's main Handler.
     */
    public static Handler getMainHandler(RedPacketHandler redPacketHandler) {
        return redPacketHandler.mainHandler;
    }
}
