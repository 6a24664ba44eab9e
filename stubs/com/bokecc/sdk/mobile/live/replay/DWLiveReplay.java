// Stand-in for the bokecc live SDK (not served here): replay login; with no live server it answers "unreachable" unless a test turns on a local login answer.
package com.bokecc.sdk.mobile.live.replay;

import android.os.Handler;
import android.os.Looper;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;

public class DWLiveReplay {

    private static final DWLiveReplay INSTANCE = new DWLiveReplay();
    private static volatile boolean loginAnswerForTest;

    private DWLiveReplay() {
    }

    public static DWLiveReplay getInstance() {
        return INSTANCE;
    }

    /** Test switch: when true, startLogin answers onLogin (a template, no marquee). */
    public static void setLoginAnswerForTest(boolean answerLogin) {
        loginAnswerForTest = answerLogin;
    }

    /** Answers on the main thread, after the caller returns, as a network answer would. */
    public void startLogin(ReplayLoginInfo info, DWLiveReplayLoginListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!loginAnswerForTest || info == null) {
                listener.onException(new DWLiveException(DWLive.UNREACHABLE));
                return;
            }
            listener.onLogin(new TemplateInfo("0", "1", "0"), null);
        });
    }
}
