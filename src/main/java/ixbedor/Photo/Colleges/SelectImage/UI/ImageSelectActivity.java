/*
 * Lets the user pick photos from device storage, or take one with the camera, and hands the chosen
 * photos back to the caller as the activity result. Once storage and then camera permission are
 * held, gallery mode loads every external image through a CursorLoader. A background task groups
 * those images by parent folder, and the albums, led by an all-photos entry, go to a popup;
 * choosing an album fills the grid. Grid taps toggle photos in selectedPhotos, which a horizontal
 * strip mirrors through selectedItems, and the submit control returns selectedPhotos. Camera mode
 * (album type 1) skips the gallery, opens the camera screen and returns the taken photo at once.
 */
package ixbedor.Photo.Colleges.SelectImage.UI;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import com.google.firebase.crash.FirebaseCrash;

import ixbedor.Photo.Colleges.R;
import ixbedor.Photo.Colleges.SelectImage.SelectImageConstants;
import ixbedor.Photo.Colleges.SelectImage.adapter.ImageAdapter;
import ixbedor.Photo.Colleges.SelectImage.adapter.SelectedImageAdapter;
import ixbedor.Photo.Colleges.SelectImage.model.AlbumItem;
import ixbedor.Photo.Colleges.SelectImage.model.PhotoItem;
import ixbedor.Photo.Colleges.SelectImage.utils.PermissionUtils;
import ixbedor.Photo.Colleges.SelectImage.view.CustomPopupView;
import ixbedor.Photo.Colleges.SelectImage.view.GridSpacingDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageSelectActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener,
        ImageAdapter.ImageActionListener, CustomPopupView.AlbumSelectListener {

    /**
     * Request code used when openCamera starts the camera screen.
     */
    private static final int REQUEST_CAMERA = 2003;

    private int groupId;
    /**
     * Upper limit on selected photos, taken from the launching intent; 0, the default, means no
     * limit, since onSelectionToggled refuses a new pick only when the count equals a nonzero
     * maxCount.
     */
    private int maxCount;
    private MenuItem submitMenuItem;
    private ViewAnimator viewAnimator;
    private Activity activity;
    private int toolbarColor;
    private int statusBarColor;
    private int submitIconRes;
    private String toolbarTitle;
    private String submitTextPrefix;
    private SelectedImageAdapter selectedAdapter;


    private TextView submitText;
    private ImageButton doneButton;


    private RecyclerView photoList;
    private RecyclerView albumList;
    private RecyclerView selectedList;
    private ImageAdapter photoAdapter;
    private CustomPopupView popupView;

    /**
     * A value of 1 selects camera mode: no submit menu and no gallery, the camera opens straight
     * away and its photo is returned at once. Any other value shows the gallery.
     */
    private int albumType;

    /**
     * In avatar-crop mode the grid hides check marks, the submit menu shows the icon button
     * instead of the text, and a tap on a photo never adds it to the selection.
     */
    private boolean isAvatarCrop;


    /**
     * Photos returned on submit; they are also passed to photoAdapter so it can mark them, and the
     * list's size drives the submit controls and the maxCount check.
     */
    private List<PhotoItem> selectedPhotos;

    // Entries shown in the horizontal list of selected photos
    private List<PhotoItem> selectedItems;

    /**
     * submitSelection stores the list as an ArrayList extra; the cast holds because selectedPhotos
     * is only ever assigned a new ArrayList in onCreate.
     */
    private ArrayList<PhotoItem> toArrayList(List<PhotoItem> selectedPhotos) {
        return (ArrayList<PhotoItem>) selectedPhotos;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_imageselect);
        activity = this;
        // Runs before any view setup because findViews and initSubmitMenu read the colours, title
        // and icon it stores.
        readIntentOptions();

        Intent intent = getIntent();
        albumType = intent.getIntExtra("extra_album_type", 0);

        isAvatarCrop = intent.getBooleanExtra("extra_is_avatar_crop", false);
        // Both lists are created before checkPermissions, so they exist by the time the content
        // and its callbacks start using them.
        selectedPhotos = new ArrayList<>();
        selectedItems = new ArrayList<>();

        // Content is built only once storage and then camera permission are held; otherwise
        // building waits for onRequestPermissionsResult.
        checkPermissions();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_image_group_submit, menu);
        // Initialize Submit Button
        if (albumType != 1) {
            // In camera mode the menu is inflated but its submit controls are never wired, so
            // submitText and doneButton stay unset there.
            initSubmitMenu(menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow closes the screen without setting a result; every other item goes to the
        // superclass.
        boolean handledResult = false;

        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();

            handledResult = true;
        }

        if (!handledResult) {
            handledResult = super.onOptionsItemSelected(item);
        }
        return handledResult;

    }

    /**
     * The submit item uses a custom action view that holds both a text control and an icon button;
     * updateSubmitState enables them together and both submit through onClick.
     */
    private void initSubmitMenu(Menu menu) {
        submitMenuItem = menu.findItem(R.id.action_submit);
        View menuView = submitMenuItem.getActionView();
        doneButton = (ImageButton) menuView.findViewById(R.id.imgSelctedDone);
        submitText = (TextView) menuView.findViewById(R.id.tvSubmit);
        submitText.setBackground(ContextCompat.getDrawable(this, submitIconRes));
        // Avatar-crop mode swaps the text control for the icon button.
        if (isAvatarCrop) {
            submitText.setVisibility(View.GONE);
            doneButton.setVisibility(View.VISIBLE);
        }

        doneButton.setOnClickListener(this);
        submitText.setOnClickListener(this);

        // The controls start disabled while nothing is selected.
        updateSubmitState();
    }

    /**
     * Returns selectedPhotos under "extra_photos_url" with RESULT_OK and closes the screen; if
     * building the result throws, the error is reported to Firebase Crash and the screen stays
     * open.
     */
    private void submitSelection() {
        try {
            Intent data = new Intent();

            data.putExtra("extra_photos_url", toArrayList(selectedPhotos));

            setResult(RESULT_OK, data);

            finish();
        } catch (Exception e) {

            FirebaseCrash.logcat(Log.ERROR, "Image selecte Activity", "MainActivity Gallerry caught");
            FirebaseCrash.report(e);
        }
    }

    /**
     * Must run after setContentView in initContent, because it looks the views up in the current
     * layout, and before the loader starts, because loading uses popupView and photoAdapter.
     */
    private void findViews() {
        photoList = (RecyclerView) findViewById(R.id.recyclerViewPhoto);
        albumList = (RecyclerView) findViewById(R.id.recycler_album_popup);
        selectedList = (RecyclerView) findViewById(R.id.rc_selected_photos);
        viewAnimator = (ViewAnimator) findViewById(R.id.view_album_animator);
        popupView = (CustomPopupView) findViewById(R.id.mCustomPopupWindowView);


        getSupportActionBar().setTitle(toolbarTitle);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(toolbarColor));
        setStatusBarColorCompat(statusBarColor);

        setupPopup();


        // The animator starts on its loading child; showAlbum later switches it to the grid or the
        // empty view.
        showLoadingView();
        setupPhotoList();
    }

    private void setupPopup() {

        popupView.setNumText(getString(R.string.album_all));
        popupView.setFolderItemSelectListener(this);
    }

    /**
     * The animator's children are indexed 0 loading, 1 empty and 2 photo grid; these three helpers
     * are where this class picks one.
     */
    private void showPhotoList() {
        viewAnimator.setDisplayedChild(2);
    }

    private void showEmptyView() {
        viewAnimator.setDisplayedChild(1);
    }

    private void showLoadingView() {
        viewAnimator.setDisplayedChild(0);
    }

    private void setupPhotoList() {


        // A two-column grid whose decoration gets inline_padding, while the list itself gets half
        // of inline_padding on its left and right; for example, a 16px inline_padding gives 8px of
        // side padding.
        photoList.setLayoutManager(new GridLayoutManager(this, 2));

        photoList.addItemDecoration(new GridSpacingDecoration(getResources().getDimensionPixelSize(R.dimen.inline_padding)));
        photoList.setPadding(getResources().getDimensionPixelSize(R.dimen.inline_padding) / 2,
                0, getResources().getDimensionPixelSize(R.dimen.inline_padding) / 2, 0);

        // Grid taps come back through this listener to onSelectionToggled and onCameraClick.
        photoAdapter = new ImageAdapter(this);
        photoAdapter.setActionListener(this);
        photoList.setAdapter(photoAdapter);
    }

    /**
     * Called again after every toggle, so the strip gets a fresh adapter over the shared
     * selectedItems list each time.
     */
    private void setupSelectedList() {
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        selectedList.setLayoutManager(llm);
        selectedAdapter = new SelectedImageAdapter(this, selectedItems);
        selectedAdapter.setItemClickListener(new SelectedImageAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The photo leaves the selection too, so it is neither submitted nor shown checked.
                PhotoItem item = selectedItems.get(position);
                selectedPhotos.remove(item);
                // The entry is removed through the adapter so the strip updates, and the grid is
                // then refreshed at the grid position stored in the strip entry.
                selectedAdapter.removeItem(position);
                photoAdapter.setImages(selectedPhotos, item.position);
                updateSubmitState();
            }
        });


        selectedList.setAdapter(selectedAdapter);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setStatusBarColorCompat(int statusBarColor) {
        // setStatusBarColor exists only from Lollipop on, and it takes effect only when
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, so the flag is added first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            if (window != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(statusBarColor);
            }
        }
    }

    /**
     * Reads the launch options. Colours and icon fall back to app resources, a missing or empty
     * title falls back to a string resource, and a missing prefix becomes "", so neither string
     * stays null.
     */
    private void readIntentOptions() {
        Intent intent = getIntent();
        groupId = intent.getIntExtra("extra_image_group_id", 0);
        // Defaults to 0 when absent, which onSelectionToggled treats as no limit.
        maxCount = intent.getIntExtra("extra_image_select_max_num", 0);
        toolbarColor = intent.getIntExtra("Album_Activity_Options_ToolbarColor",
                ContextCompat.getColor(this, R.color.primary_dark));
        statusBarColor = intent.getIntExtra("Album_Activity_Options_StatusBarColor",
                ContextCompat.getColor(this, R.color.image_group_theme_primary_dark));
        submitIconRes = intent.getIntExtra("Album_Activity_Options_SubmitButtonDrawable",
                R.drawable.ic_check_black_24dp);
        toolbarTitle = intent.getStringExtra("Album_Activity_Options_ToolbarTitle");
        submitTextPrefix = intent.getStringExtra("Album_Activity_Options_SubmitButtonTextPrefix");

        if (TextUtils.isEmpty(toolbarTitle)) {
            toolbarTitle = getString(R.string.toolbar_title);
        }
        if (TextUtils.isEmpty(submitTextPrefix)) {
            submitTextPrefix = "";
        }

    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Grouping runs off the main thread, and the result reaches the popup in onPostExecute.
        loadAlbums(data);

    }

    /**
     * No field holds the cursor, so there is nothing to clear here.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * Groups image rows into albums by parent folder. Because rows come newest first, each album's
     * cover is the newest image in its folder, and albums appear in the order of their newest
     * image. A null or empty cursor gives an empty list, and so does any exception while reading,
     * which drops any albums built so far.
     */
    private void loadAlbums(Cursor data) {
        new AsyncTask<Cursor, Void, List>() {
            @Override
            protected List doInBackground(Cursor... params) {

                Cursor cursor = params[0];

                List<AlbumItem> albums;
                if (cursor != null) {
                    albums = new ArrayList<>();
                    if (cursor.getCount() > 0) {
                        try {
                            // moveToFirst followed by a do-while visits every row exactly once;
                            // the count check above guarantees there is a first row.
                            cursor.moveToFirst();
                            do {
                                String imagePath = cursor.getString
                                        (cursor.getColumnIndexOrThrow
                                                (SelectImageConstants.IMAGE_PROJECTION[0]));
                                String imageName = cursor.getString
                                        (cursor.getColumnIndexOrThrow
                                                (SelectImageConstants.IMAGE_PROJECTION[1]));
                                long imageDate = cursor.getLong
                                        (cursor.getColumnIndexOrThrow
                                                (SelectImageConstants.IMAGE_PROJECTION[2]));
                                PhotoItem photoItem = new PhotoItem(
                                        imagePath,
                                        imageName,
                                        imageDate);

                                // The parent folder is the album key. A new AlbumItem is built for
                                // each row and matched against existing albums through contains
                                // and indexOf, which compare with equals.
                                File parent = new File(imagePath).getParentFile();
                                AlbumItem albumItem = new AlbumItem();
                                albumItem.name = parent.getName();
                                albumItem.folderPath = parent.getAbsolutePath();
                                albumItem.coverPath = imagePath;

                                if (!albums.contains(albumItem)) {
                                    List<PhotoItem> photos = new ArrayList<>();
                                    photos.add(photoItem);

                                    // A new album counts its first photo here, and each later row
                                    // from the same folder adds one in the else branch, so three
                                    // images in one folder add three to its count.
                                    albumItem.count++;

                                    albumItem.photos = photos;
                                    albums.add(albumItem);
                                } else {
                                    AlbumItem currentAlbum = albums.get(albums.indexOf(albumItem));
                                    currentAlbum.photos.add(photoItem);
                                    currentAlbum.count += 1;
                                }


                            } while (cursor.moveToNext());
                            return albums;
                        } catch (Exception e) {
                            System.out.println("" + e.toString());
                        }
                    }
                }
                albums = new ArrayList<>();

                return albums;
            }

            @Override
            protected void onPostExecute(List albums) {
                super.onPostExecute(albums);
                // The all-photos entry is put in front before the popup receives the list.
                popupView.setAlbums(addAllAlbum(albums));

            }
        }.execute(data);
    }

    /**
     * Puts an all-photos album in front when any folder was found. Its count is the sum of the
     * folder counts, its photos are every folder's photos in album order, and its cover is the
     * first album's cover. For example, folders with 3 and 5 photos become [All (8), folder of 3,
     * folder of 5]. An empty list is returned unchanged, so the popup then gets no albums.
     */
    private List addAllAlbum(List<AlbumItem> albums) {
        if (albums.size() > 0) {
            AlbumItem album = new AlbumItem();
            album.name = getResources().getString(R.string.album_all);
            // A null folderPath marks this entry as not tied to one folder.
            album.folderPath = null;
            album.coverPath = albums.get(0).coverPath;
            int size = 0;
            for (AlbumItem folder : albums) {
                size += folder.count;
                album.photos.addAll(folder.photos);
            }
            album.count = size;
            albums.add(0, album);
        }
        return albums;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Queries every external image with the shared projection, with no selection filter,
        // newest first by date added; loadAlbums relies on this order for album covers.
        return new CursorLoader(this,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                SelectImageConstants.IMAGE_PROJECTION,
                null,
                null,
                SelectImageConstants.IMAGE_PROJECTION[2] + " DESC");
    }

    /**
     * Called by the grid when a photo is tapped. Returns 2 after removing a selected photo, 1
     * after adding one, and 0 when the tap is refused because the limit is reached or avatar-crop
     * mode is on. For example, with maxCount 3 and three photos selected, tapping a fourth returns
     * 0 and nothing changes.
     */
    @Override
    public int onSelectionToggled(PhotoItem photo, int position) {
        // Removal can only happen after an earlier add, and that add has already created
        // selectedAdapter through setupSelectedList.
        if (selectedPhotos.contains(photo)) {
            selectedPhotos.remove(photo);

            // To find item and remove it After click...
            for (int i = 0; i < selectedItems.size(); i++) {
                // Strip entries wrap the photo, so they are matched to it by reference through
                // source.
                if (selectedItems.get(i).source == photo) {
                    selectedAdapter.removeItem(i);
                }
            }

            photoAdapter.setImages(selectedPhotos, position);
            updateSubmitState();
            setupSelectedList();
            return 2;

        } else {
            // A maxCount of 0 skips this limit entirely.
            if (selectedPhotos.size() == maxCount && maxCount != 0) {
                return 0;
            }
            // In avatar-crop mode a tap only passes the path to showMessage and never selects, so
            // the selection stays empty.
            if (isAvatarCrop) {
                showMessage(photo.path);
                return 0;
            }
            // Records on the photo object itself when it was picked.
            photo.selectedTime = System.currentTimeMillis();


            selectedPhotos.add(photo);
            // The strip entry keeps the grid position so that removing it from the strip can
            // refresh that grid cell.
            selectedItems.add(new PhotoItem(photo, position));

            photoAdapter.setImages(selectedPhotos, position);
            updateSubmitState();
            setupSelectedList();
            return 1;
        }

    }

    /**
     * Both submit controls are enabled exactly when at least one photo is selected; initSubmitMenu
     * must have run first, since this method dereferences both controls.
     */
    private void updateSubmitState() {
        if (selectedPhotos.size() > 0) {
            submitText.setEnabled(true);
            doneButton.setEnabled(true);

        } else {
            submitText.setEnabled(false);
            doneButton.setEnabled(false);
        }
    }

    private void showMessage(String message) {
    }

    /**
     * Asks for storage first (request code 2) and only then for camera (request code 1);
     * initContent runs once both are held, either here or later in handlePermissionResult.
     */
    private void checkPermissions() {

        if (PermissionUtils.hasPermissions(this, SelectImageConstants.STORAGE_PERMISSIONS)) {
            if (PermissionUtils.hasPermissions(this, SelectImageConstants.CAMERA_PERMISSIONS)) {
                initContent();
            } else {
                ActivityCompat.requestPermissions(this, SelectImageConstants.CAMERA_PERMISSIONS,
                        1);
            }
        } else {
            ActivityCompat.requestPermissions(this, SelectImageConstants.STORAGE_PERMISSIONS,
                    2);
        }
    }

    /**
     * Continues the chain started in checkPermissions: a storage grant leads on to the camera
     * check, and a camera grant builds the content. Any denial closes the screen, with a toast
     * only when shouldShowRationale reports false.
     */
    public void handlePermissionResult(final Activity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // For apps targeting below Android M, the held permission is checked directly
                // instead of grantResults, and if it is missing the screen closes.
                if (PermissionUtils.getTargetSdkVersion(activity)
                        < Build.VERSION_CODES.M &&
                        !PermissionUtils.hasPermissions(activity,
                                SelectImageConstants.CAMERA_PERMISSIONS)) {
                    finish();
                } else if (PermissionUtils.allGranted(grantResults)) {
                    initContent();
                } else if (!PermissionUtils.shouldShowRationale(activity,
                        SelectImageConstants.CAMERA_PERMISSIONS)) {
                    Toast.makeText(ImageSelectActivity.this,
                            R.string.camera_permission_setting_reject,
                            Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    finish();
                }
                break;
            case 2:

                if (PermissionUtils.getTargetSdkVersion(activity)
                        < Build.VERSION_CODES.M &&
                        !PermissionUtils.hasPermissions(activity, SelectImageConstants.STORAGE_PERMISSIONS)) {
                    finish();
                } else if (PermissionUtils.allGranted(grantResults)) {
                    // With storage granted, the code goes on to camera and builds the content at
                    // once if camera is already held.
                    if (PermissionUtils.hasPermissions(this, SelectImageConstants.CAMERA_PERMISSIONS)) {
                        initContent();
                    } else {
                        ActivityCompat.requestPermissions(this, SelectImageConstants.CAMERA_PERMISSIONS, 1);
                    }
                } else if (!PermissionUtils.shouldShowRationale(activity,
                        SelectImageConstants.STORAGE_PERMISSIONS)) {
                    Toast.makeText(ImageSelectActivity.this,
                            R.string.camera_permission_setting_reject,
                            Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    finish();
                }
                break;

            default:
                break;
        }
    }

    private void openCamera() {

        // The camera screen is opened only while external storage is mounted. Its result comes
        // back under REQUEST_CAMERA.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            ActivityCompat.startActivityForResult(this, new Intent(this, UserCameraActivity.class), REQUEST_CAMERA, null);

        } else {
            Toast.makeText(this, "Memory card does not exist", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAlbumSelected(AlbumItem folder) {
        showAlbum(folder);
    }

    /**
     * Switches the animator to the grid or to the empty view depending on the album's photo count,
     * then applies the avatar-crop check setting and loads the album into the grid.
     */
    private void showAlbum(AlbumItem album) {

        if (album.photos.size() == 0) {
            showEmptyView();
        } else {
            showPhotoList();
        }

        // The adapter's span setting is given albumType.
        photoAdapter.setSpanCount(albumType);

        photoAdapter.setHideCheck(isAvatarCrop);

        photoAdapter.setAlbum(album);

        // Each album opens scrolled to its top.
        photoList.scrollToPosition(0);
    }

    /**
     * Gallery mode sets the layout again and then looks up the views, so the view fields refer to
     * the current tree; loader id 10001 then starts the image query through onCreateLoader. Camera
     * mode opens the camera instead.
     */
    private void initContent() {

        if (albumType != 1) {
            setContentView(R.layout.activity_imageselect);
            findViews();
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportLoaderManager().initLoader(10001, null, this);
        } else {
            openCamera();
        }
    }

    @Override
    public void onCameraClick() {
        openCamera();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera closes the screen only in camera mode; the gallery keeps its
        // selection. A taken photo is returned in camera mode and selected in the gallery.
        if ((data == null || resultCode != RESULT_OK) && albumType == 1) {
            finish();
        } else if (data != null && resultCode == RESULT_OK) {
            // The camera screen returns a file path; the name and date come from the file itself.
            String path = data.getStringExtra("extra_photo_url");
            PhotoItem photo = new PhotoItem(path, new File(path).getName(), new File(path).lastModified());
            // Camera mode adds the photo and submits at once. The gallery toggles it at grid
            // position 0 like a tap, so the maxCount and avatar-crop rules still apply.
            if (albumType == 1) {
                selectedPhotos.add(photo);
                submitSelection();
            } else {
                onSelectionToggled(photo, 0);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only doneButton and submitText register this listener, so any click here submits.
        submitSelection();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the result on so handlePermissionResult can continue the storage-then-camera
        // chain.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        handlePermissionResult(this, requestCode, grantResults);
    }


}
