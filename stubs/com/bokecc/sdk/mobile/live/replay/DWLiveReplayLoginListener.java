// Stand-in for the bokecc live SDK (not served here): answer of a replay login.
package com.bokecc.sdk.mobile.live.replay;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.Marquee;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;

public abstract class DWLiveReplayLoginListener {

    public abstract void onLogin(TemplateInfo templateInfo, Marquee marquee);

    public abstract void onException(DWLiveException exception);
}
