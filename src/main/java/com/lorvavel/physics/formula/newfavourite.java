/*
 * Shows one formula part picked by the header and sub-category in the launching intent: its HTML
 * content as text and, depending on its ref id, an image decoded from the app's assets that can be
 * pinch-zoomed. A background task reads the matching dataparts rows and shows either the fav or
 * the unfav button from the stored fav value. Each button hides itself, shows the other and writes
 * fav = 1 or 0 to the same rows. The task and the click handlers share the subCategory, headerName
 * and favValue fields and overwrite them with each row they read. The options menu opens mail,
 * share and store links.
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class newfavourite extends android.support.v7.app.AppCompatActivity {
    TextView subtitle;
    TextView mainTitle;
    String subCategory = null;
    ImageView imageView;
    Cursor cursor = null;
    private InterstitialAd interstitialAd;
    private Boolean enabled = false;
    Bitmap bitmap = null;
    List<DataPart> items;
    String imageName;
    FormulaRepository itemRepository;
    SQLiteDatabase database;
    Button favButton;
    Button unfavButton;
    String headerName;
    /**
     * Fav column of the last row read. It stays null until a row is read, and updateFavButtons
     * treats null the same as "0".
     */
    String favValue;
    TextView titleText;
    ZoomableRelativeLayout zoomLayout;
    ImageView zoomImage;
    /**
     * Rebuilt by LoadFavouritesTask and appended to by the button handlers, with one DataPart for
     * each row a cursor returns.
     */
    ArrayList<DataPart> favourites;
    Context context;
    AdView adView;

    /**
     * Turns a pinch into a zoom factor relative to the finger span at the start of the gesture,
     * centred on the focus point captured at that moment.
     */
    private class ZoomListener implements ScaleGestureDetector.OnScaleGestureListener {
        float initialSpan;
        float focusX;
        float focusY;

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Example: a span of 200 px at the start and 300 px now gives setZoom(1.5, focusX,
            // focusY). A span of 100 px now gives 0.5.
            zoomLayout.setZoom(detector.getCurrentSpan() / initialSpan, focusX, focusY);
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Storing the starting span here makes the first ratio computed in onScale start near
            // 1.
            initialSpan = detector.getCurrentSpan();
            focusX = detector.getFocusX();
            focusY = detector.getFocusY();
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            // Each gesture ends with reset, so the next pinch measures its factor from its own
            // onScaleBegin values and not from the last zoom.
            zoomLayout.reset();
        }
    }

    /**
     * Decodes a bitmap from a path inside the app's assets. IOExceptions from opening or closing
     * the stream are printed, not thrown, and the stream is closed after decoding.
     */
    private Bitmap loadAsset(String path) {
        Bitmap bitmap = null;
        AssetManager assetManager = getAssets();
        InputStream istr = null;
        try {
            istr = assetManager.open(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        bitmap = BitmapFactory.decodeStream(istr);
        if (istr != null) {
            try {
                istr.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return bitmap;
    }

    /**
     * Sets up the views, starts the favourite-state lookup and the banner ad, then loads the parts
     * for the intent's header and sub-category. Only the first part is displayed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag hides the status bar for this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_newfavourite);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context = this;
        // The touch listener below captures this detector, so the detector must exist before that
        // listener is set.
        ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector(this, new ZoomListener());
        titleText = (TextView) findViewById(R.id.txt_title);
        favourites = new ArrayList<>();
        zoomImage = (ImageView) findViewById(R.id.img_zoom);
        // ZoomListener reads this field, so it targets this instance's layout.
        zoomLayout = (ZoomableRelativeLayout) findViewById(R.id.relativelayout);

        interstitialAd = new InterstitialAd(this);

        Intent intent = getIntent();
        // The extras "strname" and "sub_cat" are the lookup keys for every query in this screen.
        headerName = intent.getStringExtra("strname");

        subCategory = intent.getStringExtra("sub_cat");
        // The task runs off the main thread and also assigns subCategory and headerName from the
        // rows it reads. onCreate keeps using these fields below.
        new LoadFavouritesTask().execute();
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        titleText.setText(subCategory);
        titleText = (TextView) findViewById(R.id.txt_title);
        mainTitle = (TextView) findViewById(R.id.txt_main_title);
        subtitle = (TextView) findViewById(R.id.txt_subtitle);
        mainTitle.setText(headerName);
        // Returning true consumes every touch, including the initial down event, so the detector
        // receives the full gesture sequence.
        zoomLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                scaleGestureDetector.onTouchEvent(event);
                return true;
            }
        });

        itemRepository = new FormulaRepository(this);

        // The list must hold at least one part, because items.get(0) below throws
        // IndexOutOfBoundsException on an empty list.
        items = itemRepository.getPartsByHeaderInCategory(headerName, subCategory);

        imageName = items.get(0).getImageFile();
        // The content is rendered as HTML. The "" + prefix turns a null content into the text
        // "null" instead of passing null.
        subtitle.setText(Html.fromHtml("" + items.get(0).getContent()));
        imageView = (ImageView) findViewById(R.id.img_zoom);
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial_id));
        favButton = (Button) findViewById(R.id.btn_fav);
        unfavButton = (Button) findViewById(R.id.btn_unfav);

        // Objects.equals does not convert types, so this branch runs only when getRefId returns an
        // Integer equal to 0. On this path no button click listeners are set.
        if (Objects.equals(items.get(0).getRefId(), 0)) {
            Log.e("itemdata456", "" + items.get(0).getRefId());
            imageView.setVisibility(View.VISIBLE);
        } else {
            Log.e("itemdata321", "" + items.get(0).getRefId());
            // A ref id of "0" shows text only. INVISIBLE hides the image but keeps its space in
            // the layout.
            if (items.get(0).getRefId().equals("0")) {

                imageView.setVisibility(View.INVISIBLE);
                subtitle.setVisibility(View.VISIBLE);

            } else {
                subtitle.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.VISIBLE);
                imageName = items.get(0).getImageFile();

                // Any other ref id loads the part's image file from the assets.
                imageView.setImageBitmap(loadAsset(imageName));
            }

            // Swaps the buttons first, then sets fav = 1 on every dataparts row with this category
            // and header.
            favButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    unfavButton.setVisibility(View.VISIBLE);
                    favButton.setVisibility(View.INVISIBLE);
                    DatabaseHelper dbHelper = new DatabaseHelper(newfavourite.this);

                    // The helper is prepared with createDatabase and openDatabase before a
                    // writable handle is taken. An SQLException from opening is printed, and
                    // execution carries on to getWritableDatabase.
                    dbHelper.createDatabase();
                    try {
                        dbHelper.openDatabase();

                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    database = dbHelper.getWritableDatabase();
                    // The UPDATE runs when the cursor is counted below
                    Cursor cursor = database.rawQuery("UPDATE dataparts SET fav = 1 WHERE maincategory =? and header= ?;",
                            new String[]{String.valueOf(subCategory), String.valueOf(headerName)});

                    Log.e("favourite", "UPDATE dataparts SET fav = 1 WHERE maincategory ='" + subCategory + "'and header= '" + headerName + "';");
                    if (cursor.getCount() != 0) {
                        if (cursor.moveToFirst()) {
                            do {
                                DataPart dataPart = new DataPart();
                                subCategory = cursor.getString(cursor.getColumnIndex("maincategory"));
                                headerName = cursor.getString(cursor.getColumnIndex("header"));
                                favValue = cursor.getString(cursor.getColumnIndex("fav"));
                                dataPart.setMainCategory(subCategory);
                                dataPart.setHeader(headerName);
                                dataPart.setFav(favValue);
                                favourites.add(dataPart);
                            } while (cursor.moveToNext());
                        }
                    }
                    // Every click closes its cursor, database and helper, so each click opens its
                    // own connection.
                    cursor.close();
                    database.close();
                    dbHelper.close();
                }
            });
            // Mirrors the fav handler: the buttons swap back and the same category and header rows
            // get fav = 0.
            unfavButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    favButton.setVisibility(View.VISIBLE);
                    unfavButton.setVisibility(View.INVISIBLE);
                    DatabaseHelper dbHelper = new DatabaseHelper(newfavourite.this);

                    dbHelper.createDatabase();
                    try {
                        dbHelper.openDatabase();

                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    database = dbHelper.getWritableDatabase();
                    Cursor cursor = database.rawQuery("UPDATE dataparts SET fav = 0 WHERE maincategory =? and header= ?;",
                            new String[]{String.valueOf(subCategory), String.valueOf(headerName)});

                    Log.e("unfavourite", "UPDATE dataparts SET fav = 0 WHERE maincategory ='" + subCategory + "'and header= '" + headerName + "';");


                    if (cursor.getCount() != 0) {
                        if (cursor.moveToFirst()) {
                            do {
                                DataPart dataPart = new DataPart();
                                subCategory = cursor.getString(cursor.getColumnIndex("main_category"));
                                headerName = cursor.getString(cursor.getColumnIndex("name"));
                                favValue = cursor.getString(cursor.getColumnIndex("fav"));
                                dataPart.setMainCategory(subCategory);
                                dataPart.setHeader(headerName);
                                dataPart.setFav(favValue);
                                favourites.add(dataPart);
                            } while (cursor.moveToNext());
                        }
                    }
                    cursor.close();
                    database.close();
                    dbHelper.close();
                }
            });
        }
    }

    /**
     * Reads the stored fav state off the main thread and then sets the buttons from it. onCreate
     * runs it once, with no parameters.
     */
    private class LoadFavouritesTask extends AsyncTask<String, Void, Integer> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(String... params) {
            // Cleared first, so favourites holds only the rows from this read.
            favourites.clear();

            DatabaseHelper dbHelper = new DatabaseHelper(newfavourite.this);

            dbHelper.createDatabase();
            try {
                dbHelper.openDatabase();

            } catch (SQLException e) {
                e.printStackTrace();
            }
            database = dbHelper.getReadableDatabase();
            try {
                // String.valueOf turns a missing extra into the literal text "null", so the query
                // then compares against that text.
                Cursor cursor = database.rawQuery("SELECT * FROM dataparts WHERE maincategory =? and header= ?;",
                        new String[]{String.valueOf(subCategory), String.valueOf(headerName)});
                Log.e("SIZWA", "" + cursor.getCount() + "");
                Log.e("alreadyfav", "SELECT * FROM dataparts WHERE maincategory ='" + subCategory + "'and header= '" + headerName + "';");
                // Each row overwrites subCategory, headerName and favValue. When several rows
                // match, the last row decides which button shows.
                if (cursor.getCount() != 0) {
                    if (cursor.moveToFirst()) {
                        do {
                            DataPart dataPart = new DataPart();
                            subCategory = cursor.getString(cursor.getColumnIndex("maincategory"));
                            headerName = cursor.getString(cursor.getColumnIndex("header"));
                            favValue = cursor.getString(cursor.getColumnIndex("fav"));
                            dataPart.setMainCategory(subCategory);
                            dataPart.setHeader(headerName);
                            dataPart.setFav(favValue);
                            favourites.add(dataPart);
                        } while (cursor.moveToNext());
                    }
                }
                cursor.close();
                database.close();
                dbHelper.close();
            } catch (Exception e) {
            }
            // No count is returned, so onPostExecute receives null and the buttons depend on
            // favValue alone.
            return null;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // onPostExecute runs on the main thread, where the button visibility can be changed.
            updateFavButtons(result);
        }

        /**
         * "0", or no value when no row was read, shows the fav button and any other value shows
         * unfav.
         */
        protected void updateFavButtons(Integer result) {
            Log.e("favvale", "" + favValue);
            if (favValue == null || favValue.equals("0")) {
                favButton.setVisibility(View.VISIBLE);
                unfavButton.setVisibility(View.INVISIBLE);
            } else {
                unfavButton.setVisibility(View.VISIBLE);
                favButton.setVisibility(View.INVISIBLE);
            }
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // nav_send opens a mail composer with the package name as the subject. If no app handles
        // the intent, the exception is ignored.
        if (id == R.id.nav_send) {

            try {
                Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
                String uriText = "mailto:feedback@developer.example" +
                        "?subject=" + Uri.encode(getPackageName());
                Uri uri = Uri.parse(uriText);

                sendIntent.setData(uri);
                startActivity(sendIntent);


            } catch (Exception ex) {

            }


        } else if (id == R.id.nav_gallery) {

            // nav_gallery shares a text made of the SHARE_APP_LINK string followed by the package
            // name, through a chooser.
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Xyz");
            shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.SHARE_APP_LINK) + getPackageName());
            startActivity(Intent.createChooser(shareIntent, "Share Link!"));

        } else if (id == R.id.nav_slideshow) {
            // The market: scheme needs an installed store app. When none is present,
            // ActivityNotFoundException falls back to the same listing opened as a web page.
            final String appPackageName = getPackageName(); // getPackageName() is from ContextWrapper
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (android.content.ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }

        } else if (id == R.id.nav_manage) {
            // nav_manage opens the same store listing as nav_slideshow.
            final String appPackageName = getPackageName(); // getPackageName() is from ContextWrapper
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (android.content.ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }

        }else {
            // Unmatched items go to the superclass. Every matched branch returns true to mark the
            // click as handled.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
