/*
 * Builds its picture list once per onCreateView. It lists the folder from the arguments, keeps
 * .jpg and .png files, sorts them by modification time with the newest first, and stores their
 * absolute paths in images. The grid adapter reads that array by position and loads each file from
 * disk with Picasso. The click listener passes the whole array and the tapped index to
 * PicDetialActivity. Arguments must come from newInstance, because onCreateView reads them without
 * a null check.
 */
package com.dc.StatusDownloader.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.dc.StatusDownloader.R;
import com.dc.StatusDownloader.activity.PicDetialActivity;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Grid of the pictures (.jpg, .png) of the folder given as argument, newest first. Tapping one
 * opens PicDetialActivity over all of them; the "saved" argument is handed on as its "true" extra.
 */
public class ImagesFragment extends Fragment {

    /**
     * Paths in display order, shared by the adapter and the click listener, so grid cell i is
     * element i here.
     */
    String[] images;

    /**
     * Folder and flag go into the argument bundle rather than fields, so they survive when the
     * system recreates the fragment.
     */
    public static ImagesFragment newInstance(String folder, boolean saved) {
        Bundle args = new Bundle();
        args.putString("folder", folder);
        args.putBoolean("saved", saved);
        ImagesFragment fragment = new ImagesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView images_grid = (GridView) inflater.inflate(R.layout.fragment_images, container, false);

        // listFiles gives null for a missing or unreadable folder; that case, like an empty
        // folder, leaves the grid with zero cells.
        File[] files = new File(getArguments().getString("folder")).listFiles();
        List<File> pictures = new ArrayList<>();
        if (files != null) {
            for (File file : files) {
                // Lower-casing first makes the suffix check ignore case, so IMG.JPG counts and
                // note.txt is dropped; subfolders are not entered.
                String name = file.getName().toLowerCase();
                if (name.endsWith(".jpg") || name.endsWith(".png")) {
                    pictures.add(file);
                }
            }
        }
        Collections.sort(pictures, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Arguments are swapped to put the newest first: compare(old at 1,000,000, new at
                // 1,060,000) returns Long.compare(1,060,000, 1,000,000) = 1, so old sorts after
                // new.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        images = new String[pictures.size()];
        for (int i = 0; i < images.length; i++) {
            images[i] = pictures.get(i).getAbsolutePath();
        }

        images_grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return images.length;
            }

            @Override
            public Object getItem(int position) {
                return images[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell keeps the layout params and scale type set when it was created,
                // so only new cells need them.
                ImageView imageView = (ImageView) convertView;
                if (imageView == null) {
                    imageView = new ImageView(getContext());
                    // Width fills the column, height is fixed at 360 pixels, and CENTER_CROP fills
                    // the cell without distorting the picture.
                    imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 360));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                // OFFLINE forbids network fetching, since these are local files. Calling into() on
                // a recycled view replaces that view's earlier request.
                Picasso.with(getContext()).load(new File(images[position])).networkPolicy(NetworkPolicy.OFFLINE).into(imageView);
                return imageView;
            }
        });

        images_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), PicDetialActivity.class);
                // The whole array goes along with index P, so the detail pager can swipe through
                // every picture and start at the tapped one.
                intent.putExtra("DATAARRY", images);
                intent.putExtra("P", position);
                // The extra's key is literally "true"; its value is the saved flag, which decides
                // which buttons the detail screen shows.
                intent.putExtra("true", getArguments().getBoolean("saved"));
                startActivity(intent);
            }
        });
        return images_grid;
    }
}
