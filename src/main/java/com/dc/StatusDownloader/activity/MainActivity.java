/*
 * Makes the toolbar the action bar and, on a fresh start, puts one ImagesFragment over the
 * statuses folder into main_container in unsaved mode. That fragment then lists, sorts and opens
 * the pictures by itself.
 */
package com.dc.StatusDownloader.activity;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.dc.StatusDownloader.R;
import com.dc.StatusDownloader.fragment.ImagesFragment;

/**
 * Recent stories: the pictures of the statuses folder in a grid.
 */
public class MainActivity extends AppCompatActivity {
    Toolbar main_toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        main_toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(main_toolbar);
        // getSupportActionBar() gives the toolbar only because setSupportActionBar ran first.
        getSupportActionBar().setTitle("Recent Stories");

        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second grid.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_container, ImagesFragment.newInstance(
                            Environment.getExternalStorageDirectory() + "/WhatsApp/Media/.Statuses", false))
                    .commit();
        }
    }
}
