/*
 * Lists the user's favorite parts in the category named by the "strname" and "sub_cat" extras, and
 * opens favdetail for a tapped row. The list comes from FormulaRepository in onCreate and is
 * fetched again in each onResume, so favorite changes made on the detail screen show up on return.
 * A tap stores its position in selectedIndex, then either shows a loaded interstitial, whose close
 * listener opens the detail, or opens the detail at once; taps while paused are ignored.
 */
package com.lorvavel.physics.formula;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.twotoasters.jazzylistview.JazzyListView;
import com.twotoasters.jazzylistview.a.n;

import java.util.List;

public class favsub extends android.support.v7.app.AppCompatActivity {
    FormulaRepository dataStore;
    List<DataPart> itemList;
    JazzyListView listView;
    int selectedIndex = 0;
    InterstitialAd interstitialAd;
    boolean paused;
    AdConfig connectionChecker;
    String headerText,subCategory;
    AdView bannerAdView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_favsub);
     initViews();
     Intent intent=getIntent();
     headerText=intent.getStringExtra("strname");
      subCategory=intent.getStringExtra("sub_cat");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(headerText);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        //Load ADMOB Banner
        bannerAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);

        dataStore = new FormulaRepository(this);
        itemList = dataStore.getFavoritePartsInCategory(headerText, subCategory);
        listView = (JazzyListView) findViewById(R.id.sublistview);
        listView.setAdapter(new PartListAdapter(getApplicationContext(), itemList));
        listView.setTransitionEffect(new n());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Saved before anything else so that openDetailActivity, called later from
                // onAdClosed, opens the row that was tapped.
                selectedIndex = position;
                if (paused) return;
                // After onPause the ad is null until onResume builds a new one, and an ad still
                // loading also falls through to opening the detail directly.
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    openDetailActivity();
                }

            }
        });

    }

    private void openDetailActivity() {
        Intent intent = new Intent(this, favdetail.class);
        // The row's subheader, header and dataId become favdetail's "strname", "sub_cat" and "id";
        // appending "" sends a null value as the text "null".
        intent.putExtra("strname", itemList.get(selectedIndex).getSubheader() + "");
        intent.putExtra("sub_cat", itemList.get(selectedIndex).getHeader() + "");
        intent.putExtra("id", itemList.get(selectedIndex).getDataId() + "");
        startActivity(intent);

    }

    private void initViews() {

    }
    private void setupInterstitialAd() {
        connectionChecker = new AdConfig(this);
        if (connectionChecker.isAdsEnabled()) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
            loadAdRequest();
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    openDetailActivity();
                }
            });
        }
    }
    private void loadAdRequest() {
        // Request a new interstitial ad.
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    public void onPause() {
        interstitialAd = null;
        paused = true;

        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();

        // Rebuilding the adapter here picks up rows whose fav flag changed while another screen
        // was showing.
        itemList = dataStore.getFavoritePartsInCategory(headerText, subCategory);
        listView.setAdapter(new PartListAdapter(getApplicationContext(), itemList));


        paused = false;

        if (getResources().getString(R.string.ADS_VISIBILITY).equals("YES")) {
            setupInterstitialAd();
        }

    }
}
