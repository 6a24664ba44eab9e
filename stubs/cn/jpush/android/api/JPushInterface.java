// Stand-in for JPush (not served here): keeps push settings in memory; init registers the device with a registration id made here, as the push server would issue it.
package cn.jpush.android.api;

import android.content.Context;

import java.security.SecureRandom;
import java.util.Collections;

public class JPushInterface {
    /** Result code the push service gives when it cannot be reached in time. */
    private static final int ERROR_TIMEOUT = 6002;
    /** Extras of a push broadcast: the registration id the device got, a custom message's extra (JSON text). */
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static String alias;
    private static String registrationId = "";

    /** Test hook: the push service has registered this device under the id. */
    public static void setRegistrationIdForTest(String id) {
        registrationId = id;
    }

    /** Test hook: the alias the app last set. */
    public static String getAliasForTest() {
        return alias;
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        if (registrationId.isEmpty()) {
            registrationId = Long.toHexString(new SecureRandom().nextLong() & Long.MAX_VALUE);
        }
    }

    /** Empty until init has registered the device. */
    public static String getRegistrationID(Context context) {
        return registrationId;
    }

    /** Old-style alias call: the alias is kept, and the callback hears the service timed out. */
    public static void setAlias(Context context, String newAlias, TagAliasCallback callback) {
        alias = newAlias;
        if (callback != null) {
            callback.gotResult(ERROR_TIMEOUT, newAlias, Collections.<String>emptySet());
        }
    }

    /** Sequence-style alias call: the alias is kept; results would reach a JPushMessageReceiver. */
    public static void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
    }
}
