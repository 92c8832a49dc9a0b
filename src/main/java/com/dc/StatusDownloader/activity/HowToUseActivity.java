/*
 * Help screen with a toolbar, a banner ad shown only when online, and one button that launches
 * WhatsApp when its package is installed; otherwise the button shows a short toast.
 * appInstalledOrNot asks the package manager before the launch intent is fetched. The toolbar's up
 * arrow is routed to the normal back behaviour.
 */
package com.dc.StatusDownloader.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dc.StatusDownloader.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class HowToUseActivity extends AppCompatActivity  {
    Button bt1;
    InterstitialAd mInterstitialAd;
    private Toolbar mToolBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_use);

        AdView mAdViews;
        mToolBar = (Toolbar) findViewById(R.id.page_toolbarh);
        setSupportActionBar(mToolBar);
        // Shows the up arrow; taps on it arrive at onSupportNavigateUp below.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Story Downloader for Wapp");

        // Banner setup failures are printed and skipped, so the button still gets wired.
        try
        {
            mAdViews = new AdView(this);
            mAdViews.setAdSize(AdSize.SMART_BANNER);
            mAdViews.setAdUnitId(getResources().getString(R.string.BANNER));
            AdRequest adRequests = new AdRequest.Builder().build();

            LinearLayout layouts_Add = (LinearLayout) findViewById(R.id.linear_add);
            // Attached only when a network is up, though loadAd is called either way.
            if(isOnline()){
                layouts_Add.addView(mAdViews);
            }
            mAdViews.loadAd(adRequests);
        }catch (Exception e){e.printStackTrace();}

        bt1 = (Button) findViewById(R.id.bt1);

        bt1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Checked first so the launch intent is requested only for an installed package;
                // otherwise the user gets a toast.
                if (appInstalledOrNot("com.whatsapp")) {
                    Intent LaunchIntent = getPackageManager()
                            .getLaunchIntentForPackage("com.whatsapp");
                    startActivity(LaunchIntent);
                } else {
                    Toast.makeText(HowToUseActivity.this,
                            "Application is not currently installed.",
                            Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    /**
     * Treats the package as installed exactly when getPackageInfo returns without throwing
     * NameNotFoundException; the returned info is discarded.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager packageManager = getPackageManager();
        boolean app_installed;
        try {
            packageManager.getPackageInfo(packageName,
                    PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }
    /**
     * False when no network is active: the null network info makes the call throw, and the
     * exception is swallowed.
     */
    private boolean isOnline() {
        boolean connected = false;
        try {
            android.net.ConnectivityManager cm =
                    (android.net.ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
            connected = cm.getActiveNetworkInfo().isConnectedOrConnecting();
            return connected;
        } catch (Exception e) {
        }
        return connected;
    }
    /**
     * Returns true to mark the up event as handled after delegating to back, so up and back leave
     * this screen the same way.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
