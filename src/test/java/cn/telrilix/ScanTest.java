/*
 * Checks that picking a picture of a QR code makes ScanActivity open the screen the backend names
 * for that code, and that plain text shows up in a dialog instead. Before each test a StubServer
 * starts, a user signs in, and the camera and media-read permissions are granted. The pick helper
 * clears both tap guards, taps the photo button and renders the text as a 240x240 QR PNG in the
 * cache dir. It hands that file to the picker's result listener and waits for the screen to react.
 * Every routing case gets a fresh ScanActivity, and the permission test takes the camera back.
 */
package cn.telrilix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import app.common.ClickThrottle;
import cn.telrilix.ui.book.BookDetailsActivity;
import cn.telrilix.ui.home.ScanActivity;
import cn.telrilix.ui.resources.PdfActivity;
import cn.telrilix.ui.resources.ResourcesAudioActivity;
import cn.telrilix.ui.resources.ResourcesList2Activity;
import cn.telrilix.ui.resources.ResourcesListActivity;
import cn.telrilix.ui.resources.ResourcesVideoActivity;
import cn.telrilix.ui.resources.ResourcesZipActivity;
import cn.telrilix.ui.resources.TxtActivity;
import server.StubServer;

/** Scanning: a QR code read from a picked picture, routed by what the backend says it is. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPickedPicture.class)
public class ScanTest {
    /**
     * Created in setUp for each test and stopped in tearDown.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Has to come before SignIn: TestServer.start resets ApiClient to the server's base URL,
        // and SignIn logs in through ApiClient.
        server = TestServer.start();
        SignIn.as("13800000002", "pass1234");
        // The permission test calls denyPermissions for CAMERA after this grant.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");
    }

    @After
    public void tearDown() {
        server.stop();
    }


    /** A person takes longer between two picks than the app's and the picker's double-tap guards (process-wide) allow for. */
    static void resetTapGuards() {
        // ClickThrottle counts in wall-clock time and DoubleUtils in elapsedRealtime, so each one
        // is moved back 600 ms on its own clock.
        ClickThrottle.lastCallTime = System.currentTimeMillis() - 600;
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", SystemClock.elapsedRealtime() - 600);
    }

    static ScanActivity openScan(Intent intent) {
        return Robolectric.buildActivity(ScanActivity.class, intent).setup().get();
    }

    /** Picks a PNG picture of a QR code holding text, handed back as the gallery picker does, and waits for the screen's answer. */
    static void pick(ScanActivity scan, String text) throws Exception {
        resetTapGuards();
        // getNextStartedActivity takes the picker intent off the started list, so the wait below
        // only sees the screen that the scan result starts.
        scan.findViewById(R.id.ll_photo).performClick();
        assertEquals(PictureSelectorSupporterActivity.class.getName(), shadowOf(scan).getNextStartedActivity().getComponent().getClassName());
        // A dark module (matrix.get true) becomes black 0x000000 and every other pixel white
        // 0xFFFFFF, drawn 1:1 on a 240x240 RGB image.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        // The class's @Config installs ShadowPickedPicture, so when the app loads this file
        // through MediaStore it decodes these pixels.
        File file = File.createTempFile("qr-", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        ImageIO.write(image, "png", file);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(LocalMedia.generateLocalMedia(RuntimeEnvironment.getApplication(), file.getPath()));
        // Delivers the list as the picker's confirmed selection, through the listener held in the
        // selector's shared config.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);
        // There are three possible outcomes: a started screen (a known action), the scan screen
        // finishing, or a shown dialog (plain text). peek leaves the intent in place so the caller
        // can still take it.
        TestServer.await(() -> shadowOf(scan).peekNextStartedActivity() != null || scan.isFinishing()
                || (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
    }

    /**
     * Reads tv_content from the latest dialog, so it only works after a pick has shown one.
     */
    static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void pictureCodesOpenWhatTheirActionTypeSays() throws Exception {
        // Each row holds the scanned text, the screen it should open and the id extra it should
        // carry, e.g. "catalog/k1" leads to ResourcesList2Activity with id "k1".
        Object[][] cases = {
                {"book/b1", BookDetailsActivity.class, "b1"},
                {"catalog/k1", ResourcesList2Activity.class, "k1"},
                {"catalog/k21", ResourcesListActivity.class, "k21"},
                {"resource/r1", ResourcesVideoActivity.class, "r1"},
                {"resource/r2", ResourcesAudioActivity.class, "r2"},
                {"resource/r5", ResourcesZipActivity.class, "r5"},
                {"resource/r3", PdfActivity.class, "r3"},
                {"resource/r4", TxtActivity.class, "r4"},
        };
        for (Object[] c : cases) {
            // A new screen for each case, because a routed scan finishes the one before it.
            ScanActivity scan = openScan(new Intent());
            pick(scan, (String) c[0]);
            Intent next = shadowOf(scan).getNextStartedActivity();
            assertEquals(c[0].toString(), ((Class<?>) c[1]).getName(), next.getComponent().getClassName());
            assertEquals(c[2], next.getStringExtra("id"));
            assertTrue(scan.isFinishing());
            // Only the k1 catalog route also carries a tabId and a bookId.
            if (c[1] == ResourcesList2Activity.class) {
                assertEquals("bt2", next.getStringExtra("tabId"));
                assertEquals("b1", next.getStringExtra("bookId"));
            }
        }

        // Text with no known action shows a dialog; tv_2 closes it and the scan screen stays open.
        ScanActivity scan = openScan(new Intent());
        pick(scan, "Hello, QR");
        assertEquals("二维码内容:Hello, QR", dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_2).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(scan.isFinishing());
    }

    @Test
    public void withoutCameraPermissionItAsksAgainAndTheTorchStaysOff() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        ScanActivity scan = openScan(new Intent());
        // Without the grant, opening the screen asks for CAMERA as the first requested permission.
        assertEquals(Manifest.permission.CAMERA, shadowOf(scan).getLastRequestedPermission().requestedPermissions[0]);
        scan.findViewById(R.id.ll_light).performClick();
        // The torch button leaves the torch off while the camera is not granted.
        assertFalse(scan.getCameraScan().isTorchEnabled());

        // A denied answer leaves the screen open.
        scan.onRequestPermissionsResult(ScanActivity.REQUEST_CODE_CAMERA_PERMISSION,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(scan.isFinishing());
    }
}
