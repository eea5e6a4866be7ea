package android.app.wallpaper;

/**
 * Test side only: Robolectric 4.18.1's WallpaperManager shadow refers to this SDK 36 class, which
 * SDK 35 lacks.
 */
public final class WallpaperDescription {
}
