/*
 * Runs a photo collage editor across three panels: choosing a layout shape, picking photos from
 * device albums, and editing the collage. Each layout is an int array in allLayouts. A two-entry
 * array builds a grid of CollageImageFrame cells through showGridFrame, and a three-entry array
 * builds one shaped frame through showCollageFrame. filterLayouts narrows allLayouts so that
 * thumbnail adapter positions index filteredLayouts directly. Photos load through a CursorLoader,
 * are grouped into albums off the main thread, and collect in selectedItems, which are then copied
 * into imagePaths; every layout rebuild refills its cells from imagePaths. Gallery, camera, crop
 * and text results come back through onActivityResult keyed by request code, stickers are overlaid
 * as CollageItemView children, and saving draws backgroundLayout into a PNG before AlbumActvity
 * opens.
 */
package ixbedor.Photo.Colleges.UI;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.crash.FirebaseCrash;

import ixbedor.Photo.Colleges.CollageContainer;
import ixbedor.Photo.Colleges.CollageFrameFive;
import ixbedor.Photo.Colleges.CollageFrameFour;
import ixbedor.Photo.Colleges.CollageFrameOne;
import ixbedor.Photo.Colleges.CollageFrameThree;
import ixbedor.Photo.Colleges.CollageFrameTwo;
import ixbedor.Photo.Colleges.CollageHelper;
import ixbedor.Photo.Colleges.CollageImageFrame;
import ixbedor.Photo.Colleges.CollageResources;
import ixbedor.Photo.Colleges.CollageRoundedFrame;
import ixbedor.Photo.Colleges.CollageShapeFrame;
import ixbedor.Photo.Colleges.CollageUtils;
import ixbedor.Photo.Colleges.CropActivity;
import ixbedor.Photo.Colleges.ImagePickListener;
import ixbedor.Photo.Colleges.PopUpSliderView;
import ixbedor.Photo.Colleges.PositionChangeListener;
import ixbedor.Photo.Colleges.R;
import ixbedor.Photo.Colleges.SelectImage.SelectImageConstants;
import ixbedor.Photo.Colleges.SelectImage.UI.UserCameraActivity;
import ixbedor.Photo.Colleges.SelectImage.adapter.ImageAdapter;
import ixbedor.Photo.Colleges.SelectImage.adapter.SelectedImageAdapter;
import ixbedor.Photo.Colleges.SelectImage.model.AlbumItem;
import ixbedor.Photo.Colleges.SelectImage.model.PhotoItem;
import ixbedor.Photo.Colleges.SelectImage.utils.PermissionUtils;
import ixbedor.Photo.Colleges.SelectImage.view.CustomPopupView;
import ixbedor.Photo.Colleges.SelectImage.view.GridSpacingDecoration;
import ixbedor.Photo.Colleges.adapters.CollegeFrameAdapter;
import ixbedor.Photo.Colleges.adapters.CollegeThumbnailAdapter;
import ixbedor.Photo.Colleges.adapters.EmojiAdapter;
import ixbedor.Photo.Colleges.adapters.FrameAdapter;
import ixbedor.Photo.Colleges.adapters.FrameListAdapter;
import ixbedor.Photo.Colleges.layout.CollageFrameFiveView;
import ixbedor.Photo.Colleges.layout.CollageFrameFourView;
import ixbedor.Photo.Colleges.layout.CollageFrameSixView;
import ixbedor.Photo.Colleges.layout.CollageFrameThreeView;
import ixbedor.Photo.Colleges.layout.CollageFrameTwoView;
import ixbedor.Photo.Colleges.sticker.CollageItemView;
import ixbedor.Photo.Colleges.sticker.EmojiAsset;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

/**
 * Serves as the loader callback for the photo cursor, the click listener for toolbar and panel
 * buttons, the ImageAdapter listener that toggles photo selection, and the album popup's listener,
 * so one instance holds all of that shared state.
 */
public class PhotoCollegeEditing extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener, ImageAdapter.ImageActionListener, CustomPopupView.AlbumSelectListener {
    /**
     * Mirrors selectedItems.size() and is reassigned after every selection change. Being public
     * and static, it is visible to any class and outlives the activity instance.
     */
    public static int imageCount = 0;
    private static String TAG = "PhotoCollegeEditing";
    /**
     * Holds the last PNG written by saveCollage; it is reassigned on every save, even when writing
     * fails.
     */
    public static File savedFile;
    private  ImageView doneButton;
    private  ImageView moreAppButton;
    private  ImageView settingButton;
    private TextView titleText;
    private DrawerLayout drawerLayout;
    /**
     * The view whose whole drawing becomes the saved image; the frame and pattern pickers also
     * replace its background.
     */
    RelativeLayout backgroundLayout;

    private RelativeLayout savedLayout;
    private ImageView savedButton;

    private RecyclerView collegeFrameRecycler;
    RecyclerView recycler2D;
    RecyclerView recycler3D;
    RecyclerView recycler3DFrame;
    RecyclerView recycler5D;
    RecyclerView recycler6D;
    RecyclerView recycler4D;

    private LinearLayout collageToolsLayout;
    private LinearLayout overlayLayout;
    private LinearLayout layoutButton;
    private LinearLayout stickerButton;
    private ImageView effectButton;
    private ImageView sliderOkButton;
    private ImageView gapOkButton;
    private RecyclerView frameRecycler;
    private RecyclerView patternRecycler;
    private  FrameAdapter frameAdapter;
    private  FrameListAdapter patternAdapter;

    private LinearLayout frameButton;
    private LinearLayout patternButton;
    private LinearLayout textButton;

    private LinearLayout frameLayout;
    private LinearLayout patternLayout;

    private LinearLayout allFramesLayout;
    private LinearLayout twoFramesLayout;
    private LinearLayout threeFramesLayout;
    private LinearLayout fourFramesLayout;
    private LinearLayout fiveFramesLayout;
    private LinearLayout sixFramesLayout;

    private LinearLayout editingLayout;
    private LinearLayout shapeLayout;
    private LinearLayout selectImageLayout;
    private LinearLayout selectImageDoneLayout;

    private ImageView backButton;

    private TextView selectCountText;
    private RelativeLayout collageMainLayout;
    /**
     * onCreate sets this to "predefinedCollage"; the sliders and the result handler branch on
     * whether it equals "mannualCollage", and initLayouts only builds the shape adapters in the
     * predefined case.
     */
    private String collageType;

    //sliders
    private PopUpSliderView roundedSlider;
    private PopUpSliderView gapSlider;

    //panel for styles
    private LinearLayout styleToolsLayout;
    private LinearLayout styleButton;

    //current collage frame view
    private View currentFrame;
    /**
     * The container currently inside collageMainLayout, holding either the grid cells or the one
     * shaped frame; the sliders, setFrameImage and recycleFrames walk its children.
     */
    private ViewGroup frameContainer;
    /**
     * Style index of the last layout built; showGridFrame(layoutCount, frameStyle) reuses it when
     * a panel first shows a layout.
     */
    private int frameStyle;
    /**
     * Last rounded value from the seekbar or popup slider, stored as a float in both cases.
     */
    private float cornerRadius;
    /**
     * Last gap value from the gap seekbar or popup slider.
     */
    private float gapValue;

    private RecyclerView photoRecycler;
    private RecyclerView  albumRecycler;
    private RecyclerView  selectedRecycler;
    private CustomPopupView  albumPopupView;
    private ViewAnimator albumAnimator;
    /**
     * At most one cell popup exists at a time; showFramePopup dismisses the previous one before it
     * creates a new one.
     */
    private PopupWindow framePopup;
    /**
     * When true, onActivityResult sends the picked or captured image to CropActivity with code 100
     * instead of placing it in a cell. The cell popup clears this flag before it launches the
     * gallery or the camera.
     */
    private boolean cropPending;
    /**
     * When true, onActivityResult gives the picked gallery path to collageHelper at slot 0; it is
     * cleared after use and by the cell popup.
     */
    private boolean pickForHelper;
    private CollageHelper pickHelper;
    /**
     * Created in onCreate and used only for results routed by pickForHelper.
     */
    private CollageHelper collageHelper;
    /**
     * The file the camera writes into through EXTRA_OUTPUT. Camera results are read from this path
     * because no data Uri is relied on.
     */
    private File cameraFile;
    /**
     * True from openCamera until the next onActivityResult, which reads cameraFile instead of the
     * returned Intent and then clears the flag in every case.
     */
    private boolean cameraCapturePending;

    private ImageAdapter imageAdapter;
    private SelectedImageAdapter selectedImageAdapter;
    /**
     * The grid's own PhotoItem objects currently ticked; passed to imageAdapter.setImages to drive
     * the checkmarks.
     */
    private List<PhotoItem> selectedPhotos;
    /**
     * Wrappers built as new PhotoItem(photo, gridPosition) for the strip of chosen photos; their
     * source.path values become imagePaths in the same order when selection is confirmed.
     */
    private List<PhotoItem> selectedItems;
    /**
     * Read from the intent; 0 means onSelectionToggled applies no cap beyond layoutCount.
     */
    private int maxSelectCount;
    /**
     * Intent extra where 1 makes startAlbumPicker open the camera instead of the album grid; it is
     * also passed to the grid as its span count.
     */
    private int albumType;
    /**
     * Intent extra that hides grid checkmarks and, on selection, hands the path to onPathSelected
     * instead of ticking it.
     */
    private boolean isAvatarCrop;
    /**
     * The one sticker in edit mode; setCurrentItem and clearEditState switch edit mode off on it
     * before it is replaced.
     */
    private CollageItemView currentCollageItem;
    private Dialog stickerDialog;
    private InterstitialAd interstitialAd;

    /**
     * Position within filteredLayouts of the layout tapped on the shape panel; read again when the
     * selection is confirmed.
     */
    int selectedIndex;
    /**
     * Number of images the chosen layout takes; it caps how many photos can be selected and is the
     * denominator of the "n/m" counter.
     */
    int layoutCount;

    /**
     * Every layout as an int array: entry 0 is the image count, entry 1 the style, and a third
     * entry of 1 marks a shaped frame instead of a grid.
     */
    private Vector<int[]> allLayouts = new Vector<>();
    /**
     * The subset of allLayouts for the current count, in allLayouts order. Adapter positions are
     * used as indices into it, so an adapter must list its resources in that same order.
     */
    private Vector<int[]> filteredLayouts = new Vector<>();
    /**
     * Image path per cell index, with null for a cell that has none yet. Layout rebuilds read it
     * to refill cells, and saving counts its non-null entries.
     */
    private Vector<String> imagePaths = new Vector<>();

    /**
     * Set to the cell's index when a grid cell reports onPickSelected; -1 until a cell does.
     */
    private int pendingFrameIndex = -1;
    /**
     * Number of cells in the layout on screen; saving needs at least this many recorded paths.
     */
    private int frameCount;
    private Activity activity;
    private ArrayList<String> cachedPaths = new ArrayList<>();

    CollegeThumbnailAdapter thumbnailAdapter;
    private CollegeFrameAdapter collegeFrameAdapter;
    Toolbar toolbar;
    Uri emojiUri;
    /**
     * The six emoji lists are filled by loadEmojiAssets from asset folders; the sticker dialog
     * reads sets 1 to 5 according to emojiSetIndex.
     */
    ArrayList<EmojiAsset> emojiSet1 = new ArrayList<>();
    ArrayList<EmojiAsset> emojiSet2 = new ArrayList<>();
    ArrayList<EmojiAsset> emojiSet3 = new ArrayList<>();
    ArrayList<EmojiAsset> emojiSet4 = new ArrayList<>();
    ArrayList<EmojiAsset> emojiSet5 = new ArrayList<>();
    ArrayList<EmojiAsset> emojiSet6 = new ArrayList<>();
    ArrayList<EmojiAsset> extraEmojis = new ArrayList<>();
    ProgressDialog progressDialog;
    boolean hasCollageItem = false;
    /**
     * Stickers added through addBitmapItem; an item leaves this list when its delete control
     * fires.
     */
    private ArrayList<View> collageItems = new ArrayList<>();

    /**
     * Which emoji set, 1 to 5, the sticker dialog shows, so a tapped position is looked up in that
     * same list.
     */
    int emojiSetIndex = 1;
    /**
     * Counts taps on the layout button from 1 to 9 and wraps back to 1; an ad loads when the count
     * is 1, 5 or 9.
     */
    int layoutButtonIndex = 1;

    /**
     * Binds the album picker views and configures them. startAlbumPicker calls this before it
     * starts the loader, because loadAlbums later hands its results to albumPopupView.
     */
    private void initAlbumViews() {
        photoRecycler = (RecyclerView) findViewById(R.id.recyclerViewPhoto);
        albumRecycler = (RecyclerView) findViewById(R.id.recycler_album_popup);
        selectedRecycler = (RecyclerView) findViewById(R.id.rc_selected_photos);
        albumAnimator = (ViewAnimator) findViewById(R.id.view_album_animator);
        albumPopupView = (CustomPopupView) findViewById(R.id.mCustomPopupWindowView);
        setupAlbumPopup();
        showDefaultAlbumPage();
        setupPhotoGrid();
    }

    private void setupAlbumPopup() {
        // Shows the "All" label before any albums arrive, and registers this activity for album
        // taps and the camera cell.
        albumPopupView.setNumText(getString(R.string.album_all));
        albumPopupView.setFolderItemSelectListener(this);
    }

    private void showDefaultAlbumPage() {
        // ViewAnimator children are used as 0 for the default page, 1 for an empty album and 2 for
        // the photo grid, so the child order in the layout file has to match.
        albumAnimator.setDisplayedChild(0);
    }

