package android.app.wallpaper;

/**
 * Host shim, not app code: Robolectric 4.18.1's ShadowWallpaperManager names this API 36 type in
 * its method signatures, which android-all 15 (API 35) lacks, so WallpaperManager can't load under
 * the test host without it. Nothing creates one.
 */
public final class WallpaperDescription {
}
