package android.app.wallpaper;

// Test host only: Robolectric 4.18's ShadowWallpaperManager names this API-36 class in its method
// signatures, and android-all 15 (SDK 35) lacks it, so WallpaperManager fails to load without it.
public final class WallpaperDescription {
}
