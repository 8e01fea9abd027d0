/*
 * Home screen with three square buttons that open the collage editor, the store rating page or the
 * album, plus a native ad and a horizontal list of promoted apps. onCreate assigns the activity
 * field first because loadNativeAd and makeSquare read it; the native ad result then arrives
 * through this class's AdListener callbacks. The promoted-app list is fetched with Volley only
 * when the network is available, parsed into appList and shown through MoreAppsAdapter, whose
 * click handler reads back from that same list. Pressing back goes to the MoreApp screen instead
 * of simply closing.
 */
package ixbedor.Photo.Colleges.UI;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crash.FirebaseCrash;

import ixbedor.Photo.Colleges.CommonDataUtils.NetworkUtils;
import ixbedor.Photo.Colleges.R;
import ixbedor.Photo.Colleges.adapters.MoreAppsAdapter;
import ixbedor.Photo.Colleges.model.AppInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, AdListener {

    /**
     * Holds this instance once onCreate has run, and is null before that, so any method that uses
     * it must run after the assignment in onCreate.
     */
    private Activity activity;
    ImageView collegeButton, rateButton, albumButton;

    /**
     * The last computed button edge in pixels, overwritten by each makeSquare call with the same
     * value.
     */
    int imageSize;
    private RecyclerView appRecyclerView;
    private ArrayList<AppInfo> appList;
    public MoreAppsAdapter moreAppAdapter;

    private LinearLayout nativeAdView;
    private NativeAd nativeAd;
    private AdChoicesView adChoicesView;
    private String nativeAdPlacementId;

    private static String logTag = "MainActivity";

    private void makeSquare(ImageView imageView) {
        // Four equal cells fit the screen width after three paddings are subtracted, with integer
        // division dropping any remainder; for example, a width of 1080 and a padding of 24 give
        // (1080 - 72) / 4 = 252.
        imageSize = (activity.getResources().getDisplayMetrics().widthPixels - activity.getResources().getDimensionPixelSize(R.dimen.inline_padding) * 3) / 4;
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.height = imageSize;
        layoutParams.width = imageSize;
        imageView.setLayoutParams(layoutParams);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static boolean checkStoragePermission(final Context context) {
        int currentapiVersion = Build.VERSION.SDK_INT;
        if (currentapiVersion >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                // If the user declined earlier, an explanatory dialog appears first, and the
                // system request is made only when its positive button is tapped.
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.READ_EXTERNAL_STORAGE)) {

                    // Build the alert dialog
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setCancelable(true);
                    builder.setTitle("Permission necessary");
                    builder.setMessage("External storage permission is necessary");
                    builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                        @Override
                        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                        public void onClick(DialogInterface dialog, int which) {
                            // Show permission request popup
                            ActivityCompat.requestPermissions((Activity) context,
                                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                    123);
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();

                } else {
                    // Request code 123 is what this activity's onRequestPermissionsResult would
                    // receive, and this class does not override that method.
                    ActivityCompat.requestPermissions((Activity) context,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            123);
                }

            } else {
                return true;
            }
        } else {
            return true;
        }

        // Reached only on M or later while the permission is still missing, after a dialog or
        // request has been started.
        return false;
    }

    @Override
    public void onClick(View v) {
        // Both branches dispatch the same handler, so the click proceeds whether or not the
        // permission is held yet, and the check only launches the permission flow.
        if (checkStoragePermission(this))
            handleClick(v.getId());
        else
            handleClick(v.getId());
    }

    private void handleClick(int viewId) {
        switch (viewId) {
            case R.id.imgCollege: {
                startActivity(new Intent(activity, PhotoCollegeEditing.class));
                break;
            }
            case R.id.imgRate: {
                try {
                    // The market scheme opens the store app directly. Without an app that handles
                    // it, startActivity throws ActivityNotFoundException, which the catch below
                    // turns into a toast.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case R.id.imgAlbum: {
                // The interstitial loads asynchronously and shows itself from its own onAdLoaded,
                // so the album activity starts at once without waiting for the ad.
                showInterstitialAd();

                startActivity(new Intent(activity, AlbumActvity.class));
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // This must precede loadNativeAd and makeSquare, because both dereference the activity
        // field.
        activity = this;
        loadNativeAd();
        FirebaseApp.initializeApp(activity);
        FirebaseCrash.logcat(Log.INFO, logTag, " Acitivitaaay");

        collegeButton = (ImageView) findViewById(R.id.imgCollege);
        makeSquare(collegeButton);
        collegeButton.setOnClickListener(this);

        rateButton = (ImageView) findViewById(R.id.imgRate);
        makeSquare(rateButton);
        rateButton.setOnClickListener(this);

        albumButton = (ImageView) findViewById(R.id.imgAlbum);
        makeSquare(albumButton);
        albumButton.setOnClickListener(this);


        appRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        appRecyclerView.setLayoutManager(mLayoutManager);
        appRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Without a connection the promoted list is never requested, and the recycler view keeps
        // no adapter.
        if (NetworkUtils.isNetworkAvailable(activity))
            loadMoreApps();
        else
            Toast.makeText(activity, "Please cheked your internet connection!!", Toast.LENGTH_SHORT).show();

    }

    private void loadMoreApps() {

        // A fresh list is made for each fetch, and the click listener in showMoreApps reads
        // positions from this same list.
        appList = new ArrayList<>();

        StringRequest request = new StringRequest(Request.Method.GET,
                "http://moreapps.example/more_apps/apps_json.php?dirpath=collage_editer",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            System.out.println("response -->  " + response);
                            JSONObject jsonObject = new JSONObject(response);
                            // optJSONArray returns null when the key is missing or is not an
                            // array. The length call then throws, the catch below logs it, and
                            // showMoreApps is not reached.
                            JSONArray jsonArray = jsonObject.optJSONArray("Sky");

                            System.out.println("jsonArray -->  " + jsonArray);
                            // getJSONObject throws if an element is not an object, which aborts
                            // the whole parse, including items already added.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject appObject = jsonArray.getJSONObject(i);
                                // optString yields an empty string for a missing field, so an
                                // entry can have an empty image URL or package.
                                appList.add(new AppInfo(appObject.optString("IMG_URL"), appObject.optString("App_Package")));
                            }

                            // The Volley listener runs on the main thread, so the adapter can be
                            // attached here directly.
                            showMoreApps();
                        } catch (Exception e) {

                            System.out.println("response --> " + e.getMessage());
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("response --> " + error.getMessage());
            }
        }) {
        };
        // The initial timeout is 60000 ms; Volley's default retry count and backoff multiplier
        // still apply to later attempts.
        int socketTimeout = 60000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        // A new request queue is created for each call.
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(request);
    }

    private void showMoreApps() {
        moreAppAdapter = new MoreAppsAdapter(activity, appList);
        appRecyclerView.setAdapter(moreAppAdapter);

        moreAppAdapter.setItemClickListener(new MoreAppsAdapter.MoreAppsClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Position indexes appList, which is the list given to the adapter, so items map
                // one-to-one.
                String app_package = appList.get(position).getAppPackage();

                Intent launch = new Intent(Intent.ACTION_VIEW);
                // The web store URL lets any browser or store app handle the link.
                launch.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + app_package));
                startActivity(launch);
            }

        });
    }
    protected void loadNativeAd() {
        // Reads the activity field, so the call is valid only after onCreate has assigned it.
        nativeAdPlacementId =activity.getString(R.string.fb_native);
        // Instantiate a NativeAd object.
        nativeAd = new NativeAd(this, nativeAdPlacementId);

        // This activity is the listener, so the load result arrives in the onError and onAdLoaded
        // methods below.
        nativeAd.setAdListener(this);

        nativeAd.loadAd();
    }
    public void showInterstitialAd() {
        // Instantiate the interstitial ad and load a new ad.
        final InterstitialAd interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Check if interstitialAd has been loaded successfully
                if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                    return;
                }
                // Show the ad
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        interstitialAd.loadAd();
    }

    /**
     * A failed native ad load leaves ad_container empty.
     */
    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.ad_container);
        // Inflating with attachToRoot false gives the ad layout the container's layout params
        // without adding it, and the next line adds it explicitly.
        nativeAdView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.ad_unit, adContainer,false);
        adContainer.addView(nativeAdView);

        ImageView nativeAdIcon = (ImageView) nativeAdView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = (TextView) nativeAdView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = (MediaView) nativeAdView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = (TextView) nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = (TextView) nativeAdView.findViewById(R.id.native_ad_body);
        Button nativeAdCallToAction = (Button) nativeAdView.findViewById(R.id.native_ad_call_to_action);

        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        nativeAdTitle.setText(nativeAd.getAdTitle());
        nativeAdBody.setText(nativeAd.getAdBody());
        NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), nativeAdIcon);
        nativeAd.getAdCoverImage();
        nativeAdMedia.setNativeAd(nativeAd);

        adChoicesView = new AdChoicesView(this,nativeAd,true);
        // Index 0 places the AdChoices control before the other children of the ad layout.
        nativeAdView.addView(adChoicesView,0);

        // Registering the whole inflated layout lets taps anywhere on it count as ad interactions.
        nativeAd.registerViewForInteraction(nativeAdView);
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
    
    @Override
    public void onBackPressed() {

        // The MoreApp screen is started before this one finishes, so back lands on it instead of
        // leaving the app. The transition override comes after both calls so that it applies to
        // this switch.
        startActivity(new Intent(activity, MoreApp.class));
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

    }
}
