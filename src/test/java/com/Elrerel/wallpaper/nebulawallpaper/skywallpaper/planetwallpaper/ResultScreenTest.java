/*
 * Tests the MainActivity screen that follows a set. A chooser is launched before each test, set()
 * presses its set button and returns the intent that was started, and open starts that intent as a
 * new screen. Preferences written before open choose the layout: a "coaching" of 0 gives rate
 * mode, with the ad button kandarpa gone and the close button spin shown, while otherwise ad mode
 * keeps the ad button. act presses the action button cymru and returns what the screen started
 * once it is finishing.
 */
package com.Elrerel.wallpaper.nebulawallpaper.skywallpaper.planetwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ResultScreenTest {
    /**
     * A fresh chooser for every test, so the preferences start from the bundled settings that
     * launch caches.
     */
    private siena chooser;

    @Before
    public void launch() {
        chooser = App.launch();
    }

    /** Sets the selected wallpaper; the chooser's intent for the result screen. */
    private Intent set() {
        chooser.findViewById(R.id.qutub).performClick();
        // Each call presses set again, so every counter bumped by sets rises by one per call.
        return shadowOf(chooser).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<MainActivity> open(Intent intent) {
        return (ActivityController<MainActivity>) App.start(intent);
    }

    private static int picture(MainActivity screen) {
        // The drawable's shadow reports the resource id the drawable was created from.
        return shadowOf(((ImageView) screen.findViewById(R.id.rate_5star_img)).getDrawable())
                .getCreatedFromResId();
    }

    /** Presses the action button; what the screen started, once it has closed. */
    private static Intent act(MainActivity screen) {
        screen.findViewById(R.id.cymru).performClick();
        // The press itself must also close the screen.
        assertTrue(screen.isFinishing());
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void rateModeHidesAdButtonCentresActionAndShowsClose() {
        // Written before the set so that the new screen reads it; 0 selects the rate layout.
        App.prefs().edit().putLong("coaching", 0).apply();
        MainActivity screen = open(set()).get();

        assertEquals(R.drawable.tailed, picture(screen));
        assertEquals(View.GONE, screen.findViewById(R.id.kandarpa).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.spin).getVisibility());
        // getRules holds one value per rule index: 0 means the rule is unset, and
        // RelativeLayout.TRUE means it is on.
        int[] rules = ((RelativeLayout.LayoutParams) screen.findViewById(R.id.cymru).getLayoutParams()).getRules();
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
        // "paso" is expected at 1 after one rate-mode screen.
        assertEquals(1, App.prefs().getLong("paso", 0));
    }

    @Test
    public void adModeKeepsButtonsAndPictureTurnsOnceRated() {
        MainActivity asking = open(set()).get();
        assertEquals(R.drawable.tailed, picture(asking));
        assertEquals(View.VISIBLE, asking.findViewById(R.id.kandarpa).getVisibility());
        assertEquals(View.GONE, asking.findViewById(R.id.spin).getVisibility());

        // "pathogens" is what the action button sets when it rates; once it is 1, the picture
        // turns to R.drawable.obstacle.
        App.prefs().edit().putLong("pathogens", 1).apply();
        assertEquals(R.drawable.obstacle, picture(open(set()).get()));
    }

    @Test
    public void actionButtonRatesThenOpensPublisherPageOrChooser() {
        Intent store = act(open(set()).get());
        // The first press rates, setting "pathogens" to 1, and opens the app's store page by its
        // package name.
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=" + chooser.getPackageName(),
                store.getDataString());
        assertEquals(1, App.prefs().getLong("pathogens", 0));

        String publisherPage = "https://play.google.com/store/apps/developer?id="
                + chooser.getString(R.string.himaghna);
        // link mode "both": the publisher on an even count of sets and downloads, else the chooser
        assertEquals(publisherPage, act(open(set()).get()).getDataString());
        // Count 2 above was even, so it opened the publisher page. This third set is odd and opens
        // the chooser; with "rutherford" set to "publisher", the same intent opens the publisher
        // page.
        Intent third = set();
        assertEquals(siena.class.getName(), act(open(third).get()).getComponent().getClassName());
        App.prefs().edit().putString("rutherford", "publisher").apply();
        assertEquals(publisherPage, act(open(third).get()).getDataString());
    }

    @Test
    public void closesOnCloseButtonAndOnComingBack() {
        App.prefs().edit().putLong("coaching", 0).apply();
        MainActivity rating = open(set()).get();
        // The close button must close the rate screen.
        rating.findViewById(R.id.spin).performClick();
        assertTrue(rating.isFinishing());

        ActivityController<MainActivity> screen = open(set());
        assertFalse(screen.get().isFinishing());
        // A pause and then a resume, as when the user leaves and comes back, closes the screen.
        screen.pause().resume();
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void adButtonCountsWaitsShowsAdAndClosesOnComingBack() {
        ActivityController<MainActivity> screen = open(set());
        MainActivity activity = screen.get();
        // The ad loaded at launch is ready before the press.
        assertTrue(AdManager.isAdReady());
        activity.findViewById(R.id.kandarpa).performClick();
        // "holly" and "sinister" are expected at 1 each after one press.
        assertEquals(1, App.prefs().getLong("holly", 0));
        assertEquals(1, App.prefs().getLong("sinister", 0));

        // Paused first, as it would be while the wait screen covers it.
        screen.pause();
        // The ad button's wait is 2000 ms, against 3000 ms for the chooser's reward ad.
        assertEquals(2000, App.runWaitScreen(activity));
        assertFalse("the ready ad is shown", AdManager.isAdReady());
        screen.resume();
        // The first resume, on return from the wait screen, keeps the screen open; only the next
        // pause and resume, on return from the ad, close it.
        assertFalse(activity.isFinishing());
        screen.pause().resume();
        assertTrue("closes when the user comes back from the ad", activity.isFinishing());
    }

    @Test
    public void adButtonClosesWithNoAdReadyOrAtDailyCap() {
        // An unknown ad type leaves no ad loaded, so the press only closes the screen and starts
        // nothing.
        App.prefs().edit().putString("sludge", "unknown").apply();
        MainActivity unready = open(set()).get();
        unready.findViewById(R.id.kandarpa).performClick();
        assertTrue(unready.isFinishing());
        assertNull(shadowOf(unready).getNextStartedActivity());

        // Restores the bundled ad type, so an AdMob ad loads for the capped screen.
        App.prefs().edit().putString("sludge", chooser.getString(R.string.colleague)).apply();
        MainActivity capped = open(set()).get();
        // Three clicks today are expected to reach the daily cap, so the ready ad is not shown.
        for (int i = 0; i < 3; i++) {
            App.clickAdMobAd();
        }
        assertTrue(AdManager.isAdReady());
        capped.findViewById(R.id.kandarpa).performClick();
        assertTrue(capped.isFinishing());
        assertNull(shadowOf(capped).getNextStartedActivity());
    }
}
