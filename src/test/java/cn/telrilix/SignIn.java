package cn.telrilix;

import static org.robolectric.Shadows.shadowOf;

import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.common.PreferenceStore;
import cn.telrilix.api.ApiClient;
import cn.telrilix.api.ServerApi;
import cn.telrilix.ui.login.LoginActivity;
import config.ConfigKeys;

/**
 * Signs a user of the stand-in in through the app's password login call and LoginActivity.onLoginSuccess
 * (the screen it opens is taken off the started list), with the profile cached as MineFragment does.
 */
public final class SignIn {
    private SignIn() {
    }

    public static void as(String phone, String password) {
        ServerApi api = ApiClient.create(ServerApi.class);
        Robolectric.buildActivity(LoginActivity.class).setup().get()
                .onLoginSuccess(api.passwordLogin(phone, password).blockingFirst().getData());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        PreferenceStore.getInstance().putString(ConfigKeys.USER_INFO, new Gson().toJson(api.profile().blockingFirst().getData()));
    }
}
