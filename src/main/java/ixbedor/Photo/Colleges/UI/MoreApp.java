/*
 * Exit screen reached from the home screen's back key, with a three-column grid of promoted apps
 * and two buttons. Yes closes this screen, and No returns to MainActivity. The app list is fetched
 * from the same JSON endpoint and parsed the same way as on the home screen, then shown through
 * MoreAppsAdapter2.
 */
package ixbedor.Photo.Colleges.UI;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import ixbedor.Photo.Colleges.CommonDataUtils.NetworkUtils;
import ixbedor.Photo.Colleges.R;
import ixbedor.Photo.Colleges.adapters.MoreAppsAdapter2;
import ixbedor.Photo.Colleges.model.AppInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoreApp extends AppCompatActivity implements View.OnClickListener {
    private Activity activity;
    Button yesButton, noButton;
    private RecyclerView recyclerView;
    private ArrayList<AppInfo> appList;
    public MoreAppsAdapter2 appAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.actvity_moreapps);
        activity = this;
        yesButton = (Button) findViewById(R.id.tvYes);
        yesButton.setOnClickListener(this);
        noButton = (Button) findViewById(R.id.tvNo);
        noButton.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Three columns per row; for example, seven apps fill two full rows and one item on a
        // third.
        GridLayoutManager mLayoutManager = new GridLayoutManager(activity,3);
        recyclerView.setLayoutManager(mLayoutManager);

        // Without a connection the grid stays empty, but both buttons still work.
        if (NetworkUtils.isNetworkAvailable(activity))
            loadApps();
        else
            Toast.makeText(activity, "Please cheked your internet connection!!", Toast.LENGTH_SHORT).show();
    }

    private void loadApps() {

        // The click listener in showApps indexes this list, so it must be the same list passed to
        // the adapter.
        appList = new ArrayList<>();
        StringRequest request = new StringRequest(Request.Method.GET,
                "http://moreapps.example/more_apps/apps_json.php?dirpath=collage_editer",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            System.out.println("response -->  " + response);
                            JSONObject jsonObject = new JSONObject(response);
                            // A missing or non-array "Sky" value gives null, which makes the loop
                            // below throw. The catch then logs the error, and showApps is never
                            // called.
                            JSONArray jsonArray = jsonObject.optJSONArray("Sky");

                            System.out.println("jsonArray -->  " + jsonArray);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject appObject = jsonArray.getJSONObject(i);
                                // Missing fields become empty strings through optString rather
                                // than failing the parse.
                                appList.add(new AppInfo(appObject.optString("IMG_URL"), appObject.optString("App_Package")));
                            }

                            showApps();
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
        // The initial timeout is 60 seconds, and the default retry count and backoff multiplier
        // apply after that.
        int socketTimeout = 60000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(request);
    }

    private void showApps() {
        appAdapter = new MoreAppsAdapter2(activity, appList);
        recyclerView.setAdapter(appAdapter);

        appAdapter.setOnItemClickListener(new MoreAppsAdapter2.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Position maps straight into appList, and the package is appended to the web
                // store URL.
                String app_package = appList.get(position).getAppPackage();

                Intent launch = new Intent(Intent.ACTION_VIEW);
                launch.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + app_package));
                startActivity(launch);
            }

        });

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){

            case R.id.tvYes:

                // Finishing here leaves the app, because MainActivity finished itself before
                // starting this screen.
                finish();

                break;



            case R.id.tvNo:

                // A new MainActivity is started because the earlier one already finished; the
                // slide transition is applied after finish.
                startActivity(new Intent(this, MainActivity.class));
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);


                break;

        }

    }
}
