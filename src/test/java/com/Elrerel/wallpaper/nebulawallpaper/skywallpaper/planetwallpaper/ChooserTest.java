/*
 * Drives the siena chooser from launch through its three controls: the gallery netbsd of three
 * thumbnails, the set button qutub and the download button pakistani. Native graphics mode gives
 * the decoded pictures real pixels. Each test launches a fresh chooser through App and checks what
 * Android can observe: preview pixels, the system wallpaper bitmap held by the WallpaperManager
 * shadow, a file in the public Downloads folder and its media scan, counters in preferences, and
 * the message on the MainActivity screen that follows.
 */
package com.Elrerel.wallpaper.nebulawallpaper.skywallpaper.planetwallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.SharedPreferences;
import android.os.Environment;
import android.widget.Gallery;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChooserTest {

    @Test
    public void launcherShowsThumbnailsAndPreviewCachesSettingsAndPreloadsAd() {
        // The launcher must be siena, because App.launch casts the started activity to it.
        assertEquals(siena.class.getName(), App.launchIntent().getComponent().getClassName());
        siena chooser = App.launch();

        Gallery gallery = chooser.findViewById(R.id.netbsd);
        // Three wallpapers; the preview starts at position 0, which shows CRIMSON.
        assertEquals(3, gallery.getCount());
        App.assertColour(App.CRIMSON, App.previewColour(chooser));
        SharedPreferences prefs = App.prefs();
        // On launch the bundled settings are expected to be cached: R.string.colleague under
        // "sludge", R.string.smells parsed as a long under "papua", and R.string.mailman under
        // "talk".
        assertEquals(chooser.getString(R.string.colleague), prefs.getString("sludge", null));
        assertEquals(Long.parseLong(chooser.getString(R.string.smells)), prefs.getLong("papua", -1));
        assertEquals(chooser.getString(R.string.mailman), prefs.getString("talk", null));
        // An ad is expected to be loaded before any button is pressed.
        assertTrue(AdManager.isAdReady());
    }

    @Test
    public void selectingThumbnailPreviewsThatWallpaper() {
        siena chooser = App.launch();
        App.select(chooser, 1);
        App.assertColour(App.TEAL, App.previewColour(chooser));
    }

    @Test
    public void setButtonSetsSelectedWallpaperAndReportsIt() {
        siena chooser = App.launch();
        App.select(chooser, 1);
        chooser.findViewById(R.id.qutub).performClick();

        WallpaperManager wallpapers = WallpaperManager.getInstance(chooser);
        // Only the system wallpaper is checked, not the lock screen one.
        App.assertColour(App.TEAL,
                shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(1, 1));
        // "wordpress" is expected at 1 after one set.
        assertEquals(1, App.prefs().getLong("wordpress", 0));
        MainActivity result = (MainActivity) App.next(chooser).get();
        assertEquals("Your wallpaper is set successfully.",
                ((TextView) result.findViewById(R.id.gang)).getText().toString());
    }

    @Test
    public void downloadButtonCopiesSelectedWallpaperAndReportsItsPath() throws Exception {
        siena chooser = App.launch();
        App.select(chooser, 2);
        chooser.findViewById(R.id.pakistani).performClick();

        // The name joins "wallpaper_" with the selected picture's name, here amber at position 2;
        // position 0 gives wallpaper_crimson.jpg below.
        File file = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS), "wallpaper_amber.jpg");
        try (InputStream original = chooser.getResources().openRawResource(R.drawable.amber)) {
            // The comparison is byte for byte, so the download must copy the raw resource rather
            // than re-encode the decoded bitmap.
            assertArrayEquals(original.readAllBytes(), Files.readAllBytes(file.toPath()));
        }
        // The new file must also have been handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(file.getAbsolutePath()));
        MainActivity result = (MainActivity) App.next(chooser).get();
        assertEquals("Your wallpaper is downloaded as Download/wallpaper_amber.jpg",
                ((TextView) result.findViewById(R.id.gang)).getText().toString());
    }

    @Test
    public void downloadThatCannotBeWrittenIsNotReportedAsDone() {
        siena chooser = App.launch();
        // a folder where the copy of the selected wallpaper belongs: the copy cannot be written
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS), "wallpaper_crimson.jpg").mkdirs());
        chooser.findViewById(R.id.pakistani).performClick();

        // A failed write must start no result screen and leave the "zakir" count at 0.
        assertNull(shadowOf(chooser).getNextStartedActivity());
        assertEquals(0, App.prefs().getLong("zakir", 0));
    }

    @Test
    public void everyPapuaThumbnailViewShowsRewardAdOncePerResume() {
        siena chooser = App.launch();
        Gallery gallery = chooser.findViewById(R.id.netbsd);
        // The threshold is whatever launch cached under "papua". Views count whichever position is
        // drawn, as i % 3 cycles through 0, 1 and 2.
        long papua = App.prefs().getLong("papua", 0);
        // twice papua views: the reward ad comes once, as this is one resume
        for (int i = 0; i < 2 * papua; i++) {
            gallery.getAdapter().getView(i % 3, null, gallery);
        }

        // After two thresholds "difference" and "costs" are still 1 each.
        assertEquals(1, App.prefs().getLong("difference", 0));
        assertEquals(1, App.prefs().getLong("costs", 0));
        // The reward ad first opens a wait screen of 3000 ms; the ad is shown only after that
        // screen's result comes back.
        assertEquals(3000, App.runWaitScreen(chooser));
        assertFalse("the ready ad is shown", AdManager.isAdReady());
        // No second wait screen was started.
        assertNull(shadowOf(chooser).getNextStartedActivityForResult());
    }
}
