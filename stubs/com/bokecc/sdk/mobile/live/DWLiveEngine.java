// Stand-in for the bokecc live SDK (not served here): the SDK engine, one for the process; init hands it the application, onTerminate takes it back.
package com.bokecc.sdk.mobile.live;

import android.app.Application;

public class DWLiveEngine {

    private static final DWLiveEngine instance = new DWLiveEngine();

    private Application application;

    private DWLiveEngine() {
    }

    /** Gives the engine the application; the two SDK options have no effect without a server. */
    public static synchronized void init(Application application, boolean firstOption, boolean secondOption) {
        instance.application = application;
    }

    public static DWLiveEngine getInstance() {
        return instance;
    }

    /** Null until init. */
    public Application getContext() {
        return application;
    }

    public void onTerminate() {
        application = null;
    }
}
