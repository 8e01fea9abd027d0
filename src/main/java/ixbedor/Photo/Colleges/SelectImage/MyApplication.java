/*
 * Sets up the Fresco image pipeline when the app process starts, with downsampling enabled so
 * large images can be decoded at a smaller size.
 */
package ixbedor.Photo.Colleges.SelectImage;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(getApplicationContext());
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(getApplicationContext()).setDownsampleEnabled(true).build());
    }

}
