// Stand-in for JVerification (not served here): result of a pre-login (carrier number fetch).
package cn.jiguang.verifysdk.api;

import org.json.JSONObject;

public interface PreLoginListener {
    void onResult(int code, String content, JSONObject operatorReturn);
}
