/*
 * Shows favourite formulas as an expandable list: each group is a category that has favourite
 * rows, and its children are that category's favourite headers. onCreate queries FormulaRepository
 * once for the categories and then once per category for its headers, filling two parallel lists
 * whose indexes line up group by group. The inner adapter reads those lists to build group and
 * child rows, and a tap on a child opens favsub with the chosen header and category as extras. The
 * toolbar's up button finishes the activity.
 */
package com.lorvavel.physics.formula;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class fav extends AppCompatActivity {

    Context activityContext;

    /**
     * Group titles; index i matches element i of childrenByCategory.
     */
    private ArrayList<String> categoryNames = new ArrayList<String>();
    /**
     * Each element is an ArrayList<String> of header names, stored as Object, so readers cast it
     * back.
     */
    private ArrayList<Object> childrenByCategory = new ArrayList<Object>();
    String currentCategory;
    String currentHeader;
    List<DataPart> categories;
    List<DataPart> headers;

    FormulaRepository formulaRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_fav);
Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
       getSupportActionBar().setDisplayHomeAsUpEnabled(true);
AdView adView=(AdView)findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        activityContext = fav.this;
        expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
        formulaRepository = new FormulaRepository(fav.this);
        // All data is loaded here, before the adapter is created, so the list shows the favourites
        // as they were when the screen opened.
        categories = formulaRepository.getFavoriteCategories();
        for(int i=0;i<categories.size();i++){

            currentCategory = categories.get(i).getMainCategory();
            categoryNames.add(currentCategory);
            // The header lookup uses the same category string just added to categoryNames, so the
            // child list built here lines up with that group.
            headers = formulaRepository.getFavoriteHeaders(currentCategory);
            ArrayList<String> headersNames = new ArrayList<String>();
            for (int k=0;k<headers.size();k++){
                currentHeader = headers.get(k).getHeader();
                headersNames.add(currentHeader);
            }
            childrenByCategory.add(headersNames);

        }





        FavExpandableAdapter adapter = new FavExpandableAdapter(
                categoryNames, childrenByCategory);
        // Must run before the list asks for any view, because both view methods inflate through
        // the inflater stored here.
        adapter.bindInflaterAndActivity((LayoutInflater)
                getSystemService(Context.LAYOUT_INFLATER_SERVICE), fav.this);
        expandableListView.setAdapter(adapter);

        expandableListView.deferNotifyDataSetChanged();

        // The expand and collapse listeners do nothing; the arrow icon still changes because
        // getGroupView checks isExpanded.
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {


            @Override
            public void onGroupExpand(int pos) {

            }

        });
        expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {


            @Override
            public void onGroupCollapse(int pos) {

            }

        });
    }

    ExpandableListView expandableListView;

    /**
     * Adapter over the group titles and per-group child lists passed to its constructor; it keeps
     * references to those lists rather than copies.
     */
    public class FavExpandableAdapter extends BaseExpandableListAdapter {

        private LayoutInflater inflater;
        private Activity activity;


        private ArrayList<String> groupTitles;
        /**
         * Scratch field reassigned on each child view and each click; every use reloads it from
         * childrenByGroup instead of relying on a previous value.
         */
        private ArrayList<String> currentChildren;

        // per group, the list of child titles
        private ArrayList<Object> childrenByGroup;

        public FavExpandableAdapter(ArrayList<String> groupTitles,
                                  ArrayList<Object> childrenByGroup) {
            super();
            this.groupTitles = groupTitles;
            this.childrenByGroup = childrenByGroup;
        }

        public void bindInflaterAndActivity(LayoutInflater inflater,
                                            Activity activity) {
            this.inflater = inflater;
            this.activity = activity;
        }

        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        /**
         * Builds a child row that shows one header name. The click listener captures groupPosition
         * and childPosition, and a recycled row gets a fresh listener each time it is bound, so a
         * click always uses the row's current positions.
         */
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View vi = convertView;
            if (convertView == null) {
                vi = this.inflater.inflate(R.layout.list_item, null);
            }
            currentChildren = (ArrayList<String>)
                    childrenByGroup.get(groupPosition);
            TextView childTextView = (TextView) vi.findViewById(R.id.expandedListItem);
            childTextView.setText(currentChildren.get(childPosition));
            vi.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                          currentChildren = (ArrayList<String>)
                                                  childrenByGroup.get(groupPosition);
                                          Intent intent = new Intent(fav.this, favsub.class);
                                          // The extras carry the header as strname and the
                                          // category as sub_cat; the empty-string prefix turns
                                          // each value into a String.
                                          intent.putExtra("strname", "" + currentChildren.get(childPosition));
                                          intent.putExtra("sub_cat", "" + groupTitles.get(groupPosition));

                                          startActivity(intent);
                                      }
                                  }
            );
            return vi;
        }

        /**
         * The count comes from the same list that getChildView reads, so every child position it
         * reports exists there.
         */
        public int getChildrenCount(int groupPosition) {
            ArrayList<String> childList = (ArrayList<String>)
                    childrenByGroup.get(groupPosition);
            return childList.size();
        }

        public Object getGroup(int groupPosition) {
            return null;
        }

        public int getGroupCount() {
            return this.groupTitles.size();
        }

        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        /**
         * Group row: the category name in bold, with expand_down shown while the group is expanded
         * and expande_up while it is collapsed.
         */
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            View vi = convertView;
            if (convertView == null) {
                vi = this.inflater.inflate(R.layout.list_group, null);
            }
            TextView parentTextView = (TextView) vi.findViewById(R.id.listTitle);
            parentTextView.setText(this.groupTitles.get(groupPosition));
            ImageView imageView = (ImageView) vi.findViewById(R.id.img_view);
            if (isExpanded) {
                imageView.setImageResource(R.drawable.expand_down);
            } else {
                imageView.setImageResource(R.drawable.expande_up);
            }
            parentTextView.setTypeface(null, Typeface.BOLD);
            return vi;
        }

        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        public boolean hasStableIds() {
            return false;
        }

        @Override
        public void onGroupCollapsed(int groupPosition) {
            super.onGroupCollapsed(groupPosition);
        }

        @Override
        public void onGroupExpanded(int groupPosition) {
            super.onGroupExpanded(groupPosition);
        }
    }

    /**
     * The home item is the up arrow enabled in onCreate; choosing it finishes this activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            default:
                return super.onOptionsItemSelected(item);
            case android.R.id.home:
                finish();
                return true;
        }
    }
}
