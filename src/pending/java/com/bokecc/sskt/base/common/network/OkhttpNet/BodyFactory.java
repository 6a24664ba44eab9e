/*
 * Wraps an OkHttp request or response body together with a progress listener, rejecting a null
 * body or listener before building the wrapper.
 */
package com.bokecc.sskt.base.common.network.OkhttpNet;

import com.bokecc.okhttp.RequestBody;
import com.bokecc.okhttp.ResponseBody;

public class BodyFactory {

    /**
     * Throwing here stops even reflective instantiation, so the class is used only through its
     * static methods.
     */
    private BodyFactory() {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns quietly only when both arguments are present; a null in either one raises a
     * NullPointerException with no message.
     */
    private static void checkNull(Object requestBody, ProgressListener listener) {
        if (requestBody != null && listener != null) {
            return;
        }
        throw new NullPointerException();
    }

    /**
     * 获取带进度的RequestBody
     *
     * @param requestBody 进行包装的RequestBody
     * @param listener    监听Listener
     */
    public static RequestBody getBodyWithProgress(RequestBody requestBody, ProgressListener listener) {
        // The check runs first so that no wrapper is ever built around a null body or listener.
        checkNull(requestBody, listener);
        return new ProgressRequestBody(requestBody, listener);
    }

    /**
     * 获取带进度的ResponseBody
     *
     * @param responseBody 进行包装的ResponseBody
     * @param listener     监听Listener
     */
    public static ResponseBody getBodyWithProgress(ResponseBody responseBody, ProgressListener listener) {
        checkNull(responseBody, listener);
        return new ProgressResponseBody(responseBody, listener);
    }

}
