// Stand-in for the bokecc interaction SDK (not served here): init is accepted; there is no
// interaction server to use it.
package com.bokecc.interact;

import android.content.Context;

public class InteractSDK {

    private static final InteractSDK INSTANCE = new InteractSDK();

    private InteractSDK() {
    }

    public static InteractSDK getInstance() {
        return INSTANCE;
    }

    public void init(Context appContext) {
    }
}
