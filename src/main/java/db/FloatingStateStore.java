package db;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushMessage;

/**
 * The push receiver's tag/alias helper: it hears the results of the tag, alias and mobile-number
 * operations the push service reports and logs them.
 */
public class FloatingStateStore {
    private static final String TAG = "JPushOperator";
    private static final FloatingStateStore instance = new FloatingStateStore();

    public static FloatingStateStore getInstance() {
        return instance;
    }

    public void onAliasOperatorResult(Context context, JPushMessage message) {
        Log.i(TAG, "alias result: " + message);
    }

    public void onTagOperatorResult(Context context, JPushMessage message) {
        Log.i(TAG, "tag result: " + message);
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage message) {
        Log.i(TAG, "check tag result: " + message);
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage message) {
        Log.i(TAG, "mobile number result: " + message);
    }
}
