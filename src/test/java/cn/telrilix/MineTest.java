/*
 * Robolectric tests that drive the profile, nickname, password, phone-change, account-deletion,
 * about, settings and feedback screens against a StubServer started fresh for each test. They then
 * check both the server's stored profile and the locally persisted login state. Most tests sign in
 * through SignIn.as, build an activity with Robolectric, type and click through the static Account
 * helpers, and wait on TestServer.await for asynchronous results such as toasts or an activity
 * finishing. Verification-code steps go through answerCodePage, whose return value is typed into
 * the code field. PreferenceStore is the shared state read afterwards to confirm a session ended
 * or a cached profile changed.
 */
package cn.telrilix;

import app.common.ClickThrottle;
import static cn.telrilix.Account.answerCodePage;
import static cn.telrilix.Account.click;
import static cn.telrilix.Account.download;
import static cn.telrilix.Account.find;
import static cn.telrilix.Account.pickFromAlbum;
import static cn.telrilix.Account.profile;
import static cn.telrilix.Account.started;
import static cn.telrilix.Account.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import app.common.PreferenceStore;
import cn.telrilix.ui.login.LoginActivity;
import cn.telrilix.ui.login.LoginPwdActivity;
import cn.telrilix.ui.mine.AboutActivity;
import cn.telrilix.ui.mine.ChangePhoneActivity;
import cn.telrilix.ui.mine.EditNickNameActivity;
import cn.telrilix.ui.mine.EditPwdActivity;
import cn.telrilix.ui.mine.FeedbackActivity;
import cn.telrilix.ui.mine.LogOffActivity;
import cn.telrilix.ui.mine.SettingActivity;
import cn.telrilix.ui.mine.UserInfoActivity;
import cn.telrilix.ui.web.WebActivity;
import cn.telrilix.view.UpdateApkPopup;
import config.AppUrls;
import config.ConfigKeys;
import server.StubServer;

