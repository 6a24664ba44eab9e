package config;

/**
 * Addresses, app ids and setting keys of the app, and the player's shared state. The backend
 * host and the web-page hosts are stored overrides (HOST_URL_CACHE_KEY, H5_WORD_URL_CACHE_KEY,
 * H5_SHOP_URL_CACHE_KEY) read by App.onCreate, else the defaults below.
 */
public class AppUrls {
    public static final String HOST_URL_CACHE_KEY = "hostUrl";
    public static final String H5_WORD_URL_CACHE_KEY = "h5WordUrl";
    public static final String H5_SHOP_URL_CACHE_KEY = "h5ShopUrl";
    public static final String DEFAULT_HOST_URL = "http://localhost:8080/";
    public static final String DEFAULT_H5_WORD_URL = "http://localhost:8080/h5";
    public static final String DEFAULT_H5_SHOP_URL = "http://localhost:8080/h5";
    public static String H5_WORD_URL = DEFAULT_H5_WORD_URL;
    public static String H5_SHOP_URL = DEFAULT_H5_SHOP_URL;
    /** Base of the H5 pages that the web pages open and the word tab returns to. */
    public static String H5_BASE_URL = DEFAULT_H5_WORD_URL;

    public static final String DEFAULT_WEBSITE_SERVER_URL = DEFAULT_HOST_URL;
    public static final String DEFAULT_SHOP_SERVER_URL = DEFAULT_H5_SHOP_URL;
    public static final String DEFAULT_PAYMENT_SERVER_URL = DEFAULT_HOST_URL;
    public static final String WEBSITE_SERVER_URL_KEY = HOST_URL_CACHE_KEY;
    public static final String SHOP_SERVER_URL_KEY = H5_SHOP_URL_CACHE_KEY;
    public static final String PAYMENT_SERVER_URL_KEY = "paymentServerUrl";
    public static String SHOP_SERVER_URL = DEFAULT_SHOP_SERVER_URL;
    public static String PAYMENT_SERVER_URL = DEFAULT_PAYMENT_SERVER_URL;
    /** Path of the lesson player page under the backend host. */
    public static final String PLAY_PATH = "play";

    public static final String USER_AGREEMENT_URL = DEFAULT_H5_SHOP_URL + "/agreement/user";
    public static final String SERVICE_AGREEMENT_URL = USER_AGREEMENT_URL;
    public static final String PRIVACY_POLICY_URL = DEFAULT_H5_SHOP_URL + "/agreement/privacy";
    public static final String PRIVACY_AGREEMENT_URL = PRIVACY_POLICY_URL;
    public static final String PERSONAL_INFO_LIST_URL = DEFAULT_H5_SHOP_URL + "/agreement/personal-info";
    public static final String THIRD_PARTY_SDK_URL = DEFAULT_H5_SHOP_URL + "/agreement/third-party";
    public static final String MINOR_PRIVACY_URL = DEFAULT_H5_SHOP_URL + "/agreement/minor";

    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String CHANNEL_CONFIG_DEFAULT = "default";
    public static final String HUAWEI_CHANNEL_CONFIG = "huawei";
    public static String CHANNEL_CONFIG = CHANNEL_CONFIG_DEFAULT;
    public static final String UDESK_DOMAIN = "YOUR_UDESK_DOMAIN";
    public static final String UDESK_APP_KEY = "YOUR_UDESK_APP_KEY";
    public static final String UDESK_APP_ID = "YOUR_UDESK_APP_ID";

    /** Six to sixteen characters, letters and digits both. */
    public static final String PASSWORD_REGEX = "^(?=.*[0-9])(?=.*[a-zA-Z])[0-9a-zA-Z]{6,16}$";
    public static final String PWD_REGEX = PASSWORD_REGEX;
    public static final String PASSWORD_FORMAT = PASSWORD_REGEX;

    public static final String KEY_GUIDE_SHOWN = "guideShown";
    /** Watch records waiting for upload. */
    public static final String RECORD_LIST = "recordList";
    public static final String RECORD_KEY = RECORD_LIST;
    public static final String RECORDS_KEY = RECORD_LIST;
    /** Player settings, stored after the user id. */
    public static final String BACKGROUND_PLAY = "backgroundPlay";
    public static final String BACK_KEY = BACKGROUND_PLAY;
    public static final String KEEP_PLAYING = "keepPlaying";
    public static final String PICTURE_IN_PICTURE = "pictureInPicture";
    public static final String PIP_KEY = PICTURE_IN_PICTURE;
    public static final String AUTO_PLAY_NEXT = "autoPlayNext";
    public static final String AUTO_KEY = AUTO_PLAY_NEXT;
    public static final String KEY_SUFFIX = AUTO_PLAY_NEXT;

    public static float playSpeed = 1f;
    public static int sortMode = 0;
    public static float AUDIO_TIME = 0f;
    public static int timerMinutes = 0;
}
