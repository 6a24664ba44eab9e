/*
 * Exercises the SMS-code, one-click and password sign-in screens, registration, password reset,
 * the agreement links and the back arrows against the test server. Each test builds its activity
 * directly, drives it with Account's type and click helpers, and reads the outcome from toasts,
 * PreferenceStore and the application's next started activity. answerCodePage takes the screen,
 * the server, the phone and a flow-specific string ("1", "2", "6"), and returns the code the
 * server issued, which the test then types. stop() resets the static one-click availability after
 * every test, so the one test that enables it does not affect the others.
 */
package cn.telrilix;

import static cn.telrilix.Account.answerCodePage;
import static cn.telrilix.Account.click;
import static cn.telrilix.Account.started;
import static cn.telrilix.Account.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.common.PreferenceStore;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.telrilix.ui.login.LoginActivity;
import cn.telrilix.ui.login.LoginPwdActivity;
import cn.telrilix.ui.mine.EditPwdActivity;
import cn.telrilix.ui.main.MainActivity;
import cn.telrilix.ui.register.ForgetPwdActivity;
import cn.telrilix.ui.register.RegisterActivity;
import cn.telrilix.ui.web.WebActivity;
import config.AppUrls;
import config.ConfigKeys;
import server.StubServer;

/** Signing in by SMS code, one click and password; registering; resetting a forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
    }

    @After
    public void stop() {
        // Availability set by setAvailableForTest is static; false with a null token returns it to
        // the state other tests expect.
        JVerificationInterface.setAvailableForTest(false, null);
        server.stop();
    }

    /**
     * Used after each successful sign-in: the next started activity is MainActivity, and the login
     * flag, access token, refresh token and customer id "10001" are all stored.
     */
    private static void assertSignedInToMain() {
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        PreferenceStore store = PreferenceStore.getInstance();
        assertTrue(store.getBoolean(ConfigKeys.IS_LOGIN));
        assertFalse(store.getString(ConfigKeys.TOKEN).isEmpty());
        assertFalse(store.getString("refreshToken").isEmpty());
        assertEquals("10001", store.getString(ConfigKeys.CUSTOMER_ID));
    }

    /**
     * The login and register buttons refuse to proceed while this agreement box is unticked.
     */
    private static void check(Activity activity) {
        ((CheckBox) activity.findViewById(R.id.ckb_agree)).setChecked(true);
    }

    @Test
    public void smsLoginRefusesAnEmptyPhoneAndAWrongCodeThenTakesTheCodeThePageHadSent() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        check(login);
        // With no phone entered, both the send-code button and the login button only show the
        // phone notice toast.
        click(login, R.id.tv_code);
        assertEquals(login.getString(R.string.true_phone_notice), ShadowToast.getTextOfLatestToast());
        click(login, R.id.bt_login);
        assertEquals(login.getString(R.string.true_phone_notice), ShadowToast.getTextOfLatestToast());

        // On this screen the phone goes into R.id.et_code and the code into R.id.et_yzm_phone.
        type(login, R.id.et_code, "13800000001");
        click(login, R.id.tv_code);
        String code = answerCodePage(login, server, "13800000001", "1");
        assertEquals("发送验证码成功", ShadowToast.getTextOfLatestToast());
        // The send button stays disabled after a successful send.
        assertFalse(login.findViewById(R.id.tv_code).isEnabled());
        // Picks a code that cannot be the real one: "000000", unless the server issued exactly
        // that, in which case "111111".
        type(login, R.id.et_yzm_phone, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.bt_login);
        // A wrong code starts no activity and leaves the login flag false; the right code typed
        // next still signs in.
        TestServer.await(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(PreferenceStore.getInstance().getBoolean(ConfigKeys.IS_LOGIN));
        type(login, R.id.et_yzm_phone, code);
        click(login.findViewById(R.id.bt_login));
        assertSignedInToMain();
    }

    @Test
    public void oneClickLoginWhenTheCarrierOffersIt() {
        // Set before either activity is built, so the two screens differ only in carrier
        // availability.
        PreferenceStore.getInstance().putBoolean(ConfigKeys.PRIVACY_AGREED, true);
        LoginActivity offline = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Without carrier availability the one-click entry is hidden.
        assertEquals(View.GONE, offline.findViewById(R.id.tv_auto_login).getVisibility());

        // Makes one-click available with a carrier token that the server maps to this phone.
        JVerificationInterface.setAvailableForTest(true, server.carrierToken("13800000001"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.VISIBLE, login.findViewById(R.id.tv_auto_login).getVisibility());
        click(login, R.id.tv_auto_login);
        assertSignedInToMain();
    }

    @Test
    public void passwordLoginAndItsRefusals() {
        LoginPwdActivity login = Robolectric.buildActivity(LoginPwdActivity.class).setup().get();
        type(login, R.id.et_yzm_phone, "13800000001");
        type(login, R.id.et_pwd, "abc1234x");
        click(login, R.id.bt_login);
        // Without the agreement ticked the refusal is a local toast, and nothing is sent.
        assertEquals("请同意用户服务协议和隐私政策", ShadowToast.getTextOfLatestToast());
        check(login);
        click(login, R.id.bt_login);
        // A wrong password is refused by the server and leaves the login flag false.
        TestServer.await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(PreferenceStore.getInstance().getBoolean(ConfigKeys.IS_LOGIN));

        type(login, R.id.et_pwd, "abc12345");
        click(login, R.id.bt_login);
        assertSignedInToMain();
    }

    @Test
    public void registerWithACodeThenSignIn() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.et_phone, "13800000001");
        click(register, R.id.tv_code);
        answerCodePage(register, server, "13800000001", "2");
        // An already registered phone gets no code, and the send button stays enabled so another
        // phone can be tried.
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        assertTrue(register.findViewById(R.id.tv_code).isEnabled());

        type(register, R.id.et_phone, "13900000009");
        click(register, R.id.tv_code);
        // answerCodePage returns the code issued for the new phone, which is typed straight into
        // the code field.
        type(register, R.id.et_code, answerCodePage(register, server, "13900000009", "2"));
        type(register, R.id.et_pwd, "hello2024");
        check(register);
        click(register, R.id.bt_register);
        TestServer.await(register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // passwordWorks checks the new account's password against the server, not the app's state.
        assertTrue(Account.passwordWorks("13900000009", "hello2024"));
    }

    @Test
    public void forgottenPasswordIsResetWithACode() throws Exception {
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        type(forget, R.id.et_phone, "13800000002");
        click(forget, R.id.tv_code);
        type(forget, R.id.et_code, answerCodePage(forget, server, "13800000002", "6"));
        type(forget, R.id.et_pwd, "short");
        click(forget, R.id.bt_register);
        // "short" is refused locally with the password notice before any request; "renewed99"
        // passes that check.
        assertEquals(forget.getString(R.string.pwd_notice), ShadowToast.getTextOfLatestToast());
        type(forget, R.id.et_pwd, "renewed99");
        click(forget, R.id.bt_register);
        TestServer.await(forget::isFinishing);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Account.passwordWorks("13800000002", "renewed99"));
        // Both the new password and the old one are checked, so a reset that leaves both valid
        // fails.
        assertFalse(Account.passwordWorks("13800000002", "pass1234"));
    }

    @Test
    public void agreementLinksOpenTheAgreementPage() {
        for (Class<? extends Activity> screen : List.of(LoginActivity.class, LoginPwdActivity.class, RegisterActivity.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            TextView text = activity.findViewById(R.id.tv_login_agree);
            ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
            // Each of the three screens must have exactly two links; the first opens the privacy
            // agreement page in WebActivity with the URL as the "url" extra.
            assertEquals(2, links.length);
            links[0].onClick(text);
            Intent page = started();
            assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(AppUrls.PRIVACY_AGREEMENT_URL, page.getStringExtra("url"));
            WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
            assertEquals("隐私协议", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        }
    }

    @Test
    public void backArrowsCloseThePasswordScreens() {
        for (Class<? extends Activity> screen : List.of(LoginPwdActivity.class, RegisterActivity.class, ForgetPwdActivity.class, EditPwdActivity.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            // EditPwdActivity names its back arrow iv_back; the other three use img_back.
            View back = activity.findViewById(screen == EditPwdActivity.class ? R.id.iv_back : R.id.img_back);
            // performClick returns true only when a click listener is attached, so a missing
            // handler fails here.
            assertTrue(back.performClick());
            assertTrue(activity.isFinishing());
        }
    }
}
