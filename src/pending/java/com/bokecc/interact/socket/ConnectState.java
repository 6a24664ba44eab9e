/*
 * Integer codes for the connection state that InteractSocket keeps and reports.
 */
package com.bokecc.interact.socket;

public interface ConnectState {
    int STATE_DISCONNECTED = 0;
    int STATE_CONNECTING = 1;
    int STATE_CONNECTED = 2;
    int STATE_RECONNECT_FAILED = 3;
}
