/*
 * Shows one formula entry picked by the "id" extra and lets the user mark it as a favorite.
 * onCreate loads the entry's parts from FormulaRepository, fills the titles and HTML text, and
 * shows either text alone or text with an image decoded from assets, depending on the first part's
 * reference id. A FavStateLoader task reads the entry's "fav" column off the UI thread, then
 * chooses which of the fav and unfav buttons is visible; tapping either button swaps them and
 * writes 1 or 0 to that column. The loader and both click handlers read and overwrite the shared
 * fields subCategory, headerText, favFlag and dataId. A pinch on the zoom container scales it, and
 * each resume may build a fresh interstitial ad that starts MainActivity when closed.
 */
package com.lorvavel.physics.formula;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class favdetail extends android.support.v7.app.AppCompatActivity {
    String headerText;
    String subCategory;
    FormulaRepository dataStore;
    List<DataPart> itemList;
    TextView subtitleView, titleView, mainTitleView;
    ImageView zoomImageView;
    String imagePath;
    ZoomableRelativeLayout zoomContainer;
    private AdView bannerAdView;
    InterstitialAd interstitialAd;
    boolean paused;
    AdConfig connectionChecker;
    Button favButton, unfavButton;
    SQLiteDatabase database;
    Cursor cursor = null;
    /**
     * Rows read by the loader and by the click handlers; the loader clears it before each read,
     * while the handlers only append.
     */
    ArrayList<DataPart> favList;
    /**
     * Id of the shown entry, first taken from the "id" extra; bound as the WHERE argument of every
     * query in this activity.
     */
    String dataId;
    /**
     * Last "fav" value read from the database, as a string; it stays null until a row is read, and
     * updateButtons treats null like "0".
     */
    String favFlag;
    ZoomLayout scrollView;
    Bitmap bitmap = null;
    private InterstitialAd preloadAd;
    Boolean adLoaded = false;
    Context activity;
    private Boolean adDisplayed = false;


    /**
     * If the asset can't be opened, the stream stays null and BitmapFactory.decodeStream returns
     * null, so the caller gets a null bitmap instead of an exception; the stream is closed only
     * when it was opened.
     */
    private Bitmap loadBitmapFromAssets(String imagePath) {
        AssetManager assetManager = getAssets();
        InputStream inputStream = null;
        try {
            inputStream = assetManager.open(imagePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap bitmapImage = BitmapFactory.decodeStream(inputStream);
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmapImage;
    }

    private void loadInterstitialAd() {
        // Request a new interstitial ad.
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Called from every onResume, so each resume builds a new interstitial. It runs only when
     * AdConfig.isAdsEnabled() is true; otherwise interstitialAd stays null, as onPause left it.
     */
    private void setupInterstitialAd() {
        connectionChecker = new AdConfig(this);
        if (connectionChecker.isAdsEnabled()) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
            loadInterstitialAd();
            // Closing the ad starts MainActivity on top of this screen instead of leaving the user
            // here.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    openMainActivity();
                }


            });
        }
    }

    private void openMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_favdetail);
        activity=this;
        // The detector gets its events from the container's touch listener set below, so only
        // pinches over that container reach PinchZoomListener.
        ScaleGestureDetector detector = new ScaleGestureDetector(this, new PinchZoomListener());
        titleView = (TextView) findViewById(R.id.txt_title);
        mainTitleView = (TextView) findViewById(R.id.txt_main_title);
        subtitleView = (TextView) findViewById(R.id.txt_subtitle);
        scrollView = (ZoomLayout) findViewById(R.id.scrollview);
        connectionChecker = new AdConfig(getApplicationContext());
        bannerAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);
        // These extras are the ones favsub sets: "strname" fills the main title, "sub_cat" the
        // small title, and "id" selects the rows.
        Intent intent = getIntent();
        headerText = intent.getStringExtra("strname");
        subCategory = intent.getStringExtra("sub_cat");
        dataId = intent.getStringExtra("id");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleView.setText(subCategory);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(activity,"hello321",Toast.LENGTH_SHORT).show();
            }
        });
        setSupportActionBar(toolbar);
        // The up arrow arrives in onOptionsItemSelected as android.R.id.home, which finishes the
        // activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        Log.e("hello", headerText + "");
        mainTitleView.setText(headerText);
        // favList must exist before the loader runs, because doInBackground clears it first.
        favList = new ArrayList<DataPart>();
        preloadAd = new InterstitialAd(this);
        new FavStateLoader().execute();
        favList = new ArrayList<DataPart>();
        preloadAd = new InterstitialAd(this);
        new FavStateLoader().execute();

        dataStore = new FormulaRepository(this);
        // getPartsByDataId must return at least one part: every read below uses item 0, so an
        // empty list makes get(0) throw IndexOutOfBoundsException.
        itemList = dataStore.getPartsByDataId(dataId);

        // The content is rendered as HTML; appending "" turns a null content into the text "null"
        // instead of failing.
        subtitleView.setText(Html.fromHtml(itemList.get(0).getContent() + ""));
        zoomImageView = (ImageView) findViewById(R.id.img_zoom);
        preloadAd.setAdUnitId(getResources().getString(R.string.admob_interstitial_id));
        favButton = (Button) findViewById(R.id.btn_fav);
        unfavButton = (Button) findViewById(R.id.btn_unfav);
        zoomContainer = (ZoomableRelativeLayout) findViewById(R.id.relativelayout);
        // Returning true claims each touch sequence that reaches the container, so the scale
        // detector sees the whole gesture.
        zoomContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                detector.onTouchEvent(event);
                return true;
            }
        });

        Log.e("itemdata", itemList.get(0).getRefId() + "");
        // Three cases by the first part's reference id: if it equals the Integer 0, the image view
        // is shown with no bitmap set; if it is the string "0", the image is hidden and only the
        // text shows; any other value shows both and loads the asset named by getImageFile().
        if (Objects.equals(itemList.get(0).getRefId(), 0)) {
            Log.e("itemdata456", itemList.get(0).getRefId() + "");
            zoomImageView.setVisibility(View.VISIBLE);
        } else {
            Log.e("itemdata321", itemList.get(0).getRefId() + "");
            if (itemList.get(0).getRefId().equals("0")) {
                zoomImageView.setVisibility(View.INVISIBLE);
                subtitleView.setVisibility(View.VISIBLE);

            } else {
                subtitleView.setVisibility(View.VISIBLE);
                zoomImageView.setVisibility(View.VISIBLE);
                imagePath = itemList.get(0).getImageFile();
                zoomImageView.setImageBitmap(loadBitmapFromAssets(imagePath));
            }
        }
        // The buttons swap before any database work, so the screen doesn't wait on the write.
        favButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unfavButton.setVisibility(View.VISIBLE);
                favButton.setVisibility(View.INVISIBLE);
                DatabaseHelper myDbHelper = new DatabaseHelper(favdetail.this);

                // The database is created and opened again on every click; an SQLException from
                // opening is only logged, and the handler still goes on to getWritableDatabase.
                myDbHelper.createDatabase();
                try {
                    myDbHelper.openDatabase();
                } catch (SQLException sqle) {
                    sqle.printStackTrace();
                }
                database = myDbHelper.getWritableDatabase();
                // Sets fav to 1 on every row with this dataid; the id goes in as a bound argument,
                // while the log line below splices it in only for display.
                Cursor cursor = database.rawQuery("UPDATE dataparts SET fav = 1 WHERE dataid=?",
                        new String[]{String.valueOf(dataId)});

                Log.e("favourite", "UPDATE dataparts SET fav = 1 WHERE dataid=" + dataId);

                // A cursor with no rows skips the loop; each row read overwrites the shared fields
                // subCategory, headerText, favFlag and dataId and is appended to favList.
                if (cursor.getCount() != 0 && cursor.moveToFirst()) {
                    do {
                        DataPart dataPart = new DataPart();
                        subCategory = cursor.getString(cursor.getColumnIndex("maincategory"));
                        headerText = cursor.getString(cursor.getColumnIndex("header"));
                        favFlag = cursor.getString(cursor.getColumnIndex("fav"));
                        dataId = cursor.getString(cursor.getColumnIndex("dataid"));
                        dataPart.setMainCategory(subCategory);
                        dataPart.setHeader(headerText);
                        dataPart.setFav(favFlag);
                        dataPart.setDataId(dataId);
                        favList.add(dataPart);
                    } while (cursor.moveToNext());
                }
                // The cursor, database and helper are all closed at the end of each click, so the
                // next click or loader run opens them again.
                cursor.close();
                database.close();
                myDbHelper.close();
            }
        });
        // Works like the fav handler, but shows the fav button and writes fav = 0 for the same
        // dataid, with the same reads and closes.
        unfavButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                favButton.setVisibility(View.VISIBLE);
                unfavButton.setVisibility(View.INVISIBLE);
                DatabaseHelper myDbHelper = new DatabaseHelper(favdetail.this);

                myDbHelper.createDatabase();
                try {
                    myDbHelper.openDatabase();
                } catch (SQLException sqle) {
                    sqle.printStackTrace();
                }
                database = myDbHelper.getWritableDatabase();
                Cursor cursor = database.rawQuery("UPDATE dataparts SET fav = 0 WHERE dataid =?",
                        new String[]{String.valueOf(dataId)});

                Log.e("unfavourite", "UPDATE dataparts SET fav = 0 WHERE dataid=" + dataId);

                if (cursor.getCount() != 0 && cursor.moveToFirst()) {
                    do {
                        DataPart dataPart = new DataPart();
                        subCategory = cursor.getString(cursor.getColumnIndex("maincategory"));
                        headerText = cursor.getString(cursor.getColumnIndex("header"));
                        dataId = cursor.getString(cursor.getColumnIndex("dataid"));
                        favFlag = cursor.getString(cursor.getColumnIndex("fav"));

                        dataPart.setMainCategory(subCategory);
                        dataPart.setHeader(headerText);
                        dataPart.setFav(favFlag);
                        dataPart.setDataId(dataId);
                        favList.add(dataPart);


                    } while (cursor.moveToNext());
                }
                cursor.close();
                database.close();
                myDbHelper.close();
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item falls through to return true at the end; any other id goes to the
        // superclass.
        if (item.getItemId() == R.id.nav_send) {
            try {
                // ACTION_SENDTO with a mailto URI targets mail apps, and the package name,
                // URI-encoded, becomes the subject; any failure, such as no app to handle it, is
                // ignored.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setData(Uri.parse("mailto:" + "feedback@app.example" + "?subject=" + Uri.encode(getPackageName())));
                startActivity(emailIntent);
            } catch (Exception e) {
                // ignore
            }


        } else if (item.getItemId() == android.R.id.home) {
            finish();


        } else if (item.getItemId() == R.id.nav_gallery) {
            // Shares plain text made of the SHARE_APP_LINK string with this package name appended.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

            intent.putExtra(Intent.EXTRA_SUBJECT, "Xyz");
            intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.SHARE_APP_LINK) + getPackageName());
            startActivity(Intent.createChooser(intent, "Share Link!"));
        } else if (item.getItemId() == R.id.nav_slideshow) {
            try {
                // Tries the store app's market: link first and falls back to the https store page
                // when no activity can handle it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        } else if (item.getItemId() == R.id.nav_manage) {
            // Opens the same store listing as nav_slideshow, with the same fallback.
            String appPackageName = getPackageName();
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (android.content.ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }

        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * doInBackground runs on a worker thread and writes the activity's fields directly;
     * onPostExecute then runs on the UI thread and turns favFlag into button visibility.
     */
    private class FavStateLoader extends AsyncTask<String, Integer, Integer> {
        protected Integer doInBackground(String... params) {

            // Cleared first so each run holds only the rows it reads itself.
            favList.clear();
            DatabaseHelper myDbHelper = new DatabaseHelper(favdetail.this);

            myDbHelper.createDatabase();
            try {
                myDbHelper.openDatabase();
            } catch (SQLException sqle) {
                sqle.printStackTrace();
            }
            // A readable database is enough because this task only selects.
            database = myDbHelper.getReadableDatabase();
            // Any exception in the query or the reads is swallowed; favFlag then keeps its earlier
            // value, null on the first run, which shows the fav button.
            try {
                Cursor cursor = database.rawQuery("SELECT * FROM dataparts WHERE dataid =?",
                        new String[]{String.valueOf(dataId)});
                Log.e("SIZWA", cursor.getCount() + "");

                Log.e("alreadyfav", "SELECT * FROM dataparts WHERE dataid ='" + dataId);
                // When several rows match, favFlag ends with the last row's value, and that value
                // decides the buttons.
                if (cursor.getCount() != 0 && cursor.moveToFirst()) {
                    do {
                        DataPart dataPart = new DataPart();
                        subCategory = cursor.getString(cursor.getColumnIndex("maincategory"));
                        headerText = cursor.getString(cursor.getColumnIndex("header"));
                        favFlag = cursor.getString(cursor.getColumnIndex("fav"));
                        // This reads the "dataid" column, so after the loader runs, the UPDATEs in
                        // the click handlers bind that value.
                        dataId = cursor.getString(cursor.getColumnIndex("dataid"));
                        dataPart.setMainCategory(subCategory);
                        dataPart.setHeader(headerText);
                        dataPart.setFav(favFlag);
                        dataPart.setDataId(dataId);
                        favList.add(dataPart);

                    } while (cursor.moveToNext());
                }
                cursor.close();
                database.close();
                myDbHelper.close();
            } catch (Exception ex) {

            }

            // updateButtons ignores the result, so returning null is enough.
            return null;
        }

        /**
         * A favFlag of exactly "0", or none when no row was read, shows the fav button; any other
         * value shows the unfav button.
         */
        protected void updateButtons(Integer result) {

            Log.e("favvale", favFlag + "");
            if (favFlag == null || favFlag.equals("0")) {
                favButton.setVisibility(View.VISIBLE);
                unfavButton.setVisibility(View.INVISIBLE);
            } else {
                unfavButton.setVisibility(View.VISIBLE);
                favButton.setVisibility(View.INVISIBLE);
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        @Override
        protected void onPostExecute(Integer result) {
            // Runs on the UI thread, so it is the point where view visibility may change.
            updateButtons(result);

        }
    }

    /**
     * Scales the zoom container by the finger span relative to the span at the start of the
     * gesture, around the focus point captured at that start.
     */
    class PinchZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        float startSpan, focusX, focusY;

        @Override
        public boolean onScale(ScaleGestureDetector detector) {

            // Compute new scale factor
            float scale = detector.getCurrentSpan() / startSpan;

            // Zoom around focus point
            zoomContainer.setZoom(scale, focusX, focusY);

            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Get starting parameters
            startSpan = detector.getCurrentSpan();
            // The focus is fixed when the gesture begins, so moving both fingers during a pinch
            // doesn't move the zoom center.
            focusX = detector.getFocusX();
            focusY = detector.getFocusY();
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            // Apply final zoom
            zoomContainer.setZoom(detector.getCurrentSpan() / startSpan, focusX, focusY);
        }
    }

    @Override
    public void onPause() {
        interstitialAd = null;
        paused = true;

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;

        // Interstitials need both this string to be exactly "YES" and AdConfig.isAdsEnabled() to
        // be true; if either fails, interstitialAd stays null.
        if (getResources().getString(R.string.ADS_VISIBILITY).equals("YES")) {
            setupInterstitialAd();
        }
    }
}
