/*
 * Drives the splash screen from a first start and follows where it leads, with no server involved.
 * nextActivity advances the main looper and takes the next activity the application started, so
 * each call reads one step. The first test agrees to the privacy dialog, checks the stored consent
 * and then leaves the guide for login. The second presets both flags and expects login with no
 * dialog. The third declines and expects no consent stored and the dialog again on a new start.
 */
package cn.telrilix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.common.PreferenceStore;
import cn.telrilix.base.App;
import cn.telrilix.ui.login.LoginActivity;
import cn.telrilix.ui.splash.GuideActivity;
import cn.telrilix.ui.splash.SplashActivity;
import cn.telrilix.view.UserYinDaoDialog;
import config.AppUrls;
import config.ConfigKeys;

/** The first run from the program's start: privacy dialog, guide, login. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    private static String nextActivity() {
        // Runs tasks due within the next 200 ms. Navigation delayed longer than that would not be
        // seen, and the method would return null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static String startSplash() {
        // The controller is not kept; only where the splash leads is checked.
        Robolectric.buildActivity(SplashActivity.class).setup();
        return nextActivity();
    }

    private static Dialog privacyDialog() {
        // The newest dialog must be the privacy dialog, and it must still be showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UserYinDaoDialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void firstRunAgreesThenGuideThenLogin() {
        assertNotNull(App.getInstance());
        // On a first start the splash shows the dialog and starts nothing else.
        assertNull(startSplash());
        // tv_2 agrees; this stores consent and leads to the guide.
        privacyDialog().findViewById(R.id.tv_2).performClick();
        assertEquals(GuideActivity.class.getName(), nextActivity());
        assertTrue(PreferenceStore.getInstance().getBoolean(ConfigKeys.KEY_PRIVACY_AGREED));

        // Built separately because nextActivity only reports the intent and creates no screen.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.findViewById(R.id.tv_start_using).performClick();
        assertTrue(PreferenceStore.getInstance().getBoolean(AppUrls.KEY_GUIDE_SHOWN));
        assertEquals(LoginActivity.class.getName(), nextActivity());
    }

    @Test
    public void laterStartGoesStraightToLogin() {
        PreferenceStore.getInstance().putBoolean(ConfigKeys.KEY_PRIVACY_AGREED, true);
        PreferenceStore.getInstance().putBoolean(AppUrls.KEY_GUIDE_SHOWN, true);
        assertEquals(LoginActivity.class.getName(), startSplash());
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void decliningStoresNoConsentAndAsksAgain() {
        startSplash();
        // tv_1 declines. nextActivity is still called to drain whatever declining starts, and its
        // result is ignored.
        privacyDialog().findViewById(R.id.tv_1).performClick();
        nextActivity();
        assertFalse(PreferenceStore.getInstance().getBoolean(ConfigKeys.KEY_PRIVACY_AGREED));
        // A fresh splash shows the dialog again because no consent was stored.
        Robolectric.buildActivity(SplashActivity.class).setup();
        privacyDialog();
    }
}
