/*
 * Two-button screen whose layout and actions depend on counters and settings held in private
 * preferences. onCreate loads them, chooses the rating image, may hide the ad button and show a
 * close button, and starts an ad load when its conditions hold. The first button opens this app's
 * store page, the developer's store page or siena, then finishes. The second button shows an ad
 * through AdManager's wait flow when allowed, and otherwise finishes. The listeners update both
 * the preferences and the in-memory fields, so later checks agree, and onResume closes the screen
 * once the user comes back.
 */
package com.Elrerel.wallpaper.nebulawallpaper.skywallpaper.planetwallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

@SuppressWarnings("all")
public class MainActivity extends Activity {
    public Activity activity;
    Button cymruButton,kandarpaButton;

    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    long differenceCount,hollyCount,costsCount,sinisterCount,wordpressCount,zakirCount,waldenCount,assayCount,lipitorCount,pathogensCount;
    long resumeCount, waitMillis, pasoCount;

    AppSettings settings;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.resumeCount = 0;

        settings = new AppSettings();
        // The preferences file name comes from a string resource. Missing string keys default to
        // null and missing numbers to zero.
        prefs = getSharedPreferences(getString(R.string.marian), MODE_PRIVATE);
        settings.setAdType(prefs.getString("sludge", null));
        settings.setAdUnitId(prefs.getString("deeptimoy", null));
        settings.setYielding(prefs.getLong("yielding", 0));
        settings.setCoachingCount(prefs.getLong("coaching", 0));
        settings.setPapuaCount(prefs.getLong("papua", 0));
        settings.setManifestoCount(prefs.getLong("manifesto",0));
        settings.setBhajanCount(prefs.getLong("bhajan",0));
        settings.setMode(prefs.getString("cairns", null));
        settings.setLinkMode(prefs.getString("rutherford",null));
        settings.setDeveloperId(prefs.getString("causal",null));

        differenceCount = prefs.getLong("difference", 0);
        hollyCount = prefs.getLong("holly",0);
        costsCount = prefs.getLong("costs",0);
        sinisterCount = prefs.getLong("sinister",0);
        wordpressCount= prefs.getLong("wordpress",0);
        zakirCount = prefs.getLong("zakir",0);
        waldenCount = prefs.getLong("walden",0);
        assayCount = prefs.getLong("assay",0);
        lipitorCount = prefs.getLong("lipitor",0);
        pathogensCount = prefs.getLong("pathogens",0);
        pasoCount = prefs.getLong("paso",0);




        setContentView(R.layout.commons);


        this.cymruButton = this.findViewById(R.id.cymru);
        this.kandarpaButton = this.findViewById(R.id.kandarpa);

        cymruButton.setOnClickListener(new ActionClickListener(this));
        kandarpaButton.setOnClickListener(new ShowAdClickListener(this));


        ImageView rateImageView = this.findViewById(R.id.rate_5star_img);


        Button spin = this.findViewById(R.id.spin);
        spin.setVisibility(View.GONE);
        spin.setOnClickListener(new CloseClickListener(this));


        // True only with no holly or difference count, no recorded store visit, and fewer than
        // three paso marks. For example, 0, 0, 0 and paso 2 gives true, while paso 3 switches to
        // the other image.
        if ((hollyCount + differenceCount == 0 && pathogensCount < 1 && pasoCount < 3) ) {
            rateImageView.setImageResource(R.drawable.tailed);
            // && binds tighter than ||. Either (coaching is zero or the unit id is empty) and
            // wordpress exceeds bhajan in RATE mode, or walden plus assay is over 10 and wordpress
            // plus zakir is over 1. For example, 6+5=11 and 1+1=2 passes in any mode.
            if ((this.settings.coachingCount == 0 || this.settings.adUnitId.equals(""))
                    && this.wordpressCount > this.settings.bhajanCount && this.settings.mode.equals("RATE")
                    || this.waldenCount + this.assayCount > 10 && this.wordpressCount + this.zakirCount > 1) {


                Button kandarpa = this.findViewById(R.id.kandarpa);

                kandarpa.setVisibility(View.GONE);
                Button cymru = this.findViewById(R.id.cymru);
                RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) cymru.getLayoutParams());
                // A value of 0 removes the right alignment so that the centering rule takes
                // effect.
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                cymru.setLayoutParams(params);
                spin.setVisibility(View.VISIBLE);

                // Each time this layout is used, paso grows by one, so it can appear at most three
                // times before the test above fails.
                editor = prefs.edit();
                editor.putLong("paso", prefs.getLong("paso",0) + 1);
                editor.apply();

