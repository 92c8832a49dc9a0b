/*
 * Screen for saved statuses: a toolbar titled Saved Status, a banner ad added only when online,
 * and a tabbed pager. Its pages come from SaveSelectionsPageAdapter, built on the support fragment
 * manager, and the TabLayout takes its tabs from that pager.
 */
package com.dc.StatusDownloader.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;

import com.dc.StatusDownloader.R;
import com.dc.StatusDownloader.adpter.SaveSelectionsPageAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class SavedActivity extends AppCompatActivity {
    TabLayout tab_layouts;
    ViewPager save_viewPager;
    SaveSelectionsPageAdapter saveSelectionsPageAdapter;
    Toolbar save_page_toolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved);

        AdView mAdViews;

        // The toolbar must be set as the action bar before getSupportActionBar can return it for
        // the title.
        save_page_toolbar = (Toolbar) findViewById(R.id.save_page_toolbar);
        setSupportActionBar(save_page_toolbar);
        getSupportActionBar().setTitle("Saved Status");

        // Banner failures are printed and skipped, so the pager and tabs below are still set up.
        try
        {
            mAdViews = new AdView(this);
            mAdViews.setAdSize(AdSize.SMART_BANNER);
            mAdViews.setAdUnitId(getResources().getString(R.string.BANNER));
            AdRequest adRequests = new AdRequest.Builder().build();

            LinearLayout layouts_Add = (LinearLayout) findViewById(R.id.linear_add);
            // Added to the layout only when online; loadAd runs either way.
            if(isOnline()){
                layouts_Add.addView(mAdViews);
            }
            mAdViews.loadAd(adRequests);
            }catch (Exception e){e.printStackTrace();}

        save_viewPager = (ViewPager) findViewById(R.id.save_viewPager);
        // The adapter hosts its pages as fragments through this activity's support fragment
        // manager.
        saveSelectionsPageAdapter = new SaveSelectionsPageAdapter(getSupportFragmentManager());
        save_viewPager.setAdapter(saveSelectionsPageAdapter);

        tab_layouts = (TabLayout) findViewById(R.id.tab_layouts);
        // Called after setAdapter so the tabs are built from the adapter's pages and stay in step
        // with both swipes and tab taps.
        tab_layouts.setupWithViewPager(save_viewPager);
    }

    /**
     * Returns false when no network is active: getActiveNetworkInfo returns null, the call on it
     * throws, and the catch keeps connected false.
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
}
