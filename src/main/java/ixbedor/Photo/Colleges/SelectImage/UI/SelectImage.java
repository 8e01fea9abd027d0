/*
 * Shows the photos passed in "extra_photos_url" in a three-column grid, where tapping a cell
 * removes it and dragging reorders it, and leads on to the editing screen while loading
 * interstitial ads. onCreate builds the photo list, fills the static selectedUris from each path
 * and attaches a reorderable adapter with an ItemTouchHelper. OriginalClick swaps in a plain
 * adapter and requests an AdMob interstitial. SquareClick swaps in a fresh reorderable adapter
 * with a new touch helper and requests a Facebook interstitial. Every adapter is built over the
 * same photos list, and onStartDrag routes drags to whichever touch helper was created last.
 */
package ixbedor.Photo.Colleges.SelectImage.UI;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.firebase.crash.FirebaseCrash;

import ixbedor.Photo.Colleges.R;
import ixbedor.Photo.Colleges.SelectImage.adapter.ReorderableImageAdapter;
import ixbedor.Photo.Colleges.SelectImage.adapter.SimpleImageAdapter;
import ixbedor.Photo.Colleges.SelectImage.helper.DragStartListener;
import ixbedor.Photo.Colleges.SelectImage.helper.ItemMoveCallback;
import ixbedor.Photo.Colleges.SelectImage.model.PhotoItem;
import ixbedor.Photo.Colleges.SelectImage.view.GridSpacingDecoration;
import ixbedor.Photo.Colleges.UI.PhotoCollegeEditing;

import java.util.ArrayList;
import java.util.List;

public class SelectImage extends AppCompatActivity implements View.OnClickListener, DragStartListener {
    private static String TAG = "SelectImage";
    /**
     * Static and public, so other classes can read it without an intent; it is rebuilt from the
     * photo paths on every onCreate, in the same order.
     */
    public static ArrayList<Uri> selectedUris;
    List<PhotoItem> photos;
    ReorderableImageAdapter selectedAdapter;
    ImageView countIcon;
    /**
     * Read from resources in onCreate; used only by loadFacebookAdBeforeEditing.
     */
    private String facebookAdId;
    /**
     * Kept as a field, unlike the ad in loadFacebookAd, so that onDestroy can release it.
     */
    private InterstitialAd facebookAd;
    private Activity activity;
    private TextView titleView;
    private RecyclerView recyclerView;
    private ItemTouchHelper touchHelper;
    private TextView originalLabel;
    private TextView squareLabel;
    private LinearLayout countLayout;
    private Typeface typeface;
    private com.google.android.gms.ads.InterstitialAd admobAd;

