package common;

import android.content.Context;

import app.common.PreferenceStore;
import config.ConfigKeys;

/**
 * Turns push on once the user has agreed to the privacy terms; the screens then upload the push
 * registration id (ConfigKeys.PUSH_ENABLED).
 */
public class PushHelper {
    private static final PushHelper instance = new PushHelper();

    public static PushHelper getInstance() {
        return instance;
    }

    public void init(Context context) {
        PreferenceStore.getInstance().putBoolean(ConfigKeys.PUSH_ENABLED, true);
    }
}
