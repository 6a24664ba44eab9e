// Stand-in for the bokecc interaction SDK (not served here): remembers that it was initialised and with what context.
package com.bokecc.interact;

import android.content.Context;

public class InteractSDK {

    private static final InteractSDK INSTANCE = new InteractSDK();

    private Context context;

    private InteractSDK() {
    }

    public static InteractSDK getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context appContext) {
        context = appContext == null ? null : appContext.getApplicationContext();
    }

    public synchronized boolean isInitialized() {
        return context != null;
    }
}
