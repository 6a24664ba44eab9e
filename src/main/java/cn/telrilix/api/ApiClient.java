/*
 * Hands out Retrofit services from one cached Retrofit. It is rebuilt when the host in ConfigKeys
 * changes or after reset(). Timeouts are read only on a rebuild, while the version, registration
 * id and token headers are read anew for every request.
 */
package cn.telrilix.api;

import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;

import java.util.concurrent.TimeUnit;

import app.common.PreferenceStore;
import config.ConfigKeys;
import network.HttpManager;
import networkconfig.HttpClientConfig;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the backend's Retrofit services on ConfigKeys.HOST_URL with the timeouts of
 * HttpManager. Each request carries the app's version (xAppVersion), the push registration id
 * (X-USER-Rid) and the stored token as "Authorization: Bearer ...".
 */
public class ApiClient {
    /**
     * Shared cache, guarded by the class lock that both retrofit() and reset() hold.
     */
    private static Retrofit retrofit;
    /**
     * The host the cached Retrofit was built for, already ending in "/".
     */
    private static String retrofitHost;

    public static <T> T create(Class<T> service) {
        return retrofit().create(service);
    }

    public static <T> T getService(Class<T> service) {
        return create(service);
    }

    /** Drops the built client, so the next call uses the current host and settings. */
    public static synchronized void reset() {
        retrofit = null;
    }

    private static synchronized Retrofit retrofit() {
        String host = ConfigKeys.HOST_URL.endsWith("/") ? ConfigKeys.HOST_URL : ConfigKeys.HOST_URL + "/";
        if (retrofit == null || !host.equals(retrofitHost)) {
            // The timeouts come from HttpManager here only, so later changes need reset() to take
            // effect.
            HttpClientConfig config = HttpManager.getConfig();
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(config.connectTimeout, TimeUnit.MILLISECONDS)
                    .readTimeout(config.readTimeout, TimeUnit.MILLISECONDS)
                    .addInterceptor(chain -> chain.proceed(withToken(chain.request().newBuilder()
                            .header("xAppVersion", AppUtils.getAppVersionName())
                            .header("X-USER-Rid", PreferenceStore.getInstance().getString("registrationID")).build(), token())))
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(host)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .build();
            retrofitHost = host;
        }
        return retrofit;
    }

    private static String token() {
        return PreferenceStore.getInstance().getString(ConfigKeys.TOKEN);
    }

    private static Request withToken(Request request, String token) {
        // A null or empty stored token sends the request without an Authorization header.
        if (TextUtils.isEmpty(token)) {
            return request;
        }
        // header() replaces any Authorization value the request already had.
        return request.newBuilder().header("Authorization", "Bearer " + token).build();
    }
}
