/*
 * Robolectric tests of the picture detail screen, driven only through the extras that
 * ImagesFragment sends: the path array DATAARRY, the start index P and the saved flag under the
 * key "true". Before each test, two small files are written into the statuses folder, each holding
 * its own path as bytes, so a copy can be checked by its content. The tests cover the pager
 * position, missing extras, download with its media record and delayed toast, and sharing in both
 * modes.
 */
package com.dc.StatusDownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.dc.StatusDownloader.activity.PicDetialActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PicDetialActivityTest {

    /**
     * Both paths in pager order; index 1, b.jpg, is where every opened screen starts.
     */
    String[] paths;

    @Before
    public void writePictures() throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        dir.mkdirs();
        paths = new String[] {new File(dir, "a.jpg").getPath(), new File(dir, "b.jpg").getPath()};
        for (String path : paths) {
            FileOutputStream out = new FileOutputStream(path);
            // Writing the path itself gives each file distinct, known content for the copy check.
            out.write(path.getBytes());
            out.close();
        }
    }

    /**
     * Starts at P = 1 so the tests act on b.jpg rather than the first entry; saved decides which
     * buttons show.
     */
    PicDetialActivity open(boolean saved) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicDetialActivity.class)
                .putExtra("DATAARRY", paths).putExtra("P", 1).putExtra("true", saved);
        return Robolectric.buildActivity(PicDetialActivity.class, intent).setup().get();
    }

    /**
     * Used for both modes: expects a chooser wrapping ACTION_SEND, with a file Uri of the path as
     * stream and the store link as text.
     */
    static void assertSharedChooser(PicDetialActivity detail, String path) {
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(new File(path)), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("https://play.google.com/store/apps/details?id=com.dc.StatusDownloader",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void pagerStartsAtTappedPictureAndBackArrowFinishes() {
        PicDetialActivity detail = open(false);
        ViewPagerFixed pager = (ViewPagerFixed) detail.findViewById(R.id.viewPager_new);
        assertEquals(2, pager.getAdapter().getCount());
        // Index 1 shows that P was honored; two paths must give two pages.
        assertEquals(1, pager.getCurrentItem());

        detail.findViewById(R.id.back_arrow_p).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void withoutExtrasScreenStaysEmpty() {
        // Built without extras, the activity must neither set an adapter nor finish.
        PicDetialActivity detail = Robolectric.buildActivity(PicDetialActivity.class).setup().get();
        assertNull(((ViewPagerFixed) detail.findViewById(R.id.viewPager_new)).getAdapter());
        assertFalse(detail.isFinishing());
    }

    @Test
    public void downloadCopiesIntoSavedFolderAndRecordsIt() throws IOException {
        PicDetialActivity detail = open(false);
        detail.findViewById(R.id.DownloadFab).performClick();

        // The copy keeps its name and lands in the Status Downloader folder, which the saved grid
        // lists.
        File copy = new File(Environment.getExternalStorageDirectory(), "Status Downloader/b.jpg");
        assertEquals(paths[1], new String(java.nio.file.Files.readAllBytes(copy.toPath())));
        ShadowContentResolver resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        // The first resolver insert must be a MediaStore image row whose DATA column is the copy's
        // path.
        ShadowContentResolver.InsertStatement row = resolver.getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getUri());
        assertEquals(copy.getPath(), ((ContentValues) row.getContentValues()).getAsString(MediaStore.Images.ImageColumns.DATA));

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // No toast may appear before the delayed step runs.
        assertNull(ShadowToast.getTextOfLatestToast());
        // Three seconds of looper time lets the delayed step close the dialog and show the
        // Downloaded toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Downloaded", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsCurrentPictureWithStoreLink() {
        PicDetialActivity detail = open(false);
        detail.findViewById(R.id.shareFab).performClick();
        assertSharedChooser(detail, paths[1]);

        PicDetialActivity saved = open(true);
        // Saved mode hides download and plain share; save_shareFab must still share the current
        // picture.
        assertEquals(View.GONE, saved.findViewById(R.id.DownloadFab).getVisibility());
        assertEquals(View.GONE, saved.findViewById(R.id.shareFab).getVisibility());
        saved.findViewById(R.id.save_shareFab).performClick();
        assertSharedChooser(saved, paths[1]);
    }
}
