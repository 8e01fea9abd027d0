/*
 * Shows a single-column list of other apps fetched as JSON over HTTP, and opens the store page of
 * the app that is tapped. onCreateView finds the views and calls loadApps when a network is
 * available; otherwise it shows a warning layout, and tapping that layout runs the same check
 * again. loadApps sends an asynchronous Volley GET. Its success callback fills apps from the "Sky"
 * array and then calls setupRecycler, which builds a MoreAppsDrawerAdapter over that same list and
 * registers this fragment as its click listener. That shared list is why onItemClick can index
 * apps with the adapter position.
 */
package ixbedor.Photo.Colleges.UI;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.crash.FirebaseCrash;

import ixbedor.Photo.Colleges.CommonDataUtils.GridSpacingItemDecoration;
import ixbedor.Photo.Colleges.CommonDataUtils.NetworkUtils;
import ixbedor.Photo.Colleges.R;
import ixbedor.Photo.Colleges.adapters.MoreAppsDrawerAdapter;
import ixbedor.Photo.Colleges.model.AppInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoreAppsFragment extends Fragment implements MoreAppsDrawerAdapter.ItemClickListener {
    /**
     * Log tag, also passed to FirebaseCrash.logcat in every log call here.
     */
    public static final String TAG = MoreAppsFragment.class.getSimpleName();
    private RecyclerView recyclerView;
    private MoreAppsDrawerAdapter adapter;
    /**
     * Replaced by a new list on each loadApps call. The adapter built in setupRecycler shares this
     * list, so click positions index into it.
     */
    private ArrayList<AppInfo> apps;
    private LinearLayout internetWarning;
    private GridSpacingItemDecoration itemDecoration;



    /**
     * Attaches an empty arguments Bundle; nothing in this class reads it.
     */
    public static  MoreAppsFragment newInstance(){
        MoreAppsFragment fragment =new MoreAppsFragment();
        Bundle args =new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Works asynchronously, so the list stays empty until the response arrives and setupRecycler
     * runs.
     */
    private void loadApps() {
        apps = new ArrayList<>();
        StringRequest strReq = new StringRequest(Request.Method.GET,
                "http://moreapps.example/More_Apps/apps_json.php?dirpath=indianmxplayermore",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        try {
                            System.out.println("response -->  "+response);

                            JSONObject jObj = new JSONObject(response);
                            // optJSONArray returns null when "Sky" is missing or is not an array.
                            // jsonArray.length() then throws, the catch below reports it, and no
                            // list is shown.
                            JSONArray jsonArray = jObj.optJSONArray("Sky");

                            System.out.println("jsonArray -->  "+jsonArray);



                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                // Missing keys become empty strings through optString rather than
                                // throwing.
                                AppInfo app = new AppInfo(obj.optString("IMG_URL"), obj.optString("App_Package"));

                                // adding app to apps array
                                apps.add(app);
                            }

                            // Reached only after the whole loop succeeds, so one entry that
                            // getJSONObject rejects aborts the entire list.
                            setupRecycler();
                        } catch (Exception e) {
                            // Parse failures go to Firebase Crash reporting only; the user sees no
                            // message and the screen is left as it is.
                            FirebaseCrash.logcat(Log.ERROR, TAG, "DashBoard Activity openCloseDrawer caught");
                            FirebaseCrash.report(e);
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // Network and server errors, including a timeout after all retries, are reported
                // the same way, and the warning layout is not shown again.
                FirebaseCrash.logcat(Log.ERROR, TAG, "DashBoard Activity openCloseDrawer caught");
                FirebaseCrash.report(error);

            }
        }) {

        };
        // Adding request to request queue
        strReq.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The retry policy above allows 60000 ms per attempt, with Volley's default retry count
        // and backoff multiplier. Each call creates a fresh request queue.
        Volley.newRequestQueue(getActivity()).add(strReq);
    }
    /**
     * Called from the response callback, which Volley delivers on the main thread. By then
     * onCreateView has already assigned recyclerView.
     */
    private void setupRecycler() {
        // initialize the adapter

        adapter = new MoreAppsDrawerAdapter(getActivity(), apps);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // The decoration gets the same count of 1 used by the layout manager below, plus 7 dp
        // converted by dpToPixels.
        itemDecoration = new GridSpacingItemDecoration(1, dpToPixels(7, getActivity()), true);
        recyclerView.addItemDecoration(itemDecoration);

        // vertical RecyclerView
        // keep GridLayoutManager count to 1
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
    }
    /**
     * Converting dp to pixel
     */
    public int dpToPixels(int dp, Context context) {
        Resources r = context.getResources();
        // Scales by the vertical physical dpi over the 160 dpi baseline. With ydpi 320, 7 dp gives
        // round(7 * 2.0) = 14 px.
        return Math.round(dp * (r.getDisplayMetrics().ydpi / 160.0f));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.nav_header_main,container,false);


        FirebaseCrash.logcat(Log.INFO, TAG, "NavigationFragment");

        // The warning layout also serves as a retry button.
        internetWarning = (LinearLayout) view.findViewById(R.id.llInternetConnectionCheked);
        internetWarning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rechecks connectivity on each tap. When online, it starts another load and hides
                // itself; otherwise it stays visible with a toast.
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    loadApps();
                    internetWarning.setVisibility(View.GONE);
                } else {
                    Toast.makeText(getActivity(), "Please cheked your internet connection!!", Toast.LENGTH_SHORT).show();
                    internetWarning.setVisibility(View.VISIBLE);
                }
            }
        });
        // Must be assigned before any response can arrive, since setupRecycler uses it.
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerViewMoreApp);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // if internet is connected then start loading
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            loadApps();
            internetWarning.setVisibility(View.GONE);
        } else {
            Toast.makeText(getActivity(), "Please cheked your internet connection!!", Toast.LENGTH_SHORT).show();
            internetWarning.setVisibility(View.VISIBLE);
        }
return  view;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position comes from the adapter built over apps, so it indexes the same list. The
        // package name is appended to the store details address and opened with ACTION_VIEW.
        String packageName = apps.get(position).getPackageName();
        Intent playStore = new Intent(  Intent.ACTION_VIEW);
        playStore.setData( Uri.parse("https://play.google.com/store/apps/details?id=" + packageName) );
        startActivity(playStore);

    }
}
