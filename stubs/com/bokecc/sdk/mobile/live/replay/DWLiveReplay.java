// Stand-in for the bokecc live SDK (not served here): replay login, checked against the passes the backend issued (LiveCloud).
package com.bokecc.sdk.mobile.live.replay;

import android.os.Handler;
import android.os.Looper;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.LiveCloud;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;

public class DWLiveReplay {

    private static final DWLiveReplay INSTANCE = new DWLiveReplay();

    private DWLiveReplay() {
    }

    public static DWLiveReplay getInstance() {
        return INSTANCE;
    }

    /** Answers on the main thread, after the caller returns, as a network answer would. */
    public void startLogin(ReplayLoginInfo info, DWLiveReplayLoginListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (info == null || LiveCloud.check(info.getRoomId(), info.getUserId(), info.getViewerToken(), info.getRecordId()) == null) {
                listener.onException(new DWLiveException(DWLive.REFUSED));
                return;
            }
            listener.onLogin(new TemplateInfo("0", "1", "0"), null);
        });
    }
}
