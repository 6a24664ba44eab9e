/*
 * Turns a live room's questionnaire socket events into DWLiveListener callbacks, and also sends
 * questionnaire submit and fetch requests. Each register method subscribes one event name on a
 * SocketEventEmitter. The publish and statis handlers read a questionnaireId from the event's JSON
 * and fetch details with a network request, while the stop and external handlers pass parsed
 * fields on directly. DWLiveListener results go through the instance's single main-looper Handler,
 * so they arrive on the main thread. submitAnswer differs: it calls its QuestionnaireListener
 * straight from the request callback. Every method first calls PatchProxy.proxy and skips its body
 * when that reports isSupported.
 */
package com.bokecc.sdk.mobile.live.socket.handler;

import android.os.Handler;
import android.os.Looper;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.sdk.mobile.live.DWLiveListener;
import com.bokecc.sdk.mobile.live.common.log.ELog;
import com.bokecc.sdk.mobile.live.network.base.RequestCallback;
import com.bokecc.sdk.mobile.live.network.request.QuestionnaireInfoRequest;
import com.bokecc.sdk.mobile.live.network.request.QuestionnaireStatisRequest;
import com.bokecc.sdk.mobile.live.network.request.QuestionnaireSubmitRequest;
import com.bokecc.sdk.mobile.live.internal.socket.SocketEventEmitter;
import com.bokecc.sdk.mobile.live.internal.socket.listener.SocketEventListener;
import com.bokecc.sdk.mobile.live.listener.QuestionnaireListener;
import com.bokecc.sdk.mobile.live.pojo.QuestionnaireInfo;
import com.bokecc.sdk.mobile.live.pojo.QuestionnaireStatisInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionnaireSocketHandler {
    /**
     * Log tag for the ELog.e calls on the publish path; the other handlers do not log under it.
     */
    private static final String TAG = "SocketQuestionnaire";
    private static final int TIMEOUT_MS = 10000;
    /**
     * Static redirect passed to every PatchProxy.proxy call in the outer methods; each anonymous
     * class declares its own field of the same name for its own calls.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Bound to the main Looper when the instance is built, so work posted here runs on the main
     * thread whichever thread created the handler.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Static accessor the anonymous callbacks use to reach the owning instance's handler. It reads
     * the field directly, so a null socketHandler throws NullPointerException.
     */
    public static Handler getHandler(QuestionnaireSocketHandler socketHandler) {
        return socketHandler.handler;
    }

    /**
     * Registers nothing when dWLiveListener or eventEmitter is null. viewer is only dereferenced
     * when an event arrives, so it must be non-null by then, not at registration.
     */
    public void registerPublishListener(final DWLiveListener dWLiveListener, SocketEventEmitter eventEmitter, boolean z, final Viewer viewer) {
        // The boolean goes into the argument array as a Byte (true becomes 1, false becomes 0),
        // while the type array declares it as Boolean.TYPE.
        Object[] objArr = {dWLiveListener, eventEmitter, new Byte(z ? (byte) 1 : 0), viewer};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 826, new Class[]{DWLiveListener.class, SocketEventEmitter.class, Boolean.TYPE, Viewer.class}, Void.TYPE).isSupported && dWLiveListener != null && eventEmitter != null) {
            eventEmitter.on("questionnaire_publish", new SocketEventListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void call(Object... objArr) {
                    String str;
                    if (PatchProxy.proxy(new Object[]{objArr}, this, changeQuickRedirect, false, 832, new Class[]{Object[].class}, Void.TYPE).isSupported) {
                        return;
                    }
                    try {
                        // The first event argument's string form must be JSON object text;
                        // anything else throws JSONException, which is logged below. An event with
                        // no arguments is not guarded here.
                        JSONObject jSONObject = new JSONObject(objArr[0].toString());
                        // The id is optional here. A payload without it sends a request with a
                        // null id, which is the same request fetchCurrentQuestionnaire makes.
                        if (jSONObject.has("questionnaireId")) {
                            str = jSONObject.getString("questionnaireId");
                        } else {
                            str = null;
                        }
                        // The response callback may run off the main thread, which is why
                        // onSuccess hops through the handler before calling the listener.
                        new QuestionnaireInfoRequest(str, viewer.getKey(), new RequestCallback<QuestionnaireInfo>() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onSuccess(final QuestionnaireInfo questionnaireInfo) {
                                if (PatchProxy.proxy(new Object[]{questionnaireInfo}, this, changeQuickRedirect, false, 833, new Class[]{QuestionnaireInfo.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // Posting rather than calling directly keeps
                                // onQuestionnairePublish on the main thread. questionnaireInfo is
                                // final so the Runnable can capture it.
                                QuestionnaireSocketHandler.getHandler(QuestionnaireSocketHandler.this).post(new Runnable() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void run() {
                                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 835, new Class[0], Void.TYPE).isSupported) {
                                            dWLiveListener.onQuestionnairePublish(questionnaireInfo);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onFailure(int i, String str) {
                                if (!PatchProxy.proxy(new Object[]{new Integer(i), str}, this, changeQuickRedirect, false, 834, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                                    // The listener gets no call on failure; a failed fetch is
                                    // only logged under TAG.
                                    ELog.e(QuestionnaireSocketHandler.TAG, new StringBuilder().append("get questionnaireInfo fail,code =  ").append(i).append(", msg = ").append(str).toString());
                                }
                            }
                        });
                    } catch (JSONException e) {
                        // A malformed payload ends here: it is logged under TAG and the listener
                        // gets no call.
                        ELog.e(QuestionnaireSocketHandler.TAG, "registQuestionnaireListener:" + e.toString());
                    }
                }
            });
        }
    }

    /**
     * Registers nothing when dWLiveListener or eventEmitter is null. As with publish, viewer is
     * only read when an event arrives.
     */
    public void registerStatisListener(final DWLiveListener dWLiveListener, SocketEventEmitter eventEmitter, boolean z, final Viewer viewer) {
        Object[] objArr = {dWLiveListener, eventEmitter, new Byte(z ? (byte) 1 : 0), viewer};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 830, new Class[]{DWLiveListener.class, SocketEventEmitter.class, Boolean.TYPE, Viewer.class}, Void.TYPE).isSupported && dWLiveListener != null && eventEmitter != null) {
            eventEmitter.on("questionnaire_publish_statis", new SocketEventListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void call(Object... objArr) {
                    if (!PatchProxy.proxy(new Object[]{objArr}, this, changeQuickRedirect, false, 842, new Class[]{Object[].class}, Void.TYPE).isSupported) {
                        try {
                            // getString throws when questionnaireId is missing. So unlike the
                            // publish handler, an event without an id sends no request and reaches
                            // the catch below.
                            new QuestionnaireStatisRequest(new JSONObject(objArr[0].toString()).getString("questionnaireId"), viewer.getKey(), new RequestCallback<QuestionnaireStatisInfo>() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onSuccess(final QuestionnaireStatisInfo questionnaireStatisInfo) {
                                    if (!PatchProxy.proxy(new Object[]{questionnaireStatisInfo}, this, changeQuickRedirect, false, 843, new Class[]{QuestionnaireStatisInfo.class}, Void.TYPE).isSupported) {
                                        // Delivery is posted so onQuestionnaireStatis runs on the
                                        // main thread.
                                        QuestionnaireSocketHandler.getHandler(QuestionnaireSocketHandler.this).post(new Runnable() {
                                            public static ChangeQuickRedirect changeQuickRedirect;

                                            @Override
                                            public void run() {
                                                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 845, new Class[0], Void.TYPE).isSupported) {
                                                    dWLiveListener.onQuestionnaireStatis(questionnaireStatisInfo);
                                                }
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onFailure(int i, String str) {
                                    if (!PatchProxy.proxy(new Object[]{new Integer(i), str}, this, changeQuickRedirect, false, 844, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                                        new StringBuilder().append("get questionnaire statis fail,code = ").append(i);
                                    }
                                }
                            });
                        } catch (JSONException e) {
                            // A parse failure only prints a stack trace. No request is made and
                            // the listener is not called.
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Needs no viewer because the stop event is forwarded without any network request. It
     * registers nothing when either argument is null.
     */
    public void registerStopListener(final DWLiveListener dWLiveListener, SocketEventEmitter eventEmitter) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.proxy(new Object[]{dWLiveListener, eventEmitter}, this, changeQuickRedirect2, false, 827, new Class[]{DWLiveListener.class, SocketEventEmitter.class}, Void.TYPE).isSupported && dWLiveListener != null && eventEmitter != null) {
            eventEmitter.on("questionnaire_publish_stop", new SocketEventListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void call(Object... objArr) {
                    if (!PatchProxy.proxy(new Object[]{objArr}, this, changeQuickRedirect, false, 836, new Class[]{Object[].class}, Void.TYPE).isSupported) {
                        try {
                            // The id is parsed on the calling thread and captured as final for the
                            // posted Runnable. If the key is missing, the listener is skipped and
                            // the exception is printed.
                            final String string = new JSONObject(objArr[0].toString()).getString("questionnaireId");
                            // The stop notification is posted so onQuestionnaireStop runs on the
                            // main thread, in the same order the handler receives posts.
                            QuestionnaireSocketHandler.getHandler(QuestionnaireSocketHandler.this).post(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 837, new Class[0], Void.TYPE).isSupported) {
                                        dWLiveListener.onQuestionnaireStop(string);
                                    }
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * The z and viewer arguments only go into the PatchProxy argument array; the event handler
     * itself reads just the payload.
     */
    public void registerExternalPublishListener(final DWLiveListener dWLiveListener, SocketEventEmitter eventEmitter, boolean z, Viewer viewer) {
        Object[] objArr = {dWLiveListener, eventEmitter, new Byte(z ? (byte) 1 : 0), viewer};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 828, new Class[]{DWLiveListener.class, SocketEventEmitter.class, Boolean.TYPE, Viewer.class}, Void.TYPE).isSupported && dWLiveListener != null && eventEmitter != null) {
            eventEmitter.on("external_questionnaire_publish", new SocketEventListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void call(Object... objArr) {
                    if (!PatchProxy.proxy(new Object[]{objArr}, this, changeQuickRedirect, false, 838, new Class[]{Object[].class}, Void.TYPE).isSupported) {
                        try {
                            JSONObject jSONObject = new JSONObject(objArr[0].toString());
                            // Both title and externalUrl are required. If either is missing,
                            // getString throws before anything is posted, so the listener gets
                            // neither value.
                            final String string = jSONObject.getString("title");
                            final String string2 = jSONObject.getString("externalUrl");
                            // Both strings are parsed before the post, so the Runnable only
                            // forwards values that were already read.
                            QuestionnaireSocketHandler.getHandler(QuestionnaireSocketHandler.this).post(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 839, new Class[0], Void.TYPE).isSupported) {
                                        dWLiveListener.onExeternalQuestionnairePublish(string, string2);
                                    }
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Unlike the register methods, this has no null guard. roomInfo and viewer are dereferenced
     * immediately when the request is built, and questionnaireListener is called without a check.
     */
    public void submitAnswer(final QuestionnaireListener questionnaireListener, Viewer viewer, RoomInfo roomInfo, boolean z, String str, String str2, String str3) {
        Object[] objArr = {questionnaireListener, viewer, roomInfo, new Byte(z ? (byte) 1 : 0), str, str2, str3};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 829, new Class[]{QuestionnaireListener.class, Viewer.class, RoomInfo.class, Boolean.TYPE, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            // Argument order for the request: str, room id, str2, viewer id, viewer name, str3,
            // viewer key. Swapping the three caller strings changes what is sent.
            new QuestionnaireSubmitRequest(str, roomInfo.getId(), str2, viewer.getId(), viewer.getName(), str3, viewer.getKey(), new RequestCallback<String>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(String str) {
                    // The listener is called straight from the request callback, not through the
                    // handler, so it runs on whatever thread delivers the response.
                    if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 840, new Class[]{String.class}, Void.TYPE).isSupported) {
                        // On success, the response string is passed through unchanged with true.
                        questionnaireListener.onSubmitResult(true, str);
                    }
                }

                @Override
                public void onFailure(int i, String str) {
                    if (!PatchProxy.proxy(new Object[]{new Integer(i), str}, this, changeQuickRedirect, false, 841, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        // On failure, the code and server message are dropped and a fixed message
                        // is sent with false. For example, code 500 with any server text yields
                        // the same arguments as any other failure.
                        questionnaireListener.onSubmitResult(false, "提交问卷失败！");
                    }
                }
            });
        }
    }

    /**
     * Asks for the current questionnaire without an id and reuses onQuestionnairePublish. Callers
     * therefore cannot tell a fetched result from a socket-pushed one. Nothing is sent when
     * dWLiveListener is null, but viewer is read at once.
     */
    public void fetchCurrentQuestionnaire(final DWLiveListener dWLiveListener, boolean z, final Viewer viewer) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.proxy(new Object[]{dWLiveListener, new Byte(z ? (byte) 1 : 0), viewer}, this, changeQuickRedirect2, false, 831, new Class[]{DWLiveListener.class, Boolean.TYPE, Viewer.class}, Void.TYPE).isSupported && dWLiveListener != null) {
            // A null id here matches the request the publish handler makes when its payload has no
            // questionnaireId.
            new QuestionnaireInfoRequest(null, viewer.getKey(), new RequestCallback<QuestionnaireInfo>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(final QuestionnaireInfo questionnaireInfo) {
                    if (!PatchProxy.proxy(new Object[]{questionnaireInfo}, this, changeQuickRedirect, false, 846, new Class[]{QuestionnaireInfo.class}, Void.TYPE).isSupported) {
                        // The result is posted to the main thread, as in the socket-driven publish
                        // path, before onQuestionnairePublish is called.
                        QuestionnaireSocketHandler.getHandler(QuestionnaireSocketHandler.this).post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 848, new Class[0], Void.TYPE).isSupported) {
                                    dWLiveListener.onQuestionnairePublish(questionnaireInfo);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onFailure(int i, String str) {
                    if (!PatchProxy.proxy(new Object[]{new Integer(i), str}, this, changeQuickRedirect, false, 847, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        new StringBuilder().append("get questionnaire info fail,code = ").append(i);
                    }
                }
            });
        }
    }
}
