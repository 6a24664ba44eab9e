/*
 * Launches one activity under Robolectric with the test server running, lets the main looper
 * settle, then writes the decor view's tree as indented text and a drawing of it as a PNG, both
 * named after the activity's simple class name. The activity class and its string extras come from
 * system properties, so one test can capture any screen. The server is stopped in the finally
 * block whether or not the capture succeeds.
 */
package cn.telrilix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.time.Duration;

import org.junit.Test;
import server.StubServer;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start under Robolectric: the real App and an activity (default: the launcher,
 * SplashActivity), with the backend stand-in started and the app pointed at it, drawn to target/launch/NAME.png with its view tree in target/launch/NAME.txt.
 *   mvn test -Dtest=LaunchDumpTest -Dlaunch.activity=cn.telrilix.ui.login.LoginActivity -Dlaunch.extras=id=1,title=x
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchDumpTest {

    @Test
    public void launchAndDump() throws Exception {
        // Started before the activity is built, so requests made during setup have something to
        // answer them.
        StubServer server = TestServer.start();
        String name = System.getProperty("launch.activity", "cn.telrilix.ui.splash.SplashActivity");
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), cls);
        // Extras are comma-separated key=value pairs, all put as strings; "id=1,title=x" gives id
        // "1" and title "x". A piece with no '=' or a leading '=' (eq <= 0) is skipped, as is the
        // single empty piece from the empty default. Only the first '=' splits, so "a=b=c" gives
        // key a and value "b=c".
        for (String pair : System.getProperty("launch.extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        try (ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup()) {
            // Runs main-looper work posted within 50 ms of setup, so short delayed posts land
            // before the tree is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            View root = c.get().getWindow().getDecorView();
            File dir = new File("target/launch");
            dir.mkdirs();
            String base = cls.getSimpleName();
            try (PrintWriter w = new PrintWriter(new File(dir, base + ".txt"), "UTF-8")) {
                dump(root, 0, w);
            }
            // createBitmap throws if the decor view has a width or height of zero, so this depends
            // on setup() having laid the view out.
            Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bmp));
            File png = new File(dir, base + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // compress returns false on failure; asserting it fails the test instead of
                // leaving an empty file.
                assertTrue(bmp.compress(Bitmap.CompressFormat.PNG, 100, out));
            }
        } finally {
            server.stop();
        }
    }

    private static void dump(View v, int depth, PrintWriter w) {
        String id = "";
        if (v.getId() != View.NO_ID) {
            try {
                id = " @" + v.getResources().getResourceEntryName(v.getId());
            } catch (Exception e) {
                // Ids with no resource entry, such as generated ones, make getResourceEntryName
                // throw, so the raw id is written in hex instead.
                id = " #" + Integer.toHexString(v.getId());
            }
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        w.printf("%s%s%s%s [%d,%d %dx%d]%s%n", "  ".repeat(depth), v.getClass().getName(), id, text,
                v.getLeft(), v.getTop(), v.getWidth(), v.getHeight(),
                v.getVisibility() == View.VISIBLE ? "" : " (hidden)");
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), depth + 1, w);
            }
        }
    }
}