    /**
     * A new ad is created on each call and overwrites the field. It shows as soon as it loads, and
     * load errors appear as a long toast. It is requested in the same click that starts the
     * editing activity, so it appears whenever loading finishes.
     */
    private void loadFacebookAdBeforeEditing() {
        facebookAd = new InterstitialAd(this, facebookAdId);
        // Set a listener to get notified on changes or when the user interact with the ad.
        facebookAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Toast.makeText(activity, "Error: " + adError.getErrorMessage(),
                        Toast.LENGTH_LONG).show();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Show the ad when it's done loading.
                facebookAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });
        facebookAd.loadAd();
    }

    /**
     * Replaces the grid adapter with a plain one over the same photos, where a tap removes the
     * tapped item, then requests an AdMob interstitial.
     */
    public void OriginalClick(View view) {
        final SimpleImageAdapter adapter = new SimpleImageAdapter(this, photos, this);

        adapter.setItemClickListener(new SimpleImageAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                adapter.removeItem(position);
            }
        });
        recyclerView.setAdapter(adapter);
        loadAdmobInterstitial();
    }

    public void SquareClick(View view) {
        final ReorderableImageAdapter adapter = new ReorderableImageAdapter(this, photos, this);

        adapter.setItemClickListener(new ReorderableImageAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                adapter.removeItem(position);
            }
        });
        // touchHelper is replaced so that onStartDrag drives drags through the helper bound to
        // this new adapter.
        ItemMoveCallback callback = new ItemMoveCallback(adapter);
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        loadFacebookAd();
    }

    /**
     * The adapters get this activity as their third constructor argument and use it to start a
     * drag on the newest touch helper.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        touchHelper.startDrag(viewHolder);
    }

    /**
     * A new AdMob ad is built on each call from the unit id in resources and shown from
     * onAdLoaded.
     */
    public void loadAdmobInterstitial() {
        admobAd = new com.google.android.gms.ads.InterstitialAd(SelectImage.this);
        admobAd.setAdUnitId(getResources().getString(R.string.admob_interestial));
        AdRequest admobRequest = new AdRequest.Builder().build();
        admobAd.loadAd(admobRequest);
        admobAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                admobAd.show();
            }
        });
    }

    public void loadFacebookAd() {
        // Held only in this local variable, so onDestroy does not release it.
        final InterstitialAd fbAd = new InterstitialAd(SelectImage.this, getResources().getString(R.string.fb_interstitial));

        // Set a listener to get notified on changes or when the user interact with the ad.
        fbAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Show the ad when it's done loading.
                if (fbAd != null && fbAd.isAdLoaded()) {
                    fbAd.show();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        fbAd.loadAd();
    }

    /**
     * Slides left-in/right-out, the reverse of the right-in/left-out used when opening the editing
     * screen.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @Override
    public void onClick(View v) {
        // The count icon and the count layout take the same path: request an ad, then open the
        // editing screen with no extras.
        switch (v.getId()) {
            case R.id.imgImageCount:
            case R.id.llImagelayout:
                loadFacebookAdBeforeEditing();
                Intent i = new Intent(SelectImage.this, PhotoCollegeEditing.class);
                startActivity(i);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_image);
        activity = this;
        FirebaseCrash.logcat(Log.INFO, TAG, "SelectImage Acitivity");
        facebookAdId = activity.getResources().getString(R.string.fb_interstitial);
        // Loaded once from assets and applied to the title and both mode labels.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/font9.ttf");

        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);    // Attaching the layout to the toolbar object
        setSupportActionBar(toolbar);                   // Setting toolbar as the ActionBar with setSupportActionBar() call
        setTitle("");
        titleView = (TextView) toolbar.findViewById(R.id.txtTitle);
        titleView.setText("Selcted Photo");
        titleView.setTypeface(typeface);

        countIcon = (ImageView) toolbar.findViewById(R.id.imgImageCount);
        countIcon.setVisibility(View.VISIBLE);

        countLayout = (LinearLayout) toolbar.findViewById(R.id.llImagelayout);
        countLayout.setOnClickListener(this);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
            }
        });

        TextView reorderHintText = (TextView) findViewById(R.id.tvImagSwipeForReorder);
        // Html markup colours only the first letter of the hint.
        reorderHintText.setText(Html.fromHtml("<font color=#FF5722>I</font>mage swipe for reorder..."));

        // Unchecked cast; the extra must be present because size() is called on it next.
        photos = (List<PhotoItem>) getIntent().getSerializableExtra("extra_photos_url");
        System.out.println("SelectImage ............." + photos.size());
        countIcon.setOnClickListener(this);

        selectedUris = new ArrayList<>();
        for (int i = 0; i < photos.size(); i++) {
            System.out.println("SelectImageName............" + photos.get(i).path);
            selectedUris.add(Uri.parse(photos.get(i).path));
        }
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_selected_photos);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new GridSpacingDecoration(getResources().getDimensionPixelSize(R.dimen.inline_padding)));
        // Grid spacing uses the full inline padding, while the list's side padding is a fifth of
        // it; an inline padding of 10 px gives 2 px on each side.
        recyclerView.setPadding(getResources().getDimensionPixelSize(R.dimen.inline_padding) / 5, 0, getResources().getDimensionPixelSize(R.dimen.inline_padding) / 5, 0);

        selectedAdapter = new ReorderableImageAdapter(this, photos, this);

        selectedAdapter.setItemClickListener(new ReorderableImageAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectedAdapter.removeItem(position);
            }
        });
        recyclerView.setAdapter(selectedAdapter);
        // The callback wraps the adapter so that moves from the touch helper reach it; this is set
        // up after the adapter is attached.
        ItemMoveCallback callback = new ItemMoveCallback(selectedAdapter);
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(recyclerView);
        originalLabel = (TextView) findViewById(R.id.tvOriginal);
        originalLabel.setTypeface(typeface);
        squareLabel = (TextView) findViewById(R.id.tvSquare);
        squareLabel.setTypeface(typeface);
    }

    @Override
    protected void onDestroy() {
        // Only the ad created before editing is released, and it is released before
        // super.onDestroy.
        if (facebookAd != null) {
            facebookAd.destroy();
        }
        super.onDestroy();
    }
}
