/*
 * Bridges chat-related socket events and outgoing chat traffic between an EventManager and a
 * DWLiveListener. Each register method subscribes one named event. Its callback drops the event
 * unless the TemplateInfo reports chat enabled; custom_message skips that check. It then passes
 * the first argument as raw text or parses it as JSON into a message object or field. Finally it
 * posts the listener call to a main-looper Handler, so the call runs on the Android main thread.
 * The send and emit methods go the other way: they check the same permission, report its absence
 * through onInformation, and otherwise hand the message to the EventManager.
 */
package com.bokecc.sdk.mobile.live.socket.handler;

import android.os.Handler;
import android.os.Looper;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.sdk.mobile.live.DWLiveListener;
import com.bokecc.sdk.mobile.live.common.log.ELog;
import com.bokecc.sdk.mobile.live.common.util.TimeUtil;
import com.bokecc.sdk.mobile.live.internal.socket.EventManager;
import com.bokecc.sdk.mobile.live.internal.socket.event.EventCallback;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bokecc.sdk.mobile.live.pojo.PrivateChatInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Title: SocketChatHandler</p>
 * <p>Description: 聊天业务处理类</p>
 */
public final class SocketChatHandler {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Chinese notice, meaning the user has no chat permission. All three outgoing methods pass it
     * to onInformation when chat is not allowed.
     */
    private static final String NO_CHAT_PERMISSION_MESSAGE = "您没有聊天的权限";
    private static final String TAG = "SocketChatHandler";
    /**
     * Main-looper Handler that every registered callback uses to move listener calls onto the
     * Android main thread. Callbacks reach it through getMainHandler.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public void registerChatLogManage(final DWLiveListener listener, EventManager eventManager, final TemplateInfo info) {
        // When PatchProxy reports the call as supported, the method returns at once. Every method,
        // callback and Runnable here except getMainHandler starts with this guard.
        if (PatchProxy.proxy(new Object[]{listener, eventManager, info}, this, changeQuickRedirect, false, 720, new Class[]{DWLiveListener.class, EventManager.class, TemplateInfo.class}, Void.TYPE).isSupported) return;
        // Registration requires a non-null listener, event manager and template info. If any of
        // them is null, no callback is registered and nothing is reported.
        if (listener != null && eventManager != null && info != null) {
            eventManager.on("chat_log_manage", new EventCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void call(Object... args) {
                    if (PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 733, new Class[]{Object[].class}, Void.TYPE).isSupported) return;
                    // Chat permission is checked each time an event arrives, not once at
                    // registration, so the captured TemplateInfo decides delivery for the whole
                    // life of the subscription.
                    if (!info.hasChat()) return;
                    // The first argument is forwarded as text without JSON parsing, so any payload
                    // reaches onChatMessageStatus unchanged.
                    final String message = args[0].toString();
                    SocketChatHandler.getMainHandler(SocketChatHandler.this).post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 734, new Class[0], Void.TYPE).isSupported) return;
                            listener.onChatMessageStatus(message);
                        }
                    });
                }
            });
        }
    }

    /**
     * Subscribes "private_chat" and hands each payload, parsed into a PrivateChatInfo, to
     * onPrivateChat. sendPrivateChat emits under this same event name.
     */
    public void registerPrivateChat(final DWLiveListener listener, EventManager eventManager, final TemplateInfo info) {
        if (PatchProxy.proxy(new Object[]{listener, eventManager, info}, this, changeQuickRedirect, false, 722, new Class[]{DWLiveListener.class, EventManager.class, TemplateInfo.class}, Void.TYPE).isSupported) return;
        if (listener != null && eventManager != null && info != null) {
            eventManager.on("private_chat", new EventCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void call(Object... args) {
                    if (PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 737, new Class[]{Object[].class}, Void.TYPE).isSupported) return;
                    if (!info.hasChat()) return;

                    try {
                        // Parsing happens on the calling thread, before posting. If the text is
                        // not valid JSON, or the PrivateChatInfo constructor throws JSONException,
                        // the message is logged and no listener call is made.
                        final PrivateChatInfo privateChatInfo = new PrivateChatInfo(new JSONObject(args[0].toString()));
                        SocketChatHandler.getMainHandler(SocketChatHandler.this).post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 738, new Class[0], Void.TYPE).isSupported)
                                    return;
                                listener.onPrivateChat(privateChatInfo);
                            }
                        });
                    } catch (JSONException e) {
                        ELog.e("SocketChatHandler", e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Mirror of registerPrivateChat for the "private_chat_self" event, delivering to
     * onPrivateChatSelf, with the same permission check and error handling.
     */
    public void registerPrivateChatSelf(final DWLiveListener listener, EventManager eventManager, final TemplateInfo info) {
        if (PatchProxy.proxy(new Object[]{listener, eventManager, info}, this, changeQuickRedirect, false, 723, new Class[]{DWLiveListener.class, EventManager.class, TemplateInfo.class}, Void.TYPE).isSupported) return;
        if (listener != null && eventManager != null && info != null) {
            eventManager.on("private_chat_self", new EventCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void call(Object... args) {
                    if (PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 739, new Class[]{Object[].class}, Void.TYPE).isSupported) return;
                    if (!info.hasChat()) return;

                    try {
                        final PrivateChatInfo privateChatInfo = new PrivateChatInfo(new JSONObject(args[0].toString()));
                        SocketChatHandler.getMainHandler(SocketChatHandler.this).post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 740, new Class[0], Void.TYPE).isSupported)
                                    return;
                                listener.onPrivateChatSelf(privateChatInfo);
                            }
                        });
                    } catch (JSONException e) {
                        ELog.e("SocketChatHandler", e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Subscribes "chat_message", the same name that sendChatMessage and emitChatMessage send on,
     * and delivers each parsed ChatMessage to onPublicChatMessage.
     */
    public void registerPublicChat(final DWLiveListener listener, EventManager eventManager, final TemplateInfo info) {
        if (PatchProxy.proxy(new Object[]{listener, eventManager, info}, this, changeQuickRedirect, false, 719, new Class[]{DWLiveListener.class, EventManager.class, TemplateInfo.class}, Void.TYPE).isSupported) return;
        if (listener != null && eventManager != null && info != null) {
            eventManager.on("chat_message", new EventCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void call(Object... args) {
                    if (PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 731, new Class[]{Object[].class}, Void.TYPE).isSupported) return;
                    if (!info.hasChat()) return;

                    try {
                        // The second constructor argument is true here and for silenced-user
                        // messages. A JSONException from either the JSON text or the constructor
                        // is logged, and the message is dropped.
                        final ChatMessage chatMessage = new ChatMessage(new JSONObject(args[0].toString()), true);
                        SocketChatHandler.getMainHandler(SocketChatHandler.this).post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 732, new Class[0], Void.TYPE).isSupported)
                                    return;
                                listener.onPublicChatMessage(chatMessage);
                            }
                        });
                    } catch (JSONException e) {
                        ELog.e("SocketChatHandler", e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Same flow as registerPublicChat, for "silence_user_chat_message", ending in
     * onSilenceUserChatMessage.
     */
    public void registerSilenceUserChat(final DWLiveListener listener, EventManager eventManager, final TemplateInfo info) {
        if (PatchProxy.proxy(new Object[]{listener, eventManager, info}, this, changeQuickRedirect, false, 724, new Class[]{DWLiveListener.class, EventManager.class, TemplateInfo.class}, Void.TYPE).isSupported) return;
        if (listener != null && eventManager != null && info != null) {
            eventManager.on("silence_user_chat_message", new EventCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void call(Object... args) {
                    if (PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 741, new Class[]{Object[].class}, Void.TYPE).isSupported) return;
                    if (!info.hasChat()) return;

                    try {
                        final ChatMessage chatMessage = new ChatMessage(new JSONObject(args[0].toString()), true);
                        SocketChatHandler.getMainHandler(SocketChatHandler.this).post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 742, new Class[0], Void.TYPE).isSupported)
                                    return;
                                listener.onSilenceUserChatMessage(chatMessage);
                            }
                        });
                    } catch (JSONException e) {
                        ELog.e("SocketChatHandler", e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Subscribes "unban_chat" and passes the payload's integer "mode" to onUnBanChat.
     * registerBanChat has the identical shape for "ban_chat".
     */
    public void registerUnbanChat(final DWLiveListener listener, EventManager eventManager, final TemplateInfo info) {
        if (PatchProxy.proxy(new Object[]{listener, eventManager, info}, this, changeQuickRedirect, false, 726, new Class[]{DWLiveListener.class, EventManager.class, TemplateInfo.class}, Void.TYPE).isSupported) return;
        if (listener != null && eventManager != null && info != null) {
            eventManager.on("unban_chat", new EventCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void call(Object... args) {
                    if (PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 745, new Class[]{Object[].class}, Void.TYPE).isSupported) return;
                    if (!info.hasChat()) return;

                    try {
                        JSONObject jsonObject = new JSONObject(args[0].toString());
                        // getInt throws when "mode" is missing or cannot be read as an int. For
                        // example, {"mode":1} delivers 1, while {} reaches the catch below, which
                        // prints the stack trace and skips the listener.
                        final int mode = jsonObject.getInt("mode");
                        SocketChatHandler.getMainHandler(SocketChatHandler.this).post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 746, new Class[0], Void.TYPE).isSupported)
                                    return;
                                listener.onUnBanChat(mode);
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Subscribes "ban_delete_chat" and reports the affected viewer id through onBanDeleteChat.
     */
    public void registerBanDeleteChat(final DWLiveListener listener, EventManager eventManager, final TemplateInfo info) {
        if (PatchProxy.proxy(new Object[]{listener, eventManager, info}, this, changeQuickRedirect, false, 727, new Class[]{DWLiveListener.class, EventManager.class, TemplateInfo.class}, Void.TYPE).isSupported) return;
        if (listener != null && eventManager != null && info != null) {
            eventManager.on("ban_delete_chat", new EventCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void call(Object... args) {
                    if (PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 747, new Class[]{Object[].class}, Void.TYPE).isSupported) return;
                    if (!info.hasChat()) return;

                    try {
                        JSONObject jsonObject = new JSONObject(args[0].toString());
                        // A payload without "viewerId" is ignored silently, with no log. A
                        // malformed payload instead reaches the catch below.
                        if (!jsonObject.has("viewerId")) return;
                        final String viewerId = jsonObject.getString("viewerId");
                        SocketChatHandler.getMainHandler(SocketChatHandler.this).post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 748, new Class[0], Void.TYPE).isSupported)
                                    return;
                                listener.onBanDeleteChat(viewerId);
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Unlike the other register methods this takes no TemplateInfo, so custom messages are
     * delivered whether or not chat is enabled.
     */
    public void registerCustomMessage(final DWLiveListener listener, EventManager eventManager) {
        if (PatchProxy.proxy(new Object[]{listener, eventManager}, this, changeQuickRedirect, false, 721, new Class[]{DWLiveListener.class, EventManager.class}, Void.TYPE).isSupported) return;
        if (listener != null && eventManager != null) {
            eventManager.on("custom_message", new EventCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void call(Object... args) {
                    if (PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 735, new Class[]{Object[].class}, Void.TYPE).isSupported) return;

                    try {
                        JSONObject jsonObject = new JSONObject(args[0].toString());
                        // Only the "message" value is passed on. For {"message":"hi"} the listener
                        // gets "hi", while a payload lacking the key throws and is logged.
                        final String message = jsonObject.getString("message");
                        SocketChatHandler.getMainHandler(SocketChatHandler.this).post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 736, new Class[0], Void.TYPE).isSupported)
                                    return;
                                listener.onCustomMessage(message);
                            }
                        });
                    } catch (JSONException e) {
                        ELog.e("SocketChatHandler", e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Sends a chat message under "chat_message" through EventManager.send, with msg passed as
     * given. The listener is optional and only used to report missing permission.
     */
    public void sendChatMessage(DWLiveListener listener, EventManager eventManager, TemplateInfo info, String msg) {
        if (PatchProxy.proxy(new Object[]{listener, eventManager, info, msg}, this, changeQuickRedirect, false, 729, new Class[]{DWLiveListener.class, EventManager.class, TemplateInfo.class, String.class}, Void.TYPE).isSupported) return;
        // A null event manager or template info makes the call a silent no-op, even when a
        // listener is supplied.
        if (eventManager != null && info != null) {
            if (!info.hasChat()) {
                if (listener != null) {
                    // This notice is delivered directly on the caller's thread rather than posted
                    // to the main Handler, and the message is not sent.
                    listener.onInformation(NO_CHAT_PERMISSION_MESSAGE);
                }

                return;
            }

            eventManager.send("chat_message", msg);
        }
    }

    /**
     * Subscribes "ban_chat" and forwards the integer "mode" to onBanChat. As in registerUnbanChat,
     * a missing or non-integer mode prints a stack trace and is dropped.
     */
    public void registerBanChat(final DWLiveListener listener, EventManager eventManager, final TemplateInfo info) {
        if (PatchProxy.proxy(new Object[]{listener, eventManager, info}, this, changeQuickRedirect, false, 725, new Class[]{DWLiveListener.class, EventManager.class, TemplateInfo.class}, Void.TYPE).isSupported) return;
        if (listener != null && eventManager != null && info != null) {
            eventManager.on("ban_chat", new EventCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void call(Object... args) {
                    if (PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 743, new Class[]{Object[].class}, Void.TYPE).isSupported) return;
                    if (!info.hasChat()) return;

                    try {
                        JSONObject jsonObject = new JSONObject(args[0].toString());
                        final int mode = jsonObject.getInt("mode");
                        SocketChatHandler.getMainHandler(SocketChatHandler.this).post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 744, new Class[0], Void.TYPE).isSupported)
                                    return;
                                listener.onBanChat(mode);
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Same permission handling as sendChatMessage, but the message goes out through
     * EventManager.emit, wrapped in a one-element argument array, instead of through send.
     */
    public void emitChatMessage(DWLiveListener listener, EventManager eventManager, TemplateInfo info, String msg) {
        if (PatchProxy.proxy(new Object[]{listener, eventManager, info, msg}, this, changeQuickRedirect, false, 728, new Class[]{DWLiveListener.class, EventManager.class, TemplateInfo.class, String.class}, Void.TYPE).isSupported) return;
        if (eventManager != null && info != null) {
            if (!info.hasChat()) {
                if (listener != null) {
                    listener.onInformation(NO_CHAT_PERMISSION_MESSAGE);
                }

                return;
            }

            eventManager.emit("chat_message", new Object[]{msg});
        }
    }

    /**
     * Builds and emits a private message from the current viewer. It needs a non-null
     * eventManager, info and viewer and otherwise returns silently. listener is used only for the
     * no-permission notice.
     */
    public void sendPrivateChat(DWLiveListener listener, EventManager eventManager, TemplateInfo info, Viewer viewer, String toUserId, String msg) {
        if (PatchProxy.proxy(new Object[]{listener, eventManager, info, viewer, toUserId, msg}, this, changeQuickRedirect, false, 730, new Class[]{DWLiveListener.class, EventManager.class, TemplateInfo.class, Viewer.class, String.class, String.class}, Void.TYPE).isSupported) return;
        if (eventManager != null && info != null && viewer != null) {
            if (!info.hasChat()) {
                if (listener != null) {
                    listener.onInformation(NO_CHAT_PERMISSION_MESSAGE);
                }

                return;
            }

            PrivateChatInfo chatInfo = new PrivateChatInfo();
            // The sender id and name come from viewer and the role is always the fixed "student".
            // The time is taken at this moment from TimeUtil, and toUserId and msg are set as
            // passed, without checks.
            chatInfo.setFromUserId(viewer.getId()).setFromUserName(viewer.getName()).setFromUserRole("student").setToUserId(toUserId).setMsg(msg).setTime(TimeUtil.getCurrentTime());
            // The info is serialised with getPrivateChatJsonStr and emitted as a single argument
            // on "private_chat", the event registerPrivateChat listens to.
            eventManager.emit("private_chat", new Object[]{chatInfo.getPrivateChatJsonStr()});
        }
    }

    /**
     * Static accessor the anonymous callbacks use to reach this instance's mainHandler.
     */
    public static Handler getMainHandler(SocketChatHandler socketChatHandler) {
        return socketChatHandler.mainHandler;
    }
}
