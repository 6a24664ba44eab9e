// Stand-in for the bokecc live SDK (not served here): the SDK engine; exists only between init and onTerminate.
package com.bokecc.sdk.mobile.live;

import android.app.Application;

public class DWLiveEngine {

    private static DWLiveEngine instance;

    private final Application application;

    private DWLiveEngine(Application application) {
        this.application = application;
    }

    /** Creates the engine once; the two SDK options have no effect without a server. */
    public static synchronized void init(Application application, boolean firstOption, boolean secondOption) {
        if (instance == null) {
            instance = new DWLiveEngine(application);
        }
    }

    /** Null until init. */
    public static synchronized DWLiveEngine getInstance() {
        return instance;
    }

    public Application getContext() {
        return application;
    }

    public void onTerminate() {
        synchronized (DWLiveEngine.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
