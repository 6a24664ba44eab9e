// Stand-in for the bokecc live SDK (not served here): error handed to login listeners.
package com.bokecc.sdk.mobile.live.Exception;

public class DWLiveException extends Exception {

    public DWLiveException(String message) {
        super(message);
    }
}
