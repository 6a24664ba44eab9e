/*
 * Receives the pre-login result requested by App.preLoginIfAllowed, marks the app's preLoginDone
 * flag, then reports the result code and message as an analytics event.
 */
package cn.telrilix.base;

import cn.jiguang.verifysdk.api.PreLoginListener;

import com.umeng.analytics.MobclickAgent;
import com.zy.base_view.base.BaseApp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PreLoginReporter implements PreLoginListener {

    private final App app;

    public PreLoginReporter(App app) {
        this.app = app;
    }

    @Override
    public void onResult(int code, String content, JSONObject operatorReturn) {
        // The flag is set before reporting, so an analytics failure swallowed below cannot leave
        // it false.
        App.setPreLoginDone(app, true);
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("codeStr", "code:" + code);
            map.put("content", content);
            MobclickAgent.onEventObject(BaseApp.instance, "JVerificationPreLogin", map);
        } catch (Exception ignored) {
        }
    }
}
