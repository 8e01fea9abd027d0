/*
 * Robolectric calls this empty method in place of SoLoader.init wherever the shadow is configured,
 * so code that initialises SoLoader runs in tests without loading anything.
 */
package ixbedor.Photo.Colleges.shadows;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** SoLoader.init needs a native library folder, which Robolectric's application has not: a no-op. */
@Implements(SoLoader.class)
public class ShadowSoLoader {
    @Implementation
    public static void init(Context context, int flags) {
    }
}
