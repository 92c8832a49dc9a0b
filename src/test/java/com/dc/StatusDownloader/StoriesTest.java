/*
 * Robolectric tests of the two grid screens reached from the home page. Each test writes pictures
 * with known modification times, clicks a home button, builds the activity from the started
 * intent, and taps the first cell to check the intent sent to PicDetialActivity. Recent stories
 * must read the statuses folder in unsaved mode, and saved stories the Status Downloader folder in
 * saved mode. Both must list the newest first and skip other files.
 */
package com.dc.StatusDownloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.widget.GridView;

import com.dc.StatusDownloader.activity.HomeActivity;
import com.dc.StatusDownloader.activity.MainActivity;
import com.dc.StatusDownloader.activity.PicDetialActivity;
import com.dc.StatusDownloader.activity.SavedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class StoriesTest {

    /** Writes old.jpg, then new.png one minute later, and a note that is not a picture. */
    static String[] writePictures(String folder) throws IOException {
        // Relative to external storage, the same base the screens use.
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        File older = new File(dir, "old.jpg");
        File newer = new File(dir, "new.png");
        older.createNewFile();
        newer.createNewFile();
        new File(dir, "note.txt").createNewFile();
        // Times in milliseconds: the 60,000 ms gap puts new.png first.
        older.setLastModified(1_000_000L);
        newer.setLastModified(1_060_000L);
        // Returned in the expected grid order, newest first and without note.txt, so it compares
        // directly with DATAARRY.
        return new String[] {newer.getAbsolutePath(), older.getAbsolutePath()};
    }

    static <T extends Activity> T open(int button, Class<T> type) {
        // A fresh HomeActivity each time; the button must start exactly the asked activity type.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(button).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(type.getName(), opened.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, opened).setup().get();
        // Idling the main looper runs any work still posted, so the grid is in place before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static Intent tapFirst(Activity activity) {
        GridView grid = (GridView) activity.findViewById(R.id.images_grid);
        // Position 0 is the newest picture; a null view is enough because only the click listener
        // runs.
        grid.performItemClick(null, 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(PicDetialActivity.class.getName(), detail.getComponent().getClassName());
        // The default -1 makes a missing P fail instead of passing as 0.
        assertEquals(0, detail.getIntExtra("P", -1));
        return detail;
    }

    @Test
    public void recentStoriesShowsStatusPicturesNewestFirst() throws IOException {
        String[] paths = writePictures("WhatsApp/Media/.Statuses");
        MainActivity main = open(R.id.recentStories, MainActivity.class);
        assertEquals("Recent Stories", ((Toolbar) main.findViewById(R.id.main_toolbar)).getTitle());

        Intent detail = tapFirst(main);
        assertArrayEquals(paths, detail.getStringArrayExtra("DATAARRY"));
        // The default is the opposite of the expected value, so a missing "true" extra fails.
        assertEquals(false, detail.getBooleanExtra("true", true));
    }

    @Test
    public void recentStoriesWithoutFolderIsEmpty() {
        MainActivity main = open(R.id.recentStories, MainActivity.class);
        // Nothing was written, so the folder is missing and the grid must still come up with zero
        // cells.
        assertEquals(0, ((GridView) main.findViewById(R.id.images_grid)).getCount());
    }

    @Test
    public void savedStoriesShowsSavedPicturesInSavedMode() throws IOException {
        String[] paths = writePictures("Status Downloader");
        SavedActivity saved = open(R.id.savestories, SavedActivity.class);
        assertEquals("Saved Status", ((Toolbar) saved.findViewById(R.id.save_page_toolbar)).getTitle());
        // The pager adapter's page title becomes the single tab label.
        assertEquals("Images", ((TabLayout) saved.findViewById(R.id.tab_layouts)).getTabAt(0).getText());

        Intent detail = tapFirst(saved);
        assertArrayEquals(paths, detail.getStringArrayExtra("DATAARRY"));
        assertEquals(true, detail.getBooleanExtra("true", false));
    }
}
