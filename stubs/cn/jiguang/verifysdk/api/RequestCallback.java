// Stand-in for JVerification (not served here): generic result callback (code and content).
package cn.jiguang.verifysdk.api;

public interface RequestCallback<T> {
    void onResult(int code, T content);
}
