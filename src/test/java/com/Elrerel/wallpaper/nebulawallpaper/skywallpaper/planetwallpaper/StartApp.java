/*
 * Launches the app through its manifest launcher and waits until the chooser's preview shows. It
 * then draws the whole window into an ARGB bitmap and writes that bitmap as a PNG; the only check
 * is that this runs without throwing.
 */
package com.Elrerel.wallpaper.nebulawallpaper.skywallpaper.planetwallpaper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The start: launches the app as Android would and saves what its window shows to target/start.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity activity = App.start(App.launchIntent()).get();
        App.waitForPreview((siena) activity, null);
        View window = activity.getWindow().getDecorView();
        // The window's laid-out size; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // Relative to the working directory; the target folder must already exist, or
        // FileOutputStream throws.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + activity.getClass().getName() + "; its window is in " + png.getAbsolutePath());
    }
}
