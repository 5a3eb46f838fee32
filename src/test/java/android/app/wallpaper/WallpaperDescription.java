package android.app.wallpaper;

/**
 * Host shim: Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class in its method
 * signatures, which android-all 15 lacks, so WallpaperManager could not load under SDK 35.
 */
public final class WallpaperDescription {
}
