package android.app.wallpaper;

/**
 * Empty test stand-in for an SDK 36 class that Robolectric 4.18.1's ShadowWallpaperManager names
 * in its methods; without it WallpaperManager cannot load under SDK 35.
 */
public final class WallpaperDescription {
}