                // The field is updated too, because the ad-load check below reads pasoCount.
                this.pasoCount = this.pasoCount + 1;

            }
        } else {
            rateImageView.setImageResource(R.drawable.obstacle);
        }



        TextView messageView = this.findViewById(R.id.gang);
        messageView.setText(prefs.getString("arctic",null));

        // Loads an ad only with a non-empty unit id and a non-zero manifesto count, plus one of:
        // AD mode with coaching zero and wordpress above bhajan, any coaching count, or any paso
        // mark, including the one just added.
        if (!this.settings.adUnitId.equals("") && this.settings.manifestoCount != 0 && (this.settings.coachingCount == 0 && this.wordpressCount > this.settings.bhajanCount && this.settings.mode.equals("AD") || this.settings.coachingCount > 0 || this.pasoCount > 0))
        {
            AdManager.setAdType(this.settings.adType);
            AdManager.loadAd(this.settings.adUnitId, this);

        }

    }

    @Override
    protected void onDestroy()
    {
        // Releases the Facebook ad, if any, before the activity is torn down.
        AdManager.destroyAd();
        super.onDestroy();
    }

    @Override
    protected void onResume() {

        super.onResume();
        // The first resume follows onCreate. With no wait, the next resume, after the store, siena
        // or an ad, closes the screen. With a wait, the wait screen adds one more resume, so the
        // third one closes it.
        this.resumeCount = this.resumeCount + 1;
        // Close when coming back from the store or the ad (the wait screen adds one more resume)
        if (waitMillis == 0)
        {
            if (resumeCount > 1)
            {
                finish();
            }
        }
        else if (resumeCount > 2)
        {
            finish();
        }
        return;


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
       // Forwards every result. AdManager acts only on request code 789.
       AdManager.handleResult(requestCode, resultCode, data);

    }


    class ActionClickListener implements View.OnClickListener {

        final MainActivity activity;

        ActionClickListener(MainActivity a) {
            this.activity = a;
        }

        public void onClick(View src) {


            // Same test as the image choice in onCreate. Opening the store records a pathogens
            // mark, so this branch runs only once.
            if (activity.differenceCount + activity.hollyCount == 0 && activity.pathogensCount < 1 && activity.pasoCount < 3) {

                Intent i2 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName()));
                i2.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    activity.startActivity(i2);
                    activity.editor = activity.prefs.edit();
                    activity.editor.putLong("pathogens", activity.prefs.getLong("pathogens",0) + 1);
                    activity.editor.apply();
                    activity.pathogensCount = activity.pathogensCount + 1;
                }
                catch (ActivityNotFoundException x)
                {
                    // With no app to handle the link, the screen simply closes.
                    activity.finish();
                }

            } else if ((activity.wordpressCount + activity.zakirCount) % 2 == 0 && (activity.settings.linkMode.toLowerCase().equals("both") )  || activity.settings.linkMode.toLowerCase().equals("publisher")) {
                Intent i2 = new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "https://play.google.com/store/apps/developer?id="
                                + activity.prefs.getString("causal",null)));
                i2.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    activity.startActivity(i2);
                }
                catch (ActivityNotFoundException x)
                {
                    activity.finish();
                }

            } else {
                Intent i = new Intent(activity, siena.class);

                activity.startActivity(i);


            }
            // Runs after every branch, so the screen always closes after the first button is
            // tapped.
            activity.finish();

        }
    }


    class ShowAdClickListener implements View.OnClickListener {
        final MainActivity activity;

        ShowAdClickListener(MainActivity a) {
            this.activity = a;
        }

        public void onClick(View v) {

            // Requires manifesto above the stored holly count, the same mode, coaching or paso
            // clause as onCreate, fewer than three daily ad leaves or clicks, and no recorded
            // store visit. For example, manifesto 2 with holly 1 allows one more show.
            if(activity.prefs.getLong("manifesto",0) > activity.prefs.getLong("holly",0) && (activity.settings.coachingCount == 0 && activity.wordpressCount > activity.settings.bhajanCount && activity.settings.mode.equals("AD") || activity.prefs.getLong("coaching",0) > 0 || activity.pasoCount > 0) &&  AdManager.getDailyCount(activity) < 3 && activity.prefs.getLong("pathogens",0) < 1) {


                // Readiness and the daily cap are checked again right before committing.
                if (AdManager.isAdReady() && AdManager.getDailyCount(activity) < 3) {
                    activity.editor = activity.prefs.edit();
                    // holly and sinister are counted before the ad shows, both in preferences and
                    // in the fields, so the manifesto test above tightens at once.
                    activity.editor.putLong("holly", activity.prefs.getLong("holly", 0) + 1);


                    activity.editor.putLong("sinister", activity.prefs.getLong("sinister",0) + 1);


                    activity.editor.apply();
                    activity.hollyCount = activity.hollyCount + 1;
                    activity.sinisterCount = activity.sinisterCount + 1;
                    // "talk" must hold at least two comma-separated parts with a number second, or
                    // the parse below throws. For example, "x,3000" gives a 3000 ms wait screen.
                    String[] parts = activity.prefs.getString("talk","").split(",");



                    // This writes the enclosing activity's waitMillis, which onResume uses to
                    // decide how many resumes to allow before closing.
                    waitMillis = Long.parseLong(parts[1]);



                    AdManager.startAdWait(waitMillis);
                }
                else {
                    // With no ready ad or the daily cap reached, the screen closes with no ad.
                    activity.finish();
                }
            }
            else {
                activity.finish();
            }
            return;

        }

    }


    /**
     * Serves the close button, which becomes visible only when onCreate hides the ad button.
     */
    class CloseClickListener implements View.OnClickListener {
        final MainActivity activity;

        CloseClickListener(MainActivity a) {
            this.activity = a;
        }

        public void onClick(View v) {

            this.activity.finish();
            return;

        }

    }

}
