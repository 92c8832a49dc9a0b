/*
 * Start screen: it shows a banner ad, preloads one interstitial ad, and sends four buttons to the
 * story list (MainActivity), the saved screen, the how-to screen and the app's store page. The
 * interstitial is shared state between loadFullScreenAds, which creates it and starts loading it,
 * and the saved-stories click. That click shows the ad when it is ready and opens SavedActivity
 * after the ad closes or fails. Back is intercepted with a dialog, and the activity calls finish
 * only from that dialog's QUIT button.
 */
package com.dc.StatusDownloader.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dc.StatusDownloader.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class HomeActivity extends AppCompatActivity {

    /**
     * The four menu buttons are looked up after the ad setup, and all of them get the same asset
     * typeface.
     */
    Button howtouse, recentStories, savestories, rate_as_m;
    /**
     * Created by loadFullScreenAds; it stays null if ad setup throws before it is assigned, which
     * the saved-stories click checks for.
     */
    InterstitialAd mInterstitialAd;
    /**
     * Rebuilt on every back press, so each press shows a fresh dialog.
     */
    AlertDialog.Builder builder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        AdView mAdViews;

        // Ad setup is wrapped so that any failure here is only printed, and the buttons below are
        // still wired.
        try
        {
            mAdViews = new AdView(this);
            mAdViews.setAdSize(AdSize.SMART_BANNER);
            mAdViews.setAdUnitId(getResources().getString(R.string.BANNER));
            AdRequest adRequests = new AdRequest.Builder().build();

            LinearLayout layouts_Add = (LinearLayout) findViewById(R.id.linear_add);
            // The banner is attached only when a network is up, yet loadAd is still called on the
            // view either way.
            if(isOnline()){
                layouts_Add.addView(mAdViews);
            }
            mAdViews.loadAd(adRequests);

            // Starts the interstitial load early so it may be ready by the time Saved Stories is
            // tapped; the load finishes asynchronously.
            loadFullScreenAds();
        }catch (Exception e){e.printStackTrace();}
        recentStories = (Button) findViewById(R.id.recentStories);
        savestories = (Button) findViewById(R.id.savestories);
        howtouse = (Button) findViewById(R.id.howtouse);
        rate_as_m = (Button) findViewById(R.id.Rate_as_m);

        // One Typeface built from the bundled asset font is shared by all four buttons.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "gunplay rg.ttf");
        recentStories.setTypeface(typeface);
        savestories.setTypeface(typeface);
        howtouse.setTypeface(typeface);
        rate_as_m.setTypeface(typeface);

        recentStories.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent openStar = new Intent(HomeActivity.this,MainActivity.class);
                startActivity(openStar);
            }
        });

        savestories.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Three checks run in order: network up, ad object created, ad finished loading.
                // If any fails, the saved screen opens at once and the method returns before a
                // listener is set.
                if (isOnline() && mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }else{
                    Intent openStar = new Intent(HomeActivity.this,SavedActivity.class);
                    startActivity(openStar);
                    return;
                }
                // Set only once the ad is shown: the listener opens the saved screen after the ad
                // is closed.
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        Intent openStar = new Intent(HomeActivity.this,SavedActivity.class);
                        startActivity(openStar);
                    }
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Intent openStar = new Intent(HomeActivity.this,SavedActivity.class);
                        startActivity(openStar);
                    }
                });
            }
        });

        howtouse.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent openStar = new Intent(HomeActivity.this,HowToUseActivity.class);
                startActivity(openStar);
            }
        });

        rate_as_m.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                final Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

                // Opens the store as its own document task, allows several such tasks, and keeps
                // it out of the history once the user leaves it.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    // Reached when no app handles market: links; the same details page is then
                    // opened over http by whatever handles web links.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                }
            }
        });

    }

    /**
     * Replaces any earlier interstitial with a new one for the FULLSCREEN unit id and starts
     * loading it; callers learn it is ready only through isLoaded later. The throws clause lets
     * onCreate's try catch any failure.
     */
    void loadFullScreenAds()throws Exception {

        mInterstitialAd = new InterstitialAd(HomeActivity.this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.FULLSCREEN));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }


    /**
     * Returns false when no network is active: getActiveNetworkInfo yields null, the call on it
     * throws, and the empty catch leaves connected false.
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

    @Override
    public void onBackPressed() {

        // Both branches build the builder with the same style, so the SDK level does not change
        // the dialog.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
            builder = new AlertDialog.Builder(this,R.style.AppCompatAlertDialogStyle);
        } else {
            builder = new AlertDialog.Builder(this,R.style.AppCompatAlertDialogStyle);
        }
        builder.setTitle("Thank You");
        builder.setMessage("Thank You For Using Our Application Please Give Us Your Suggestions and Feedback ")
                 .setNegativeButton("MORE APP", new DialogInterface.OnClickListener() {
                    // MORE APP opens the developer's store page but does not finish this activity.
                    public void onClick(DialogInterface dialog, int which) {
                       Intent intentURl = new Intent(Intent.ACTION_VIEW);
                        intentURl.setData(Uri.parse("http://play.google.com/store/apps/dev?id=DEVELOPER_ID"));
                        startActivity(intentURl);
                    }
                })
                .setPositiveButton("QUIT", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // QUIT is the only path in this activity that calls finish.
                        finish();
                    }
                })
                .show();
    }
}
