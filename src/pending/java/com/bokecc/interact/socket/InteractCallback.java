/*
 * Connection outcomes that InteractSocket posts to its owner on the main thread.
 */
package com.bokecc.interact.socket;

/**
 * 长连接请求结果
 */
public interface InteractCallback {
    void onConnected();

    void onReconnected();

    void onConnectFailed();
}
