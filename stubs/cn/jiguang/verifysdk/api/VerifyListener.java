// Stand-in for JVerification (not served here): result of a one-click login (code, token or message, carrier).
package cn.jiguang.verifysdk.api;

import org.json.JSONObject;

public interface VerifyListener {
    void onResult(int code, String content, String operator, JSONObject operatorReturn);
}