/** The mine screens and the end of a session, for a user signed in on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    /**
     * Started before each test and stopped after it, so every test talks to its own server; tests
     * read it through profile(server) and drive it with publishVersion and expireSessions.
     */
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
        // Both media permissions are granted for every test, so the app already holds image and
        // video read access when the avatar and feedback tests pick from the album.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");
    }

    @After
    public void stop() {
        // Runs even when a test fails, so no server outlives its test.
        server.stop();
    }

    /**
     * Signed out means the IS_LOGIN flag is false and the stored token is the empty string; the
     * password-change, deletion, logout and expiry tests all end with this check.
     */
    private static void assertSignedOut() {
        assertFalse(PreferenceStore.getInstance().getBoolean(ConfigKeys.IS_LOGIN));
        assertEquals("", PreferenceStore.getInstance().getString(ConfigKeys.TOKEN));
    }

    /**
     * Writes size pseudo-random bytes to a file in the app cache dir and returns it. Seeding
     * Random with size makes the content repeatable, so picture("face.png", 2048) writes the same
     * 2048 bytes on every run.
     */
    private static File picture(String name, int size) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        byte[] bytes = new byte[size];
        new java.util.Random(size).nextBytes(bytes);
        Files.write(file.toPath(), bytes);
        return file;
    }

    @Test
    public void avatarIsUploadedAndShownInTheProfile() throws Exception {
        SignIn.as("13800000001", "abc12345");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        assertEquals("小明妈妈", ((TextView) info.findViewById(R.id.tv_name)).getText().toString());
        File photo = picture("face.png", 2048);
        // Tapping the head row opens the album request, and pickFromAlbum hands the photo back as
        // the chosen file.
        click(info, R.id.ll_head);
        pickFromAlbum(96, 128, photo);
        // The upload is asynchronous; the test waits until the cached USER_INFO JSON holds an
        // /upload/avatar/ path before reading the toast.
        TestServer.await(() -> PreferenceStore.getInstance().getString(ConfigKeys.USER_INFO).contains("/upload/avatar/"));
        assertEquals(info.getString(R.string.update_success), ShadowToast.getTextOfLatestToast());
        // The server's avatar path must also appear in the cached profile, and downloading it must
        // return exactly the bytes written, so the file went up unaltered.
        String avatar = profile(server).get("avatar").getAsString();
        assertTrue(PreferenceStore.getInstance().getString(ConfigKeys.USER_INFO).contains(avatar));
        assertArrayEquals(Files.readAllBytes(photo.toPath()), download(avatar));
    }

    @Test
    public void nickNameNeedsTwoCharacters() throws Exception {
        SignIn.as("13800000001", "abc12345");
        EditNickNameActivity edit = Robolectric.buildActivity(EditNickNameActivity.class).setup().get();
        assertEquals("小明妈妈", ((TextView) edit.findViewById(R.id.et_name)).getText().toString());
        // " 学 " is three characters with its spaces, yet it gets the 2-12 toast, so the length
        // rule is applied after trimming.
        type(edit, R.id.et_name, " 学 ");
        // Clicking tv_menu_cancel submits the name; after the rejected try the activity stays open
        // for the second attempt.
        click(edit, R.id.tv_menu_cancel);
        assertEquals("请输入2-12个字", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.et_name, "学霸");
        click(edit, R.id.tv_menu_cancel);
        // The accepted name finishes the activity only after the server answers, so the test waits
        // on isFinishing before checking the toast and the server's nickName.
        TestServer.await(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("学霸", profile(server).get("nickName").getAsString());
    }

    @Test
    public void changedPasswordSignsOutToPasswordLogin() throws Exception {
        SignIn.as("13800000002", "pass1234");
        EditPwdActivity edit = Robolectric.buildActivity(EditPwdActivity.class).setup().get();
        type(edit, R.id.et_phone, "13800000002");
        click(edit, R.id.tv_code);
        // tv_code requests a code for the typed phone, and answerCodePage's result is entered as
        // that code.
        type(edit, R.id.et_code, answerCodePage(edit, server, "13800000002", "3"));
        type(edit, R.id.et_pwd, "changed77");
        click(edit, R.id.bt_register);
        // A successful change hands over to LoginPwdActivity and clears the session, and
        // passwordWorks confirms the server now accepts changed77.
        assertEquals(LoginPwdActivity.class.getName(), started().getComponent().getClassName());
        assertSignedOut();
        assertTrue(Account.passwordWorks("13800000002", "changed77"));
    }

    @Test
    public void phoneIsChangedFromTheNewNumberStep() throws Exception {
        SignIn.as("13800000001", "abc12345");
        ChangePhoneActivity change = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
        assertEquals("当前绑定的手机号为：13800000001", ((TextView) change.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals("确定", ((TextView) change.findViewById(R.id.bt_login)).getText().toString());

        type(change, R.id.et_yzm_phone, "13800000002");
        click(change, R.id.tv_code);
        // 13800000002 is an account other tests sign in with, so the server reports it as taken
        // and the toast "该手机号已注册" appears; the returned code is never typed.
        answerCodePage(change, server, "13800000002", "7");
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        type(change, R.id.et_yzm_phone, "13900000007");
        click(change, R.id.tv_code);
        // A number with no account passes the check, and bt_login, which reads "确定" on this
        // screen, submits the change.
        type(change, R.id.et_code, answerCodePage(change, server, "13900000007", "7"));
        click(change, R.id.bt_login);
        TestServer.await(change::isFinishing);
        assertEquals("手机号更换成功", ShadowToast.getTextOfLatestToast());
        // Both the server profile and the cached USER_INFO JSON must carry the new number, so the
        // local copy is rewritten as well.
        assertEquals("13900000007", profile(server).get("phone").getAsString());
        assertEquals("13900000007", JsonParser.parseString(PreferenceStore.getInstance().getString(ConfigKeys.USER_INFO))
                .getAsJsonObject().get("phone").getAsString());
    }

    @Test
    public void accountIsDeletedAfterTheWaitAndBothConfirmations() throws Exception {
        SignIn.as("13800000002", "pass1234");
        LogOffActivity logOff = Robolectric.buildActivity(LogOffActivity.class).setup().get();
        ((CheckBox) logOff.findViewById(R.id.ckb_agree)).setChecked(true);
        // Straight after opening, the log-off button does nothing even with the box ticked: no
        // dialog appears until the wait has passed.
        click(logOff, R.id.tv_log_off);
        assertNull(ShadowDialog.getLatestDialog());
        // Sixteen seconds of simulated main-looper time let the pending wait run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        click(logOff, R.id.tv_log_off);
        // The first dialog's tv_1 closes it and opens a second, distinct dialog, whose tv_1 is the
        // final confirmation before the code step.
        Dialog transfer = ShadowDialog.getLatestDialog();
        transfer.findViewById(R.id.tv_1).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm != transfer && !transfer.isShowing());
        confirm.findViewById(R.id.tv_1).performClick();

        type(logOff, R.id.et_yzm_phone, "13800000002");
        click(logOff, R.id.tv_code);
        type(logOff, R.id.et_code, answerCodePage(logOff, server, "13800000002", "5"));
        click(logOff, R.id.tv_logoff);
        // Deletion ends at LoginActivity with the logoff_success toast and a cleared session, and
        // the old password is no longer accepted.
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        assertEquals(logOff.getString(R.string.logoff_success), ShadowToast.getTextOfLatestToast());
        assertSignedOut();
        assertFalse(Account.passwordWorks("13800000002", "pass1234"));
    }

    @Test
    public void logOffUnlocksWhenTheUserComesBackAfterTheWait() {
        ActivityController<LogOffActivity> logOff = Robolectric.buildActivity(LogOffActivity.class).setup();
        // No sign-in is needed here; the screen is stopped for the whole sixteen seconds.
        logOff.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        logOff.restart().start().resume();
        // After resume, idle() runs whatever the lifecycle calls posted, and only then the button
        // must read "申请注销", so the elapsed wait is not lost while the screen was in the
        // background.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("申请注销", ((TextView) logOff.get().findViewById(R.id.tv_log_off)).getText().toString());
    }

    @Test
    public void aboutOpensAgreementsAndOffersANewerVersion() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("当前版本号v2.6.0", ((TextView) about.findViewById(R.id.tv_version_1)).getText().toString());
        click(about, R.id.ll_1);
        Intent page = started();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // ll_1 opens WebActivity with the user agreement URL in its "url" extra.
        assertEquals(AppUrls.USER_AGREEMENT_URL, page.getStringExtra("url"));

        click(about, R.id.ll_8);
        // With no newer version published, the check toasts "暂无更新"; after publishVersion("2.7.0")
        // the same click attaches an UpdateApkPopup to the decor view, titled with the new
        // version.
        TestServer.await(() -> "暂无更新".equals(ShadowToast.getTextOfLatestToast()));
        server.publishVersion("2.7.0");
        click(about, R.id.ll_8);
        TestServer.await(() -> find(about.getWindow().getDecorView(), UpdateApkPopup.class) != null);
        View popup = find(about.getWindow().getDecorView(), UpdateApkPopup.class);
        assertEquals("新版本 V2.7.0", ((TextView) popup.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, popup.findViewById(R.id.tv_2).getVisibility());
    }

    @Test
    public void settingsSwitchRateAndClearCache() throws Exception {
        File cache = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "telrilix/cache/video.tmp");
        cache.getParentFile().mkdirs();
        // A 2 * 1024 * 1024 byte file under telrilix/cache in the external files dir shows as
        // "2.00MB", so the label divides bytes by 1024 twice and keeps two decimals.
        Files.write(cache.toPath(), new byte[2 * 1024 * 1024]);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView size = setting.findViewById(R.id.tv_version);
        // The size label fills in asynchronously, so the test polls for the text instead of
        // reading it once.
        TestServer.await(() -> size.getText().toString().equals("2.00MB"));

        click(setting, R.id.iv_tuijian);
        // After one click on iv_tuijian the "tuijian" preference reads true.
        assertTrue(PreferenceStore.getInstance().getBoolean("tuijian"));
        click(setting, R.id.ll_6);
        assertEquals("market://details?id=cn.telrilix", started().getDataString());

        click(setting, R.id.ll_7);
        // ll_7 opens a dialog whose tv_2 confirms the clear; the file is then deleted and the
        // label drops to "0.00MB".
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_2).performClick();
        TestServer.await(() -> size.getText().toString().equals("0.00MB"));
        assertFalse(cache.exists());
    }

    @Test
    public void feedbackIsSentWithItsPictures() throws Exception {
        SignIn.as("13800000001", "abc12345");
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        type(feedback, R.id.et_content, "声音太小");
        click(feedback, R.id.tv_submit);
        // The first, short text "声音太小" only gets the feedback_notice toast, while the longer text
        // typed next is accepted.
        assertEquals(feedback.getString(R.string.feedback_notice), ShadowToast.getTextOfLatestToast());

        type(feedback, R.id.et_content, "第三课的视频有时没有声音，请检查一下");
        RecyclerView pictures = feedback.findViewById(R.id.rv_pic);
        // Tapping the first item of the picture list opens the album, and picking two files brings
        // the adapter to three items.
        pictures.getChildAt(0).performClick();
        pickFromAlbum(96, 128, picture("a.png", 1000), picture("b.png", 1500));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, pictures.getAdapter().getItemCount());
        // lastCallTime is reset to 0 so the throttle, which saw the earlier submit, does not
        // swallow this second tv_submit click.
        ClickThrottle.lastCallTime = 0;
        click(feedback, R.id.tv_submit);
        TestServer.await(feedback::isFinishing);
        assertEquals(feedback.getString(R.string.upload_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsLogOutEndsTheSession() throws Exception {
        SignIn.as("13800000001", "abc12345");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // tv_phone shows the signed-in number, and tv_logout returns to LoginActivity with the
        // session cleared.
        assertEquals("13800000001", ((TextView) setting.findViewById(R.id.tv_phone)).getText().toString());
        click(setting, R.id.tv_logout);
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        assertSignedOut();
    }

    @Test
    public void anExpiredSessionGoesBackToLogin() throws Exception {
        SignIn.as("13800000001", "abc12345");
        // Sessions expire on the server after sign-in, so the nickname save is the first request
        // that meets the dead token.
        server.expireSessions();
        EditNickNameActivity edit = Robolectric.buildActivity(EditNickNameActivity.class).setup().get();
        type(edit, R.id.et_name, "学霸");
        click(edit, R.id.tv_menu_cancel);
        Intent login = started();
        assertEquals(LoginActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(login, 0).activityInfo.name);
        assertTrue(edit.isFinishing());
        assertSignedOut();
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }
}
