// Stand-in for the Alipay SDK (not served here; a billing service that can't be had): payV2 answers
// "not paid" (resultStatus 6001) unless a test sets the next result with setResultForTest.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** The result the next payV2 call answers, set by a test; null means "not paid". */
    private static Map<String, String> resultForTest;

    public PayTask(Activity activity) {
    }

    /**
     * Sets the result (keys resultStatus, result, memo) that the next payV2 call answers, once.
     * Pass null to clear it.
     */
    public static synchronized void setResultForTest(Map<String, String> result) {
        resultForTest = result == null ? null : new HashMap<>(result);
    }

    /**
     * Like the real call this blocks and must run off the main thread. It answers the result set
     * by a test, once; otherwise the order stays unpaid (6001) since no pay service is reachable.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> answer;
        synchronized (PayTask.class) {
            answer = resultForTest;
            resultForTest = null;
        }
        if (answer != null) {
            return new HashMap<>(answer);
        }
        Map<String, String> unpaid = new HashMap<>();
        unpaid.put("resultStatus", "6001");
        unpaid.put("result", "");
        unpaid.put("memo", "支付服务在此不可用 (pay service not available here)");
        return unpaid;
    }
}
