/*
 * Shows one formula entry picked by the intent's "id" extra, with its subcategory and title in the
 * toolbar area, its HTML content, and an optional image from the assets that can be pinch-zoomed.
 * onCreate reads the extras and loads the entry through FormulaRepository. It starts
 * FavouriteLoadTask, which reads the row's fav flag in the background and then chooses whether the
 * favourite or the unfavourite button is visible. The two buttons write fav = 1 or fav = 0 for the
 * same dataid and swap visibility. A banner ad loads at creation, an interstitial is rebuilt on
 * each resume when ads are switched on, and the options menu offers share, rate and feedback
 * actions.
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
import android.support.v7.app.AppCompatActivity;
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Imageviewdetail extends AppCompatActivity {
    SQLiteDatabase database;
    Context context;
    FormulaRepository dataLoader;
    /**
     * Parts returned for dataId by the repository; only the first entry is ever read.
     */
    List<DataPart> items;
    TextView titleView;
    InterstitialAd interstitial;
    ImageView zoomImage;
    String imagePath;
    /**
     * Rows read by the load task and by both button handlers are appended here; only the load task
     * clears it first.
     */
    ArrayList<DataPart> favourites;
    Button favButton;
    ZoomableRelativeLayout relativeLayout;
    Button unfavButton;
    /**
     * These start from the intent extras and are overwritten with column values each time a query
     * in this class returns a row.
     */
    String title, dataId, subCategory;
    private AdView adView;
    String favValue;
    boolean paused;
    TextView mainTitleView;
    TextView subtitleView;
    AdConfig conf;
    private Boolean adsShown = false;
    private InterstitialAd interstitialAd;
    ZoomLayout scrollView;

    /**
     * Opens fileName from the app's assets, decodes it into a Bitmap and closes the stream; an
     * open failure is only logged.
     */
    private Bitmap loadImage(String fileName) {
        AssetManager assets = getAssets();
        InputStream inputStream = null;
        try {
            inputStream = assets.open(fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Decoding is attempted even when open failed and inputStream is still null; the close
        // below runs only for a stream that was opened.
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    // Loads a fresh ad into the interstitial.
    private void requestAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
    }

    // Create the interstitial and kick off the first ad request.
    private void setupInterstitial() {
        // conf is replaced here with an AdConfig built on the activity, whereas onCreate builds it
        // on the application context.
        conf = new AdConfig(this);
        if (conf.isAdsEnabled()) {
            // A new InterstitialAd is built on every resume, because onPause drops the previous
            // reference.
            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId(getString(R.string.admob_interstitial_id));
            requestAd();
            // The listener is attached after the request has started, and its onAdClosed()
            // callback takes the user to MainActivity.
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    openMainActivity();
                }
            });
        }
    }

    private void openMainActivity() {
        Intent mainActIntent = new Intent(this, MainActivity.class);
        startActivity(mainActIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the layout is inflated into a window that has no status
        // bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_imageviewdetail);
        context = this;
        // The touch listener below captures this detector and feeds it every event on
        // relativeLayout, and PinchZoomListener turns the gestures into zoom calls.
        ScaleGestureDetector detector = new ScaleGestureDetector(this, new PinchZoomListener());
        titleView = (TextView) findViewById(R.id.txt_title);
        mainTitleView = (TextView) findViewById(R.id.txt_main_title);
        subtitleView = (TextView) findViewById(R.id.txt_subtitle);
        scrollView = (ZoomLayout) findViewById(R.id.scrollview);
        conf = new AdConfig(getApplicationContext());
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner loads on every creation, whatever AdConfig or the ADS_VISIBILITY string says.
        adView.loadAd(adRequest);

        Intent intent = getIntent();
        // Extras read are "strname" for the main title, "sub_cat" for the toolbar text and "id"
        // for the data lookup; a missing extra gives null.
        title = intent.getStringExtra("strname");
        subCategory = intent.getStringExtra("sub_cat");
        dataId = intent.getStringExtra("id");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleView.setText(subCategory);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        Log.e("hello", title + "");
        mainTitleView.setText(title);
        favourites = new ArrayList<DataPart>();
        // Setup runs twice: each round makes a fresh favourites list and InterstitialAd and starts
        // a FavouriteLoadTask, so two background loads may share favourites and the string fields.
        interstitialAd = new InterstitialAd(this);
        new FavouriteLoadTask().execute();
        favourites = new ArrayList<DataPart>();


        interstitialAd = new InterstitialAd(this);
        new FavouriteLoadTask().execute();
        dataLoader = new FormulaRepository(this);
        // The lookup key is the "id" extra. items must hold at least one part, since get(0) below
        // throws IndexOutOfBoundsException on an empty list.
        items = dataLoader.getPartsByDataId(dataId);
        // The content is parsed as HTML; appending "" turns a null content into the text "null"
        // instead of throwing.
        subtitleView.setText(Html.fromHtml(items.get(0).getContent() + ""));
        zoomImage = (ImageView) findViewById(R.id.img_zoom);
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial_id));
        favButton = (Button) findViewById(R.id.btn_fav);
        unfavButton = (Button) findViewById(R.id.btn_unfav);

        relativeLayout = (ZoomableRelativeLayout) findViewById(R.id.relativelayout);
        relativeLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                detector.onTouchEvent(event);
                // Returning true keeps the layout receiving the move and up events of each gesture
                // after the first down event, which the detector needs.
                return true;
            }
        });

        // Three cases on the first part's ref id: equal to Integer 0 shows the image view without
        // loading a bitmap; the string "0" hides the image and keeps only the text; any other
        // value shows both and decodes the asset named by getImageFile().
        if (Objects.equals(items.get(0).getRefId(), 0)) {
            Log.e("itemdata456", items.get(0).getRefId() + "");

            zoomImage.setVisibility(View.VISIBLE);
        } else {
            Log.e("itemdata321", items.get(0).getRefId() + "");
            if (items.get(0).getRefId().equals("0")) {
                zoomImage.setVisibility(View.INVISIBLE);
                subtitleView.setVisibility(View.VISIBLE);

            } else {
                subtitleView.setVisibility(View.VISIBLE);
                zoomImage.setVisibility(View.VISIBLE);
                imagePath = items.get(0).getImageFile();
                zoomImage.setImageBitmap(loadImage(imagePath));
            }
        }
        // Marks the entry as a favourite. Visibility flips first, then the helper creates and
        // opens the database, the update runs with dataId bound as its argument, and the cursor,
        // database and helper are closed in that order.
        favButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                unfavButton.setVisibility(Button.VISIBLE);
                favButton.setVisibility(Button.INVISIBLE);

                DatabaseHelper helper = new DatabaseHelper(context);

                helper.createDatabase();

                try {
                    helper.openDatabase();
                } catch (SQLException sqle) {
                    sqle.printStackTrace();
                }
                database = helper.getWritableDatabase();
                // dataId is passed as a bound argument rather than joined into the SQL; the log
                // line below prints the joined form only for reading.
                Cursor cursor = database.rawQuery("UPDATE dataparts SET fav = 1 WHERE dataid=?",
                        new String[]{String.valueOf(dataId)});
                Log.e("favourite", "UPDATE dataparts SET fav = 1 WHERE dataid=" + dataId);
                // Any rows the cursor yields are copied into favourites and overwrite title,
                // subCategory, favValue and dataId; an empty cursor skips the loop.
                if (cursor.getCount() != 0 && cursor.moveToFirst()) {
                    do {
                        DataPart dataPart = new DataPart();
                        subCategory = cursor.getString(cursor.getColumnIndex("maincategory"));
                        title = cursor.getString(cursor.getColumnIndex("header"));
                        favValue = cursor.getString(cursor.getColumnIndex("fav"));
                        dataId = cursor.getString(cursor.getColumnIndex("dataid"));

                        dataPart.setHeader(title);
                        dataPart.setMainCategory(subCategory);
                        dataPart.setFav(favValue);
                        dataPart.setDataId(dataId);
                        favourites.add(dataPart);
                    } while (cursor.moveToNext());
                }
                cursor.close();
                database.close();
                helper.close();
            }
        });
        // Mirror of the favourite handler: it restores the favourite button and writes fav = 0 for
        // the same dataid.
        unfavButton.setOnClickListener(new View.OnClickListener() {
                                           public void onClick(View v) {
                                               favButton.setVisibility(Button.VISIBLE);
                                               unfavButton.setVisibility(Button.INVISIBLE);

                                               DatabaseHelper helper = new DatabaseHelper(context);

                                               helper.createDatabase();

                                               try {
                                                   helper.openDatabase();
                                               } catch (SQLException sqle) {
                                                   sqle.printStackTrace();
                                               }
                                               database = helper.getWritableDatabase();
                                               Cursor cursor = database.rawQuery("UPDATE dataparts SET fav = 0 WHERE dataid =?",
                                                       new String[]{String.valueOf(dataId)});
                                               Log.e("unfavourite", "UPDATE dataparts SET fav = 0 WHERE dataid=" + dataId);
                                               if (cursor.getCount() != 0 && cursor.moveToFirst()) {
                                                   do {
                                                       DataPart dataPart = new DataPart();
                                                       subCategory = cursor.getString(cursor.getColumnIndex("maincategory"));
                                                       title = cursor.getString(cursor.getColumnIndex("header"));
                                                       dataId = cursor.getString(cursor.getColumnIndex("dataid"));
                                                       favValue = cursor.getString(cursor.getColumnIndex("fav"));
                                                       dataPart.setHeader(title);
                                                       dataPart.setMainCategory(subCategory);
                                                       dataPart.setFav(favValue);
                                                       dataPart.setDataId(dataId);
                                                       favourites.add(dataPart);
                                                   } while (cursor.moveToNext());
                                               }
                                               cursor.close();
                                               database.close();
                                               helper.close();
                                           }
                                       }

        );
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every handled case keeps true, and only the default case delegates to the superclass.
        boolean ret = true;
        int id = item.getItemId();
        switch (id) {
            case R.id.nav_gallery:

                // Shares a plain-text message made of the SHARE_APP_LINK string followed by this
                // app's package name, through a chooser.
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Xyz");
                String shareBody = getString(R.string.SHARE_APP_LINK) + getPackageName();
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(shareIntent, "Share Link!"));
                ret = true;
                break;
            case R.id.nav_slideshow:

                try {
                    // The market scheme is tried first; when no app can handle it,
                    // ActivityNotFoundException falls back to the store's web page for the same
                    // package.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + this.getPackageName())));
                }

                ret = true;
                break;
            case android.R.id.home:
                // Closes this activity so the previous one in the back stack shows again.
                finish();
                break;
            case R.id.nav_manage:

                // Same market-then-web fallback as the nav_slideshow case.
                final String appPackageName = this.getPackageName(); // getPackageName() from Context or Activity object
                try {
                    this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                ret = true;
                break;
            case R.id.nav_send:
                // Opens a mail composer whose subject is the URL-encoded package name; any
                // exception, such as no mail app, is swallowed and ret stays true.
                try {
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                    emailIntent.setData(Uri.parse("mailto:" + "feedback@mail.example" + "?subject="
                            + Uri.encode(this.getPackageName())));
                    startActivity(emailIntent);
                } catch (Exception e) {

                }
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    @Override
    public void onPause() {
        // The interstitial reference is dropped while paused; onResume builds a new one.
        interstitial = null;
        paused = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        // The interstitial is set up only when the ADS_VISIBILITY string equals "YES" exactly,
        // case included, and AdConfig also reports ads enabled.
        if (getResources().getString(R.string.ADS_VISIBILITY).equals("YES")) {
            setupInterstitial();
        }
    }

    // view zooming logic
    class PinchZoomListener extends android.view.ScaleGestureDetector.SimpleOnScaleGestureListener {
        /**
         * Span and focus recorded when a pinch starts; every scale step of that gesture is
         * measured against them.
         */
        float startSpan;
        float focusX;
        float focusY;

        @Override
        public boolean onScale(ScaleGestureDetector detector) {

            float currentSpan = detector.getCurrentSpan();
            // Each step passes the ratio to the starting span, not to the previous step, so a span
            // moving 100 to 150 to 200 gives 1.5 and then 2.0.
            float scale = currentSpan / startSpan;
            // The focus stays the point where the pinch began, even if the fingers drift during
            // the gesture.
            relativeLayout.setZoom(scale, focusX, focusY);

            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Baseline and focus are captured once per gesture, before any onScale call.
            startSpan = detector.getCurrentSpan();
            focusX = detector.getFocusX();
            focusY = detector.getFocusY();
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            // The final scale divides the current span by the span recorded at the start; for
            // example, 240 / 120 gives 2.0.
            float currentSpan = detector.getCurrentSpan();
            float scale = currentSpan / startSpan;
            relativeLayout.setZoom(scale, focusX, focusY);
        }

    }

    /**
     * Reads the current row for dataId off the UI thread, then sets the button visibility on the
     * UI thread from the favValue the read left behind.
     */
    private class FavouriteLoadTask extends AsyncTask<String, Void, Integer> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Integer result) {
            updateFavButtons(result);
        }

        @Override
        protected Integer doInBackground(String... params) {
            // Runs on a worker thread; execute() is called with no arguments, so params is empty.
            return loadFavourite(params);
        }

        protected Integer loadFavourite(String... params) {
            // Cleared first so repeated loads do not pile up rows from earlier runs.
            favourites.clear();
            DatabaseHelper helper = new DatabaseHelper(context);

            helper.createDatabase();

            try {
                helper.openDatabase();
            } catch (SQLException sqle) {
                sqle.printStackTrace();
            }
            // Only reads happen here, so a readable handle is requested.
            database = helper.getReadableDatabase();

            // If anything in this block throws, the exception is swallowed and the closes after it
            // are skipped.
            try {
                Cursor cursor = database.rawQuery("SELECT * FROM dataparts WHERE dataid =?",
                        new String[]{String.valueOf(dataId)});
                Log.e("SIZWA", cursor.getCount() + "");
                Log.e("alreadyfav", "SELECT * FROM dataparts WHERE dataid ='" + dataId);
                if (cursor.getCount() != 0 && cursor.moveToFirst()) {
                    do {
                        DataPart dataPart = new DataPart();
                        subCategory = cursor.getString(cursor.getColumnIndex("maincategory"));
                        title = cursor.getString(cursor.getColumnIndex("header"));
                        favValue = cursor.getString(cursor.getColumnIndex("fav"));
                        // dataId is overwritten from the dataid column here, and the later fav
                        // and unfav updates match dataid against this value.
                        dataId = cursor.getString(cursor.getColumnIndex("dataid"));
                        dataPart.setHeader(title);
                        dataPart.setMainCategory(subCategory);
                        dataPart.setFav(favValue);
                        dataPart.setDataId(dataId);
                        favourites.add(dataPart);
                    } while (cursor.moveToNext());
                }
                cursor.close();
                database.close();
                helper.close();
            } catch (Exception e) {
            }

            // The result is always null, so onPostExecute gets no count and relies on the favValue
            // field instead.
            return null;
        }

        /**
         * Runs on the UI thread; result is always null, so only favValue decides: "0", or null when
         * the load found no row, shows the favourite button, anything else the unfavourite one.
         */
        protected void updateFavButtons(Integer result) {
            Log.e("favvale", favValue + "");
            if (favValue == null || favValue.equals("0")) {
                favButton.setVisibility(Button.VISIBLE);
                unfavButton.setVisibility(Button.INVISIBLE);
            } else {
                unfavButton.setVisibility(Button.VISIBLE);
                favButton.setVisibility(Button.INVISIBLE);
            }
        }
    }


}
