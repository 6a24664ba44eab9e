/*
 * Tests the resource screens for zip, text and PDF files against a stub server, with one account
 * signed in and TestServer.bindDownloader applied in setUp. Each screen is built by open with a
 * resource id and checked after the awaited load. The zip test follows the copy-link popup through
 * the clipboard to an actual download. The PDF tests work out the expected cache file from the MD5
 * of the file URL plus the file name. They then read the PDF view's private decoding task by
 * reflection to confirm that this exact file was handed to it.
 */
package cn.telrilix;

import static cn.telrilix.Account.find;
import static cn.telrilix.BookDetailsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.tencent.smtt.utils.Md5Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.telrilix.ui.resources.PdfActivity;
import cn.telrilix.ui.resources.ResourcesZipActivity;
import cn.telrilix.ui.resources.TxtActivity;
import cn.telrilix.view.CopyLinkBottomPopup;
import server.StubServer;

/** Job 5: zip, text and PDF resources, downloaded with FileDownloader, and the copy-link popup. */
@RunWith(RobolectricTestRunner.class)
public class FileResourcesTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        SignIn.as("13800000001", "abc12345");
        // Applied after the server has started and the sign-in has run, before any screen is
        // built.
        TestServer.bindDownloader();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Package-visible and static so other tests can reuse it. The id extra chooses the resource:
     * r5 is the zip, r4 the text and r3 the PDF.
     */
    static <A extends Activity> A open(Class<A> screen, String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("id", id);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void zipShowsItsSizeAndHandsOutACopyableLinkThatDownloads() throws Exception {
        ResourcesZipActivity a = open(ResourcesZipActivity.class, "r5");
        // The name being filled in shows that the resource details have arrived. The checks below
        // depend on that.
        TestServer.await(() -> a.binding.tvName.getText().toString().equals("Unit 1 练习资源包"));
        // Requires the label, a run of digits and "B": "文件大小:2048B" matches, while "文件大小:2KB" does
        // not.
        assertTrue(a.binding.tvSize.getText().toString().matches("文件大小:\\d+B"));
        assertEquals(View.VISIBLE, a.binding.toolbar.ivResDown.getVisibility());

        tap(a.binding.toolbar.ivResDown);
        // The popup appears only once the link has come back, so its presence is awaited.
        TestServer.await(() -> find(a.getWindow().getDecorView(), CopyLinkBottomPopup.class) != null);
        CopyLinkBottomPopup popup = find(a.getWindow().getDecorView(), CopyLinkBottomPopup.class);
        String link = ((TextView) popup.findViewById(R.id.tv_link)).getText().toString();
        assertTrue(((TextView) popup.findViewById(R.id.tv_expire)).getText().toString().startsWith("链接有效期至"));
        tap(popup.findViewById(R.id.tv_copy));
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard must hold exactly the link shown in the popup.
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // "PK" is the signature that zip archives begin with, so the link serves the archive
        // itself.
        assertTrue(new String(Account.download(link)).startsWith("PK"));
    }

    @Test
    public void textIsDownloadedAndShownWithoutADownloadButtonWhenNotOffered() {
        TxtActivity a = open(TxtActivity.class, "r4");
        TestServer.await(() -> a.binding.text.getText().toString().startsWith("Unit 1 Hello!"));
        assertTrue(a.binding.text.getText().toString().contains("Sarah: Hi! I'm Sarah."));
        assertEquals("Unit 1 课文原文", a.binding.toolbar.tvTitle.getText().toString());
        // The download icon is hidden when the resource offers no download.
        assertEquals(View.GONE, a.binding.toolbar.ivResDown.getVisibility());
    }

    /** The file the PDF view was given to open (its decoding task's source), once the view has a size. */
    private static java.io.File opened(PDFView pdf) {
        // The field is null until the view starts a load, and then this returns null, which keeps
        // the waits below going. The file is reached by going from the task to its docSource and
        // then to docSource's file.
        Object task = ReflectionHelpers.getField(pdf, "decodingAsyncTask");
        return task == null ? null : ReflectionHelpers.getField(ReflectionHelpers.getField(task, "docSource"), "file");
    }

    @Test
    public void pdfIsDownloadedAndOpenedInThePdfView() {
        PdfActivity a = open(PdfActivity.class, "r3");
        TestServer.await(() -> a.binding.toolbar.tvTitle.getText().toString().equals("Unit 1 单词卡"));
        assertEquals(View.VISIBLE, a.binding.toolbar.ivResDown.getVisibility());
        // Expected location: cache dir, then the MD5 of the file URL as a folder, then the file's
        // own name.
        java.io.File file = new java.io.File(a.getCacheDir(), Md5Utils.getMD5(a.getFileUrl()) + "/unit-1-words.pdf");
        // All three must hold together: the file has bytes, the loading popup has closed and the
        // PDF view has been given a source.
        TestServer.await(() -> file.length() > 0 && !a.getLoadingPopup().isShow() && opened(a.binding.pdf) != null);
        assertTrue(a.getFileUrl().endsWith("/files/unit-1-words.pdf"));
        assertEquals(file, opened(a.binding.pdf));
    }

    @Test
    public void pdfByUrlIsDownloadedAndHandedToThePdfView() {
        // baseUrl is joined with no slash added, so it is expected to end in one.
        String url = server.baseUrl() + "files/shapes.pdf";
        // The PdfActivity in the web package takes a title and a URL rather than a resource id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cn.telrilix.ui.web.PdfActivity.class)
                .putExtra("title", "Shapes").putExtra("url", url);
        cn.telrilix.ui.web.PdfActivity a = Robolectric.buildActivity(cn.telrilix.ui.web.PdfActivity.class, intent).setup().get();
        assertEquals("Shapes", a.binding.toolbar.tvTitle.getText().toString());
        java.io.File file = new java.io.File(a.getCacheDir(), Md5Utils.getMD5(url) + "/shapes.pdf");
        TestServer.await(() -> file.length() > 0 && !a.getLoadingPopup().isShow() && opened(a.binding.pdf) != null);
        // The load-failure toast must not be the latest toast.
        assertNotEquals("文件加载失败，请重试", ShadowToast.getTextOfLatestToast());
        assertEquals(file, opened(a.binding.pdf));
    }
}
