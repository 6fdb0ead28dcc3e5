// Fills a gap of the test host, not of the app: Robolectric 4.18.1's wallpaper shadow refers to this
// class, which the SDK 35 android-all jar lacks, so setting a wallpaper fails without it.
package android.app.wallpaper;

public class WallpaperDescription {
}
