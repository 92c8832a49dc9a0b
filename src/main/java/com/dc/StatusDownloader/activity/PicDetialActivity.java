/*
 * Image viewer for a list of local image paths passed in the launching Intent; a swipe pager's
 * adapter loads each file into a zoomable view. The current pager index picks the file for each
 * action: copying it into a Status Downloader folder on external storage and registering it with
 * MediaStore, or sharing it through a chooser. In saved mode, the download and share buttons give
 * way to a share-only button. A banner and one preloaded interstitial are set up first. The
 * interstitial is shown on reaching page index 5 and before sharing, and the share is sent once
 * the ad closes or fails.
 */
package com.dc.StatusDownloader.activity;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dc.StatusDownloader.R;
import com.dc.StatusDownloader.ViewPagerFixed;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

public class PicDetialActivity extends AppCompatActivity  {

    /**
     * downloadFab and shareFab serve fresh statuses; save_shareFab replaces them when savedMode is
     * true.
     */
    FloatingActionButton downloadFab,shareFab,save_shareFab;
    ImageView back_arrow_p;
    /**
     * Set to images[pos] in onCreate and overwritten by every page the adapter builds, so it
     * tracks the last page created, not the one on screen.
     */
    File f;
    Boolean savedMode;
    /**
     * Starting page index; it must lie within images.
     */
    int pos;
    /**
     * File paths, one per pager page; the array length is the page count.
     */
    String[] images;
    InterstitialAd mInterstitialAd;
    ViewPagerFixed viewPager;
    /**
     * Spinner shown while a copy runs; it is made non-cancelable so the user cannot dismiss it
     * early.
     */
    AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_detial);

        AdView mAdViews;

        try
        {
            mAdViews = new AdView(this);
            mAdViews.setAdSize(AdSize.SMART_BANNER);
            mAdViews.setAdUnitId(getResources().getString(R.string.BANNER));
            AdRequest adRequests = new AdRequest.Builder().build();

            LinearLayout layouts_Add = (LinearLayout) findViewById(R.id.linear_add);
            if(isOnline()){
                layouts_Add.addView(mAdViews);
            }
            mAdViews.loadAd(adRequests);

            // Loaded inside the same try as the banner, so a failure leaves mInterstitialAd null
            // or unloaded, and every ad check below falls through.
            loadFullScreenAds();
        }catch (Exception e){e.printStackTrace();}

        dialog = new SpotsDialog(this,R.style.Custom);
        dialog.setCancelable(false);

        final Bundle bundle = getIntent().getExtras();
        // Without extras, setup stops here: no pager, buttons or listeners are wired.
        if (bundle == null) {
            return;
        }

        // The extra keys are literal: DATAARRY carries the path array and P the start index.
        images = bundle.getStringArray("DATAARRY");
        pos=bundle.getInt("P",0);

        // getBoolean returns false when the key is absent, so savedMode is never null here.
        savedMode = bundle.getBoolean("true");

        // Requires images to be non-null and pos to be within its bounds; otherwise this access
        // throws before the screen is built.
        f = new File(images[pos]);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        downloadFab=(FloatingActionButton)findViewById(R.id.DownloadFab);
        shareFab=(FloatingActionButton)findViewById(R.id.shareFab);
        save_shareFab = (FloatingActionButton) findViewById(R.id.save_shareFab);
        back_arrow_p=(ImageView)findViewById(R.id.back_arrow_p) ;
        viewPager = (ViewPagerFixed) findViewById(R.id.viewPager_new);


        // The adapter is set before setCurrentItem so the start index refers to existing pages;
        // for example, pos 3 in a 10-path array opens on the fourth image.
        viewPager.setAdapter(new MyAdapterViewPager());
        viewPager.setCurrentItem(pos);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                // The interstitial is tried only when page index 5, the sixth image, is selected;
                // a list of fewer than six paths never triggers it.
                if(position == 5) {
                    if (isOnline() && mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Saved mode swaps the two fresh-status buttons for the single share button; otherwise
        // save_shareFab keeps its layout visibility.
        if(savedMode){
            downloadFab.setVisibility(View.GONE);
            shareFab.setVisibility(View.GONE);
            save_shareFab.setVisibility(View.VISIBLE);
        }

        downloadFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.show();
                // Parsing and then calling toString gives back the path string, which becomes a
                // File; for example, /a/b/123.jpg yields imageName 123.jpg.
                Uri uri=Uri.parse(images[viewPager.getCurrentItem()]);
                File imageFile=new File(uri.toString());
                String imageName=imageFile.getName();

                // The target folder sits at the root of external storage; mkdirs does nothing when
                // the folder already exists.
                File saveFolder=new File(Environment.getExternalStorageDirectory()+"/Status Downloader");
                    saveFolder.mkdirs();


                 Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                 intent.setData(Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Status Downloader")));

                boolean downloaded = false;
                try {

                    // copyFileToDirectory keeps the source file name, which is why DATA below is
                    // built from saveFolder plus imageName.
                    FileUtils.copyFileToDirectory(imageFile, saveFolder);

                    ContentValues image = new ContentValues();

                    // The MediaStore row records the copy time, a fixed JPEG type and the copy's
                    // absolute path, such as <storage>/Status Downloader/123.jpg, and inserting it
                    // lets media apps list the copy.
                    image.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
                    image.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                    image.put(MediaStore.Images.ImageColumns.DATA, saveFolder.toString() + "/" + imageName);

                    PicDetialActivity.this.getApplicationContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);

                    // Reached only when both the copy and the insert returned without an
                    // IOException.
                    downloaded = true;
                } catch (IOException e) {
                    // The exception's message is also shown to the user as a long toast.
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                }finally {
                    // On every path, including a failed copy, the spinner is dismissed 3000 ms
                    // later; "Downloaded" is shown only after a copy that worked.
                    final boolean done = downloaded;
                    new Handler().postDelayed(
                            new Runnable() {
                                public void run(){
                                    dialog.dismiss();
                                    if (done) Toast.makeText(PicDetialActivity.this.getApplicationContext()
                                            ,"Downloaded", Toast.LENGTH_SHORT).show();
                                }
                            }, 3000);
                }
            }
        });

        shareFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same gate as on the home screen: online, ad created and loaded. Otherwise the
                // chooser opens at once, and the method returns before any listener is set.
                if (isOnline() && mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }else{
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        // A file: Uri for the page on screen when the button was tapped.
                        Uri imageUri = Uri.fromFile(new File(images[viewPager.getCurrentItem()]));
                        try {
                            getContentResolver().openInputStream(imageUri);

                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        // The chooser receives the file Uri as EXTRA_STREAM, plus a store link to
                        // this package as text.
                        shareIntent.setType("image/jpeg");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                        startActivity(Intent.createChooser(shareIntent, "Share image using"));
                        return;
                }
                // Set after show; both callbacks read the pager index at the moment they run, not
                // when the button was tapped.
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        Uri imageUri = Uri.fromFile(new File(images[viewPager.getCurrentItem()]));
                        try {
                            getContentResolver().openInputStream(imageUri);

                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        shareIntent.setType("image/jpeg");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                        startActivity(Intent.createChooser(shareIntent, "Share image using"));
                    }

                    // The failure callback sends the same share as onAdClosed, so the user still
                    // gets the chooser.
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        Uri imageUri = Uri.fromFile(new File(images[viewPager.getCurrentItem()]));
                        try {
                            getContentResolver().openInputStream(imageUri);

                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        shareIntent.setType("image/jpeg");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                        startActivity(Intent.createChooser(shareIntent, "Share image using"));
                    }
                });

            }
        });

        // Saved-mode sharing goes straight to the chooser with no ad check.
        save_shareFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                Uri imageUri = Uri.fromFile(new File(images[viewPager.getCurrentItem()]));
                try {
                    getContentResolver().openInputStream(imageUri);

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                shareIntent.setType("image/jpeg");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                startActivity(Intent.createChooser(shareIntent, "Share image using"));
            }
        });

        // The on-screen back arrow simply finishes this viewer.
        back_arrow_p.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    /**
     * Creates a fresh interstitial and starts its asynchronous load; isLoaded stays false until
     * the load completes.
     */
    void loadFullScreenAds()throws Exception {

        mInterstitialAd = new InterstitialAd(PicDetialActivity.this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.FULLSCREEN));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }
    /**
     * False when no network is active: the null network info throws, and the exception is caught.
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
     * Builds one page per path: getCount follows images.length, and each page is inflated from
     * row_item and returned as its own key object.
     */
    private class MyAdapterViewPager extends PagerAdapter {

        @Override
        public int getCount() {
            return images.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by their own root view, so an identity comparison is enough; the
            // cast relies on row_item's root being a RelativeLayout.
            return (view == (RelativeLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater inflater = LayoutInflater.from(PicDetialActivity.this);
            View view = inflater.inflate(R.layout.row_item, container, false);

            PhotoView photoView = (PhotoView) view.findViewById(R.id.picDetImg);
            // Reuses the activity field f, overwriting the value set in onCreate.
            f = new File(images[position]);

            // Picasso loads the local file asynchronously into the zoomable PhotoView; OFFLINE
            // forbids any network fetch.
            Picasso.with(getApplicationContext()).load(f).networkPolicy(NetworkPolicy.OFFLINE).into(photoView);
            container.addView(view);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view the pager is discarding; the pager rebuilds it through
            // instantiateItem when it comes back into range.
            container.removeView((View) object);
        }
    }

}
