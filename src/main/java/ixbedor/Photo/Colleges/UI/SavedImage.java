/*
 * Shows a saved image and offers ways to share it or to leave. The URI string passed in the "URI"
 * extra is loaded into the preview and attached as the stream of every share intent. One click
 * handler serves all buttons, either sending to a single app by package name or opening the system
 * chooser, with back and home as exits.
 */
package ixbedor.Photo.Colleges.UI;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.firebase.crash.FirebaseCrash;

import ixbedor.Photo.Colleges.R;

public class SavedImage extends AppCompatActivity implements View.OnClickListener{

    private ImageView backButton,whatsappButton,instagramButton,facebookButton,shareMoreButton,shareImageView,homeButton;
    private String imageUri;
    LinearLayout moreLayout;

    private static String logTag = "SavedImage";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved);
        FirebaseCrash.logcat(Log.INFO, logTag, "SavedImage Acitivity");
        // The caller must pass extras, because getExtras returns null without them and this line
        // would then throw.
        imageUri =getIntent().getExtras().getString("URI");
        initViews();

    }

    private void initViews() {
        moreLayout = (LinearLayout) findViewById(R.id.llMore);
        moreLayout.setOnClickListener(this);

        backButton = (ImageView)findViewById(R.id.ic_back);
        backButton.setOnClickListener(this);
        shareImageView =(ImageView) findViewById(R.id.shareimageview);
        // Glide loads the image from the same URI string that the share intents attach.
        Glide.with(this).load(imageUri).into(shareImageView);

        homeButton =(ImageView)findViewById(R.id.home);
        homeButton.setOnClickListener(this);

        whatsappButton = (ImageView) findViewById(R.id.iv_whatsapp);
        whatsappButton.setOnClickListener(this);

        instagramButton = (ImageView) findViewById(R.id.iv_instagram);
        instagramButton.setOnClickListener(this);

        facebookButton = (ImageView) findViewById(R.id.iv_facebook);
        facebookButton.setOnClickListener(this);

        shareMoreButton = (ImageView)findViewById(R.id.iv_Share_More);
        shareMoreButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {



        // Built on every click, including back and home, which do not use it.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        // The text extra carries the app name followed by a store link to this app's package.
        shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + " Created By : https://play.google.com/store/apps/details?id="+getPackageName());
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imageUri));

        switch (v.getId()) {


            case R.id.ic_back:

                finish();
                break;

            case R.id.home:

                Intent homeIntent = new Intent(this, MainActivity.class);

                // CLEAR_TASK together with NEW_TASK removes every activity in the task, so
                // MainActivity starts as the only screen.
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                homeIntent.putExtra("ToHome", true);
                startActivity(homeIntent);
                finish();

                break;

            case R.id.iv_whatsapp:
            case R.id.llWhatsapp:

                try {
                    // Restricting the intent to one package makes startActivity throw
                    // ActivityNotFoundException when that app is absent, and the catch shows a
                    // toast instead.
                    shareIntent.setPackage("com.whatsapp");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(SavedImage.this, "WhatsApp doesn't installed", Toast.LENGTH_SHORT).show();

                }

                break;

            case R.id.iv_instagram:
            case R.id.llInstagram:

                try {
                    shareIntent.setPackage("com.instagram.android");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(SavedImage.this, "Instagram doesn't installed", Toast.LENGTH_SHORT).show();

                }

                break;

            case R.id.iv_facebook:
            case R.id.llFacbook:

                try {
                    shareIntent.setPackage("com.facebook.katana");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(SavedImage.this, "Facebook doesn't installed", Toast.LENGTH_SHORT).show();

                }

                break;

            case R.id.iv_Share_More:
            // Of these two ids, only llMore has a listener registered in initViews.
            case R.id.llMore:

                Intent shareMoreIntent = new Intent(Intent.ACTION_SEND);
                shareMoreIntent.setType("image/*");
                shareMoreIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + " Create By : https://play.google.com/store/apps/details?id="+getPackageName());
                shareMoreIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imageUri));
                // createChooser shows the picker every time, even if the user set a default app
                // for this action.
                startActivity(Intent.createChooser(shareMoreIntent, "Share Image using"));


                break;

        }
    }
}
