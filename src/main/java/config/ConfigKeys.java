package config;

/**
 * Keys of the app's key-value store (app.common.PreferenceStore). Names that the screens use for
 * the same stored value share one key. HOST_URL is the backend host in use, set by App.onCreate.
 */
public class ConfigKeys {
    public static final String IS_LOGIN = "isLogin";
    public static final String KEY_IS_LOGIN = IS_LOGIN;
    public static final String LOGIN_STATE = IS_LOGIN;
    public static final String KEY_LOGIN_STATE = IS_LOGIN;

    public static final String TOKEN = "token";
    public static final String KEY_TOKEN = TOKEN;
    public static final String LOGIN_TOKEN = TOKEN;

    public static final String USER_INFO = "USER_INFO";
    public static final String KEY_USER_INFO = USER_INFO;
    public static final String LOGIN_INFO = USER_INFO;
    public static final String KEY_LOGIN_INFO = USER_INFO;
    public static final String USER_DATA = USER_INFO;
    public static final String USER_LOGIN_INFO = USER_INFO;
    public static final String USER = USER_INFO;

    /** The signed-in user's id (the customer id the login stores); screens put it in front of their own keys. */
    public static final String USER_ID = ConfigKeys.CUSTOMER_ID;
    public static final String userId = USER_ID;
    public static final String UID = USER_ID;
    public static final String USER_KEY = USER_ID;
    public static final String USER_PREFIX = USER_ID;
    public static final String PREFIX = USER_ID;
    public static final String PREFIX_KEY = USER_ID;
    public static final String ID_PREFIX_KEY = USER_ID;
    public static final String AUTO_PLAY_KEY = USER_ID;

    public static final String CUSTOMER_ID = "customerId";
    public static final String KEY_CUSTOMER_ID = CUSTOMER_ID;

    public static final String PRIVACY_AGREED = "privacyAgreed";
    public static final String KEY_PRIVACY_AGREED = PRIVACY_AGREED;

    public static final String PUSH_ENABLED = "pushEnabled";
    public static final String DEPARTMENT_ID = "departmentId";
    public static final String PHONE_NUMBER = "phoneNumber";
    public static final String USER_SDK_TOKEN = "USER_SDK_TOKEN";
    public static final String KEFU_PREFIX = "kefuPrefix";
    /** The owner a saved download is stored under (the userId column My Downloads queries by). */
    public static final String THREAD_NAME = USER_ID;
    public static final String KEY_XIANCHENG = THREAD_NAME;
    /** Whether the live-class SDK is set up at start. */
    public static final String stateKey = "liveSdkEnabled";
    public static final String WEBSITE_SERVER_URL = "websiteServerUrl";

    public static String HOST_URL = "";
}
