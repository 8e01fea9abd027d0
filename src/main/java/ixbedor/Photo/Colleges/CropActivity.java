/*
 * Shows one image file and, on a tap, measures it and finishes with RESULT_OK. The caller passes
 * the path as the "image" extra. On RESULT_OK it reads the static cropWidth and cropHeight,
 * because no result Intent is set.
 */
package ixbedor.Photo.Colleges;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows the image named by the extra "image"; a tap takes the whole image as the crop, leaves its
 * size in cropWidth and cropHeight and returns RESULT_OK.
 */
public class CropActivity extends Activity {

    /**
     * Static, so the size outlives the activity until the next tap; -1 when the file's bounds
     * could not be decoded.
     */
    public static int cropWidth;
    public static int cropHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String path = getIntent().getStringExtra("image");
        ImageView imageView = new ImageView(this);
        imageView.setImageBitmap(BitmapFactory.decodeFile(path));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A bounds-only decode makes decodeFile return null and just fill outWidth and
                // outHeight, so no second bitmap is allocated.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                cropWidth = options.outWidth;
                cropHeight = options.outHeight;
                setResult(RESULT_OK);
                finish();
            }
        });
        setContentView(imageView);
    }
}
