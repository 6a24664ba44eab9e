package cn.telrilix;

import app.common.PreferenceStore;
import cn.telrilix.api.ApiClient;
import cn.telrilix.api.ServerApi;
import cn.telrilix.entity.UserDataBean;
import config.ConfigKeys;

/** Signs a user of the stand-in in through the app's password login call and stores the answer as LoginActivity.onLoginSuccess does. */
final class SignIn {
    private SignIn() {
    }

    static void as(String phone, String password) {
        UserDataBean bean = ApiClient.create(ServerApi.class).passwordLogin(phone, password).blockingFirst().getData();
        PreferenceStore.getInstance().putBoolean(ConfigKeys.PRIVACY_AGREED, true);
        PreferenceStore.getInstance().putString("token", bean.getToken());
        PreferenceStore.getInstance().putString("refreshToken", bean.getRefreshToken());
        PreferenceStore.getInstance().putBoolean(ConfigKeys.IS_LOGIN, true);
        PreferenceStore.getInstance().putString(ConfigKeys.CUSTOMER_ID, bean.getCustomerId());
    }
}
