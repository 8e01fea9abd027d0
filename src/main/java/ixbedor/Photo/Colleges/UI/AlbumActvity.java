/*
 * Lists the image files found in the app's folder on external storage as a grid, or shows a
 * placeholder image when there are none. Each resume rescans the folder into the shared static
 * list in ImagePathStore, reverse-sorts it, and hands that same list object to the grid adapter.
 */
package ixbedor.Photo.Colleges.UI;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.firebase.crash.FirebaseCrash;

import ixbedor.Photo.Colleges.CommonDataUtils.ImagePathStore;
import ixbedor.Photo.Colleges.R;
import ixbedor.Photo.Colleges.adapters.AlbumAdapter;

import java.io.File;
import java.util.Collections;

public class AlbumActvity extends Activity {

    private ImageView backButton, noVideoImage;
    private GridView albumGrid;
    private AlbumAdapter albumAdapter;

    private static String logTag = "AlbumActvity";

    private void reloadAlbum() {
        loadAlbumFiles();
    }

    private void loadAlbumFiles() {
        // The shared list is emptied first so that each rescan replaces the previous resume's
        // paths instead of appending to them.
        ImagePathStore.paths.clear();
        ImagePathStore.scanDirectory(new File("/mnt/sdcard/" + getResources().getString(R.string.app_name_folder) + "/"));
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String permission[],
                                           int[] grantResults) {
        // Request code 5 triggers a rescan whatever grantResults holds, and other codes are
        // ignored.
        switch (requestCode) {
            case 5: {
                loadAlbumFiles();
                break;
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        FirebaseCrash.logcat(Log.INFO, logTag, "AlbumActvity Acitivity");

    }
    @Override
    public void onBackPressed() {
        finish();
    }

    private void setupViews() {
        noVideoImage = (ImageView) findViewById(R.id.novideoimg);
        albumGrid = (GridView) findViewById(R.id.lstList);
        reloadAlbum();
        // Visibility is decided from the freshly scanned list, so an empty folder shows only the
        // placeholder and hides the grid.
        if (ImagePathStore.paths.size() <= 0) {
            noVideoImage.setVisibility(View.VISIBLE);
            albumGrid.setVisibility(View.GONE);
        } else {
            noVideoImage.setVisibility(View.GONE);
            albumGrid.setVisibility(View.VISIBLE);
        }
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Sorting ascending and then reversing gives descending string order; for example, a, c, b
        // becomes c, b, a.
        Collections.sort(ImagePathStore.paths);
        Collections.reverse(ImagePathStore.paths);


        albumAdapter = new AlbumAdapter(this, ImagePathStore.paths);
        albumGrid.setAdapter(albumAdapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Setup runs on every resume rather than once in onCreate, so files saved elsewhere appear
        // when the user returns here.
        setupViews();
    }
}