    private void setupPhotoGrid() {
        // Two-column grid. Each side gets half the inline padding while the decoration spaces the
        // items; for example, an inline padding of 8 px leaves 4 px on the left and right edges.
        photoRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        photoRecycler.addItemDecoration(new GridSpacingDecoration(this.getResources().getDimensionPixelSize(R.dimen.inline_padding)));
        photoRecycler.setPadding(getResources().getDimensionPixelSize(R.dimen.inline_padding) / 2, 0,
                getResources().getDimensionPixelSize(R.dimen.inline_padding) / 2, 0);
        // The adapter reports selection taps back through onSelectionToggled, because this
        // activity is its action listener.
        imageAdapter = new ImageAdapter(this);
        imageAdapter.setActionListener(this);
        photoRecycler.setAdapter(imageAdapter);
    }



    /**
     * Rebuilds the selected-photos strip from selectedItems and refreshes the counter, for example
     * "2/3" when two of three images are chosen. A new horizontal LinearLayoutManager and adapter
     * are created on each call.
     */
    private void updateSelectedPhotos() {
        imageCount=selectedItems.size();
        System.out.println("ImgCount......................."+imageCount);
        selectCountText.setText(selectedItems.size() + "/" + layoutCount);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        selectedRecycler.setLayoutManager(lm);
        selectedImageAdapter = new SelectedImageAdapter(this, selectedItems);
        selectedImageAdapter.setItemClickListener(new SelectedImageAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The photo leaves the selection too, so a later tap selects it again.
                PhotoItem item = selectedItems.get(position);
                selectedPhotos.remove(item);
                // item.position is the grid position recorded when the photo was wrapped, passed
                // so the grid can refresh that cell's checkmark.
                imageAdapter.setImages(selectedPhotos, item.position);
                selectedImageAdapter.removeItem(position);
                // Counts are read again after the adapter drops the row, so the static counter and
                // the label match the shortened strip.
                imageCount=selectedItems.size();
                selectCountText.setText(selectedItems.size() + "/" + layoutCount);
            }
        });
        selectedRecycler.setAdapter(selectedImageAdapter);
    }

    /**
     * Launches the picker's own camera screen only when external storage is mounted. Its result
     * comes back with code 2003, and onActivityResult selects the new photo.
     */
    private void openUserCamera() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ActivityCompat.startActivityForResult(activity, new Intent(activity, UserCameraActivity.class), 2003, null);
        } else Toast.makeText(activity, "Memory card does not exist", Toast.LENGTH_SHORT).show();
    }

    private void showPhotoGridPage() {
        albumAnimator.setDisplayedChild(2);
    }

    private void showEmptyPage() {
        albumAnimator.setDisplayedChild(1);
    }

    /**
     * Puts an "All" album at index 0 that merges every folder: counts 3 and 5 give 8. folderPath
     * null marks this entry, and its cover is the first album's cover. allAlbum.photos must
     * already be a list after construction. An empty list is returned unchanged, with no "All"
     * entry. The list passed in is modified in place.
     */
    private List prependAllAlbum(List<AlbumItem> albums) {
        // With albums of 3 and 5 photos, the loop adds both photo lists and sets count to 8 before
        // the entry is inserted.
        if (albums.size() > 0) {
            AlbumItem allAlbum = new AlbumItem();
            allAlbum.name = getResources().getString(R.string.album_all);
            allAlbum.folderPath = null;
            allAlbum.coverPath = albums.get(0).coverPath;
            int count = 0;
            for (AlbumItem album : albums) {
                count += album.count;
                allAlbum.photos.addAll(album.photos);
            }
            allAlbum.count = count;
            albums.add(0, allAlbum);
        }
        return albums;
    }


    /**
     * Moves to the image-selection panel and builds the layout at position among the layouts for
     * layout_count. For example, with count 3, position 0 is {3,0} and builds a three-cell grid in
     * style 0, while position 10 is {3,0,1} and builds shaped frame style 0.
     */
    private void selectLayoutWithPanel(int layout_count, int position) {
        imageCount=selectedItems.size();
        selectCountText.setText(selectedItems.size() + "/" + layout_count);
        // Makes the selection panel visible and hides the editing and shape panels;
        // showLayoutPanel also sets the title and toolbar buttons.
        showLayoutPanel(selectImageLayout,editingLayout,shapeLayout);
        filterLayouts(layout_count);
        // A grid of layout_count cells in the last used style is built first, then the entry at
        // position replaces it.
        showGridFrame(layout_count, frameStyle);
        // Two entries select a grid and three select a shaped frame; an array of any other length
        // leaves the first grid in place.
        if (filteredLayouts.get(position).length == 2) {
            showGridFrame(filteredLayouts.get(position)[0], filteredLayouts.get(position)[1]);
        } else if (filteredLayouts.get(position).length == 3) {
            showCollageFrame(filteredLayouts.get(position)[0], filteredLayouts.get(position)[1]);
        }
    }

    private void setFrameImage(int index, String path) {
        // index is the child index of the grid cell. The cast holds only while a grid layout is on
        // screen, because a shaped layout's child is its frame view.
        CollageImageFrame frame = (CollageImageFrame) frameContainer.getChildAt(index);
        frame.setImagePath(path);
    }

    /**
     * Records path as cell index's image, so a rebuilt layout puts it back in that cell. Cells
     * without an image hold null.
     */
    private void storeImagePath(int index, String path) {
        // setSize pads with nulls. For example, with size 2 and index 4, setSize(5) leaves slots 2
        // and 3 null and slot 4 receives the path.
        if (imagePaths.size() <= index) {
            imagePaths.setSize(index + 1);
        }
        imagePaths.set(index, path);
    }

    /**
     * Groups the cursor's image rows into one AlbumItem per parent folder on a background thread,
     * then gives the list to the album popup on the main thread.
     */
    private void loadAlbums(Cursor data) {
        new AsyncTask<Cursor, Void, List>() {
            @Override
            protected List doInBackground(Cursor... params) {
                Cursor data = params[0];
                // A null or empty cursor, or any exception while reading, ends in the empty list
                // returned below, so the popup gets no albums and no "All" entry.
                if (data != null) {
                    List<AlbumItem> result = new ArrayList<>();
                    if (data.getCount() > 0) {
                        try {
                            data.moveToFirst();
                            do {
                                // The three projection columns are read as the file path, the
                                // display name and the value the loader sorts on.
                                String path = data.getString(data
                                        .getColumnIndexOrThrow(SelectImageConstants.IMAGE_PROJECTION[0]));
                                String name = data.getString(data
                                        .getColumnIndexOrThrow(SelectImageConstants.IMAGE_PROJECTION[1]));
                                long dateTime = data.getLong(data
                                        .getColumnIndexOrThrow(SelectImageConstants.IMAGE_PROJECTION[2]));
                                PhotoItem img = new PhotoItem(path, name, dateTime);
                                // The album key is the folder containing the file, so photos in
                                // the same directory land in one album.
                                File folder = new File(path).getParentFile();
                                AlbumItem album = new AlbumItem();
                                album.name = folder.getName();
                                album.folderPath = folder.getAbsolutePath();
                                // Because onCreateLoader sorts rows by the third projection column
                                // in descending order, the first row seen for each folder has the
                                // largest such value, and its path becomes that album's cover.
                                album.coverPath = path;

                                // contains and indexOf find an existing album through
                                // AlbumItem.equals, which compares this freshly built album
                                // against those already collected.
                                if (!result.contains(album)) {
                                    // A folder seen for the first time gets a new list holding
                                    // this one photo and a count of 1.
                                    List<PhotoItem> photoList = new ArrayList<>();
                                    photoList.add(img);
                                    album.count++;
                                    album.photos = photoList;
                                    result.add(album);
                                } else {
                                    // Update
                                    AlbumItem existing = result.get(result.indexOf(album));
                                    // For an existing folder only its list and count grow; the
                                    // freshly built album object is discarded.
                                    existing.photos.add(img);
                                    existing.count++;
                                }
                            } while (data.moveToNext());
                            return result;
                        }
                        catch (Exception ex)
                        {
                            System.out.println(""+ex.toString());
                        }
                    }
                }
                return new ArrayList<>();
            }

            @Override
            protected void onPostExecute(List result) {
                super.onPostExecute(result);
                // Adds the merged "All" entry at the front before handing the list to the popup.
                albumPopupView.setAlbums(prependAllAlbum(result));
            }
        }.execute(data);
    }

    /**
     * Adds frameCount empty CollageImageFrame cells to parent and refills each from imagePaths by
     * index. Every cell's listener captures its own index, which later travels as the request code
     * of the gallery or camera launch.
     */
    private void addFrameViews(ViewGroup parent) {
        for (int i = 0; i < frameCount; i++) {
            CollageImageFrame imageFrame = new CollageImageFrame(this);
            parent.addView(imageFrame);
            int finalI = i;
            // Handles an imagePaths shorter than the grid and null entries. For example,
            // imagePaths [a, null] with 3 cells fills only cell 0.
            if (imagePaths.size() > 0 && i < imagePaths.size() && imagePaths.get(i)!=null) {
                String p = imagePaths.get(i);
                if (p != null) {
                    imageFrame.setImagePath(p);
                }
            }
            imageFrame.setOnImagePickListener(
                    new ImagePickListener() {
                        @Override
                        public void onPickSelected() {
                            // Records which cell the user touched.
                            pendingFrameIndex = finalI;
                        }

                        @Override
                        public void onPickPosition(float x, float y) {
                            // The popup receives the cell index, which becomes the request code so
                            // the result can be matched back to this cell.
                            showFramePopup(frameContainer, x, y, finalI);
                        }
                    }
            );
        }
        // All callers pass frameContainer as parent, so it is the new cells' container that is
        // re-laid out.
        frameContainer.requestLayout();
        collageMainLayout.invalidate();
    }





    /**
     * Shows a small gallery or camera chooser at the tap point. index is forwarded as the request
     * code: a cell index for grids, or 2000 for shaped frames.
     */
    private void showFramePopup(ViewGroup anchor, float x, float y, final int index) {
        if (framePopup != null) {
            framePopup.dismiss();
        }
        // Any earlier popup has been dismissed above, so at most one chooser is ever shown.
        framePopup = new PopupWindow(this,null,0,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        framePopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        framePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
         View popupLayout = LayoutInflater.from(this).inflate(R.layout.add_collage_items_popup_layout, anchor, false);
        // Measured before it is shown so that its width is known for centring; with UNSPECIFIED,
        // the 80 and 100 act only as hints.
        popupLayout.measure(View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.UNSPECIFIED));
        framePopup.setContentView(popupLayout);
        // Focusable and outside-touchable, with a background drawable set, which PopupWindow needs
        // on older platform versions for a tap outside to dismiss it.
        framePopup.setFocusable(true);
        framePopup.setTouchable(true);
        framePopup.setBackgroundDrawable(new BitmapDrawable());
        framePopup.setOutsideTouchable(true);

        // NO_GRAVITY means absolute window coordinates. The popup is centred horizontally on the
        // tap. With the main layout at x 0, a tap at 300 and a 160 px wide popup, the left edge is
        // 300 - 80 = 220.
        framePopup.showAtLocation(collageMainLayout, Gravity.NO_GRAVITY, (int) (collageMainLayout.getX() + x) - (popupLayout.getMeasuredWidth() >> 1),
                (int) (collageMainLayout.getY() + y));

        ((ImageView) popupLayout.findViewById(R.id.popupGalleryButtonimageView)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both routing flags are cleared so that onActivityResult treats the
                        // result as a cell image rather than a crop or a helper image.
                        pickForHelper = false;
                        cropPending = false;
                        openGallery(index);
                        framePopup.dismiss();
                    }
                }
        );
        ((ImageView) popupLayout.findViewById(R.id.popupCameraButtonimageView)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same routing as the gallery button, but through openCamera, which sets
                        // cameraCapturePending so the result is read from cameraFile.
                        pickForHelper = false;
                        cropPending = false;
                        openCamera(index);
                        framePopup.dismiss();
                    }
                }
        );
    }

    /**
     * Shows toShow and hides the other two main panels, then sets the title and toolbar buttons
     * from whichever panel ends up visible, checking selection, then shape, then editing. Save and
     * done appear only on the editing panel.
     */
    private void showLayoutPanel(LinearLayout toShow, LinearLayout toHide, LinearLayout toHide2) {
        toShow.setVisibility(View.VISIBLE);
        toHide.setVisibility(View.GONE);
        toHide2.setVisibility(View.GONE);

        if (selectImageLayout.getVisibility() == View.VISIBLE) {
            titleText.setText("Select Image");
            savedButton.setVisibility(View.GONE);
            doneButton.setVisibility(View.GONE);
            settingButton.setVisibility(View.VISIBLE);
            moreAppButton.setVisibility(View.VISIBLE);
        } else if (shapeLayout.getVisibility() == View.VISIBLE) {
            titleText.setText("Select Shape");
            savedButton.setVisibility(View.GONE);
            doneButton.setVisibility(View.GONE);
            settingButton.setVisibility(View.VISIBLE);
            moreAppButton.setVisibility(View.VISIBLE);
        } else if (editingLayout.getVisibility() == View.VISIBLE) {
            titleText.setText("College Editing");
            savedButton.setVisibility(View.VISIBLE);
            doneButton.setVisibility(View.VISIBLE);
            settingButton.setVisibility(View.GONE);
            moreAppButton.setVisibility(View.GONE);
        }
    }

    /**
     * Switches among the four editing sub-panels so that exactly one of them is visible.
     */
    private void showOnlyPanel(LinearLayout toShow, LinearLayout toHide1, LinearLayout toHide2, LinearLayout toHide3) {
        toShow.setVisibility(View.VISIBLE);
        toHide1.setVisibility(View.GONE);
        toHide2.setVisibility(View.GONE);
        toHide3.setVisibility(View.GONE);
    }

    /**
     * Keeps exactly one sticker in edit mode. If collageItemView is null, currentCollageItem
     * becomes null and the exception from setInEdit is caught and printed.
     */
    private void setCurrentItem(CollageItemView collageItemView) {
        try {
            if (currentCollageItem != null) {
                currentCollageItem.setInEdit(false);
            }
            currentCollageItem = collageItemView;
            collageItemView.setInEdit(true);
        }catch (Exception ex)
        {
            System.out.println(""+ex.toString());
        }


    }

    private void onPathSelected(String path) {
    }

    /**
     * Same layout choice as selectLayoutWithPanel but without switching panels: filter by count,
     * build a default grid, then replace it with the entry at position.
     */
    private void selectLayout(int layout, int position) {
        imageCount=selectedItems.size();
        selectCountText.setText(selectedItems.size() + "/" + layout);
        filterLayouts(layout);
        showGridFrame(layout, frameStyle);
        if (filteredLayouts.get(position).length == 2) {
            showGridFrame(filteredLayouts.get(position)[0], filteredLayouts.get(position)[1]);
        } else if (filteredLayouts.get(position).length == 3) {
            showCollageFrame(filteredLayouts.get(position)[0], filteredLayouts.get(position)[1]);
        }
    }

    /**
     * Shows the empty page for an album with no photos, but still gives the album to the adapter
     * and scrolls to the top.
     */
    private void showAlbum(AlbumItem album) {
        if (album.photos.size() == 0) {
            showEmptyPage();
        } else {
            showPhotoGridPage();
        }
        imageAdapter.setSpanCount(albumType);
        imageAdapter.setHideCheck(isAvatarCrop);
        imageAdapter.setAlbum(album);
        photoRecycler.scrollToPosition(0);
    }

    /**
     * Picks the thumbnail set for count, where anything other than 2 to 6 gets all frames. Tap
     * positions index filteredLayouts, so filterLayouts must have run with the same count before a
     * thumbnail is tapped.
     */
    private void setupThumbnails(int count)
    {
        if (count == 2) {
            thumbnailAdapter = new CollegeThumbnailAdapter(activity, CollageResources.FRAMES_2);
        } else if (count == 3) {
            thumbnailAdapter = new CollegeThumbnailAdapter(activity, CollageResources.FRAMES_3);
        } else if (count == 4) {
            thumbnailAdapter = new CollegeThumbnailAdapter(activity, CollageResources.FRAMES_4);
        } else if (count == 5) {
            thumbnailAdapter = new CollegeThumbnailAdapter(activity, CollageResources.FRAMES_5);
        } else if (count == 6) {
            thumbnailAdapter = new CollegeThumbnailAdapter(activity, CollageResources.FRAMES_6);
        }
        else {
            thumbnailAdapter = new CollegeThumbnailAdapter(activity, CollageResources.ALL_FRAMES);
        }
        collegeFrameRecycler.setAdapter(thumbnailAdapter);
        thumbnailAdapter.setItemClickListener(new CollegeThumbnailAdapter.CollegeThumbnailClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Same dispatch as the panel handlers: two entries build a grid and three build a
                // shaped frame.
                if (filteredLayouts.get(position).length == 2) {
                    showGridFrame(filteredLayouts.get(position)[0], filteredLayouts.get(position)[1]);
                } else if (filteredLayouts.get(position).length == 3) {
                    showCollageFrame(filteredLayouts.get(position)[0], filteredLayouts.get(position)[1]);
                }

            }
        });

    }

    /**
     * Builds one shaped frame for 1 to 5 images in style layout_style and refills its slots from
     * imagePaths. For a count outside 1 to 5 nothing is added, and frameContainer still refers to
     * the previous, now detached container.
     */
    private void showCollageFrame(int layout_count, int layout_style) {
        // Old frames release their images before removeAllViews drops them. Stickers in
        // collageMainLayout are removed from the screen too, although collageItems keeps its
        // references.
        recycleFrames();
        collageMainLayout.removeAllViews();
        frameCount = layout_count;
        frameStyle = layout_style;
        if (frameCount == 1) {
            frameContainer = new CollageContainer(this);
            // The frame's pick listener passes request code 2000, so the result branch for 2000
            // places the image at the frame's clicked slot.
            currentFrame = new CollageFrameOne(this, layout_style);
            ((CollageFrameOne) currentFrame).setOnImagePickListener(new ImagePickListener() {
                @Override
                public void onPickSelected() {

                }

                @Override
                public void onPickPosition(float x, float y) {
                    showFramePopup(collageMainLayout, x, y, 2000);
                }
            });
            frameContainer.addView(currentFrame);
            collageMainLayout.addView(frameContainer);

            // Only slot 0 exists for one image; a missing or null first path leaves the frame
            // empty.
            if (imagePaths.size() > 0 && imagePaths.get(0) != null) {


                ((CollageFrameOne) currentFrame).setClickedFrameIndex(0);
                String p = imagePaths.get(0);
                if (p != null) {

                    ((CollageFrameOne) currentFrame).setImage(p, true);
                }
            }

        } else if (frameCount == 2) {
            frameContainer = new CollageContainer(this);
            currentFrame = new CollageFrameTwo(this, layout_style);
            ((CollageFrameTwo) currentFrame).setOnImagePickListener(new ImagePickListener() {
                @Override
                public void onPickSelected() {

                }

                @Override
                public void onPickPosition(float x, float y) {
                    showFramePopup(collageMainLayout, x, y, 2000);
                }
            });
            frameContainer.addView(currentFrame);
            collageMainLayout.addView(frameContainer);
            // Each stored path is paired with setClickedFrameIndex(i) just before setImage; the
            // 2000 result branch reads that same index back through getClickedFrameIndex.
            for (int i = 0; i < frameCount; i++) {
                if (imagePaths.size() > 0 && i < imagePaths.size() && imagePaths.get(i) != null) {
                    ((CollageFrameTwo) currentFrame).setClickedFrameIndex(i);
                    String p = imagePaths.get(i);
                    if (p != null) {

                        ((CollageFrameTwo) currentFrame).setImage(p, true);
                    }
                }
            }

        } else if (frameCount == 3) {
            frameContainer = new CollageContainer(this);
            currentFrame = new CollageFrameThree(this, layout_style);
            ((CollageFrameThree) currentFrame).setOnImagePickListener(new ImagePickListener() {
                @Override
                public void onPickSelected() {

                }

                @Override
                public void onPickPosition(float x, float y) {
                    showFramePopup(collageMainLayout, x, y, 2000);
                }
            });
            frameContainer.addView(currentFrame);
            collageMainLayout.addView(frameContainer);

            for (int i = 0; i < frameCount; i++) {
                if (imagePaths.size() > 0 && i < imagePaths.size() && imagePaths.get(i) != null) {
                    ((CollageFrameThree) currentFrame).setClickedFrameIndex(i);
                    String p = imagePaths.get(i);
                    if (p != null) {

                        ((CollageFrameThree) currentFrame).setImage(p, true);
                    }
                }
            }

        } else if (frameCount == 4) {
            frameContainer = new CollageContainer(this);
            currentFrame = new CollageFrameFour(this, layout_style);
            ((CollageFrameFour) currentFrame).setOnImagePickListener(new ImagePickListener() {
                @Override
                public void onPickSelected() {

                }

                @Override
                public void onPickPosition(float x, float y) {
                    showFramePopup(collageMainLayout, x, y, 2000);
                }
            });
            frameContainer.addView(currentFrame);
            collageMainLayout.addView(frameContainer);
            for (int i = 0; i < frameCount; i++) {
                if (imagePaths.size() > 0 && i < imagePaths.size() && imagePaths.get(i) != null) {
                    ((CollageFrameFour) currentFrame).setClickedFrameIndex(i);
                    String p = imagePaths.get(i);
                    if (p != null) {

                        ((CollageFrameFour) currentFrame).setImage(p, true);
                    }
                }

            }

        } else if (frameCount == 5) {
            frameContainer = new CollageContainer(this);
            currentFrame = new CollageFrameFive(this, layout_style);
            ((CollageFrameFive) currentFrame).setOnImagePickListener(new ImagePickListener() {
                @Override
                public void onPickSelected() {

                }

                @Override
                public void onPickPosition(float x, float y) {
                    showFramePopup(collageMainLayout, x, y, 2000);
                }
            });
            frameContainer.addView(currentFrame);
            collageMainLayout.addView(frameContainer);
            for (int i = 0; i < frameCount; i++) {
                if (imagePaths.size() > 0 && i < imagePaths.size() && imagePaths.get(i) != null) {
                    ((CollageFrameFive) currentFrame).setClickedFrameIndex(i);
                    String p = imagePaths.get(i);
                    if (p != null) {

                        ((CollageFrameFive) currentFrame).setImage(p, true);
                    }
                }

            }

        }
        // Debug output listing how many paths are stored and each of them.
        System.out.println(""+imagePaths.size());
        System.out.println("Imageuri.................................."+imagePaths.size());
        for (int i = 0; i < imagePaths.size(); i++) {
            System.out.println("Imageuri.................................."+imagePaths.get(i));
        }

    }

    /**
     * Opens the system image picker with index as the request code. On M and later, if any of the
     * three permissions is missing, all three are requested with code 123 and nothing opens;
     * handlePermissionResult has no case for 123, so the user must tap again after granting.
     */
    private void openGallery(int index) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        123);
                return;
            }
        }
        Log.d("DEBUG", "startGallery " + index);
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // The request code carries the cell index, or 2000 for a shaped frame, to
        // onActivityResult.
        this.startActivityForResult(intent, index);
    }

    /**
     * Builds a grid of 2 to 6 cells in style layout_style, refilling the cells from imagePaths.
     * Any other count leaves collageMainLayout empty. currentFrame is cleared because a grid has
     * no single frame.
     */
    private void showGridFrame(int layout_count, int layout_style) {
        recycleFrames();
        currentFrame = null;
        collageMainLayout.removeAllViews();
        frameCount = layout_count;
        frameStyle = layout_style;
        if (frameCount == 2) {
            frameContainer = new CollageFrameTwoView(this, layout_style);
            // Cells are created and filled before the container joins collageMainLayout.
            addFrameViews(frameContainer);
            collageMainLayout.addView(frameContainer);
        } else if (frameCount == 3) {
            frameContainer = new CollageFrameThreeView(this, layout_style);
            addFrameViews(frameContainer);
            collageMainLayout.addView(frameContainer);
        } else if (frameCount == 4) {
            frameContainer = new CollageFrameFourView(this, layout_style);
            addFrameViews(frameContainer);
            collageMainLayout.addView(frameContainer);
        } else if (frameCount == 5) {
            frameContainer = new CollageFrameFiveView(this, layout_style);
            addFrameViews(frameContainer);
            collageMainLayout.addView(frameContainer);
        } else if (frameCount == 6) {
            frameContainer = new CollageFrameSixView(this, layout_style);
            addFrameViews(frameContainer);
            collageMainLayout.addView(frameContainer);
        }
    }



    /**
     * Captures a photo into a new file in the external storage root, named by
     * CollageUtils.generateFileName plus ".jpg". index becomes the request code, and the
     * permission handling matches openGallery.
     */
    private void openCamera(int index) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
                return;
            }
        }
        // Set before launching so that onActivityResult reads cameraFile instead of the returned
        // Intent.
        cameraCapturePending = true;
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraFile = new File(Environment.getExternalStorageDirectory()
                + File.separator + CollageUtils.generateFileName() + ".jpg");
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        startActivityForResult(takePictureIntent, index);
    }

    /**
     * Rebuilds filteredLayouts for num images in allLayouts order. num 0 keeps all 103 entries.
     * num 2 adds the eight one-image shaped entries after the two-image ones, giving 2 + 5 + 8 =
     * 15. num 3 gives 10 grids followed by 26 shaped frames, 36 in all.
     */
    private void filterLayouts(int num) {
        filteredLayouts.removeAllElements();
        for (int i = 0; i < allLayouts.size(); i++) {
            if (allLayouts.get(i)[0] == num) {
                filteredLayouts.add(allLayouts.get(i));
            }
            // Two-image lists also offer the one-image shaped frames; an entry never matches both
            // this test and the one above, so nothing is added twice.
            if (num == 2 && allLayouts.get(i).length == 3 && allLayouts.get(i)[0] == 1) {
                filteredLayouts.add(allLayouts.get(i));
            }
            if (num == 0) {
                filteredLayouts.add(allLayouts.get(i));
            }
        }
    }


    /**
     * Asks for storage first with code 2, then camera with code 1, and opens the picker only when
     * both are held. handlePermissionResult continues this chain after each answer.
     */
    private void checkPermissions() {
        if (!PermissionUtils.hasPermissions(this, SelectImageConstants.STORAGE_PERMISSIONS)) {
            ActivityCompat.requestPermissions(PhotoCollegeEditing.this, SelectImageConstants.STORAGE_PERMISSIONS, 2);
        } else if (!PermissionUtils.hasPermissions(this, SelectImageConstants.CAMERA_PERMISSIONS)) {
            ActivityCompat.requestPermissions(PhotoCollegeEditing.this, SelectImageConstants.CAMERA_PERMISSIONS, 1);
        } else {
            startAlbumPicker();
        }
    }

    /**
     * albumType 1 goes straight to the camera. Otherwise the picker views are set up before the
     * loader starts, because the loader's results are delivered to them.
     */
    private void startAlbumPicker() {
        if (albumType != 1) {
            initAlbumViews();
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportLoaderManager().initLoader(10001, null, this);
        } else {
            openUserCamera();
        }
    }

    /**
     * Fills allLayouts and, in predefined mode, binds the shape-panel adapters. Entries are grids
     * {count, style}: 2, 10, 9, 22 and 10 for counts 2 to 6. They are followed by shaped frames
     * {count, style, 1}: 5, 8, 26, 8 and 3 for counts 2, 1, 3, 4 and 5. This order fixes every
     * filteredLayouts position.
     */
    private void initLayouts() {
        allLayouts.add(new int[]{2, 0});
        allLayouts.add(new int[]{2, 1});

        allLayouts.add(new int[]{3, 0});
        allLayouts.add(new int[]{3, 1});
        allLayouts.add(new int[]{3, 2});
        allLayouts.add(new int[]{3, 3});
        allLayouts.add(new int[]{3, 4});
        allLayouts.add(new int[]{3, 5});
        allLayouts.add(new int[]{3, 6});
        allLayouts.add(new int[]{3, 7});
        allLayouts.add(new int[]{3, 8});
        allLayouts.add(new int[]{3, 9});

        allLayouts.add(new int[]{4, 0});
        allLayouts.add(new int[]{4, 1});
        allLayouts.add(new int[]{4, 2});
        allLayouts.add(new int[]{4, 3});
        allLayouts.add(new int[]{4, 4});
        allLayouts.add(new int[]{4, 5});
        allLayouts.add(new int[]{4, 6});
        allLayouts.add(new int[]{4, 7});
        allLayouts.add(new int[]{4, 8});


        allLayouts.add(new int[]{5, 0});
        allLayouts.add(new int[]{5, 1});
        allLayouts.add(new int[]{5, 2});
        allLayouts.add(new int[]{5, 3});
        allLayouts.add(new int[]{5, 4});
        allLayouts.add(new int[]{5, 5});
        allLayouts.add(new int[]{5, 6});
        allLayouts.add(new int[]{5, 7});
        allLayouts.add(new int[]{5, 8});
        allLayouts.add(new int[]{5, 9});
        allLayouts.add(new int[]{5, 10});
        allLayouts.add(new int[]{5, 11});
        allLayouts.add(new int[]{5, 12});
        allLayouts.add(new int[]{5, 13});
        allLayouts.add(new int[]{5, 14});
        allLayouts.add(new int[]{5, 15});
        allLayouts.add(new int[]{5, 16});
        allLayouts.add(new int[]{5, 17});
        allLayouts.add(new int[]{5, 18});
        allLayouts.add(new int[]{5, 19});
        allLayouts.add(new int[]{5, 20});
        allLayouts.add(new int[]{5, 21});

        allLayouts.add(new int[]{6, 0});
        allLayouts.add(new int[]{6, 1});
        allLayouts.add(new int[]{6, 2});
        allLayouts.add(new int[]{6, 3});
        allLayouts.add(new int[]{6, 4});
        allLayouts.add(new int[]{6, 5});
        allLayouts.add(new int[]{6, 6});
        allLayouts.add(new int[]{6, 7});
        allLayouts.add(new int[]{6, 8});
        allLayouts.add(new int[]{6, 9});

        allLayouts.add(new int[]{2, 0, 1});
        allLayouts.add(new int[]{2, 1, 1});
        allLayouts.add(new int[]{2, 2, 1});
        allLayouts.add(new int[]{2, 3, 1});
        allLayouts.add(new int[]{2, 4, 1});

        allLayouts.add(new int[]{1, 0, 1});
        allLayouts.add(new int[]{1, 1, 1});
        allLayouts.add(new int[]{1, 2, 1});
        allLayouts.add(new int[]{1, 3, 1});
        allLayouts.add(new int[]{1, 4, 1});
        allLayouts.add(new int[]{1, 5, 1});
        allLayouts.add(new int[]{1, 6, 1});
        allLayouts.add(new int[]{1, 7, 1});


        allLayouts.add(new int[]{3, 0, 1});
        allLayouts.add(new int[]{3, 1, 1});
        allLayouts.add(new int[]{3, 2, 1});
        allLayouts.add(new int[]{3, 3, 1});
        allLayouts.add(new int[]{3, 4, 1});
        allLayouts.add(new int[]{3, 5, 1});
        allLayouts.add(new int[]{3, 6, 1});
        allLayouts.add(new int[]{3, 7, 1});
        allLayouts.add(new int[]{3, 8, 1});
        allLayouts.add(new int[]{3, 9, 1});
        allLayouts.add(new int[]{3, 10, 1});
        allLayouts.add(new int[]{3, 11, 1});
        allLayouts.add(new int[]{3, 12, 1});
        allLayouts.add(new int[]{3, 13, 1});
        allLayouts.add(new int[]{3, 14, 1});
        allLayouts.add(new int[]{3, 15, 1});
        allLayouts.add(new int[]{3, 16, 1});
        allLayouts.add(new int[]{3, 17, 1});
        allLayouts.add(new int[]{3, 18, 1});
        allLayouts.add(new int[]{3, 19, 1});
        allLayouts.add(new int[]{3, 20, 1});
        allLayouts.add(new int[]{3, 21, 1});
        allLayouts.add(new int[]{3, 22, 1});
        allLayouts.add(new int[]{3, 23, 1});
        allLayouts.add(new int[]{3, 24, 1});
        allLayouts.add(new int[]{3, 25, 1});


        allLayouts.add(new int[]{4, 0, 1});
        allLayouts.add(new int[]{4, 1, 1});
        allLayouts.add(new int[]{4, 2, 1});
        allLayouts.add(new int[]{4, 3, 1});
        allLayouts.add(new int[]{4, 4, 1});
        allLayouts.add(new int[]{4, 5, 1});
        allLayouts.add(new int[]{4, 6, 1});
        allLayouts.add(new int[]{4, 7, 1});


        allLayouts.add(new int[]{5, 0, 1});
        allLayouts.add(new int[]{5, 1, 1});
        allLayouts.add(new int[]{5, 2, 1});


        // collageType must already be set here, which onCreate does before calling this. Each
        // adapter's tap records the count and the position, then builds the layout among the
        // filtered entries for that count.
        if (collageType.equals("predefinedCollage")) {
             collegeFrameAdapter = new CollegeFrameAdapter(activity, CollageResources.FRAMES_2);
            recycler2D.setAdapter(collegeFrameAdapter);
            collegeFrameAdapter.setItemClickListener(new CollegeFrameAdapter.CollegeFrameClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Here the layout is built before the thumbnails are set up, while the other
                    // handlers do the reverse. The order does not matter, because setupThumbnails
                    // reads filteredLayouts only when a thumbnail is later tapped.
                    layoutCount = 2;
                    selectedIndex = position;
                    selectLayoutWithPanel(layoutCount, selectedIndex);
                    setupThumbnails(layoutCount);
                }
            });

            // The 3-image shapes appear in two recyclers, one with the thumbnail adapter and one
            // with the frame adapter, and both resolve positions among the count-3 layouts.
            CollegeThumbnailAdapter threeThumbnailAdapter = new CollegeThumbnailAdapter(activity, CollageResources.FRAMES_3);
            recycler3D.setAdapter(threeThumbnailAdapter);
            threeThumbnailAdapter.setItemClickListener(new CollegeThumbnailAdapter.CollegeThumbnailClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    layoutCount = 3;
                    selectedIndex = position;
                   setupThumbnails(layoutCount);
                    selectLayoutWithPanel(layoutCount, selectedIndex);
                }
            });

            // The collegeFrameAdapter field is reassigned for each recycler; every listener is
            // attached to the adapter just created, so earlier recyclers keep working.
            collegeFrameAdapter = new CollegeFrameAdapter(activity, CollageResources.FRAMES_3);
            recycler3DFrame.setAdapter(collegeFrameAdapter);
            collegeFrameAdapter.setItemClickListener(new CollegeFrameAdapter.CollegeFrameClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    layoutCount = 3;
                    selectedIndex = position;
                    setupThumbnails(layoutCount);
                    selectLayoutWithPanel(layoutCount, selectedIndex);
                }
            });

             collegeFrameAdapter = new CollegeFrameAdapter(activity, CollageResources.FRAMES_4);
            recycler4D.setAdapter(collegeFrameAdapter);
            collegeFrameAdapter.setItemClickListener(new CollegeFrameAdapter.CollegeFrameClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    layoutCount = 4;
                    selectedIndex = position;
                    setupThumbnails(layoutCount);
                    selectLayoutWithPanel(layoutCount, selectedIndex);
                }
            });

            collegeFrameAdapter = new CollegeFrameAdapter(activity, CollageResources.FRAMES_5);
            recycler5D.setAdapter(collegeFrameAdapter);
            collegeFrameAdapter.setItemClickListener(new CollegeFrameAdapter.CollegeFrameClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    layoutCount = 5;
                    selectedIndex = position;
                    setupThumbnails(layoutCount);
                    selectLayoutWithPanel(layoutCount, selectedIndex);
                }
            });

            collegeFrameAdapter = new CollegeFrameAdapter(activity, CollageResources.FRAMES_6);
            recycler6D.setAdapter(collegeFrameAdapter);
            collegeFrameAdapter.setItemClickListener(new CollegeFrameAdapter.CollegeFrameClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    layoutCount = 6;
                    selectedIndex = position;
                    setupThumbnails(layoutCount);
                    selectLayoutWithPanel(layoutCount, selectedIndex);
                    selectLayoutWithPanel(layoutCount, selectedIndex);
                }
            });

        }

    }

    /**
     * Wires the editing tools. It dereferences effectButton, the sliders, the OK buttons and the
     * frame-count tabs, so onCreate must find those views before calling this.
     */
    private void setupControls() {

        stickerButton = (LinearLayout) findViewById(R.id.llStcikerbutton);
        stickerButton.setOnClickListener(this);

        styleButton = (LinearLayout) findViewById(R.id.llStyleButton);
        styleButton.setOnClickListener(this);

        textButton =(LinearLayout) findViewById(R.id.llTextButton);
        textButton.setOnClickListener(this);

        frameLayout = (LinearLayout) findViewById(R.id.llFrameLayout);
        patternLayout = (LinearLayout) findViewById(R.id.llPatternLayout);

        frameRecycler = (RecyclerView) findViewById(R.id.recyclerviewFrame);
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(this);
        horizontalLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        frameRecycler.setLayoutManager(horizontalLayoutManager);
        frameRecycler.setItemAnimator(new DefaultItemAnimator());
        // Frame positions index FRAME_BACKGROUNDS, the same array the adapter shows, and the
        // chosen drawable becomes backgroundLayout's background.
        frameAdapter = new FrameAdapter(activity,CollageResources.FRAME_BACKGROUNDS);
        frameRecycler.setAdapter(frameAdapter);
        frameAdapter.setOnItemClickListener(new FrameAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                backgroundLayout.setBackgroundResource(CollageResources.FRAME_BACKGROUNDS[position]);
            }
        });


        patternRecycler = (RecyclerView) findViewById(R.id.recyclerviewPattern);
        LinearLayoutManager horizontalLayoutManager2 = new LinearLayoutManager(this);
        horizontalLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        patternRecycler.setLayoutManager(horizontalLayoutManager2);
        patternRecycler.setItemAnimator(new DefaultItemAnimator());
        patternAdapter = new FrameListAdapter(activity,CollageResources.PATTERNS);
        patternRecycler.setAdapter(patternAdapter);
        patternAdapter.setOnItemClickListener(new FrameListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Same pattern for tiled patterns, indexed into PATTERNS.
                backgroundLayout.setBackgroundResource(CollageResources.PATTERNS[position]);
            }
        });

        frameButton = (LinearLayout) findViewById(R.id.llFrameButton);
        frameButton.setOnClickListener(this);

        patternButton = (LinearLayout) findViewById(R.id.llPatternButton);
        patternButton.setOnClickListener(this);


        // Returning true consumes every event, so only the release acts: it hides both tool panels
        // and shows the overlay panel.
        effectButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                }

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    collageToolsLayout.setVisibility(View.GONE);
                    styleToolsLayout.setVisibility(View.GONE);
                    overlayLayout.setVisibility(View.VISIBLE);
                }

                if (event.getAction() == MotionEvent.ACTION_CANCEL) {

                }

                return true;
            }
        });
        SeekBar roundednessSeekBar = (SeekBar) findViewById(R.id.seekbarRounded);
        roundednessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // In "mannualCollage" mode only currentFrame is rounded, and only if it is a
                // CollageRoundedFrame. Otherwise every CollageImageFrame child of frameContainer
                // gets the radius. Either way the boundary colour is set at the same time.
                cornerRadius = progress;
                if (collageType.equals("mannualCollage")) {
                    if (currentFrame instanceof CollageRoundedFrame) {
                        ((CollageRoundedFrame) currentFrame).setCornersRadius(progress);
                        ((CollageRoundedFrame) currentFrame).setBoundaryColor(Color.parseColor("#FF0000"));

                    }
                } else {
                    for (int i = 0; i < frameContainer.getChildCount(); i++) {
                        if (frameContainer.getChildAt(i) instanceof CollageImageFrame) {
                            ((CollageImageFrame) frameContainer.getChildAt(i)).setCornersRadius(progress);
                            ((CollageImageFrame) frameContainer.getChildAt(i)).setBoundaryColor(Color.parseColor("#FF0000"));
                        }
                    }

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        roundedSlider.setOnPositionChangeListener(new PositionChangeListener() {
            @Override
            public void onPositionChanged(float tapPosition) {
                // The popup slider mirrors the rounded seekbar with a float position, so both
                // controls update cornerRadius and the frames in the same way.
                System.out.println("position......................." + tapPosition);
                cornerRadius = tapPosition;
                if (collageType.equals("mannualCollage")) {
                    if (currentFrame instanceof CollageRoundedFrame) {
                        ((CollageRoundedFrame) currentFrame).setCornersRadius(tapPosition);
                        ((CollageRoundedFrame) currentFrame).setBoundaryColor(Color.parseColor("#FF0000"));
                    }
                } else {
                    for (int i = 0; i < frameContainer.getChildCount(); i++) {
                        if (frameContainer.getChildAt(i) instanceof CollageImageFrame) {
                            ((CollageImageFrame) frameContainer.getChildAt(i)).setCornersRadius(tapPosition);
                            ((CollageImageFrame) frameContainer.getChildAt(i)).setBoundaryColor(Color.parseColor("#FF0000"));
                        }
                    }

                }
            }
        });

        SeekBar spacingSeekBar = (SeekBar) findViewById(R.id.seekbarGap);
        spacingSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {


                // Outside "mannualCollage" mode the progress is applied to each child as elevation
                // and then as gap; the instanceof chain stops at the first matching type. In
                // "mannualCollage" mode only a rounded currentFrame gets the gap, with no
                // elevation change.
                gapValue = progress;
                Log.d("DEBUG", "onPositionChange Setting Z value" + gapValue);
                if (!collageType.equals("mannualCollage")) {
                    for (int i = 0; i < frameContainer.getChildCount(); i++) {
                        if (frameContainer.getChildAt(i) instanceof CollageImageFrame) {
                            ((CollageImageFrame) frameContainer.getChildAt(i)).setElevation(progress);
                        } else if (frameContainer.getChildAt(i) instanceof CollageFrameOne) {
                            ((CollageFrameOne) frameContainer.getChildAt(i)).setElevation(progress);
                        } else if (frameContainer.getChildAt(i) instanceof CollageFrameTwo) {
                            ((CollageFrameTwo) frameContainer.getChildAt(i)).setElevation(progress);
                        } else if (frameContainer.getChildAt(i) instanceof CollageFrameThree) {
                            ((CollageFrameThree) frameContainer.getChildAt(i)).setElevation(progress);
                        } else if (frameContainer.getChildAt(i) instanceof CollageFrameFour) {
                            ((CollageFrameFour) frameContainer.getChildAt(i)).setElevation(progress);
                        } else if (frameContainer.getChildAt(i) instanceof CollageFrameFive) {
                            ((CollageFrameFive) frameContainer.getChildAt(i)).setElevation(progress);
                        }
                    }
                }

                if (collageType.equals("mannualCollage")) {

                    if (currentFrame instanceof CollageRoundedFrame) {
                        ((CollageRoundedFrame) currentFrame).setGap(progress);
                    }

                } else {
                    for (int i = 0; i < frameContainer.getChildCount(); i++) {
                        if (frameContainer.getChildAt(i) instanceof CollageImageFrame) {
                            ((CollageImageFrame) frameContainer.getChildAt(i)).setGap(progress);
                        } else if (frameContainer.getChildAt(i) instanceof CollageFrameOne) {

                            ((CollageFrameOne) frameContainer.getChildAt(i)).setGap(progress);
                        } else if (frameContainer.getChildAt(i) instanceof CollageFrameTwo) {
                            ((CollageFrameTwo) frameContainer.getChildAt(i)).setGap(progress);
                        } else if (frameContainer.getChildAt(i) instanceof CollageFrameThree) {
                            ((CollageFrameThree) frameContainer.getChildAt(i)).setGap(progress);
                        } else if (frameContainer.getChildAt(i) instanceof CollageFrameFour) {
                            ((CollageFrameFour) frameContainer.getChildAt(i)).setGap(progress);
                        } else if (frameContainer.getChildAt(i) instanceof CollageFrameFive) {
                            ((CollageFrameFive) frameContainer.getChildAt(i)).setGap(progress);
                        }

                    }

                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        gapSlider.setOnPositionChangeListener(new PositionChangeListener() {
            @Override
            public void onPositionChanged(float tapPosition) {
                // Same behaviour as the gap seekbar, driven by the popup slider's float position.
                gapValue = tapPosition;
                Log.d("DEBUG", "onPositionChange Setting Z value" + gapValue);
                if (!collageType.equals("mannualCollage")) {
                    for (int i = 0; i < frameContainer.getChildCount(); i++) {
                        if (frameContainer.getChildAt(i) instanceof CollageImageFrame) {
                            ((CollageImageFrame) frameContainer.getChildAt(i)).setElevation(tapPosition);
                        } else if (frameContainer.getChildAt(i) instanceof CollageFrameOne) {
                            ((CollageFrameOne) frameContainer.getChildAt(i)).setElevation(tapPosition);
                        } else if (frameContainer.getChildAt(i) instanceof CollageFrameTwo) {
                            ((CollageFrameTwo) frameContainer.getChildAt(i)).setElevation(tapPosition);
                        } else if (frameContainer.getChildAt(i) instanceof CollageFrameThree) {
                            ((CollageFrameThree) frameContainer.getChildAt(i)).setElevation(tapPosition);
                        } else if (frameContainer.getChildAt(i) instanceof CollageFrameFour) {
                            ((CollageFrameFour) frameContainer.getChildAt(i)).setElevation(tapPosition);
                        } else if (frameContainer.getChildAt(i) instanceof CollageFrameFive) {
                            ((CollageFrameFive) frameContainer.getChildAt(i)).setElevation(tapPosition);
                        }
                    }
                }


                if (collageType.equals("mannualCollage")) {

                    if (currentFrame instanceof CollageRoundedFrame) {
                        ((CollageRoundedFrame) currentFrame).setGap(tapPosition);
                    }

                } else {
                    for (int i = 0; i < frameContainer.getChildCount(); i++) {
                        if (frameContainer.getChildAt(i) instanceof CollageImageFrame) {
                            ((CollageImageFrame) frameContainer.getChildAt(i)).setGap(tapPosition);
                        } else if (frameContainer.getChildAt(i) instanceof CollageFrameOne) {

                            ((CollageFrameOne) frameContainer.getChildAt(i)).setGap(tapPosition);
                        } else if (frameContainer.getChildAt(i) instanceof CollageFrameTwo) {
                            ((CollageFrameTwo) frameContainer.getChildAt(i)).setGap(tapPosition);
                        } else if (frameContainer.getChildAt(i) instanceof CollageFrameThree) {
                            ((CollageFrameThree) frameContainer.getChildAt(i)).setGap(tapPosition);
                        } else if (frameContainer.getChildAt(i) instanceof CollageFrameFour) {
                            ((CollageFrameFour) frameContainer.getChildAt(i)).setGap(tapPosition);
                        } else if (frameContainer.getChildAt(i) instanceof CollageFrameFive) {
                            ((CollageFrameFive) frameContainer.getChildAt(i)).setGap(tapPosition);
                        }

                    }

                }
            }
        });



        // Only the release calls onBackPressed, so one tap goes back one panel.
        gapOkButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    onBackPressed();
                }
                // The touch is consumed so that no click is delivered as well.
                return true;
            }
        });


        sliderOkButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only swaps the pressed and normal images; this button starts no other action.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    sliderOkButton.setImageResource(R.drawable.slider_ok_pressed);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    sliderOkButton.setImageResource(R.drawable.slider_ok);
                }
                return true;
            }
        });

        allFramesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Highlights the "all" tab and resets the other five tabs to the boundary
                // background, giving each tab 10 dp padding on the left, top and right and none at
                // the bottom.
                allFramesLayout.setBackgroundResource(R.drawable.frame_numbers_select_bg);
                twoFramesLayout.setBackgroundResource(R.drawable.frame_number_select_boundary_bg);
                threeFramesLayout.setBackgroundResource(R.drawable.frame_number_select_boundary_bg);
                fourFramesLayout.setBackgroundResource(R.drawable.frame_number_select_boundary_bg);
                fiveFramesLayout.setBackgroundResource(R.drawable.frame_number_select_boundary_bg);
                sixFramesLayout.setBackgroundResource(R.drawable.frame_number_select_boundary_bg);

                allFramesLayout.setPadding((int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(0, PhotoCollegeEditing.this));


                twoFramesLayout.setPadding((int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(0, PhotoCollegeEditing.this));


                threeFramesLayout.setPadding((int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(0, PhotoCollegeEditing.this));

                fourFramesLayout.setPadding((int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(0, PhotoCollegeEditing.this));

                fiveFramesLayout.setPadding((int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(0, PhotoCollegeEditing.this));

                sixFramesLayout.setPadding((int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(0, PhotoCollegeEditing.this));

                // With num 0, filteredLayouts holds all 103 layouts in allLayouts order, which
                // ALL_FRAMES positions must follow.
                filterLayouts(0);
                 collegeFrameAdapter = new CollegeFrameAdapter(activity, CollageResources.ALL_FRAMES);
                collegeFrameRecycler.setAdapter(collegeFrameAdapter);
                collegeFrameAdapter.setItemClickListener(new CollegeFrameAdapter.CollegeFrameClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        if (filteredLayouts.get(position).length == 2) {
                            showGridFrame(filteredLayouts.get(position)[0], filteredLayouts.get(position)[1]);
                        } else if (filteredLayouts.get(position).length == 3) {
                            showCollageFrame(filteredLayouts.get(position)[0], filteredLayouts.get(position)[1]);
                        }
                    }
                });
            }
        });

        twoFramesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FRAMES_2 positions index the 15 entries for two images: the two-image grids and
                // shapes followed by the one-image shapes.
                filterLayouts(2);
                 collegeFrameAdapter = new CollegeFrameAdapter(activity, CollageResources.FRAMES_2);
                collegeFrameRecycler.setAdapter(collegeFrameAdapter);
                collegeFrameAdapter.setItemClickListener(new CollegeFrameAdapter.CollegeFrameClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        if (filteredLayouts.get(position).length == 2) {
                            showGridFrame(filteredLayouts.get(position)[0], filteredLayouts.get(position)[1]);
                        } else if (filteredLayouts.get(position).length == 3) {
                            showCollageFrame(filteredLayouts.get(position)[0], filteredLayouts.get(position)[1]);
                        }
                    }
                });
            }
        });

        threeFramesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allFramesLayout.setBackgroundResource(R.drawable.frame_number_select_boundary_bg);
                twoFramesLayout.setBackgroundResource(R.drawable.frame_number_select_boundary_bg);
                threeFramesLayout.setBackgroundResource(R.drawable.frame_numbers_select_bg);
                fourFramesLayout.setBackgroundResource(R.drawable.frame_number_select_boundary_bg);
                fiveFramesLayout.setBackgroundResource(R.drawable.frame_number_select_boundary_bg);
                sixFramesLayout.setBackgroundResource(R.drawable.frame_number_select_boundary_bg);


                allFramesLayout.setPadding((int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(0, PhotoCollegeEditing.this));


                twoFramesLayout.setPadding((int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(0, PhotoCollegeEditing.this));


                threeFramesLayout.setPadding((int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(0, PhotoCollegeEditing.this));

                fourFramesLayout.setPadding((int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(0, PhotoCollegeEditing.this));

                fiveFramesLayout.setPadding((int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(0, PhotoCollegeEditing.this));

                sixFramesLayout.setPadding((int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(0, PhotoCollegeEditing.this));

                // Count-3 positions 0 to 9 are grids and 10 to 35 are shaped frames.
                filterLayouts(3);
                collegeFrameAdapter = new CollegeFrameAdapter(activity, CollageResources.FRAMES_3);
                collegeFrameRecycler.setAdapter(collegeFrameAdapter);
                collegeFrameAdapter.setItemClickListener(new CollegeFrameAdapter.CollegeFrameClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        System.out.println("COLLAGE_FRAMES_3_RES_ID" + position);
                        if (filteredLayouts.get(position).length == 2) {
                            System.out.println("COLLAGE_FRAMES_3_RES_ID......2");
                            showGridFrame(filteredLayouts.get(position)[0], filteredLayouts.get(position)[1]);
                        } else if (filteredLayouts.get(position).length == 3) {
                            System.out.println("COLLAGE_FRAMES_3_RES_ID......3");
                            showCollageFrame(filteredLayouts.get(position)[0], filteredLayouts.get(position)[1]);
                        }
                    }
                });
            }


        });

        fourFramesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allFramesLayout.setBackgroundResource(R.drawable.frame_number_select_boundary_bg);
                twoFramesLayout.setBackgroundResource(R.drawable.frame_number_select_boundary_bg);
                threeFramesLayout.setBackgroundResource(R.drawable.frame_number_select_boundary_bg);
                fourFramesLayout.setBackgroundResource(R.drawable.frame_numbers_select_bg);
                fiveFramesLayout.setBackgroundResource(R.drawable.frame_number_select_boundary_bg);
                sixFramesLayout.setBackgroundResource(R.drawable.frame_number_select_boundary_bg);

                allFramesLayout.setPadding((int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(0, PhotoCollegeEditing.this));

                twoFramesLayout.setPadding((int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(0, PhotoCollegeEditing.this));

                threeFramesLayout.setPadding((int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(0, PhotoCollegeEditing.this));


                fourFramesLayout.setPadding((int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(0, PhotoCollegeEditing.this));

                fiveFramesLayout.setPadding((int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(0, PhotoCollegeEditing.this));

                sixFramesLayout.setPadding((int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(0, PhotoCollegeEditing.this));

                // Count-4 positions 0 to 8 are grids and 9 to 16 are shaped frames.
                filterLayouts(4);
                collegeFrameAdapter = new CollegeFrameAdapter(activity, CollageResources.FRAMES_4);
                collegeFrameRecycler.setAdapter(collegeFrameAdapter);
                collegeFrameAdapter.setItemClickListener(new CollegeFrameAdapter.CollegeFrameClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        if (filteredLayouts.get(position).length == 2) {
                            System.out.println("COLLAGE_FRAMES_4_RES_ID........2");
                            showGridFrame(filteredLayouts.get(position)[0], filteredLayouts.get(position)[1]);
                        } else if (filteredLayouts.get(position).length == 3) {
                            System.out.println("COLLAGE_FRAMES_4_RES_ID......3");
                            showCollageFrame(filteredLayouts.get(position)[0], filteredLayouts.get(position)[1]);
                        }
                    }
                });
            }


        });

        fiveFramesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allFramesLayout.setBackgroundResource(R.drawable.frame_number_select_boundary_bg);
                twoFramesLayout.setBackgroundResource(R.drawable.frame_number_select_boundary_bg);
                threeFramesLayout.setBackgroundResource(R.drawable.frame_number_select_boundary_bg);
                fourFramesLayout.setBackgroundResource(R.drawable.frame_number_select_boundary_bg);
                fiveFramesLayout.setBackgroundResource(R.drawable.frame_numbers_select_bg);
                sixFramesLayout.setBackgroundResource(R.drawable.frame_number_select_boundary_bg);


                allFramesLayout.setPadding((int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(0, PhotoCollegeEditing.this));

                twoFramesLayout.setPadding((int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(0, PhotoCollegeEditing.this));

                threeFramesLayout.setPadding((int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(0, PhotoCollegeEditing.this));


                fourFramesLayout.setPadding((int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(0, PhotoCollegeEditing.this));

                fiveFramesLayout.setPadding((int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(0, PhotoCollegeEditing.this));

                sixFramesLayout.setPadding((int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(0, PhotoCollegeEditing.this));

                // Count-5 positions 0 to 21 are grids and 22 to 24 are shaped frames.
                filterLayouts(5);
                collegeFrameAdapter = new CollegeFrameAdapter(activity,CollageResources.FRAMES_5 );
                collegeFrameRecycler.setAdapter(collegeFrameAdapter);
                collegeFrameAdapter.setItemClickListener(new CollegeFrameAdapter.CollegeFrameClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        if (filteredLayouts.get(position).length == 2) {
                            showGridFrame(filteredLayouts.get(position)[0], filteredLayouts.get(position)[1]);
                        } else if (filteredLayouts.get(position).length == 3) {
                            showCollageFrame(filteredLayouts.get(position)[0], filteredLayouts.get(position)[1]);
                        }
                    }
                });
            }


        });

        sixFramesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allFramesLayout.setBackgroundResource(R.drawable.frame_number_select_boundary_bg);
                twoFramesLayout.setBackgroundResource(R.drawable.frame_number_select_boundary_bg);
                threeFramesLayout.setBackgroundResource(R.drawable.frame_number_select_boundary_bg);
                fourFramesLayout.setBackgroundResource(R.drawable.frame_number_select_boundary_bg);
                fiveFramesLayout.setBackgroundResource(R.drawable.frame_number_select_boundary_bg);
                sixFramesLayout.setBackgroundResource(R.drawable.frame_numbers_select_bg);

                allFramesLayout.setPadding((int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(0, PhotoCollegeEditing.this));

                twoFramesLayout.setPadding((int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(0, PhotoCollegeEditing.this));

                threeFramesLayout.setPadding((int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(0, PhotoCollegeEditing.this));


                fourFramesLayout.setPadding((int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(0, PhotoCollegeEditing.this));

                fiveFramesLayout.setPadding((int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(0, PhotoCollegeEditing.this));

                sixFramesLayout.setPadding((int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(10, PhotoCollegeEditing.this),
                        (int) CollageUtils.dpToPixels(0, PhotoCollegeEditing.this));

                // Count 6 has only grids, at positions 0 to 9.
                filterLayouts(6);
                collegeFrameAdapter = new CollegeFrameAdapter(activity,CollageResources.FRAMES_6 );
                collegeFrameRecycler.setAdapter(collegeFrameAdapter);
                collegeFrameAdapter.setItemClickListener(new CollegeFrameAdapter.CollegeFrameClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        if (filteredLayouts.get(position).length == 2) {
                            showGridFrame(filteredLayouts.get(position)[0], filteredLayouts.get(position)[1]);
                        } else if (filteredLayouts.get(position).length == 3) {
                            showCollageFrame(filteredLayouts.get(position)[0], filteredLayouts.get(position)[1]);
                        }
                    }
                });
            }


        });

    }

    /**
     * Releases each frame's images before its views are dropped; the first build has no container
     * yet, so nothing happens then. Children of any other type are skipped.
     */
    private void recycleFrames() {
        if (frameContainer != null) {
            for (int i = 0; i < frameContainer.getChildCount(); i++) {
                if (frameContainer.getChildAt(i) instanceof CollageImageFrame) {

                    ((CollageImageFrame) frameContainer.getChildAt(i)).recycle();
                } else if (frameContainer.getChildAt(i) instanceof CollageFrameOne) {

                    ((CollageFrameOne) frameContainer.getChildAt(i)).recycle();
                } else if (frameContainer.getChildAt(i) instanceof CollageFrameTwo) {

                    ((CollageFrameTwo) frameContainer.getChildAt(i)).recycle();
                } else if (frameContainer.getChildAt(i) instanceof CollageFrameThree) {

                    ((CollageFrameThree) frameContainer.getChildAt(i)).recycle();
                } else if (frameContainer.getChildAt(i) instanceof CollageFrameFour) {

                    ((CollageFrameFour) frameContainer.getChildAt(i)).recycle();
                } else if (frameContainer.getChildAt(i) instanceof CollageFrameFive) {

                    ((CollageFrameFive) frameContainer.getChildAt(i)).recycle();
                }
            }
        }


    }


    /**
     * Lists the emoji asset folders on a background thread and rebuilds the six sets. Each set is
     * cleared first, so repeated calls do not duplicate entries; an IOException leaves the sets
     * not yet rebuilt as they were.
     */
    private void loadEmojiAssets()
    {
        new AsyncTask<Void,Void,Void>()
        {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    String[] emojiPaths = PhotoCollegeEditing.this.getAssets().list("emoji1");
                    String[] emojiPaths2 = PhotoCollegeEditing.this.getAssets().list("emoji2");
                    String[] emojiPaths3 = PhotoCollegeEditing.this.getAssets().list("emoji3");
                    String[] emojiPaths4 = PhotoCollegeEditing.this.getAssets().list("emoji4");
                    String[] emojiPaths5 = PhotoCollegeEditing.this.getAssets().list("emoji5");
                    PhotoCollegeEditing.this.getAssets().list("emoji6");
                    int count = emojiPaths.length;
                    emojiSet1.clear();
                    for (int i = 0; i < count; i++) {
                        EmojiAsset emojiAsset = new EmojiAsset();
                        emojiAsset.assetPath = "emoji1/" + emojiPaths[i];
                        emojiSet1.add(emojiAsset);
                    }

                    emojiSet2.clear();
                    for (int i = 0; i < emojiPaths2.length; i++) {
                        EmojiAsset emojiAsset = new EmojiAsset();
                        emojiAsset.assetPath = "emoji2/" + emojiPaths2[i];
                        emojiSet2.add(emojiAsset);
                    }


                    emojiSet3.clear();
                    for (int i = 0; i < emojiPaths3.length; i++) {
                        EmojiAsset emojiAsset = new EmojiAsset();
                        emojiAsset.assetPath = "emoji3/" + emojiPaths3[i];
                        emojiSet3.add(emojiAsset);
                    }

                    emojiSet4.clear();
                    for (int i = 0; i < emojiPaths4.length; i++) {
                        EmojiAsset emojiAsset = new EmojiAsset();
                        emojiAsset.assetPath = "emoji4/" + emojiPaths4[i];
                        emojiSet4.add(emojiAsset);
                    }


                    emojiSet5.clear();
                    for (int i = 0; i < emojiPaths5.length; i++) {
                        EmojiAsset emojiAsset = new EmojiAsset();
                        emojiAsset.assetPath = "emoji5/" + emojiPaths5[i];
                        emojiSet5.add(emojiAsset);
                    }


                    emojiSet6.clear();
                    for (int i = 0; i < emojiPaths5.length; i++) {
                        EmojiAsset emojiAsset = new EmojiAsset();
                        emojiAsset.assetPath = "emoji5/" + emojiPaths5[i];
                        emojiSet6.add(emojiAsset);
                    }


                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(Void v) {
                super.onPostExecute(v);
            }
        }.execute();

    }


    /**
     * Opens or closes the drawer on the right edge. DrawerLayout throws if no drawer has that
     * gravity; such an exception is logged and reported to Firebase Crash rather than crashing.
     */
    private void toggleDrawer() {
        try {
            if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                drawerLayout.closeDrawer(Gravity.RIGHT);
            } else {
                drawerLayout.openDrawer(Gravity.RIGHT);
            }
        } catch (Exception e) {
            FirebaseCrash.logcat(Log.ERROR, PhotoCollegeEditing.TAG, "DashBoard Activity openCloseDrawer caught");
            FirebaseCrash.report(e);
        }
    }

    private File saveCollage()
{
    Calendar now = Calendar.getInstance();
    // The bitmap takes backgroundLayout's current size, so this must run after layout;
    // createBitmap throws for a width or height of 0.
    Bitmap b = Bitmap.createBitmap(backgroundLayout.getWidth(), backgroundLayout.getHeight(),
            Bitmap.Config.ARGB_8888);
    Canvas c = new Canvas(b);
    backgroundLayout.draw(c);
    // The target directory comes from a string resource and is created with any missing parents.
    String file_path = getResources().getString(R.string.app_file_path);
    File dir = new File(file_path);
    if (!dir.exists())
        dir.mkdirs();

    // The name is "image" followed by the current millisecond count, so saves made in different
    // milliseconds do not overwrite each other.
    String fileName = "image" + now.getTimeInMillis() + ".png";
    savedFile = new File(dir, fileName);
    try {
        FileOutputStream fOut = new FileOutputStream(savedFile);
        // PNG is lossless, so the quality argument of 100 has no effect. A failed write is only
        // printed, and the file is still scanned and returned.
        b.compress(Bitmap.CompressFormat.PNG, 100, fOut);
        fOut.flush();
        fOut.close();
    } catch (Exception ex) {
        ex.printStackTrace();
    }
    // The media scan makes the new file visible to gallery apps; the completion callback does
    // nothing.
    MediaScannerConnection.scanFile(PhotoCollegeEditing.this,
            new String[]{savedFile.getPath()}, null,
            new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String path, Uri uri) {

                }
            });
    return savedFile;
}

    private void readMaxSelectCount() {
        // A missing extra gives 0, which onSelectionToggled treats as no cap.
        maxSelectCount = getIntent().getIntExtra("extra_image_select_max_num", 0);
    }

    /**
     * Returns 1 when the photo is added to selectedPhotos, 2 when it is removed, and 0 when
     * selectedPhotos is unchanged (cap reached or avatar crop). selectedItems feeds the strip and
     * later imagePaths. A newly selected photo is appended while it holds fewer than layoutCount
     * entries, e.g. up to 3 for layoutCount 3; a deselected one leaves it.
     */
    @Override
    public int onSelectionToggled(PhotoItem photoItem, int position) {
        int res = 0;
        if (!selectedPhotos.contains(photoItem)) {
            // The strip's limit is layoutCount. For example, with layoutCount 3 and three strip
            // entries, a fourth new photo shows the toast and returns 0 before selectedPhotos is
            // touched.
            if (selectedItems.size() <= (layoutCount - 1)) {
                // The wrapper keeps the grid position so that removing it from the strip can
                // refresh that grid cell.
                selectedItems.add(new PhotoItem(photoItem, position));
            } else {
                Toast.makeText(activity, "Can't more Image Selected", Toast.LENGTH_SHORT).show();
                return res;
            }
        }
        if (selectedPhotos.contains(photoItem)) {
            selectedPhotos.remove(photoItem);
            // i-- re-checks the slot after each removal so that adjacent matches are not skipped;
            // entries are compared with equals against the grid's item.
            for (int i = 0; i < selectedItems.size(); i++) {
                if (selectedItems.get(i).equals(photoItem)) {
                    selectedItems.remove(i--);
                }
            }
            res = 2;
        } else if (selectedPhotos.size() == maxSelectCount && maxSelectCount != 0) {
            return res;
        } else {
            if (isAvatarCrop) {
                onPathSelected(photoItem.path);
                return res;
            }
            // The selection time is stamped on the grid item itself before it joins
            // selectedPhotos.
            photoItem.selectedTime = System.currentTimeMillis();
            selectedPhotos.add(photoItem);
            res = 1;
        }
        // The grid and the strip are both refreshed for an add or a remove; the early returns
        // above leave them untouched.
        imageAdapter.setImages(selectedPhotos, position);
        updateSelectedPhotos();
        return res;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Queries every image in external media with the projection columns, newest first by the
        // third column, which loadAlbums relies on when it picks album covers.
        return new CursorLoader(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                SelectImageConstants.IMAGE_PROJECTION, null, null,
                SelectImageConstants.IMAGE_PROJECTION[2] + " DESC");
    }

    /**
     * Continues the permission chain that checkPermissions starts: code 2 is storage and code 1 is
     * camera. A denial finishes the activity, with a toast when the system will not show a
     * rationale again.
     */
    public void handlePermissionResult(Activity activity, int requestCode,
                                       int[] grantResults) {
        switch (requestCode) {
            case 1:
                // When the app targets a version below M, the grant array is not relied on; the
                // permissions themselves are checked, and the activity closes if they are missing.
                if (PermissionUtils.getTargetSdkVersion(activity) < Build.VERSION_CODES.M && !PermissionUtils
                        .hasPermissions(activity, SelectImageConstants.CAMERA_PERMISSIONS)) {
                    finish();
                    return;
                }
                if (PermissionUtils.allGranted(grantResults)) {
                    startAlbumPicker();
                } else {
                    if (!PermissionUtils
                            .shouldShowRationale(activity, SelectImageConstants.CAMERA_PERMISSIONS)) {
                        Toast.makeText(PhotoCollegeEditing.this, R.string.camera_permission_setting_reject, Toast.LENGTH_SHORT).show();
                    }
                    finish();
                }
                break;
            case 2:
                if (PermissionUtils.getTargetSdkVersion(activity) < Build.VERSION_CODES.M && !PermissionUtils
                        .hasPermissions(activity, SelectImageConstants.STORAGE_PERMISSIONS)) {
                    finish();
                    return;
                }
                if (PermissionUtils.allGranted(grantResults)) {
                    // Once storage is granted, camera is requested next if missing, so both
                    // answers arrive before the picker opens.
                    if (!PermissionUtils
                            .hasPermissions(this, SelectImageConstants.CAMERA_PERMISSIONS)) {
                        ActivityCompat.requestPermissions(PhotoCollegeEditing.this, SelectImageConstants.CAMERA_PERMISSIONS, 1);
                    } else {
                        startAlbumPicker();
                    }
                } else {
                    if (!PermissionUtils
                            .shouldShowRationale(activity, SelectImageConstants.STORAGE_PERMISSIONS)) {
                        Toast.makeText(PhotoCollegeEditing.this, R.string.camera_permission_setting_reject, Toast.LENGTH_SHORT).show();
                    }
                    finish();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Shows a full-screen sticker picker, replacing any open one. Tapping an emoji loads that
     * asset as a bitmap, adds it as a sticker, and closes the dialog.
     */
    public void showStickerDialog(Context ctx) {
        if (stickerDialog != null) {
            stickerDialog.dismiss();
            stickerDialog = null;
        }
        stickerDialog = new Dialog(ctx);
        Window window = stickerDialog.getWindow();
        stickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        stickerDialog.setContentView(R.layout.dialog_sticker);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        stickerDialog.setCanceledOnTouchOutside(false);

        RecyclerView emojiRecycler = (RecyclerView) window
                .findViewById(R.id.recyclerViewEmojie);
        emojiRecycler.setLayoutManager(new GridLayoutManager(activity, 4));
        emojiRecycler.addItemDecoration(new GridSpacingDecoration(this.getResources().getDimensionPixelSize(R.dimen.inline_padding)));
        emojiRecycler.setPadding(getResources().getDimensionPixelSize(R.dimen.inline_padding) / 2, 0,
                getResources().getDimensionPixelSize(R.dimen.inline_padding) / 2, 0);
        // The adapter is created with emojiSet6 but is switched to set 1 before the dialog shows,
        // so set 1 is always the first one displayed.
        EmojiAdapter adapter = new EmojiAdapter(activity, emojiSet6);
        emojiRecycler.setAdapter(adapter);
        adapter.setItemClickListener(new EmojiAdapter.EmojiClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // position is looked up in the set chosen by emojiSetIndex, which the tab handlers
                // below keep in step with the list the adapter shows.
                if (emojiSetIndex == 1) {
                    emojiUri = Uri.parse("file:///android_asset/" + emojiSet1.get(position).assetPath);
                } else if (emojiSetIndex == 2) {
                    emojiUri = Uri.parse("file:///android_asset/" + emojiSet2.get(position).assetPath);

                } else if (emojiSetIndex == 3) {
                    emojiUri = Uri.parse("file:///android_asset/" + emojiSet3.get(position).assetPath);

                } else if (emojiSetIndex == 4) {
                    emojiUri = Uri.parse("file:///android_asset/" + emojiSet4.get(position).assetPath);

                } else if (emojiSetIndex == 5) {
                    emojiUri = Uri.parse("file:///android_asset/" + emojiSet5.get(position).assetPath);
                }

                // Glide loads with the application context, so the load is tied to the application
                // lifecycle rather than the activity's. The target receives the decoded bitmap on
                // the main thread.
                Glide.with(getApplicationContext()).
                        load(emojiUri).
                        asBitmap().
                       into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                addBitmapItem(resource);
                                stickerDialog.dismiss();

                            }
                        });
            }
        });


        ((ImageView) window.findViewById(R.id.imgBack))
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        stickerDialog.dismiss();
                    }
                });
        RelativeLayout emoji1 = (RelativeLayout) window.findViewById(R.id.rlEmoji1);
        RelativeLayout emoji2 = (RelativeLayout) window.findViewById(R.id.rlEmoji2);
        RelativeLayout emoji3 = (RelativeLayout) window.findViewById(R.id.rlEmoji3);
        RelativeLayout emoji4 = (RelativeLayout) window.findViewById(R.id.rlEmoji4);
        RelativeLayout emoji5 = (RelativeLayout) window.findViewById(R.id.rlEmoji5);
        // Every opening starts on set 1, with emojiSetIndex set to match.
        adapter.updateEmojis(emojiSet1);
        emojiSetIndex = 1;
        emoji1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.updateEmojis(emojiSet1);
                emojiSetIndex = 1;
            }
        });
        emoji2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emojiSetIndex = 2;
                adapter.updateEmojis(emojiSet2);
            }
        });

        emoji3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emojiSetIndex = 3;
                adapter.updateEmojis(emojiSet3);
            }
        });
        emoji4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emojiSetIndex = 4;
                adapter.updateEmojis(emojiSet4);
            }
        });
        emoji5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emojiSetIndex = 5;
                adapter.updateEmojis(emojiSet5);
            }
        });

        stickerDialog.show();

    }


    /**
     * Adds bitmap as a movable sticker that fills and is centred in collageMainLayout, tracks it
     * in collageItems, and puts it in edit mode. A null bitmap is ignored, and other failures are
     * printed.
     */
    public void addBitmapItem(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }

        try {
            hasCollageItem = true;
            final CollageItemView item = new CollageItemView(this);
            item.setBitmap(bitmap);
            item.setOperationListener(new CollageItemView.OperationListener() {

                @Override
                public void onDelete() {
                    // Deleting removes the sticker from both the list and the layout, so a later
                    // save does not draw it.
                    collageItems.remove(item);
                    collageMainLayout.removeView(item);
                }

                @Override
                public void onSelect(CollageItemView collageItemView) {
                    // Tapping a sticker takes the previous one out of edit mode and puts the
                    // tapped one in.
                    currentCollageItem.setInEdit(false);
                    currentCollageItem = collageItemView;
                    hasCollageItem = true;
                    currentCollageItem.setInEdit(true);
                }


            });
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            collageMainLayout.addView(item, lp);
            collageItems.add(item);
            setCurrentItem(item);
        } catch (Exception e) {
            System.out.println("" + e.toString());
        }

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Each new cursor from the loader rebuilds the album list from scratch.
        loadAlbums(data);
    }

    @Override
    public void onAlbumSelected(AlbumItem album) {
        showAlbum(album);
    }

    @Override
    public void onCameraClick() {
        openUserCamera();
    }

    /**
     * onClick calls this first, so any toolbar or panel tap takes the current sticker out of edit
     * mode.
     */
    public void clearEditState() {
        if (currentCollageItem != null) {
            currentCollageItem.setInEdit(false);
        }

    }

    /**
     * Puts a fresh MoreAppsFragment in the drawer's container; the caller then toggles the drawer.
     */
    public void showMoreApps() {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.flContainerNavigationMenu, MoreAppsFragment.newInstance(), "Navigation")
                .commit();
    }

    public void loadInterstitialAd() {
        // A new interstitial is created on each call, and it is shown as soon as it finishes
        // loading.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.full));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                interstitialAd.show();
            }
        });

    }

    /**
     * Request codes: 444 is the text sticker, 1000 and 2000 are fixed codes handled below, 2003 is
     * the picker's camera, and 100 and 200 come back from CropActivity. Any other code is a grid cell index that addFrameViews
     * passed through openGallery or openCamera. Cell indices 0 to 5
     * must stay clear of the fixed codes, or a cell result would be taken for one of them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 444 && resultCode == RESULT_OK) {
            // Only a result whose extras include "text_path" with a non-empty value is decoded; a
            // file that cannot be decoded yields null and adds nothing.
            if (!(data == null || data.getExtras() == null || !data.getExtras().containsKey("text_path"))) {
                String textPath = data.getStringExtra("text_path");
                if (textPath != null && textPath.length() != 0) {

                    try {
                        Bitmap textBitmap = BitmapFactory.decodeFile(textPath);
                        if (textBitmap != null) {
                            System.out.println("JordandecodeFile getHeight is " + textBitmap.getHeight());
                            System.out.println("JordandecodeFile getHeight is " + textBitmap.getWidth());
                            addBitmapItem(textBitmap);
                        }
                    } catch (Exception ex) {
                        System.out.println("" + ex.toString());
                    }

                }
            }
        }
        if (resultCode == RESULT_OK) {
            if (resultCode == 2134) {
                Toast.makeText(activity, "hi", Toast.LENGTH_SHORT).show();
            }
            // Code 1000 sends the captured file or the picked gallery image to CropActivity, whose
            // result returns with code 200.
            if (requestCode == 1000) {
                if (cameraCapturePending) {
                    Intent cropIntent = new Intent(getApplicationContext(), CropActivity.class);
                    cropIntent.putExtra("image", cameraFile.getAbsolutePath());
                    startActivityForResult(cropIntent, 200);
                    cameraCapturePending = false;
                } else {
                    Intent cropIntent = new Intent(getApplicationContext(), CropActivity.class);
                    cropIntent.putExtra("image",CollageUtils.getPathFromUri(data.getData(), getApplicationContext() ));
                    startActivityForResult(cropIntent, 200);
                }
            } else if (cropPending) {
                if (cameraCapturePending) {
                    Intent cropIntent = new Intent(getApplicationContext(), CropActivity.class);
                    cropIntent.putExtra("image", cameraFile.getAbsolutePath());
                    startActivityForResult(cropIntent, 100);
                    cameraCapturePending = false;
                } else {
                    Intent cropIntent = new Intent(getApplicationContext(), CropActivity.class);

                    cropIntent.putExtra("image",CollageUtils.getPathFromUri(data.getData(), getApplicationContext() ));
                    startActivityForResult(cropIntent, 100);
                }
                cropPending = false;
            } else if (pickForHelper) {
                // Gives the gallery path to collageHelper at slot 0.
                collageHelper.applyImage(CollageUtils.getPathFromUri(data.getData(), getApplicationContext() ), 0, false);
                pickForHelper = false;
            } else if (requestCode == 2000) {
                if (cameraCapturePending) {
                    if (currentFrame instanceof CollageFrameOne) {
                        ((CollageFrameOne) currentFrame).setImage(cameraFile.getAbsolutePath(), false);
                    } else if (currentFrame instanceof CollageFrameTwo) {
                        ((CollageFrameTwo) currentFrame).setImage(cameraFile.getAbsolutePath(), false);
                    } else if (currentFrame instanceof CollageFrameThree) {
                        ((CollageFrameThree) currentFrame).setImage(cameraFile.getAbsolutePath(), false);
                    } else if (currentFrame instanceof CollageFrameFour) {
                        ((CollageFrameFour) currentFrame).setImage(cameraFile.getAbsolutePath(), false);
                    } else if (currentFrame instanceof CollageFrameFive) {
                        ((CollageFrameFive) currentFrame).setImage(cameraFile.getAbsolutePath(), false);
                    }
                    cameraCapturePending = false;
                    storeImagePath(((CollageShapeFrame) currentFrame).getClickedFrameIndex(), cameraFile.getAbsolutePath());
                } else {
                    if (currentFrame instanceof CollageFrameOne) {
                        ((CollageFrameOne) currentFrame).setImage(CollageUtils.getPathFromUri(data.getData(), getApplicationContext() ), false);
                    } else if (currentFrame instanceof CollageFrameTwo) {
                        ((CollageFrameTwo) currentFrame).setImage(CollageUtils.getPathFromUri(data.getData(), getApplicationContext() ), false);
                    } else if (currentFrame instanceof CollageFrameThree) {
                        ((CollageFrameThree) currentFrame).setImage(CollageUtils.getPathFromUri(data.getData(), getApplicationContext() ), false);
                    } else if (currentFrame instanceof CollageFrameFour) {
                        ((CollageFrameFour) currentFrame).setImage(CollageUtils.getPathFromUri(data.getData(), getApplicationContext() ), false);
                    } else if (currentFrame instanceof CollageFrameFive) {
                        ((CollageFrameFive) currentFrame).setImage(CollageUtils.getPathFromUri(data.getData(), getApplicationContext() ), false);
                    }
                    storeImagePath(((CollageShapeFrame) currentFrame).getClickedFrameIndex(), CollageUtils.getPathFromUri(data.getData(), this));
                }
            } else if (requestCode == 100) {
                // After a code-100 crop the helper is refreshed and the frame background is made
                // transparent: currentFrame in "mannualCollage" mode, frameContainer in predefined
                // mode.
                pickHelper.applyImage(null, 0, false);
                if (collageType.equals("mannualCollage")) {
                    currentFrame.setBackgroundColor(Color.TRANSPARENT);
                } else if (collageType.equals("predefinedCollage")) {
                    frameContainer.setBackgroundColor(Color.TRANSPARENT);
                }
            } else if (requestCode == 200) {
                ((CollageRoundedFrame) currentFrame).setCropSize(CropActivity.cropWidth, CropActivity.cropHeight);
            } else if (requestCode == 2003) {
                // The photo taken from the picker's camera cell is selected.
                String path = data.getStringExtra("extra_photo_url");
                onSelectionToggled(new PhotoItem(path, new File(path).getName(), new File(path).lastModified()), 0);
            } else if (cameraCapturePending) {
                // Grid cell result: requestCode is the cell index. The camera wrote the photo to
                // cameraFile and returned no data Uri.
                setFrameImage(requestCode, cameraFile.getAbsolutePath());
                storeImagePath(requestCode, cameraFile.getAbsolutePath());
                cameraCapturePending = false;
            } else {
                try {

                    // data.getData() may be absent here. Any failure is reported to Firebase
                    // Crash instead of crashing.
                    setFrameImage(requestCode, CollageUtils.getPathFromUri(data.getData(), getApplicationContext() ));
                    storeImagePath(requestCode, CollageUtils.getPathFromUri(data.getData(), this));
                } catch (Exception ex) {
                    FirebaseCrash.logcat(Log.ERROR, "Image selecte Activity", "MainActivity Gallerry caught");
                    FirebaseCrash.report(ex);
                }
            }
        } else if (cropPending && !pickHelper.hasImage()) {
            if (collageType.equals("mannualCollage")) {
                currentFrame.setBackgroundColor(Color.WHITE);
            } else if (collageType.equals("predefinedCollage")) {
                frameContainer.setBackgroundColor(Color.WHITE);
            }
        }
        // Cleared after every result, including cancelled ones, so a pending camera flag cannot
        // misroute the next result.
        cameraCapturePending = false;
    }

    @Override
    public void onBackPressed() {
        // The shape panel is the first step, so back from there leaves the activity; otherwise the
        // toolbar returns to its non-editing state and one panel is stepped back.
        if (shapeLayout.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
        }else
        {
            doneButton.setVisibility(View.GONE);
            savedButton.setVisibility(View.GONE);
            settingButton.setVisibility(View.VISIBLE);
            moreAppButton.setVisibility(View.VISIBLE);
            if (editingLayout.getVisibility()==View.VISIBLE)
            {
                // Editing goes back to selection, and selection goes back to shape.
                showLayoutPanel(selectImageLayout,shapeLayout,editingLayout);
            }else if (selectImageLayout.getVisibility()==View.VISIBLE)
            {
                showLayoutPanel(shapeLayout,selectImageLayout,editingLayout);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every tap first takes the current sticker out of edit mode.
        clearEditState();
        switch (v.getId()) {
            case R.id.llStcikerbutton:
                showStickerDialog(activity);
                loadInterstitialAd();
                break;
            case R.id.llTextButton:
                // TextActivity's result returns with code 444, whose bitmap onActivityResult adds
                // as a sticker.
                startActivityForResult(new Intent(activity, TextActivity.class), 444);
                break;

            case R.id.llStyleButton:

                // Shows the style panel and hides the frame, layout tools and pattern panels.
                showOnlyPanel(styleToolsLayout, frameLayout,collageToolsLayout, patternLayout);
                showFacebookInterstitial();
                break;

            case R.id.llCollegelayoutButton:
                // Taps when the counter is 1, 5 or 9 load an ad, and the counter wraps from 10
                // back to 1. So ads appear on taps 1, 5, 9 and 10, then 14, 18 and 19, and so on.
                if(layoutButtonIndex==1 || layoutButtonIndex==5 || layoutButtonIndex==9)
                {
                    loadInterstitialAd();
                }
                layoutButtonIndex++;
                if(layoutButtonIndex==10)
                {
                    layoutButtonIndex=1;
                }
                showOnlyPanel(collageToolsLayout, frameLayout, styleToolsLayout, patternLayout);

                break;
            case R.id.llFrameButton:

                showOnlyPanel(frameLayout, collageToolsLayout, styleToolsLayout, patternLayout);
                break;
            case R.id.llPatternButton:
                loadInterstitialAd();
                showOnlyPanel(patternLayout, frameLayout, collageToolsLayout, styleToolsLayout);

                break;
            case R.id.imgMoreApp:

                showMoreApps();
                toggleDrawer();

                break;

            case R.id.imgDone:
            case R.id.imgSaved:
                loadInterstitialAd();
                 // Counts recorded paths by subtracting nulls. For example, [a, null, c] gives 3 −
                 // 1 = 2, so a three-cell layout shows the toast instead of saving.
                 int imgCount= imagePaths.size() - Collections.frequency(imagePaths, null);
                // Saving needs at least one recorded path per frame, e.g. 3 paths for a
                // three-image layout; empty cells are not counted.
                if(frameCount<=imgCount) {
                    try {
                        saveAndOpenAlbum();
                    } catch (Exception ex) {
                        FirebaseCrash.logcat(Log.ERROR, "Image selecte Activity", "MainActivity Gallerry caught");
                        FirebaseCrash.report(ex);
                    }
                    } else{
                        Toast.makeText(activity,"Please Photo College in Add Image",Toast.LENGTH_SHORT).show();

                    }
                break;
            case R.id.imgBack:
               onBackPressed();
                break;

            case R.id.imgSetting:
                final Dialog deleterateshareDialog = new Dialog(activity);
                deleterateshareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // Make dialog box titleless.
                deleterateshareDialog.setContentView(R.layout.delete_rate_share); // Inflating view for dialog box from xml file.
                deleterateshareDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); //making the background property of dialog box transparent.
                deleterateshareDialog.setCanceledOnTouchOutside(true); // dialog closes on outside touch.
                TextView btnRate = (TextView) deleterateshareDialog.findViewById(R.id.tvRate);
                btnRate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens this app's store page by its package name; without a store app the
                        // launch throws, and a toast is shown instead.
                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                        Intent intentGotoPlay = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(intentGotoPlay);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(activity, " unable to find market app", Toast.LENGTH_LONG).show();
                        }
                    }
                });

                TextView btnshareToFriend = (TextView) deleterateshareDialog.findViewById(R.id.tvShareToFriends);
                btnshareToFriend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Shares a text message through the system chooser; no image is attached.
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/*");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "Photo College App is Pretty Cool and Free! Try it at https://play.google.com/store/apps/details?id=" + getPackageName());
                        startActivity(Intent.createChooser(shareIntent, "Share Image using"));
                    }
                });


                ImageView closed = (ImageView) deleterateshareDialog.findViewById(R.id.imgDilogClosed); // close button
                closed.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        deleterateshareDialog.dismiss();

                    }
                });

                deleterateshareDialog.show();
                break;

            case R.id.llSelectImageDone:

                try {

                    // imagePaths is rebuilt from the strip in order, so the i-th selected photo
                    // fills cell i.
                    imagePaths.clear();
                    for (int i = 0; i < selectedItems.size(); i++) {
                        imagePaths.add(selectedItems.get(i).source.path);
                    }
                }catch (Exception ex)
                {
                    System.out.println(""+ex.toString());
                }
                savedButton.setVisibility(View.VISIBLE);
                doneButton.setVisibility(View.VISIBLE);
                settingButton.setVisibility(View.GONE);
                moreAppButton.setVisibility(View.GONE);
                showLayoutPanel(editingLayout,shapeLayout,selectImageLayout);
                // Rebuilds the layout chosen on the shape panel from selectedIndex among the
                // layouts for layoutCount, now filled with the selected photos.
                filterLayouts(layoutCount);
                showGridFrame(layoutCount, frameStyle);
                if (filteredLayouts.get(selectedIndex).length == 2) {
                    showGridFrame(filteredLayouts.get(selectedIndex)[0], filteredLayouts.get(selectedIndex)[1]);
                } else if (filteredLayouts.get(selectedIndex).length == 3) {
                    showCollageFrame(filteredLayouts.get(selectedIndex)[0], filteredLayouts.get(selectedIndex)[1]);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are found before setupControls and initLayouts use them. collageType is set before
        // initLayouts reads it, and both selection lists exist before checkPermissions can start
        // the picker.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_college);
        activity = PhotoCollegeEditing.this;

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        titleText = (TextView) toolbar.findViewById(R.id.txtTitle);
        titleText.setText("Select Shape");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        doneButton = (ImageView) toolbar.findViewById(R.id.imgDone);
        doneButton.setOnClickListener(this);


        moreAppButton = (ImageView) toolbar.findViewById(R.id.imgMoreApp);
        moreAppButton.setOnClickListener(this);


        settingButton = (ImageView) toolbar.findViewById(R.id.imgSetting);
        settingButton.setOnClickListener(this);


        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        FirebaseCrash.logcat(Log.INFO, TAG, "PhotoCollegeEditing Acitivity");

        shapeLayout = (LinearLayout) findViewById(R.id.llPhotoCollageShape);
        editingLayout = (LinearLayout) findViewById(R.id.llPhotoCollageEditing);
        selectImageLayout = (LinearLayout) findViewById(R.id.llSelectImage);

        selectImageDoneLayout = (LinearLayout) findViewById(R.id.llSelectImageDone);
        selectImageDoneLayout.setOnClickListener(this);

        selectCountText = (TextView) findViewById(R.id.tvSelectImageCount);
        // Emoji assets start loading early, in the background, so the sticker dialog has lists to
        // show.
        loadEmojiAssets();
        backButton = (ImageView) toolbar.findViewById(R.id.imgBack);
        backButton.setOnClickListener(this);

        savedLayout = (RelativeLayout) findViewById(R.id.relativeSaved);
        savedButton = (ImageView) findViewById(R.id.imgSaved);
        savedButton.setOnClickListener(this);

        collegeFrameRecycler = (RecyclerView) findViewById(R.id.recyclerviewCollegeFrame);
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(this);
        horizontalLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        collegeFrameRecycler.setLayoutManager(horizontalLayoutManager);
        collegeFrameRecycler.setItemAnimator(new DefaultItemAnimator());


        recycler2D = (RecyclerView) findViewById(R.id.recyclerviewCollegeFrame2D);
        GridLayoutManager horizontalLayoutManager2 = new GridLayoutManager(getApplicationContext(), 2, GridLayoutManager.HORIZONTAL, false);
        recycler2D.setLayoutManager(horizontalLayoutManager2);
        recycler2D.setItemAnimator(new DefaultItemAnimator());

        recycler3D = (RecyclerView) findViewById(R.id.recyclerviewCollegeFrame3D);
        GridLayoutManager horizontalLayoutManager3 = new GridLayoutManager(getApplicationContext(), 2, GridLayoutManager.HORIZONTAL, false);
        recycler3D.setLayoutManager(horizontalLayoutManager3);
        recycler3D.setItemAnimator(new DefaultItemAnimator());

        recycler3DFrame = (RecyclerView) findViewById(R.id.recyclerviewCollegeFrame3DFrame);
        GridLayoutManager horizontalLayoutManager7 = new GridLayoutManager(getApplicationContext(), 2, GridLayoutManager.HORIZONTAL, false);
        recycler3DFrame.setLayoutManager(horizontalLayoutManager7);
        recycler3DFrame.setItemAnimator(new DefaultItemAnimator());


        recycler4D = (RecyclerView) findViewById(R.id.recyclerviewCollegeFrame4D);
        GridLayoutManager horizontalLayoutManager4 = new GridLayoutManager(getApplicationContext(), 2, GridLayoutManager.HORIZONTAL, false);
        recycler4D.setLayoutManager(horizontalLayoutManager4);
        recycler4D.setItemAnimator(new DefaultItemAnimator());

        recycler5D = (RecyclerView) findViewById(R.id.recyclerviewCollegeFrame5D);
        GridLayoutManager horizontalLayoutManager5 = new GridLayoutManager(getApplicationContext(), 2, GridLayoutManager.HORIZONTAL, false);
        recycler5D.setLayoutManager(horizontalLayoutManager5);
        recycler5D.setItemAnimator(new DefaultItemAnimator());

        recycler6D = (RecyclerView) findViewById(R.id.recyclerviewCollegeFrame6D);
        GridLayoutManager horizontalLayoutManager6 = new GridLayoutManager(getApplicationContext(), 2, GridLayoutManager.HORIZONTAL, false);
        recycler6D.setLayoutManager(horizontalLayoutManager6);
        recycler6D.setItemAnimator(new DefaultItemAnimator());

        // collageMainLayout holds the layout and the stickers; backgroundLayout is what saving
        // draws.
        collageMainLayout = (RelativeLayout) findViewById(R.id.collageMainLayout);
        backgroundLayout = (RelativeLayout) findViewById(R.id.relativeBackground);
        collageToolsLayout = (LinearLayout) findViewById(R.id.llCollageToolsLayout);
        styleToolsLayout = (LinearLayout) findViewById(R.id.llStylesToolsLayout);
        overlayLayout = (LinearLayout) findViewById(R.id.llOverlayLayout);
        layoutButton = (LinearLayout) findViewById(R.id.llCollegelayoutButton);
        layoutButton.setOnClickListener(this);
        effectButton = (ImageView) findViewById(R.id.effectButton);
        sliderOkButton = (ImageView) findViewById(R.id.sliderOkButton);
        gapOkButton = (ImageView) findViewById(R.id.imgOKRoundeGap);

        allFramesLayout = (LinearLayout) findViewById(R.id.allFramesSelectLayout);
        twoFramesLayout = (LinearLayout) findViewById(R.id.twoFramesSelectLayout);
        threeFramesLayout = (LinearLayout) findViewById(R.id.threeFramesSelectLayout);
        fourFramesLayout = (LinearLayout) findViewById(R.id.fourFramesSelectLayout);
        fiveFramesLayout = (LinearLayout) findViewById(R.id.fiveFramesSelectLayout);
        sixFramesLayout = (LinearLayout) findViewById(R.id.sixFramesSelectLayout);


        roundedSlider = (PopUpSliderView) findViewById(R.id.popupsliderviewRounded);
        gapSlider = (PopUpSliderView) findViewById(R.id.popupsliderviewGap);

        //set the default collage type
        collageType = "predefinedCollage";

        //handle all the controls in the ui
        setupControls();


        // Both popup sliders start at 0.
        gapSlider.setThumb(0.0f);
        roundedSlider.setThumb(0.0f);
        // Must follow setupControls, which is where the frame adapters and recyclers it binds are
        // set up.
        initLayouts();
        collageHelper = new CollageHelper(this);
        readMaxSelectCount();
        albumType = getIntent().getIntExtra("extra_album_type", 0);
        isAvatarCrop = getIntent().getBooleanExtra("extra_is_avatar_crop", false);

        selectedPhotos = new ArrayList<>();
        selectedItems = new ArrayList<>();
        checkPermissions();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every permission answer goes through handlePermissionResult, which continues the
        // storage-then-camera chain.
        handlePermissionResult(this, requestCode, grantResults);
    }


    /**
     * Shows the progress dialog, then saves one second later on the main thread, which drawing a
     * view requires. If saving throws, fileUri[0] stays null and the URI extra becomes the text
     * "null".
     */
    public void saveAndOpenAlbum()
    {
        // An array holds the Uri so that the Runnable can assign it.
        final Uri[] fileUri = new Uri[1];
        progressDialog=   ProgressDialog.show(this, "Please Wait",
                "Image is saving");

        // The Handler is created here on the main thread, so the save and the launch of
        // AlbumActvity run there after the one-second delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() { try {
                fileUri[0] = Uri.fromFile(saveCollage());
            } catch (Throwable ex) {
                ex.printStackTrace();
            }


            Intent in = new Intent(activity, AlbumActvity.class);
            // The Uri travels as a string extra under "URI", and the dialog is dismissed after the
            // next screen is started.
            in.putExtra("URI", String.valueOf(fileUri[0]));
            activity.startActivity(in);
            progressDialog.dismiss();

            }
        }, 1000);

    }


    public void showFacebookInterstitial()
    {

        // Creates a new interstitial from the ad SDK on each call, using the placement from the
        // fb_full string; it is shown from onAdLoaded once it reports as loaded.
        final com.facebook.ads.InterstitialAd interstitial = new com.facebook.ads.InterstitialAd( this,getResources().getString(R.string.fb_full));
        interstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback

            }

            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            public void onAdLoaded(Ad ad) {
                // Shows the ad only after the SDK reports it as loaded.
                if(interstitial!=null && interstitial.isAdLoaded())
                {
                    interstitial.show();
                }
            }

            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        interstitial.loadAd();
    }
}
