// Stand-in for the bokecc live SDK (not served here): callback of an asynchronous SDK request.
package com.bokecc.sdk.mobile.live;

public interface BaseCallback<T> {

    void onError(String error);

    void onSuccess(T result);
}
