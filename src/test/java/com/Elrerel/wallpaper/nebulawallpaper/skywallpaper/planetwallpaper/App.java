/*
 * Test helpers that drive the app through Robolectric the way Android would. The package manager's
 * launch intent names the first screen, start builds and sets up whatever activity an intent
 * names, and next follows the intent that a screen last started. The chooser helpers poll the
 * preview image until a new picture appears; tests then read one pixel of it and compare that
 * pixel with an expected colour, allowing some drift. field reads the app's private state by
 * reflection, and runWaitScreen plays out an ad wait screen and returns its result to the caller.
 */
package com.Elrerel.wallpaper.nebulawallpaper.skywallpaper.planetwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.Gallery;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.time.Duration;

/** Runs the app as Android would: the manifest's launcher, then the screens each one starts. */
final class App {
    /**
     * RGB values without alpha; assertColour compares them channel by channel, so only the low 24
     * bits matter.
     */
    static final int CRIMSON = 0xB0203A, TEAL = 0x128C8C, AMBER = 0xE0A020;

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static Intent launchIntent() {
        // The launcher comes from what the manifest declares, so tests do not have to name the
        // first screen's class.
        return context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
    }

    static ActivityController<? extends Activity> start(Intent intent) {
        try {
            // The class is loaded from the intent's component, so the intent must be explicit: one
            // without a component throws NullPointerException here, and an unknown class name
            // fails the test.
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup runs create, start, postCreate, resume and visible, so the controller holds a
            // resumed, visible activity.
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The chooser as the launcher starts it, once its first preview shows. */
    static siena launch() {
        siena chooser = (siena) start(launchIntent()).get();
        // With null as the old drawable, the wait ends at the first picture shown.
        waitForPreview(chooser, null);
        return chooser;
    }

    /** The screen that this one started last. */
    static ActivityController<? extends Activity> next(Activity from) {
        // getNextStartedActivity removes the intent it returns, so a second call for one start
        // gets null, and start then fails.
        return start(shadowOf(from).getNextStartedActivity());
    }

    static SharedPreferences prefs() {
        // The preferences file named by R.string.marian, whose keys the tests check.
        return context().getSharedPreferences(context().getString(R.string.marian), Context.MODE_PRIVATE);
    }

    static void select(siena chooser, int position) {
        // Taken before the change so that the wait can tell the new picture from the old one.
        Drawable before = preview(chooser).getDrawable();
        ((Gallery) chooser.findViewById(R.id.netbsd)).setSelection(position);
        waitForPreview(chooser, before);
    }

    static ImageView preview(siena chooser) {
        return chooser.findViewById(R.id.strokes);
    }

    /** Lets the main looper and the background decode run until the preview shows a new picture. */
    static void waitForPreview(siena chooser, Drawable before) {
        // At most 250 rounds of 20 ms of looper time and 10 ms of real sleep, about 2.5 s of real
        // time. On timeout it returns quietly, and the caller's colour check then fails.
        for (int i = 0; i < 250 && (preview(chooser).getDrawable() == null
                || preview(chooser).getDrawable() == before); i++) {
            idle(Duration.ofMillis(20));
            try {
                // The real sleep gives the background thread time that idling the main looper
                // alone does not give.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static int previewColour(siena chooser) {
        // This assumes the preview holds a BitmapDrawable; any other drawable throws
        // ClassCastException.
        return ((BitmapDrawable) preview(chooser).getDrawable()).getBitmap().getPixel(1, 1);
    }

    static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** JPEG keeps a solid colour only nearly. */
    static void assertColour(int rgb, int pixel) {
        // Sum of the channel differences. For example, pixel 0xB3213B against CRIMSON 0xB0203A
        // gives 3 + 1 + 1 = 5, which is under the limit of 24.
        int distance = Math.abs(Color.red(pixel) - Color.red(rgb)) + Math.abs(Color.green(pixel)
                - Color.green(rgb)) + Math.abs(Color.blue(pixel) - Color.blue(rgb));
        assertTrue(String.format("%06x is not near %06x", pixel & 0xFFFFFF, rgb), distance < 24);
    }

    /** Runs the wait screen that the caller started, then hands its result back; its wait in ms. */
    static long runWaitScreen(Activity caller) {
        // This takes the caller's next start-for-result and fails unless that start is for
        // AdWaitActivity, so it is called once per wait screen started.
        ShadowActivity.IntentForResult wait = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(AdWaitActivity.class.getName(), wait.intent.getComponent().getClassName());
        // The wait comes from the extra "maheepati" (0 if absent); once that much looper time has
        // passed, the screen must be finishing.
        long millis = wait.intent.getLongExtra("maheepati", 0);
        Activity screen = start(wait.intent).get();
        idle(Duration.ofMillis(millis));
        assertTrue(screen.isFinishing());
        // Delivers the screen's result code and data to the caller's onActivityResult, as Android
        // does on return.
        shadowOf(caller).receiveResult(wait.intent, shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
        return millis;
    }

    /** A field that the app keeps to itself: a static one where owner is a class. */
    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) {
        try {
            // A Class owner reads a static field of that class; any other owner reads an instance
            // field of its runtime class. getDeclaredField finds no inherited fields.
            Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            // The cast is unchecked, so a wrong T fails at the caller's use with
            // ClassCastException.
            return (T) field.get(owner instanceof Class ? null : owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** What AdMob tells the app when the user clicks its ad and leaves for the advertiser. */
    static void clickAdMobAd() {
        // Reads the static adMobAd field, then its listener, so an AdMob ad must have been loaded
        // first: a null adMobAd throws NullPointerException.
        App.<com.google.android.gms.ads.AdListener>field(field(AdManager.class, "adMobAd"), "listener")
                .onAdLeftApplication();
    }
}
