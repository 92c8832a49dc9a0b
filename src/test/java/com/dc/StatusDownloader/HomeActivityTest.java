/*
 * Robolectric tests of the home screen, each starting HomeActivity from the package's launch
 * intent. They check the banner and buttons. They check the how-to page, whose button opens
 * WhatsApp only when a launcher activity for it is registered. They check the rate button's market
 * intent and its fallback to the web page, and both choices of the back dialog. Started activities
 * do not run by themselves: each test reads the next started intent from the shadow and, where
 * needed, builds the target activity from it.
 */
package com.dc.StatusDownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;

import com.dc.StatusDownloader.activity.HomeActivity;
import com.dc.StatusDownloader.activity.HowToUseActivity;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    HomeActivity home;

    @Before
    public void startFromLauncher() {
        // Resolving the launcher intent as a device would makes the tests fail if the manifest
        // stops marking HomeActivity as MAIN/LAUNCHER; setup() runs create, start and resume.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.dc.StatusDownloader");
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
    }

    @Test
    public void startShowsButtonsAndBannerWhenOnline() {
        // Only the banner's presence is checked, not an ad loaded into it.
        LinearLayout banner = (LinearLayout) home.findViewById(R.id.linear_add);
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertTrue(home.findViewById(R.id.recentStories).isShown());
    }

    @Test
    public void howToUseLaunchesWhatsAppOnlyWhenInstalled() {
        home.findViewById(R.id.howtouse).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        HowToUseActivity howTo = Robolectric.buildActivity(HowToUseActivity.class, opened).setup().get();
        assertEquals("Story Downloader for Wapp", ((Toolbar) howTo.findViewById(R.id.page_toolbarh)).getTitle());

        // No package answers for com.whatsapp yet, so this click must only show a toast.
        howTo.findViewById(R.id.bt1).performClick();
        assertEquals("Application is not currently installed.", ShadowToast.getTextOfLatestToast());

        ComponentName whatsApp = new ComponentName("com.whatsapp", "com.whatsapp.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // An activity plus a MAIN/LAUNCHER filter lets the package manager return a launch intent
        // for com.whatsapp, so the second click must start it.
        shadowOf(howTo.getPackageManager()).addActivityIfNotPresent(whatsApp);
        shadowOf(howTo.getPackageManager()).addIntentFilterForActivity(whatsApp, filter);
        howTo.findViewById(R.id.bt1).performClick();
        assertEquals(whatsApp, shadowOf(howTo).getNextStartedActivity().getComponent());

        // The up arrow must finish the page.
        howTo.onSupportNavigateUp();
        assertTrue(howTo.isFinishing());
    }

    @Test
    public void rateOpensStoreAppElseStorePage() {
        home.findViewById(R.id.Rate_as_m).performClick();
        Intent market = shadowOf(home).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.dc.StatusDownloader"), market.getData());
        // Flags are compared for equality, so any flag added to or missing from the market intent
        // fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK, market.getFlags());

        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=com.dc.StatusDownloader"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        // With a browser registered for the web URL and checkActivities on, starting the market
        // URI throws ActivityNotFoundException because nothing resolves it. The second click must
        // then fall back to the web page.
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        home.findViewById(R.id.Rate_as_m).performClick();
        assertEquals(web.getData(), shadowOf(home).getNextStartedActivity().getData());
    }

    @Test
    public void backAsksThenQuitsOrOpensDeveloperPage() {
        // Back must not finish at once; it first shows the Thank You dialog.
        home.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Thank You", shadowOf(dialog).getTitle());
        assertTrue(!home.isFinishing());

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // AlertDialog delivers button clicks through a handler message, so the main looper is
        // idled before the result is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Uri.parse("http://play.google.com/store/apps/dev?id=DEVELOPER_ID"),
                shadowOf(home).getNextStartedActivity().getData());

        home.onBackPressed();
        // The positive button must then quit.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }
}
