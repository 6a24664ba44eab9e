// Stand-in for the bokecc document SDK (not served here): init is accepted; there is no document
// server to use it.
package com.bokecc.doc.docsdk;

import android.content.Context;

public class DocSDK {

    private DocSDK() {
    }

    public static void init(Context appContext, boolean option) {
    }
}
