/*
 * Shows a horizontal gallery of bundled wallpaper thumbnails, decodes the full image of whichever
 * one is selected on a background task into a preview, and lets the user either set it as the
 * system wallpaper or copy it into the public Downloads folder. Image and thumbnail drawable ids
 * are resolved once at creation from two string arrays, and a gallery position indexes both lists
 * in step. Ad settings are written to private preferences from string resources at launch, then
 * overwritten by a Firebase Realtime Database record when one arrives; if none exists the local
 * values are uploaded. Those preference values, together with the thumbnail view count, decide
 * when AdManager loads an ad and when checkReward starts an ad wait.
 */
package com.Elrerel.wallpaper.nebulawallpaper.skywallpaper.planetwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

/**
 * Serves as both the gallery's selection listener and the click listener for the two action
 * buttons, so onItemSelected and onClick carry all user interaction.
 */
public class siena extends Activity implements
        Gallery.OnItemSelectedListener, View.OnClickListener {
    private Gallery mGallery;
    private ImageView mImageView;
    private Bitmap mBitmap;
    private WallpaperLoader mLoader;
    /**
     * Thumbnail drawable ids shown by ImageAdapter; the size of this list is the gallery's item
     * count.
     */
    private ArrayList<Integer> mThumbs;
    /**
     * Full-size drawable ids, read by the same gallery position as mThumbs, so a position names
     * the same picture only while both arrays resolve to matching drawables.
     */
    private ArrayList<Integer> mImages;
    /**
     * Counts getView calls since the last reward check and is reset to zero when it equals the
     * "papua" preference.
     */
    int scrollCount = 0;
    FirebaseDatabase database;
    AppSettings config;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    String imageName;
    /**
     * Drawn once per onCreate and reused when the remote settings arrive, so the local and remote
     * yielding thresholds are compared against the same draw.
     */
    long roll;
    /**
     * rewarded is set by checkReward and cleared in onResume; while it is set, selecting a gallery
     * item does not start a new preview load.
     */
    boolean resumed, rewarded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the adapter is attached, because ImageAdapter.getCount reads mThumbs.
        initResources();
        setContentView(R.layout.exist);
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo
                    (this.getPackageName(), 0);
            String version = String.valueOf(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        mGallery = findViewById(R.id.netbsd);
        mGallery.setAdapter(new ImageAdapter(this));
        mGallery.setOnItemSelectedListener(this);
        mGallery.setCallbackDuringFling(false);
        findViewById(R.id.qutub).setOnClickListener(this);
        findViewById(R.id.pakistani).setOnClickListener(this);
        mImageView = findViewById(R.id.strokes);
        scrollCount = 0;
        // The preferences file name comes from a string resource, and the same string also forms
        // the database path below.
        prefs = getSharedPreferences(getString(R.string.marian), MODE_PRIVATE);
        config = new AppSettings();
        config.adType = getString(R.string.colleague);
        config.adUnitId = getString(R.string.judges);
        // Numeric settings are stored as strings, so Long.parseLong throws NumberFormatException
        // and ends onCreate if a resource is not a plain integer.
        config.yielding = Long.parseLong(getString(R.string.olympics));
        config.coachingCount = Long.parseLong(getString(R.string.patrol));
        config.papuaCount = Long.parseLong(getString(R.string.smells));
        config.manifestoCount = Long.parseLong(getString(R.string.earned));
        config.bhajanCount = Long.parseLong(getString(R.string.clue));
        config.mode = getString(R.string.revelation);
        config.linkMode = getString(R.string.schools);
        config.developerId = getString(R.string.himaghna);
        config.extraInfo = getString(R.string.mailman);
        editor = prefs.edit();
        // theresa becomes one more than the stored lipitor value, which the remote callback
        // writes; the counters difference, holly, wordpress, zakir and paso restart at zero on
        // each creation.
        editor.putLong("theresa", prefs.getLong("lipitor", 0) + 1);
        editor.putLong("difference", 0);
        editor.putLong("holly", 0);
        editor.putLong("wordpress", 0);
        editor.putLong("zakir",0);
        editor.putLong("paso", 0);
        editor.putString("sludge", config.adType);
        editor.putString("deeptimoy", config.adUnitId);
        editor.putLong("yielding", config.yielding);
        editor.putLong("coaching", config.coachingCount);
        editor.putLong("papua", config.papuaCount);
        editor.putLong("manifesto", config.manifestoCount);
        editor.putLong("bhajan", config.bhajanCount);
        editor.putString("cairns", config.mode);
        editor.putString("rutherford", config.linkMode);
        editor.putString("causal", config.developerId);
        editor.putString("talk", config.extraInfo);
        AdManager.resetLoadCount();
        Random rand = new Random();
        // roll is 1..100. When it exceeds yielding, "coaching" is zeroed. For example,
        // yielding 30 zeroes it for rolls 31..100, about 70% of launches.
        roll = rand.nextInt(100) + 1;
        if (roll > config.yielding) {
            editor.putLong("coaching", 0);
        } editor.apply();
        // Loads an ad only while AdManager's daily count is under 3, an ad unit id is set, and
        // coaching or holly is nonzero. These reads already see the values stored above, since
        // apply updates the in-memory preferences at once.
        if (AdManager.getDailyCount(siena.this) < 3
                && !(prefs.getString("deeptimoy", null).equals(""))
                && ((prefs.getLong("coaching", 0) != 0) || (prefs.getLong("holly", 0) != 0))) {
            AdManager.setAdType(prefs.getString("sludge", null));
            AdManager.loadAd(prefs.getString("deeptimoy", null), siena.this);
        }
        try {
            if (isPlayServicesAvailable(this)) {
                database = FirebaseDatabase.getInstance();
                // The record key is "VC" followed by the preferences name string; a single-value
                // listener reads it once and does not keep watching for changes.
                final DatabaseReference myRef = database.getReference("VC" + getString(R.string.marian));
                myRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        Log.e("ContentValues", "configuration is fetched");
                        // Maps the record onto AppSettings field by field; a snapshot with no
                        // record gives null.
                        AppSettings snapshot = dataSnapshot.getValue(AppSettings.class);
                        if (snapshot != null) {
                            editor = prefs.edit();
                            // The remote branch does not reset wordpress, zakir or paso, so those
                            // counters keep what they gathered since launch.
                            editor.putLong("lipitor", prefs.getLong("openCount", 0) + 1);
                            editor.putLong("difference", 0);
                            editor.putLong("holly", 0);
                            editor.putString("sludge", snapshot.adType);
                            editor.putString("deeptimoy", snapshot.adUnitId);
                            editor.putLong("yielding", snapshot.yielding);
                            editor.putLong("coaching", snapshot.coachingCount);
                            editor.putLong("papua", snapshot.papuaCount);
                            editor.putLong("manifesto", snapshot.manifestoCount);
                            editor.putLong("bhajan", snapshot.bhajanCount);
                            editor.putString("cairns", snapshot.mode);
                            editor.putString("rutherford", snapshot.linkMode);
                            editor.putString("causal", snapshot.developerId);
                            editor.putString("talk", snapshot.extraInfo);
                            // Unlike the launch check, the remote threshold also zeroes manifesto;
                            // for example, roll 50 with remote yielding 40 clears both coaching
                            // and manifesto.
                            if (roll > snapshot.yielding) {
                                editor.putLong("coaching", 0);
                                editor.putLong("manifesto", 0);
                            }
                            editor.apply();
                            // This second load check leaves out holly, which was just zeroed, so
                            // only a nonzero coaching count can trigger a load here.
                            if (AdManager.getDailyCount(siena.this) < 3
                                    && !(prefs.getString("deeptimoy", null).equals(""))
                                    && (prefs.getLong("coaching", 0) != 0)) {
                                AdManager.setAdType(prefs.getString("sludge", null));
                                AdManager.loadAd(prefs.getString("deeptimoy", null), siena.this);
                            }
                        } else {
                            // No record exists yet, so the locally built defaults are written as
                            // the first remote configuration.
                            database.getReference("VC" + getString(R.string.marian)).setValue(config);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                        // Failed to read value
                        Log.e("ContentValues", "Failed to read app title value.", error.toException());
                    }
                });
            }
        } catch(Exception ex){
            // Any exception from the Firebase setup lands here, and the launch defaults stay in
            // effect.
            System.out.println("Exception occurred");
        }
    }

    /**
     * WallpaperLoader passes null once its bitmap is shown, so onDestroy and onItemSelected then
     * find no task to cancel.
     */
    void setLoader(WallpaperLoader loader) {
        mLoader = loader;
    }

    /**
     * Holds the bitmap now shown in the preview so that the next successful load can recycle it.
     */
    void setCurrentBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    /**
     * Streams the raw full-size resource for the position straight to the system wallpaper; on
     * success it sets the result and moves on through onWallpaperSet, while an IOException is only
     * logged.
     */
    private void setWallpaperAt(int index) {
        try (InputStream wallpaper = getResources().openRawResource(mImages.get(index))) {
            setWallpaper(wallpaper);
            setResult(RESULT_OK);
            onWallpaperSet();
        } catch (IOException e) {
            Log.e("moran System", "barindra to set wallpaper: " + e);
        }
    }

    /**
     * Starts an ad wait at most once per resume, only if difference is below coaching or holly is
     * nonzero, ratingCount is under 1, an ad is ready, the daily count is under 3 and no reward
     * has happened yet. For example, coaching 2 allows it while difference is 0 or 1, then blocks
     * once two waits have been counted.
     */
    private void checkReward() {
        if (((prefs.getLong("difference", 0) < prefs.getLong("coaching", 0))
                || (prefs.getLong("holly", 0) != 0)) && prefs.getLong("ratingCount", 0) < 1 && AdManager.isAdReady() && AdManager.getDailyCount(siena.this) < 3 && !rewarded) {
            // talk holds comma-separated values and only the first is used, as the wait in
            // milliseconds, so it must parse as a long.
            String[] strarray = prefs.getString("talk", "").split(",");
            long waitMillis = Long.parseLong(strarray[0]);
            AdManager.startAdWait(waitMillis);
            editor = prefs.edit();
            editor.putLong("difference", prefs.getLong("difference", 0) + 1);
            editor.putLong("costs", prefs.getLong("costs", 0) + 1);
            editor.apply();
            rewarded = true;
        }
    }

    /**
     * Names that resolve to no drawable (identifier 0) are skipped, so a list can end up shorter
     * than its array and shift every later position.
     */
    private void loadResourceIds(Resources resources, String packageName, int list, int thumbs) {
        String[] extras = resources.getStringArray(list);
        for (String extra : extras) {
            int res = resources.getIdentifier(extra, "drawable", packageName);
            if (res != 0) {
                mImages.add(res);
            }
        }
        final String[] thumbnails = resources.getStringArray(thumbs);
        for (String extra : thumbnails) {
            int res = resources.getIdentifier(extra, "drawable", packageName);
            if (res != 0) {
                mThumbs.add(res);
            }
        }
    }

    private void initResources() {
        // The capacity of 24 only sizes the lists at the start; they grow to however many names
        // resolve.
        mThumbs = new ArrayList<>(24);
        mImages = new ArrayList<>(24);
        final Resources resources = getResources();
        final String packageName = getApplication().getPackageName();
        loadResourceIds(resources, packageName, R.array.rajas, R.array.portals);
    }

    /**
     * Stores the success message under arctic, bumps the wordpress and walden counters, then opens
     * MainActivity without finishing this activity.
     */
    public void onWallpaperSet() {
        editor = prefs.edit();
        editor.putString("arctic", "Your wallpaper is set successfully.");
        editor.putLong("wordpress", prefs.getLong("wordpress", 0) + 1);
        editor.putLong("walden", prefs.getLong("walden", 0) + 1);
        editor.apply();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    public void onDownloaded() {
        editor = prefs.edit();
        // The message names the same Download path that downloadWallpaper writes, so imageName has
        // to be set by that call first.
        editor.putString("arctic", "Your wallpaper is downloaded as Download/" + getString(R.string.louis) + "_" + imageName + ".jpg");
        editor.putLong("zakir", prefs.getLong("zakir", 0) + 1);
        editor.putLong("assay", prefs.getLong("assay", 0) + 1);
        editor.apply();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Both buttons act on the gallery's currently selected position.
        switch (v.getId()) {
            case R.id.pakistani:
                // onDownloaded runs only when the copy finished without an IOException.
                if (downloadWallpaper(mGallery.getSelectedItemPosition())) {
                    onDownloaded();
                }
                break;
            case R.id.qutub:
                setWallpaperAt(mGallery.getSelectedItemPosition());
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    protected void onDestroy() {
        // The ad is released first; a still-running preview decode is then cancelled through
        // AsyncTask.cancel directly, which, unlike WallpaperLoader.cancel(), does not ask the
        // decode options to stop.
        AdManager.destroyAd();
        super.onDestroy();
        if (mLoader != null && mLoader.getStatus() != AsyncTask.Status.FINISHED) {
            mLoader.cancel(true);
            mLoader = null;
        }
    }

    /**
     * Cancels any unfinished earlier load so only the latest selection can reach the preview; with
     * callbacks off during flings, this fires for the item a fling settles on.
     */
    public void onItemSelected(AdapterView parent, View v, int position, long id) {
        if (mLoader != null && mLoader.getStatus() != AsyncTask.Status.FINISHED) {
            mLoader.cancel();
        }
        // While rewarded is set no decode starts, so the preview keeps the earlier image until
        // onResume clears the flag.
        if (!rewarded) {
            mLoader = (WallpaperLoader) new WallpaperLoader(this).execute(position);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both flags reset each time the activity returns to the foreground, so checkReward can
        // fire again once per visible stretch.
        resumed = false;
        rewarded = false;
        // Same load condition as at creation, now checked against whatever the remote callback may
        // have stored since.
        if (AdManager.getDailyCount(siena.this) < 3
                && !(prefs.getString("deeptimoy", null).equals(""))
                && ((prefs.getLong("coaching", 0) != 0) || (prefs.getLong("holly", 0) != 0))) {
            AdManager.setAdType(prefs.getString("sludge", null));
            AdManager.loadAd(prefs.getString("deeptimoy", null), siena.this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result goes to AdManager, and the superclass is not called.
        AdManager.handleResult(requestCode, resultCode, data);
    }

    /**
     * Copies the raw resource bytes rather than re-encoding the decoded bitmap, writing
     * Downloads/<louis string>_<name>.jpg and replacing any file of that name. The name is taken
     * from the rajas array at the gallery position, which lines up with mImages only while every
     * name in that array resolved.
     */
    private boolean downloadWallpaper(int position) {
        final Resources resources = getResources();
        InputStream inputStream = resources.openRawResource(mImages.get(position));
        Bitmap bitmapOriginal = BitmapFactory.decodeStream(inputStream);
        String[] wallpaperlist = resources.getStringArray(R.array.rajas);
        imageName = wallpaperlist[position];
        String galleryPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/";
        String fullPath = galleryPath + getString(R.string.louis) + "_" + imageName + ".jpg";
        File wallpaperFile = new File(fullPath);
        int resource_id = resources.getIdentifier(imageName, "drawable", getPackageName());
        try (InputStream originalStream = resources.openRawResource(resource_id)) {
            inputStream.close();
            copyStream(originalStream, wallpaperFile);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Creates the parent folders and the file, then copies in chunks of 1024 bytes, truncating any
     * old content; it closes the input stream itself and hands the file to the media scanner.
     */
    public void copyStream(InputStream inputStream, File outFile) throws IOException {
        byte[] buffer = new byte[1024];
        int len;
        outFile.getParentFile().mkdirs();
        outFile.createNewFile();
        try (FileOutputStream outputStream = new FileOutputStream(outFile, false)) {
            while ((len = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, len);
            }
        }
        inputStream.close();
        scanMedia(outFile);
    }

    /**
     * Scanning the path adds the copied file to MediaStore, so that it shows up in gallery apps.
     * Since Android 10 MediaStore refuses an insert that names the file's path itself.
     */
    private void scanMedia(File file) {
        // The scan runs in the background with no completion callback, so copyStream returns
        // before the file is indexed.
        MediaScannerConnection.scanFile(this, new String[] {file.getAbsolutePath()},
                new String[] {"image/jpeg"}, null);
        return;
    }

    /**
     * Returns true when the folder exists or was just created, and false only when mkdirs fails
     * for a missing folder.
     */
    public static boolean ensureFolder(String folder) {
        File file = new File(folder);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                Log.e("mysimon :: ", "uncle creating Image folder");
                return false;
            }
        }
        return true;
    }

    /**
     * Firebase is used only when this reports SUCCESS; any other status skips the remote
     * configuration, and the launch defaults remain.
     */
    public boolean isPlayServicesAvailable(Context context) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(context);
        return resultCode == ConnectionResult.SUCCESS;
    }

    /**
     * Decodes one full-size wallpaper off the main thread and shows it in the preview, writing its
     * result into the activity's fields through the held reference.
     */
    class WallpaperLoader extends AsyncTask<Integer, Void, Bitmap> {
        BitmapFactory.Options mOptions;
        siena mWallpaperChooser;

        WallpaperLoader(siena c) {
            mWallpaperChooser = c;
            mOptions = new BitmapFactory.Options();
            mOptions.inDither = false;
            // ARGB_8888 with dithering turned off keeps the full colour depth in the decoded
            // preview.
            mOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        /**
         * Asks BitmapFactory to abort a decode in progress through the shared options, then
         * cancels the task with interruption.
         */
        void cancel() {
            mOptions.requestCancelDecode();
            super.cancel(true);
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            // A task cancelled before it starts returns at once, and an OutOfMemoryError while
            // decoding also yields null; onPostExecute ignores both.
            if (isCancelled()) return null;
            try {
                final Resources resources = mWallpaperChooser.getResources();
                final int resId = mWallpaperChooser.mImages.get(params[0]);
                return BitmapFactory.decodeResource(resources, resId, mOptions);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap b) {
            // Only a result from a task that was not cancelled replaces the preview, and the old
            // bitmap is recycled first; a result that arrives after cancellation is recycled
            // instead of being shown.
            if (b == null) return;
            if (!isCancelled() && !mOptions.mCancel) {
                if (mWallpaperChooser.mBitmap != null) {
                    mWallpaperChooser.mBitmap.recycle();
                }
                final ImageView view = mWallpaperChooser.mImageView;
                view.setImageBitmap(b);
                mWallpaperChooser.setCurrentBitmap(b);
                final Drawable drawable = view.getDrawable();
                // Filtering and dithering are set on the drawable the view now holds, and a redraw
                // is posted afterwards.
                drawable.setFilterBitmap(true);
                drawable.setDither(true);
                view.postInvalidate();
                mWallpaperChooser.setLoader(null);
            } else {
                b.recycle();
            }
        }
    }

    /**
     * Supplies the thumbnail views to the gallery; each item's object and id are just its
     * position.
     */
    private class ImageAdapter extends BaseAdapter {
        private LayoutInflater mLayoutInflater;
        siena activity;

        ImageAdapter(siena activity) {
            this.activity = activity;
            mLayoutInflater = activity.getLayoutInflater();
        }

        @Override
        public int getCount() {
            return activity.mThumbs.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every getView call, including a redraw of an item already shown, advances the count,
            // and when it equals papua checkReward runs and the count restarts. For example, papua
            // 10 checks on the tenth call, the twentieth and so on, while papua 0 never matches
            // because the count is at least 1.
            scrollCount++;
            long papuaCompare = (prefs.getLong("papua", 0));
            ImageView image;
            if (activity.scrollCount == papuaCompare) {
                activity.checkReward();
                activity.scrollCount = 0;
            }
            // Reuses the recycled view when the gallery offers one; otherwise it inflates the item
            // layout.
            if (convertView == null) {
                image = (ImageView) mLayoutInflater.inflate(R.layout.oval, parent, false);
            } else {
                image = (ImageView) convertView;
            }
            final int thumbRes = activity.mThumbs.get(position);
            image.setImageResource(thumbRes);
            Drawable thumbDrawable = image.getDrawable();
            // A null drawable means the thumbnail did not load, so it is logged and the empty view
            // is returned anyway.
            if (thumbDrawable != null) {
                thumbDrawable.setDither(true);
            } else {
                Log.e("moran System", String.format("chick decoding thumbnail resId=%d for" + " wallpaper #%d", thumbRes, position));
            }
            return image;
        }
    }
}
