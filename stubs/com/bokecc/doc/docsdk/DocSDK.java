// Stand-in for the bokecc document SDK (not served here): remembers that it was initialised and with what context.
package com.bokecc.doc.docsdk;

import android.content.Context;

public class DocSDK {

    private static Context context;

    private DocSDK() {
    }

    /** The option has no effect without a document server. */
    public static synchronized void init(Context appContext, boolean option) {
        context = appContext == null ? null : appContext.getApplicationContext();
    }

    public static synchronized boolean isInitialized() {
        return context != null;
    }
}
