package android.app.wallpaper;

/**
 * Robolectric 4.18.1's WallpaperManager shadow names this class, which SDK 35 lacks; it is empty
 * so that WallpaperManager.setBitmap can run in the tests.
 */
public final class WallpaperDescription
{
}
