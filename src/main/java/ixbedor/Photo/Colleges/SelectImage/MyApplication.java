package ixbedor.Photo.Colleges.SelectImage;

import android.app.Application;

import com.facebook.drawee.a.a.c;
import com.facebook.imagepipeline.e.h;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        // This runs once per process, before any activity, so the setup here comes first.
        super.onCreate();
        c.a(getApplicationContext());
        c.a(this, h.a(getApplicationContext()).a(true).a());
    }

}
