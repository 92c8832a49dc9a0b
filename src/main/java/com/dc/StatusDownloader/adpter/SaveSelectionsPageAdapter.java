/*
 * Feeds a tabbed pager a single page: an ImagesFragment over the download folder in saved mode,
 * with a title for its tab.
 */
package com.dc.StatusDownloader.adpter;

import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dc.StatusDownloader.fragment.ImagesFragment;

/**
 * One page, "Images": the pictures of the folder that PicDetialActivity downloads into.
 */
public class SaveSelectionsPageAdapter extends FragmentPagerAdapter {

    public SaveSelectionsPageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Position is ignored because getCount is 1; true makes tapped pictures open in saved
        // mode.
        return ImagesFragment.newInstance(Environment.getExternalStorageDirectory() + "/Status Downloader", true);
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "Images";
    }
}
