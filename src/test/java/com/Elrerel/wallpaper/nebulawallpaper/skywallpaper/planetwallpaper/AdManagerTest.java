/*
 * Checks AdManager, whose methods and state are static, for each of its three ad networks on a
 * Robolectric activity. A load must leave an ad ready, and a handed-back result must use that ad
 * up. An unknown type must be printed and leave nothing ready, and clicks from two networks must
 * add up in the daily count.
 */
package com.Elrerel.wallpaper.nebulawallpaper.skywallpaper.planetwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAdListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private Activity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The state lives in static fields (App.field reads facebookAd with the class as owner),
        // so the load count is reset before each test.
        AdManager.resetLoadCount();
    }

    @Test
    public void eachNetworkLoadsShowsAndDestroysWhateverTheCase() {
        // The names are in mixed case: each one is expected to select its network whatever the
        // case.
        for (String type : new String[] {"AdMob", "FACEBOOK", "ironSource"}) {
            AdManager.setAdType(type);
            AdManager.loadAd("unit", activity);
            assertTrue(type, AdManager.isAdReady());
            // Handing back any result is expected to show the ready ad, and showing it uses it up.
            AdManager.handleResult(789, Activity.RESULT_OK, null);
            assertFalse(type + " shows its ad", AdManager.isAdReady());
        }
        AdManager.setAdType("facebook");
        AdManager.loadAd("unit", activity);
        AdManager.destroyAd();
        assertFalse(AdManager.isAdReady());
        // Unlike facebook, destroyAd is expected to leave an ironsource ad ready.
        AdManager.setAdType("ironsource");
        AdManager.loadAd("unit", activity);
        AdManager.destroyAd();
        assertTrue("destroying shows no ad", AdManager.isAdReady());
    }

    @Test
    public void unknownTypeIsReportedAndNothingIsReady() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The PrintStream flushes on every write, and the finally block restores System.out even
        // when an assertion fails.
        System.setOut(new PrintStream(printed, true));
        try {
            AdManager.setAdType("unknown");
            AdManager.loadAd("unit", activity);
            assertFalse(AdManager.isAdReady());
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("setADType"));
    }

    @Test
    public void adClicksCountForToday() {
        AdManager.setAdType("admob");
        AdManager.loadAd("unit", activity);
        App.clickAdMobAd();
        AdManager.setAdType("facebook");
        AdManager.loadAd("unit", activity);
        Ad ad = App.field(AdManager.class, "facebookAd");
        App.<InterstitialAdListener>field(ad, "listener").onAdClicked(ad);
        // One AdMob click plus one Facebook click gives 2.
        assertEquals(2, AdManager.getDailyCount(activity));
    }
}
