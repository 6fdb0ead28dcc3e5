/*
 * Checks how the app's settings meet the Firebase Realtime Database node named "VC" plus
 * R.string.marian. With nothing stored, launching writes the bundled settings there. With settings
 * stored, launching caches them in preferences, and the result screen then holds them as an
 * AppSettings. The node is cleared before and after every test, because
 * FirebaseDatabase.getInstance() keeps its values beyond a single test.
 */
package com.Elrerel.wallpaper.nebulawallpaper.skywallpaper.planetwallpaper;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RemoteSettingsTest {

    private static DatabaseReference path() {
        return FirebaseDatabase.getInstance().getReference("VC" + App.context().getString(R.string.marian));
    }

    @Before
    @After
    public void clear() {
        // Setting null removes the node, so each test starts with nothing stored.
        path().setValue(null);
    }

    private static List<String> fields(AppSettings settings) {
        // Numbers become strings so that all eleven fields compare as one list; the order matches
        // the bundled resource ids below.
        return Arrays.asList(settings.adType, settings.adUnitId, "" + settings.yielding,
                "" + settings.coachingCount, "" + settings.papuaCount, "" + settings.manifestoCount,
                "" + settings.bhajanCount, settings.mode, settings.linkMode, settings.developerId,
                settings.extraInfo);
    }

    @Test
    public void bundledSettingsAreWrittenWhereNoneAreStored() {
        siena chooser = App.launch();
        final List<AppSettings> read = new ArrayList<>();
        // A one-time read of the node; its answer is posted to the main looper, which the idle
        // below runs.
        path().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                read.add(snapshot.getValue(AppSettings.class));
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // A zero duration runs only what is already posted, including the read's answer;
        // read.get(0) fails if no answer came.
        App.idle(Duration.ZERO);

        List<String> bundled = new ArrayList<>();
        // Same order as fields(): the ad type first, and R.string.mailman last as extraInfo.
        for (int id : new int[] {R.string.colleague, R.string.judges, R.string.olympics, R.string.patrol,
                R.string.smells, R.string.earned, R.string.clue, R.string.revelation, R.string.schools,
                R.string.himaghna, R.string.mailman}) {
            bundled.add(chooser.getString(id));
        }
        assertEquals(bundled, fields(read.get(0)));
    }

    @Test
    public void storedSettingsOverrideCachedOnesAndResultScreenReadsThem() {
        AppSettings remote = new AppSettings();
        remote.adType = "facebook";
        remote.adUnitId = "remote-unit";
        remote.yielding = 0;
        remote.coachingCount = 4;
        remote.papuaCount = 7;
        remote.manifestoCount = 3;
        remote.bhajanCount = 1;
        remote.mode = "AD";
        remote.linkMode = "publisher";
        remote.developerId = "Remote";
        remote.extraInfo = "10,20";
        // Stored before launch, so the chooser's read finds it instead of writing the bundled
        // settings.
        path().setValue(remote);
        siena chooser = App.launch();

        SharedPreferences prefs = App.prefs();
        // every roll of 1..100 exceeds a yielding of 0, which zeroes "coaching" and "manifesto"
        assertEquals(Arrays.asList("facebook", "remote-unit", "0", "0", "7", "0", "1", "AD", "publisher",
                "Remote", "10,20"), Arrays.asList(prefs.getString("sludge", null),
                prefs.getString("deeptimoy", null), "" + prefs.getLong("yielding", -1),
                "" + prefs.getLong("coaching", -1), "" + prefs.getLong("papua", -1),
                "" + prefs.getLong("manifesto", -1), "" + prefs.getLong("bhajan", -1),
                prefs.getString("cairns", null), prefs.getString("rutherford", null),
                prefs.getString("causal", null), prefs.getString("talk", null)));

        // Setting a wallpaper opens the result screen, which reads the cached settings.
        chooser.findViewById(R.id.qutub).performClick();
        MainActivity screen = (MainActivity) App.next(chooser).get();
        // The screen's settings match the stored ones, except the two counts that the roll zeroed
        // and an extraInfo that is expected to be null.
        remote.coachingCount = 0;
        remote.manifestoCount = 0;
        remote.extraInfo = null;
        assertEquals(fields(remote), fields(screen.settings));
    }
}
