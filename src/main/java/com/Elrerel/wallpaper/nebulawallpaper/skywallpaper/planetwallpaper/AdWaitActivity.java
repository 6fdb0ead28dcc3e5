/*
 * Full-screen placeholder that shows a centered white waiting message for the number of
 * milliseconds in its extra. When the time is up, it finishes with RESULT_OK.
 * AdManager.startAdWait opens it with request code 789, so the result reaches handleResult and the
 * ad is shown. A missing extra means no wait.
 */
package com.Elrerel.wallpaper.nebulawallpaper.skywallpaper.planetwallpaper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

@SuppressWarnings("All")
public class AdWaitActivity extends Activity
{

    Bundle extras;
    long waitMillis;
    CountDownTimer countDownTimer;
    /**
     * Reads the wait, builds the view in code, then starts a one-shot timer that sets the result
     * and closes the screen.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        extras = getIntent().getExtras();
        // With no extras the wait is zero. getLong also gives zero when the key is absent.
        if(extras == null)
        {
            waitMillis = 0L;
        }
        else
        {
            waitMillis = extras.getLong("maheepati");
        }


        // Must come before setContentView, or the title feature can no longer be changed.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
         RelativeLayout rl = new RelativeLayout(this);
        TextView mainTxt = new TextView(this);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        rl.setLayoutParams(params2);

        mainTxt.setText("Please wait, ad is loading...");
        mainTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
        mainTxt.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
        rl.addView(mainTxt, params);
        setContentView(rl);




        // Returns RESULT_OK once the wait has elapsed so the caller shows the ad
        countDownTimer = new CountDownTimer(waitMillis, waitMillis) {
            // The tick interval equals the whole wait, so any tick is the single one at the start
            // and does nothing.
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {

                // AdManager.handleResult looks only at the request and result codes, so this extra
                // is not read there.
                Intent returnIntent = new Intent();
                returnIntent.putExtra("result","");
                setResult(Activity.RESULT_OK,returnIntent);
                finish();
            }
        }.start();

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Stops a timer that is still running when the user leaves early, so it cannot set a
        // result or finish after destruction.
        countDownTimer.cancel();

    }

    @Override
    protected void onResume()
    {
        super.onResume();

    }



}
